/*
 * Handles the reply to a home content request. A body that passes the fragment's ret check goes to
 * analyzeData together with the stored requestId. Every other outcome ends in a toast.
 */
package com.bellaria.fragment;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server time (228) for the seckill list: requestId, the start time of the selected session, is
 * passed back into analyzeData for the countdown.
 */
class HomeContentCallback implements Callback<ResponseBody> {
    final BaseHomeContentFragment fragment;
    final long requestId;
    HomeContentCallback(BaseHomeContentFragment fragment, long requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // With no body, as on an HTTP error status, the short network error toast is shown.
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (fragment.isRetOK(body)) {
                fragment.analyzeData(body, requestId);
            } else {
                // String.valueOf turns a missing msg into the text "null", so that literal is
                // caught as well. It is replaced with an unknown-error message, shown as a long
                // toast.
                String msg = String.valueOf(JsonParser2.getValue(body, "msg"));
                if (fragment.isEmpty(msg) || "null".equals(msg)) {
                    msg = "未知错误";
                }
                Toast.makeText(fragment.activity, msg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(fragment.activity, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
