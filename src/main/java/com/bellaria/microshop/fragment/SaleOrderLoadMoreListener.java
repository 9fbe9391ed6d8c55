/*
 * Responds to load-more by requesting the record page after the current one in the fragment's
 * listBean, or shows a short toast when listBean is null.
 */
package com.bellaria.microshop.fragment;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 上拉加载：请求下一页
class SaleOrderLoadMoreListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnLoadMoreListener {
    final SaleOrderRewardFragment.MyHandler handlerHolder;
    final SaleOrderRewardFragment saleOrderFragment;

    SaleOrderLoadMoreListener(SaleOrderRewardFragment.MyHandler handler, SaleOrderRewardFragment saleOrderFragment) {
        handlerHolder = handler;
        this.saleOrderFragment = saleOrderFragment;
    }

    @Override
    public void onLoadMore() {
        if (saleOrderFragment.listBean != null) {
            App app = ((App) saleOrderFragment.mActivity.getApplication());
            // For example, a current page of 5 yields a request for page 6.
            ApiClient.getInstance().getRecordPageAlt((saleOrderFragment.listBean.getCurrentPage() + 1), app);
        } else {
            Toast.makeText(saleOrderFragment.mActivity.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
