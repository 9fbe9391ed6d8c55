/*
 * Retrofit callback for the separate-bill check run before ApplyAfterServiceActivity submits an
 * after-sales request. A separateBill value of "1" disables the commit button and submits
 * submitJson at once through afterServiceSubmit. A value of "2" instead opens a point dialog with
 * the split-order tip and submitJson. A missing, empty or other value does nothing more. A failure
 * reply shows the server's msg, and a transport failure toasts a request-failed notice.
 */
package com.bellaria.afterservice.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

import org.json.JSONObject;

class SeparateBillCallback implements Callback<ResponseBody> {

    final ApplyAfterServiceActivity activity;
    final JSONObject submitJson;

    SeparateBillCallback(ApplyAfterServiceActivity activity, JSONObject submitJson) {
        this.activity = activity;
        this.submitJson = submitJson;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String str = ResponseBodyUtil.readBody(response);
            // The loading bar is cleared only when f() is non-null, and onFailure clears it as
            // well.
            activity.cancelLoadingBar();
            if (activity.isRetOK(str)) {
                // getValue is called up to three times for the same key; the null and empty checks
                // screen out a missing field before the value is turned into a String.
                if (JsonParser2.getValue(str, "separateBill") != null && !"".equals(JsonParser2.getValue(str, "separateBill"))) {
                    String isSeparate = JsonParser2.getValue(str, "separateBill") + "";
                    if ("1".equals(isSeparate)) {
                        // Disabling and greying the button first stops a second tap while the
                        // submission runs; SubmitCallback re-enables it if the submission fails.
                        activity.commit.setClickable(false);
                        activity.commit.setBackgroundResource(R.drawable.button_isnotenabled);
                        App app = (App) activity.getApplication();
                        activity.afterServiceSubmit(submitJson, app);
                    } else if ("2".equals(isSeparate)) {
                        String groupTip = activity.getResources().getString(R.string.content_apply_afterservice_point_split);
                        activity.popPointDialog(groupTip, submitJson);
                    }
                }


            } else {
                activity.showErrorMsg(str, "msg");
            }


        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(),
                "请求失败", Toast.LENGTH_SHORT).show();

    }
}
