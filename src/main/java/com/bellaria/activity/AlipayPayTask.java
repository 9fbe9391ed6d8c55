/*
 * Runs the Alipay SDK's payV2 call on a worker thread with the signed order string, then posts the
 * returned result map to the activity's handler as message 999.
 */
package com.bellaria.activity;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayPayTask implements Runnable {
    final AlipaySignCallback callback;
    final String payInfo;

    AlipayPayTask(AlipaySignCallback alipaySignCallback, String str) {
        this.callback = alipaySignCallback;
        this.payInfo = str;
    }

    @Override
    public void run() {
        // payV2 runs synchronously until the payment flow ends, so it must not run on the main
        // thread.
        Map<String, String> mapPayV2 = new PayTask(this.callback.activity).payV2(this.payInfo, true);
        // Hand the payment result back to the activity's handler
        Message message = new Message();
        message.what = 999;
        message.obj = mapPayV2;
        this.callback.activity.mHandler.sendMessage(message);
    }
}
