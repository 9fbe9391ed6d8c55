/*
 * Responds to load-more by requesting the next transfer-record page, computed from the current
 * page in the fragment's listBean, or shows a short toast when listBean is null.
 */
package com.bellaria.microshop.fragment;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 上拉加载：请求下一页
class ActivityRewardLoadMoreListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnLoadMoreListener {
    final ActivityRewardFragment.WeakHandler handlerHolder;
    final ActivityRewardFragment rewardFragment;

    ActivityRewardLoadMoreListener(ActivityRewardFragment.WeakHandler rewardFragmentWeakHandler, ActivityRewardFragment rewardFragment) {
        handlerHolder = rewardFragmentWeakHandler;
        this.rewardFragment = rewardFragment;
    }

    @Override
    public void onLoadMore() {
        if (rewardFragment.listBean != null) {
            App app = ((App) rewardFragment.mActivity.getApplication());
            // For example, a current page of 4 yields a request for page 5.
            ApiClient.getInstance().getTransferRecords((1 + rewardFragment.listBean.getCurrentPage()), app);
        } else {
            Toast.makeText(rewardFragment.mActivity.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
