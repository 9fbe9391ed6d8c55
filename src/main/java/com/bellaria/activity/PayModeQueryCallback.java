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
        this.activity.setVeiwClick(true);
        if (response.body() != null) {
            String strReadBody = ResponseBodyUtil.readBody(response);
            ArrayList arrayList = (ArrayList) JsonParser.parseList(strReadBody, PayModeBean.class);
            if (arrayList != null && strReadBody != null) {
                if (strReadBody.contains(PayMode.UNION.getCode())) {
                    this.activity.mUnion.setVisibility(View.VISIBLE);
                    this.activity.payModeHaveNotLianLian = false;
                }
                if (strReadBody.contains(PayMode.NEWALI.getCode())) {
                    this.activity.mAlipay.setVisibility(View.VISIBLE);
                    this.activity.payModeHaveNotLianLian = false;
                }
                if (strReadBody.contains(PayMode.WEIXIN.getCode())) {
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
            String strReadErrorBody = ResponseBodyUtil.readErrorBody(response);
            String str = "" + JsonParser.getField(strReadErrorBody, "result");
            if (str != null && str.equals("fail")) {
                this.activity.showErrorMsg(strReadErrorBody, "errorMsg");
                return;
            } else {
                Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable th) {
        this.activity.setVeiwClick(true);
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
