/*
 * Responds to pull-to-refresh by asking ApiClient for the first page of user-flow records, with
 * the App instance taken from the fragment's activity.
 */
package com.bellaria.microshop.fragment;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 下拉刷新：重新请求第一页
class PartenershipReloadListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnRefreshListener {
    final PartenershipAwardFragment.WeakHandler handlerHolder;
    final PartenershipAwardFragment partenershipFragment;

    PartenershipReloadListener(PartenershipAwardFragment.WeakHandler handler, PartenershipAwardFragment partenershipFragment ) {
        handlerHolder = handler;
        this.partenershipFragment = partenershipFragment;
    }

    @Override
    public void onRefresh() {
        App app = ((App) partenershipFragment.mActivity.getApplication());
        // The request always restarts at page 1, whatever page was last loaded.
        ApiClient.getInstance().getUserFlowRecords(1, app);
    }
}
