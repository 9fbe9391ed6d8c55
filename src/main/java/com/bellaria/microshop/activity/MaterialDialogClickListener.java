/*
 * Handles the button of the notice dialog built by the web view client; pressing the button only
 * dismisses the dialog.
 */
package com.bellaria.microshop.activity;

import android.content.DialogInterface;

class MaterialDialogClickListener implements android.content.DialogInterface.OnClickListener {

    final MaterialWebViewClient client;

    MaterialDialogClickListener(final MaterialWebViewClient client) {
        this.client = client;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
