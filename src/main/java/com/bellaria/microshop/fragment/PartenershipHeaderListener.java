/*
 * Handles pull-to-refresh by requesting the first page of user-flow records through ApiClient,
 * using the App instance taken from the fragment's activity.
 */
package com.bellaria.microshop.fragment;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 下拉刷新：重新请求第一页
class PartenershipHeaderListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnRefreshListener {
    final PartenershipAwardFragment.WeakHandler handlerHolder;
    final PartenershipAwardFragment partenershipFragment;

    PartenershipHeaderListener(PartenershipAwardFragment.WeakHandler handler,  PartenershipAwardFragment partenershipFragment) {
        handlerHolder = handler;
        this.partenershipFragment = partenershipFragment;
    }

    @Override
    public void onRefresh() {
        App app = ((App) partenershipFragment.mActivity.getApplication());
        // Page 1 is fixed here, so refresh ignores the page listBean last held.
        ApiClient.getInstance().getUserFlowRecords(1, app);
    }
}
