/*
 * Cancel handler for an order's delete confirmation: it dismisses the dialog and leaves the order
 * untouched, so no request is sent.
 */
package com.bellaria.adapter;

import android.content.DialogInterface;
import android.view.View;

/**
 * 订单列表里确认对话框的取消按钮：只关闭对话框。
 */
class CancelDeleteOrderListener implements DialogInterface.OnClickListener {

    final View.OnClickListener owner;

    CancelDeleteOrderListener(View.OnClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
