package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseUtils;

import http.Call;
import http.Response;
import http.ResponseCallback;
import okhttp3.ay;

class TransactionDetailCallback implements ResponseCallback<ay> {

    final TransactionDetailActivity activity;

    TransactionDetailCallback(final TransactionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ay> call, Response<ay> response) {
        activity.cancelLoadingBar();
        if (null != response.body()) {
            String responseBody = ResponseUtils.readBody(response);
            if (activity.isRetOK(responseBody)) {
                activity.initListView(responseBody);
            } else {
                activity.showErrorMsg(responseBody, "msg");
            }
        }
    }

    @Override
    public void onFailure(Call<ay> call, Throwable t) {
        activity.cancelLoadingBar();
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
