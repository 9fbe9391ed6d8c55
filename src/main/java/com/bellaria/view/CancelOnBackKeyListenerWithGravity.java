/*
 * Key listener for dialogs built by createWithGravity: releasing the back key dismisses the dialog
 * and consumes the event, and every other key event is left to the dialog.
 */
package com.bellaria.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * createWithGravity 建的对话框的返回键：按返回键关闭对话框
 */
class CancelOnBackKeyListenerWithGravity implements DialogInterface.OnKeyListener {

    final CommonDialog.CommonDialogBuilder builder;

    CancelOnBackKeyListenerWithGravity(CommonDialog.CommonDialogBuilder builder) {
        this.builder = builder;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
