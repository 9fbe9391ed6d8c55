/*
 * Handles the server reply to a WeChat login attempt from MemberLoginActivity. A success reply
 * goes to activity.initUserInfo. A reply whose ret is 5001 is parsed into a WXLoginBean, the user
 * is sent to ThirdPartLoginBindAccountActivity with the WeChat nickname, avatar and union id, and
 * the login screen finishes. Other replies show their msg field, and a missing body or a network
 * failure shows a network-error toast.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.activity.bean.WXLoginBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

class LoginWeixinCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberLoginActivity.MemberLoginHandler listener;
	final MemberLoginActivity activity;
	
	LoginWeixinCallback(MemberLoginActivity.MemberLoginHandler listener, MemberLoginActivity activity){
		this.listener = listener;
		this.activity = activity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		// The WeChat button is released before any branch, so every reply leaves it clickable, and
		// onFailure does the same.
		activity.mLoginWeixin.setClickable(true);
		if(response.body() == null){
			Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
		}else{
			String jsonString = ResponseBodyUtil.readBody(response);
			if(activity.isRetOK(jsonString)){
				activity.initUserInfo(jsonString);
			}else{
				Object obj = JsonParser2.getValue(jsonString, "ret");
				String ret = null;
				if(obj != null){
					ret = obj.toString();
				}
				// A missing ret field leaves ret null, which fails the 5001 test and shows the
				// error message instead.
				if(activity.isEmpty(jsonString) || !"5001".equals(ret)){
					activity.showErrorMsg(jsonString, "msg");
					return;
				}
				WXLoginBean wxLoginBean = JsonParser2.fromJson(jsonString, WXLoginBean.class);
				Intent intent = new Intent(activity, ThirdPartLoginBindAccountActivity.class);
				intent.putExtra("nickName", wxLoginBean.getNickName());
				intent.putExtra("headImg", wxLoginBean.getImgUrl());
				intent.putExtra("setPwdOrPhone ", wxLoginBean.getSetPwdOrPhone());
				// Unlike the QQ path, the id passed on is the union id taken from the nested
				// wxUser object, and fromWX is set to true.
				intent.putExtra("openOrUnionId", wxLoginBean.getWxUser().getUnionId());
				intent.putExtra("fromWX", true);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		activity.mLoginWeixin.setClickable(true);
		Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
	}

}
