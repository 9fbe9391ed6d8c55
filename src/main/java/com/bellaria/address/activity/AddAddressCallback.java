/*
 * Handles the server reply to an add-address request from AddressEditActivity. The loading dialog
 * is closed first. A successful ret then shows a success toast and finishes the activity. An error
 * reply toasts the server's msg field, or a fixed fallback text when msg is empty. Transport
 * failures and replies without a body show a short network-error toast.
 */
package com.bellaria.address.activity;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class AddAddressCallback
  implements retrofit2.Callback<ResponseBody>
{
  final AddressEditActivity activity;

  AddAddressCallback(AddressEditActivity activity)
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
    // The dialog is closed before any branch, so it goes away whether the reply succeeds, fails or
    // has no body.
    this.activity.cancelLoadingDialog();
    if (response.body() != null)
    {
      String body = ResponseBodyUtil.readBody(response);
      if (this.activity.isRetOK(body))
      {
        Toast.makeText(this.activity.getContext(), "添加成功", Toast.LENGTH_LONG).show();
        // The editor closes only once the server has accepted the new address; on an error reply
        // it stays open with the input intact.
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
