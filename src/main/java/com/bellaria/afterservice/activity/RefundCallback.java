/*
 * Retrofit callback for the refund request from AfterServiceRefundActivity, which clears the
 * loading bar first on every outcome. A success reply is parsed into refundBean. If that yields a
 * bean, the refund screen finishes and AfterServiceOrderDetailActivity opens for the record. An
 * error reply shows the server's msg.
 */
package com.bellaria.afterservice.activity;

import android.content.Intent;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.afterservice.bean.AfterServiceRefundBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

class RefundCallback implements Callback<ResponseBody> {

    final AfterServiceRefundActivity activity;


    RefundCallback(AfterServiceRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.cancelLoadingBar();
        if (response.body() != null) {
            String str = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(str)) {
                activity.refundBean = JsonParser2.getBean(str, AfterServiceRefundBean.class);
                if (activity.refundBean != null) {
                    Intent intent = new Intent(activity.getApplicationContext(), AfterServiceOrderDetailActivity.class);
                    // Concatenation turns whatever getCusId returns into text, so an id of 42
                    // travels as the extra "42".
                    intent.putExtra("cusledgerdocid", activity.refundBean.getCusId() + "");
                    intent.putExtra("type", "2");
                    // Finishing the refund screen keeps Back from returning to the submitted form,
                    // and startActivity still works on an activity that is finishing.
                    activity.finish();
                    activity.startActivity(intent);
                }
            } else {
                activity.showErrorMsg(str, "msg");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
