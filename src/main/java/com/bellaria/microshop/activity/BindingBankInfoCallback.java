/*
 * Handles the response to the bank lookup for a card number. On success it shows the returned bank
 * name and logo, and falls back to the default icon with an empty name when no name comes back. On
 * a failed result it clears the name, restores the default icon and shows the server's message.
 * The last message stays in mErrorString and the toast in activity.toast, where the text watcher
 * can cancel it.
 */
package com.bellaria.microshop.activity;

import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.util.ResponseBodyUtil;
import com.util.image.ImageLoader;
import com.util.file.JsonParser2;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class BindingBankInfoCallback implements Callback<ResponseBody> {

    final BindingBankCardActivity activity;

    BindingBankInfoCallback(final BindingBankCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (null != response.body()) {
            String responseBody = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(responseBody)) {
                // String.valueOf turns a missing field into the text "null", which is why the
                // error message below is compared against that text.
                String bankName = String.valueOf(JsonParser2.getField(responseBody, "bankName"));
                String bankImg = String.valueOf(JsonParser2.getField(responseBody, "bankImg"));
                if (null != bankImg && !"".equals(bankImg)) {
                    ImageLoader.loadEncodedUrl(activity.getContext(), bankImg, activity.mBankImg);
                }

                if (null != bankName && !"".equals(bankName)) {
                    activity.mBankName.setText(bankName);
                } else {
                    activity.mBankName.setText("");
                    ImageLoader.loadResource(activity.getContext(), R.drawable.icon_bank, activity.mBankImg);
                }
            } else {
                activity.mBankName.setText("");
                ImageLoader.loadResource(activity.getContext(), R.drawable.icon_bank, activity.mBankImg);

                String errorMsg = String.valueOf(JsonParser2.getField(responseBody, "msg"));
                if (activity.isEmpty(errorMsg) || "null".equals(errorMsg))
                    errorMsg = "未知错误";
                // A changed message, or the first error, builds a new toast; a repeated message
                // reuses the existing toast when there is one. Every branch leaves toast set
                // before show().
                if (null != activity.mErrorString && !errorMsg.equals(activity.mErrorString)) {
                    activity.toast = Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_SHORT);
                    activity.isShowToast = true;
                } else if (null != activity.mErrorString && errorMsg.equals(activity.mErrorString)) {
                    if (null == activity.toast) {
                        activity.toast = Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_SHORT);
                        activity.isShowToast = true;
                    }
                } else if (null == activity.mErrorString) {
                    activity.toast = Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_SHORT);
                    activity.isShowToast = true;
                }

                activity.mErrorString = errorMsg;
                activity.toast.show();
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure only shows a toast; the bank name and icon keep their previous
        // state.
        Toast.makeText(activity.getContext(), "请求失败", Toast.LENGTH_SHORT).show();
    }
}
