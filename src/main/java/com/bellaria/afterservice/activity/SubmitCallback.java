/*
 * Retrofit callback for the final after-sales submission from ApplyAfterServiceActivity. Success
 * toasts a confirmation and finishes the activity. A failure reply, an empty body or a transport
 * failure makes the commit button clickable again after SeparateBillCallback or
 * SubmitConfirmCallback disabled it, so the user can retry.
 */
package com.bellaria.afterservice.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pinzhi.bshm.R;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class SubmitCallback implements Callback<ResponseBody> {

    final ApplyAfterServiceActivity activity;


    SubmitCallback(ApplyAfterServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String str = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(str)) {
                Toast.makeText(activity, "提交成功", Toast.LENGTH_SHORT)
                        .show();
                activity.finish();
            } else {
                // The red background undoes the greyed look set before submitting, and then the
                // server's msg is shown.
                activity.commit.setClickable(true);
                activity.commit.setBackgroundResource(R.drawable.common_btn_red_bg);
                activity.showErrorMsg(str, "msg");
            }
        } else {
            activity.commit.setClickable(true);
            activity.commit.setBackgroundResource(R.drawable.common_btn_red_bg);
            Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.commit.setClickable(true);
        Toast.makeText(activity.getContext(),
                "请求失败", Toast.LENGTH_SHORT).show();

    }
}
