package com.bellaria;

import android.content.DialogInterface;

class OpenShopClickListener implements DialogInterface.OnClickListener {
    final PinzhiApp app;

    OpenShopClickListener(PinzhiApp app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
