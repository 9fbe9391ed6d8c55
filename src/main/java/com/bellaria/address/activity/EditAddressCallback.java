/*
 * Handles the server reply to an address update from AddressEditActivity. The loading dialog is
 * closed first. A successful ret then shows a success toast and finishes the activity. An error
 * reply toasts the server's msg field, or a fallback text when msg is empty. Transport failures
 * and bodyless replies show a short network-error toast.
 */
package com.bellaria.address.activity;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class EditAddressCallback
  implements retrofit2.Callback<ResponseBody>
{
  final AddressEditActivity activity;

  EditAddressCallback(AddressEditActivity activity)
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
    // The dialog is closed up front, so no path leaves it showing, including an empty body.
    this.activity.cancelLoadingDialog();
    if (response.body() != null)
    {
      String body = ResponseBodyUtil.readBody(response);
      if (this.activity.isRetOK(body))
      {
    	  Toast.makeText(this.activity.getContext(), "修改成功", Toast.LENGTH_LONG).show();
    	  // The editor closes only after a confirmed update; error replies keep it open for
    	  // another try.
    	  this.activity.finish();
      }
      else
      {
        String msg = String.valueOf(com.util.file.JsonParser2.getJsonField(body,"msg"));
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
