/*
 * Handles the transaction list request. The loading bar is hidden on every outcome, and the raw
 * JSON of a good result goes to initListView. A failed result shows the server's msg field, and a
 * failed call shows a toast. A response without a body only hides the loading bar.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class TransactionDetailCallback implements Callback<ResponseBody> {

    final TransactionDetailActivity activity;

    TransactionDetailCallback(final TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        activity.cancelLoadingBar();
        if (null != response.body()) {
            String responseBody = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(responseBody)) {
                activity.initListView(responseBody);
            } else {
                activity.showErrorMsg(responseBody, "msg");
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
