/*
 * Handles the server reply to an identity submission. Every outcome first dismisses the loading
 * dialog and re-enables submit. On success, register mode marks the form as registered, while edit
 * mode shows a toast and closes the activity. On an error result, the server's message is shown.
 */
package com.bellaria.antuonym.activity;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;
import com.util.log.LogUtil;

import okhttp3.ResponseBody;

class RegistrationCallback implements Callback<ResponseBody> {
    final BindAntuonymRegistrationActivity activity;

    RegistrationCallback(BindAntuonymRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        activity.cancelLoadingDialog();
        activity.mSubmit.setClickable(true);
        // With no body, only a log entry is written and the form shows nothing new.
        if (response.body() != null) {

            String json = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(json)) {
                if (activity.type == 1) {
                    // Hiding submit in register mode stops the same data from being sent again.
                    activity.mSubmit.setVisibility(View.INVISIBLE);
                    activity.mError.setVisibility(View.VISIBLE);
                    activity.mError.setText("状态: 已登记");
                } else {
                    Toast.makeText(activity.getContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    activity.finish();
                }
            } else {
                // String.valueOf turns a missing field into the text "null", which is why that
                // literal is checked next and replaced with a fallback message.
                String failureMsg = String.valueOf(JsonParser2.getField(json, "msg"));
                if (activity.isEmpty(failureMsg) || "null".equals(failureMsg)) {
                    failureMsg = "未知错误";
                }
                activity.mError.setVisibility(View.VISIBLE);
                activity.mError.setText(failureMsg);
            }
        } else {
            LogUtil.log("error", "网络异常");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure only logs, leaving any earlier error text on screen.
        activity.mSubmit.setClickable(true);
        activity.cancelLoadingDialog();
        LogUtil.log("error", "网络异常");
    }
}
