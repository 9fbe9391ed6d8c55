/*
 * Left-button handler of OrderCreateCallback's ret 4001 dialog; it only dismisses it, leaving the
 * controls that the callback already re-enabled.
 */
package com.bellaria.order.activity;

import android.content.DialogInterface;

class LaterReferrerBindListener implements DialogInterface.OnClickListener {

    final OrderCreateCallback  callback;

    LaterReferrerBindListener(OrderCreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
