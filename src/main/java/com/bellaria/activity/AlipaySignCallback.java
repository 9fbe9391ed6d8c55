/*
 * Handles the server's reply to an Alipay signing request. A body containing a sign field starts
 * an AlipayPayTask on a new thread with that value. Error bodies, bodies without the field and
 * network failures are reported to the user through a toast or showErrorMsg.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class AlipaySignCallback implements Callback<ResponseBody> {
    final ThirdPartyPaymentActivity activity;

    AlipaySignCallback(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (body.contains("sign")) {
                // The sign value becomes the order string that AlipayPayTask hands to payV2.
                new Thread(new AlipayPayTask(this, "" + JsonParser.getField(body, "sign"))).start();
                return;
            }
            Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
            return;
        }
        // Views are re-enabled only on the error paths shown here; a started payment and a body
        // without sign both leave them disabled.
        this.activity.setVeiwClick(true);
        if (response.errorBody() != null) {
            String errorBody = ResponseBodyUtil.readErrorBody(response);
            String result = "" + JsonParser.getField(errorBody, "result");
            // Only a result field equal to fail sends the raw error body to showErrorMsg under the
            // errorMsg key; any other value gets a generic toast.
            if (result != null && result.equals("fail")) {
                this.activity.showErrorMsg(errorBody, "errorMsg");
                return;
            } else {
                Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.activity.setVeiwClick(true);
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
