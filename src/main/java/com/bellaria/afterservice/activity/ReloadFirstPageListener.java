/*
 * Pull-down listener that requests page 1 of the after-sales list again, for the activity's
 * current status filter.
 */
package com.bellaria.afterservice.activity;

import coffee.frame.App;
import coffee.frame.pull2refresh.PullToRefreshView;

import com.bellaria.api.ApiClient;

class ReloadFirstPageListener implements PullToRefreshView.OnRefreshListener {
    final AfterServiceOrderActivity.AfterServiceOrderHandler owner;
    final AfterServiceOrderActivity activity;
    
    ReloadFirstPageListener(
            AfterServiceOrderActivity.AfterServiceOrderHandler owner, 
            AfterServiceOrderActivity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        App app = (App) activity.getContext().getApplication();
        // The page number is always 1 here, unlike the load-more listener, which asks for the
        // current page plus one.
        ApiClient.getInstance().getMessageList(activity.status, 
                1, app);
    }
}
