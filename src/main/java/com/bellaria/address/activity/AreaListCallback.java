/*
 * Stores the area hierarchy for AddressEditActivity. After the loading dialog closes, a successful
 * reply is parsed whole into an AreaListBean and kept in the activity's listBean; nothing on
 * screen changes here. Error replies toast the server msg or a fallback, and failures or bodyless
 * replies toast a network message.
 */
package com.bellaria.address.activity;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.bean.AreaListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class AreaListCallback
  implements retrofit2.Callback<ResponseBody>
{
  final AddressEditActivity activity;

  AreaListCallback(AddressEditActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t)
  {
    this.activity.cancelLoadingDialog();
    Toast.makeText(this.activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response)
  {
    this.activity.cancelLoadingDialog();
    if (response.body() != null)
    {
      String body = ResponseBodyUtil.readBody(response);
      if (this.activity.isRetOK(body))
      {
        // The whole body is parsed, not a single field; after an error or failure, listBean keeps
        // whatever value it had before.
        this.activity.listBean = JsonUtil.fromJson2(body, AreaListBean.class);
      }
      else
      {
        String msg = String.valueOf(com.util.file.JsonParser2.getJsonField(body, "msg"));
        String tip = NullableStrings.isEmpty(msg) ? "未知错误" : msg;
        Toast.makeText(this.activity.getContext(), tip, Toast.LENGTH_LONG).show();
      }
    }
    else
    {
      Toast.makeText(this.activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }
  }
}
