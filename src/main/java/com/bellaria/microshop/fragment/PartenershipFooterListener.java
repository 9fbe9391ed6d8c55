/*
 * Handles the load-more gesture by requesting the next user-flow-record page, one past the current
 * page in the fragment's listBean, or shows a short toast when listBean is null.
 */
package com.bellaria.microshop.fragment;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 上拉加载：请求下一页
class PartenershipFooterListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnLoadMoreListener {
    final PartenershipAwardFragment.WeakHandler handlerHolder;
    final PartenershipAwardFragment partenershipFragment;

    PartenershipFooterListener(PartenershipAwardFragment.WeakHandler handler,  PartenershipAwardFragment partenershipFragment) {
        handlerHolder = handler;
        this.partenershipFragment = partenershipFragment;
    }

    @Override
    public void onLoadMore() {
        if (partenershipFragment.listBean != null) {
            App app = ((App) partenershipFragment.mActivity.getApplication());
            // If listBean reports current page 1, this asks for page 2 and passes the App
            // instance.
            ApiClient.getInstance().getUserFlowRecords((1 + partenershipFragment.listBean.getCurrentPage()), app);
        } else {
            Toast.makeText(partenershipFragment.mActivity.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
