/*
 * Handles the reply to a third-party payment request. Success shows the pay-success dialog. Any
 * failure re-enables the views through setVeiwClick(true) and shows the server's "msg" text, or a
 * short toast when there is no body or the call failed.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

class ThirdPartyPaymentCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

    final ThirdPartyPaymentActivity activity;

    ThirdPartyPaymentCallback(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(body)) {
                activity.anotherPaySuccessDialog();
            } else {
                // Views are re-enabled on each failure path so the user can try again; the success
                // path leaves them as they are.
                activity.setVeiwClick(true);
                String errorMsg = String.valueOf(JsonParser2.getValue(body, "msg"));
                // A missing "msg" arrives as the text "null" from String.valueOf, so it is treated
                // the same as an empty message.
                if (activity.isEmpty(errorMsg) || "null".equals(errorMsg)) {
                    errorMsg = "";
                }
                Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            activity.setVeiwClick(true);
            Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
        activity.setVeiwClick(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
