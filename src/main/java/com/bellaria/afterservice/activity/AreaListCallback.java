/*
 * Retrofit callback for the area-list request of ApplyAfterServiceActivity. A success reply is
 * parsed into an AreaListBean and stored in activity.listBean, which ProvinceSelectListener later
 * reads by index. An error reply toasts the server's msg, or a fallback text when msg is empty. An
 * empty body or a transport failure toasts a network-error notice.
 */
package com.bellaria.afterservice.activity;

import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bellaria.bean.AreaListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

import okhttp3.ResponseBody;

class AreaListCallback implements Callback<ResponseBody> {

    final ApplyAfterServiceActivity activity;


    AreaListCallback(ApplyAfterServiceActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.body()!=null){
            String str = ResponseBodyUtil.readBody(response);
            if (activity.isRetOK(str)) {

                activity.listBean = JsonUtil.fromJson2(str, AreaListBean.class);

            } else {
                // Concatenating with an empty string makes temStr a non-null String even if
                // getValue returns null, in which case it reads "null".
                String temStr = JsonParser2.getValue(str, "msg") + "";
                //msg为空时使用默认提示
                if (NullableStrings.isEmpty(temStr)) {
                    temStr = "未知错误";
                }
                Toast.makeText(activity.getContext(), temStr, Toast.LENGTH_LONG).show();

            }
        }else {
            Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();

    }
}
