/*
 * Handles the sale order detail request. On success the parsed SaleOrderDetailBean goes to
 * initDate; on a failed result the activity shows the server's msg field. A missing body or a
 * failed call shows a network error toast.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.microshop.bean.SaleOrderDetailBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class SaleOrderDetailCallback implements Callback<ResponseBody> {

    final SaleOrderDetailActivity activity;

    SaleOrderDetailCallback(final SaleOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The dialog is closed before the body is checked, so it goes away on every outcome.
        activity.cancelLoadingDialog();
        if (null != response.body()) {
            String responseBody = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(responseBody)) {
                SaleOrderDetailBean bean = JsonParser2.parseBean(responseBody,
                        SaleOrderDetailBean.class);
                activity.initDate(bean);
            } else {
                activity.showErrorMsg(responseBody, "msg");
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingDialog();
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
