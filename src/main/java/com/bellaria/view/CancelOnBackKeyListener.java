/*
 * Dialog key listener that closes the dialog when the back key is released. It goes through the
 * pay-success builder's dismissDialog when built with one, and dismisses the dialog directly
 * otherwise.
 */
package com.bellaria.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 对话框的返回键：按返回键关闭对话框
 */
class CancelOnBackKeyListener implements DialogInterface.OnKeyListener {

    final CommonDialog.CommonDialogBuilder commonBuilder;
    final PaySuccessDialog.Builder payBuilder;

    CancelOnBackKeyListener(CommonDialog.CommonDialogBuilder builder) {
        this.commonBuilder = builder;
        this.payBuilder = null;
    }

    CancelOnBackKeyListener(PaySuccessDialog.Builder builder) {
        this.commonBuilder = null;
        this.payBuilder = builder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the up event is consumed; returning true there keeps the dialog's own back handling
        // from running as well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (payBuilder != null) {
                payBuilder.dismissDialog();
            } else {
                dialog.dismiss();
            }
            return true;
        }
        return false;
    }
}
