/*
 * Handles the reply that loads binding info for MemberPeopleInformationSaveActivity. A success
 * reply is parsed into BuyOpenShopGoodBindingInfo, stored on the activity, and then recCodeData is
 * called. A server error shows the msg field, or a fixed unknown-error text when msg is empty. A
 * missing body or a network failure shows a network-error toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.bellaria.util.JsonUtil;
import com.bellaria.util.ResponseBodyUtil;

class PeopleInfoBindingCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberPeopleInformationSaveActivity activity;
	
	PeopleInfoBindingCallback(MemberPeopleInformationSaveActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if(response.body() != null){
			String json = ResponseBodyUtil.readBody(response);
			if(activity.isRetOK(json)){
				activity.buyOpenShopGoodBindingInfo = JsonUtil.fromJson2(json, BuyOpenShopGoodBindingInfo.class);
				// The field is assigned even when parsing yields null, which replaces any earlier
				// value, but recCodeData runs only for a non-null result.
				if(activity.buyOpenShopGoodBindingInfo != null){
					activity.recCodeData();
				}				
			}else{
				String msg = JsonUtil.getJsonField(json, "msg");
				String errMsg = activity.isEmpty(msg) ? UNKNOWN_ERR : msg;
				Toast.makeText(activity.getContext(), errMsg, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}
	
	private final static String UNKNOWN_ERR = "未知错误";

}
