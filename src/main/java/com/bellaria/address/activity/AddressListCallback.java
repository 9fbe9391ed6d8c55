/*
 * Fills AddressMangerActivity's address list from the server reply. After the loading dialog
 * closes, a successful ret has its userInfo field parsed into an AddressListBean, and that bean's
 * myCons becomes the activity's items. The items go to a new or refreshed AddressAdapter, which is
 * shown in listView with the empty view set again. Error replies toast the server msg or a
 * fallback, and failures or bodyless replies toast a network message.
 */
package com.bellaria.address.activity;

import android.widget.Toast;

import retrofit2.Response;

import com.bellaria.adapter.AddressAdapter;
import com.bellaria.bean.AddressListBean;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.NullableStrings;
import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;

class AddressListCallback
  implements retrofit2.Callback<ResponseBody>
{
  final AddressMangerActivity activity;

  AddressListCallback(AddressMangerActivity activity)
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
      if (this.activity.isRetOK(body)){
	        AddressListBean listBean = JsonUtil.fromJsonField(body, "userInfo", AddressListBean.class);
	        // When parsing yields null, items keep their previous value, so the list is redrawn
	        // with the last loaded addresses.
	        if (listBean != null)
	          this.activity.items = listBean.myCons;
	        // The adapter is built on the first successful load and afterwards only given the new
	        // items, so one adapter instance is kept across reloads.
	        if (this.activity.mAdapter == null)
	          this.activity.mAdapter = new AddressAdapter(this.activity.items, this.activity.getContext());
	        else
	          this.activity.mAdapter.setItems(this.activity.items, true);
	        this.activity.listView.setAdapter(this.activity.mAdapter);
	        this.activity.setEmptyView(this.activity.listView, null);
      }else{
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
