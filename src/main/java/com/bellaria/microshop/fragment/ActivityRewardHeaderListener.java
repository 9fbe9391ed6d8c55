/*
 * Handles pull-to-refresh by requesting the first page of transfer records through ApiClient,
 * using the fragment activity's App instance.
 */
package com.bellaria.microshop.fragment;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 下拉刷新：重新请求第一页
class ActivityRewardHeaderListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnRefreshListener {
    final ActivityRewardFragment.WeakHandler handlerHolder;
    final ActivityRewardFragment rewardFragment;

    ActivityRewardHeaderListener(ActivityRewardFragment.WeakHandler rewardFragmentWeakHandler, ActivityRewardFragment rewardFragment) {
        handlerHolder = rewardFragmentWeakHandler;
        this.rewardFragment = rewardFragment;
    }

    @Override
    public void onRefresh() {
        App app = ((App) rewardFragment.mActivity.getApplication());
        // Page 1 is fixed, so a refresh ignores whatever page listBean last held.
        ApiClient.getInstance().getTransferRecords(1, app);
    }
}
