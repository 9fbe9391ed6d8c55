/*
 * Responds to pull-to-refresh by asking ApiClient for the first page of transfer records, taking
 * the App instance from the fragment's activity.
 */
package com.bellaria.microshop.fragment;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 下拉刷新：重新请求第一页
class ActivityRewardReloadListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnRefreshListener {
    final ActivityRewardFragment.WeakHandler handlerHolder;
    final ActivityRewardFragment rewardFragment;

    ActivityRewardReloadListener(ActivityRewardFragment.WeakHandler rewardFragmentWeakHandler, ActivityRewardFragment rewardFragment) {
        handlerHolder = rewardFragmentWeakHandler;
        this.rewardFragment = rewardFragment;
    }

    @Override
    public void onRefresh() {
        App app = ((App) rewardFragment.mActivity.getApplication());
        // The request always starts again at page 1, whatever page was last loaded.
        ApiClient.getInstance().getTransferRecords(1, app);
    }
}
