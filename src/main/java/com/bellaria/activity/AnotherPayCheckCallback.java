/*
 * Shows or hides the activity's mAnotherPay view depending on whether the server's reply passes
 * isRetOK. A missing body or a network failure leaves the view as it was and only shows a toast.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class AnotherPayCheckCallback implements Callback<ResponseBody> {
    final ThirdPartyPaymentActivity activity;

    AnotherPayCheckCallback(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            // Visibility follows each reply, so a later failing check hides a view that an earlier
            // reply showed.
            if (this.activity.isRetOK(body)) {
                this.activity.mAnotherPay.setVisibility(View.VISIBLE);
                return;
            } else {
                this.activity.mAnotherPay.setVisibility(View.GONE);
                return;
            }
        }
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
