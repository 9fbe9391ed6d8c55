/*
 * Turns the server's WeChat prepay reply into a payment request. The body is parsed into PayBean
 * and stored on the activity, and a WXShareHelper is built with its app id. If WeChat is
 * available, the bean's fields are sent with sendPayRequest. An unavailable WeChat, an unparsable
 * body, error bodies and network failures each end in a toast or showErrorMsg.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.bellaria.order.bean.PayBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.framework.DialogUtil;
import com.util.json.JsonParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class WechatPayCallback implements Callback<ResponseBody> {
    final ThirdPartyPaymentActivity activity;

    WechatPayCallback(ThirdPartyPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            // The bean is stored on the activity rather than held locally, so a null result
            // replaces any earlier one.
            this.activity.payBean = JsonParser.parseObject(body, PayBean.class);
            if (this.activity.payBean != null) {
                WXShareHelper wXShareHelper = new WXShareHelper(this.activity, this.activity.payBean.getAppId());
                // Among the body-present paths, only this branch re-enables the views; a sent
                // request and a null bean leave them disabled.
                if (!wXShareHelper.isAvailable()) {
                    this.activity.setVeiwClick(true);
                    DialogUtil.showToast("");
                    return;
                } else {
                    // The values go in the order app id, nonce, package, partner id, prepay id,
                    // timestamp, sign.
                    wXShareHelper.sendPayRequest(this.activity.payBean.getAppId(), this.activity.payBean.getNonceStr(), this.activity.payBean.getPackages(), this.activity.payBean.getPartnerId(), this.activity.payBean.getPrepayId(), this.activity.payBean.getTimeStamp(), this.activity.payBean.getSign());
                    return;
                }
            }
            Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.setVeiwClick(true);
        if (response.errorBody() != null) {
            String errorBody = ResponseBodyUtil.readErrorBody(response);
            String result = "" + JsonParser.getField(errorBody, "result");
            // Only a result field equal to fail sends the raw error body to showErrorMsg.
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
