/*
 * Decides what WelcomeActivity does after the ad request. A reply parsed into JumboAdvBean with
 * ret 1000 and the show flag set opens JumboAdvActivity with the ad URL. Any other outcome
 * finishes the welcome screen, and it logs an error first unless ret was 1000.
 */
package com.bellaria.activity;

import android.content.Intent;

import com.bellaria.activity.bean.JumboAdvBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;
import com.util.log.LogUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class JumboAdvCallback implements Callback<ResponseBody> {
    final WelcomeActivity activity;

    JumboAdvCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            JumboAdvBean jumboAdvBean = JsonUtil.fromJson2(body, JumboAdvBean.class);
            // A null bean and any ret other than 1000 both fall through to the msg path below.
            if (jumboAdvBean != null && jumboAdvBean.getRet() == 1000) {
                if (jumboAdvBean.isShow()) {
                    Intent intent = new Intent();
                    intent.putExtra("jumboUrlAdv", jumboAdvBean.getUrl());
                    intent.setClass(this.activity.getContext(), JumboAdvActivity.class);
                    this.activity.startActivity(intent);
                    // On this path the welcome activity is not finished here, so it stays in the
                    // back stack.
                    return;
                }
                this.activity.finish();
                return;
            }
            String msg = String.valueOf(JsonParser.getField(body, "msg"));
            // msg only feeds the error log; the screen finishes either way.
            if (NullableStrings.isEmptyOrNullLiteral(msg)) {
                msg = "";
            }
            LogUtil.logError("error", msg);
            this.activity.finish();
            return;
        }
        LogUtil.logError("error", "");
        this.activity.finish();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtil.logError("error", "");
        this.activity.finish();
    }
}
