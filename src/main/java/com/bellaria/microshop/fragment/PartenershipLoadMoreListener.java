/*
 * Responds to load-more by requesting the user-flow-record page after the current one in the
 * fragment's listBean, or shows a short toast when listBean is null.
 */
package com.bellaria.microshop.fragment;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 上拉加载：请求下一页
class PartenershipLoadMoreListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnLoadMoreListener {
    final PartenershipAwardFragment.WeakHandler handlerHolder;
    final PartenershipAwardFragment partenershipFragment;

    PartenershipLoadMoreListener(PartenershipAwardFragment.WeakHandler handler, PartenershipAwardFragment partenershipFragment) {
        handlerHolder = handler;
        this.partenershipFragment = partenershipFragment;
    }

    @Override
    public void onLoadMore() {
        if (partenershipFragment.listBean != null) {
            App app = ((App) partenershipFragment.mActivity.getApplication());
            // For example, a current page of 3 yields a request for page 4.
            ApiClient.getInstance().getUserFlowRecords((1 + partenershipFragment.listBean.getCurrentPage()), app);
        } else {
            Toast.makeText(partenershipFragment.mActivity.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
