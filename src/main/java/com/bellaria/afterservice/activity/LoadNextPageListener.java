/*
 * Pull-up listener that requests the next page of the after-sales list, for the activity's current
 * status filter.
 */
package com.bellaria.afterservice.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

class LoadNextPageListener implements PullToRefreshView.OnLoadMoreListener {
    final AfterServiceOrderActivity.AfterServiceOrderHandler owner;
    final AfterServiceOrderActivity activity;
    LoadNextPageListener(AfterServiceOrderActivity.AfterServiceOrderHandler owner, 
            AfterServiceOrderActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        App app = (App) activity.getContext().getApplication();
        // The next page is the bean's current page plus one.
        ApiClient.getInstance().getMessageList(activity.status, 
                activity.bean.getCurrentPage() + 1, app);
    }
   
}
