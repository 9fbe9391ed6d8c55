/*
 * Dialog-button handler on the order-detail screen. It calls ApiClient's blockUser with the
 * current bean's doc id and the App instance taken from the activity's application.
 */
package com.bellaria.afterservice.activity;

import android.content.DialogInterface;

import coffee.frame.App;

import com.bellaria.api.ApiClient;

class OrderDetailActionListener implements DialogInterface.OnClickListener {
    final AfterServiceOrderDetailActivity activity;


    OrderDetailActionListener(AfterServiceOrderDetailActivity activity) {
        this.activity=activity;

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cast requires the application object to be an App; any other Application class
        // throws ClassCastException.
        App app = (App) activity.getContext().getApplication();
        ApiClient.getInstance().blockUser(activity.bean.getDocId(), app);

    }
}
