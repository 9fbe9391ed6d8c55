package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

class ThirdPartyPaymentCallback implements b.d<okhttp3.ay> {

    final ThirdPartyPaymentActivity activity;

    ThirdPartyPaymentCallback(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.b_2<okhttp3.ay> call, b.u<okhttp3.ay> response) {
        if (response.f() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(body)) {
                activity.anotherPaySuccessDialog();
            } else {
                activity.setVeiwClick(true);
                String errorMsg = String.valueOf(JsonParser2.getValue(body, "msg"));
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
    public void a(b.b_2<okhttp3.ay> call, Throwable t) {
        activity.setVeiwClick(true);
        Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
