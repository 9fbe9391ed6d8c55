/*
 * Retrofit callback for BalanceActivity's address-list request. When the body's result passes
 * isRetOK, it reads the "userInfo" object, stores its myCons list in the activity's addressList
 * and calls getAddress. Otherwise it toasts the server's msg or a fixed fallback, and a null body
 * or a failed call toasts a network-error message.
 */
package com.bellaria.order.activity;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.bean.AddressListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

 class AddressLoadCallback implements retrofit2.Callback<ResponseBody> {

     final BalanceActivity activity;

     AddressLoadCallback(BalanceActivity activity){
         this.activity = activity;
     }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call,
                  Response<ResponseBody> response) {
        if (response.body() != null) {
            // The address row is made clickable as soon as any body arrives, before the result is
            // checked, so a null body or a failed call leaves its clickable state untouched.
            activity.addressLayout.setClickable(true);
            String result = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(result)) {
                AddressListBean addressListBean = JsonUtil
                        .fromJsonField(result, "userInfo", AddressListBean.class);
                // fromJsonField may return null when "userInfo" is missing, and in that case the
                // list is left as it was.
                if (addressListBean != null) {
                    activity.addressList = addressListBean.myCons;
                    // getAddress runs only after addressList is replaced, so it reads the new
                    // list.
                    activity.getAddress();
                }
            } else {
                String errorMsg = String.valueOf(JsonParser2.getField(result, "msg"));
                // An empty msg is swapped for a fixed fallback so the toast never shows blank
                // text.
                if (NullableStrings.isEmpty(errorMsg)) {
                    errorMsg = "未知错误";
                }
                Toast.makeText(activity.getContext(), errorMsg, Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable throwable) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
}
