/*
 * Processes the server reply to an address deletion for AddressMangerActivity. After the loading
 * dialog is dismissed, a successful reply reads the deleted consigneeId and clears the activity's
 * selected address if it matches, then calls addressList to reload. Error replies toast the server
 * msg or a fallback; transport failures and bodyless replies toast a network message.
 */
package com.bellaria.address.activity;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class DeleteAddressCallback
  implements retrofit2.Callback<ResponseBody>
{
  final AddressMangerActivity activity;

  DeleteAddressCallback(AddressMangerActivity activity)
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
        // A missing or non-numeric consigneeId makes Integer.valueOf throw NumberFormatException,
        // leaving i at -1, so the selection is kept unless its id is -1.
        int i = -1;
        try
        {
          i = Integer.valueOf(JsonUtil.getJsonField(body, "consigneeId"));
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
        }
        // forget the selected address if it is the one just deleted
        if ((this.activity.address != null) && (i == this.activity.address.id))
          this.activity.address = null;
        // The reload runs even when the deleted id could not be read.
        this.activity.addressList();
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
