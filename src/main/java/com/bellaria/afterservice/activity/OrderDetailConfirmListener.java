package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

/**
 * Confirm-button handler of the cancel dialog: sends the cancel request (713) for the current
 * after-sales request's doc id.
 */
class OrderDetailConfirmListener implements DialogInterface.OnClickListener{
    final AfterServiceOrderDetailActivity activity;

    OrderDetailConfirmListener(AfterServiceOrderDetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        App app = (App) activity.getContext().getApplication();
        // The second argument is always passed as an empty string here.
        ApiClient.getInstance().reportUser(
                activity.bean.getDocId(), "", app);
    }
}
