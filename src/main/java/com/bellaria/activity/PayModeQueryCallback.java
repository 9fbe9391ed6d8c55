/*
 * Handles the server's list of payment modes. For each of the UNION, NEWALI and WEIXIN codes found
 * in the reply text, it shows the matching button and clears payModeHaveNotLianLian. Error bodies
 * with result fail go to showErrorMsg; other failures show a toast.
 */
package com.bellaria.activity;

import android.view.View;
import android.widget.Toast;

import com.bellaria.activity.bean.PayModeBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class PayModeQueryCallback implements Callback<ResponseBody> {
    final ThirdPartyPaymentActivity activity;

    PayModeQueryCallback(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Views are re-enabled before any parsing, so the user can act again whatever the reply
        // holds.
        this.activity.setVeiwClick(true);
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            // The parsed list only gates the checks by being non-null; the checks below search the
            // raw body text for each code.
            ArrayList arrayList = (ArrayList) JsonParser.parseList(body, PayModeBean.class);
            if (arrayList != null && body != null) {
                // The checks are independent, so a reply listing all three codes shows all three
                // buttons, and no branch hides a button that is already visible.
                if (body.contains(PayMode.UNION.getCode())) {
                    this.activity.mUnion.setVisibility(View.VISIBLE);
                    this.activity.payModeHaveNotLianLian = false;
                }
                if (body.contains(PayMode.NEWALI.getCode())) {
                    this.activity.mAlipay.setVisibility(View.VISIBLE);
                    this.activity.payModeHaveNotLianLian = false;
                }
                if (body.contains(PayMode.WEIXIN.getCode())) {
                    this.activity.mWxPay.setVisibility(View.VISIBLE);
                    this.activity.payModeHaveNotLianLian = false;
                    return;
                }
                return;
            }
            return;
        }
        this.activity.setVeiwClick(true);
        if (response.errorBody() != null) {
            String errorBody = ResponseBodyUtil.readErrorBody(response);
            String result = "" + JsonParser.getField(errorBody, "result");
            // Only a result field equal to fail sends the raw error body to showErrorMsg under the
            // errorMsg key.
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
