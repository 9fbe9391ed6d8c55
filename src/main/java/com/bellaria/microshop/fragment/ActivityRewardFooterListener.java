/*
 * Handles the load-more gesture by asking ApiClient for the transfer-record page after the current
 * page held in the fragment's listBean, or shows a short toast when listBean is null.
 */
package com.bellaria.microshop.fragment;

import android.widget.Toast;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

// 上拉加载：请求下一页
class ActivityRewardFooterListener implements coffee.frame.pull2refresh.PullRefreshListeners.OnLoadMoreListener {
    final ActivityRewardFragment.WeakHandler handlerHolder;
    final ActivityRewardFragment rewardFragment;

    ActivityRewardFooterListener(ActivityRewardFragment.WeakHandler rewardFragmentWeakHandler, ActivityRewardFragment rewardFragment) {
        handlerHolder = rewardFragmentWeakHandler;
        this.rewardFragment = rewardFragment;
    }

    @Override
    public void onLoadMore() {
        if (rewardFragment.listBean != null) {
            App app = ((App) rewardFragment.mActivity.getApplication());
            // If listBean says the current page is 2, this requests page 3 and passes the App
            // instance.
            ApiClient.getInstance().getTransferRecords((1 + rewardFragment.listBean.getCurrentPage()), app);
        } else {
            Toast.makeText(rewardFragment.mActivity.getContext(), "数据异常", Toast.LENGTH_SHORT).show();
        }
    }
}
