/*
 * Handles the server reply to a QQ login attempt made from MemberLoginActivity. A success reply
 * goes to activity.initUserInfo. A reply whose ret is 5001 is parsed into a QQLoginBean, the user
 * is sent to ThirdPartLoginBindAccountActivity with the QQ nickname, avatar and open id, and the
 * login screen then finishes. Any other reply shows its msg field, and a missing body or a network
 * failure shows a network-error toast.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.widget.Toast;

import com.bellaria.activity.bean.QQLoginBean;
import com.bellaria.util.ResponseBodyUtil;
import com.util.file.JsonParser2;

class LoginQQResponseCallback implements retrofit2.Callback<okhttp3.ResponseBody> {

	final MemberLoginActivity activity;
	
	LoginQQResponseCallback(MemberLoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onResponse(retrofit2.Call<okhttp3.ResponseBody> call, retrofit2.Response<okhttp3.ResponseBody> response) {
		if(response.body() == null){
			Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
		}else{
			String jsonString = ResponseBodyUtil.readBody(response);
			// The QQ button is made clickable again here, once a body has arrived.
			activity.mLoginQQ.setClickable(true);
			if(activity.isRetOK(jsonString)){
				activity.initUserInfo(jsonString);
			}else{
				Object obj = JsonParser2.getValue(jsonString, "ret");
				// getValue may return null when there is no "ret" field; that is treated as a
				// failure other than 5001.
				String ret = obj == null ? null : obj.toString();
				// Only a non-empty reply with ret exactly 5001 goes on to the bind-account screen;
				// every other code returns after showing the server message.
				if(activity.isEmpty(jsonString) || !"5001".equals(ret)){
					activity.showErrorMsg(jsonString, "msg");
					return;
				}
				QQLoginBean qqLoginBean = JsonParser2.fromJson(jsonString, QQLoginBean.class);
				Intent intent = new Intent(activity.getContext(), ThirdPartLoginBindAccountActivity.class);
				intent.putExtra("nickName", qqLoginBean.getNickName());
				intent.putExtra("headImg", qqLoginBean.getImgUrl());
				intent.putExtra("setPwdOrPhone ", qqLoginBean.getSetPwdOrPhone());
				intent.putExtra("openOrUnionId", qqLoginBean.getOpenId());
				intent.putExtra("fromWX", false);
				activity.startActivity(intent);
				activity.finish();
			}
		}
	}

	@Override
	public void onFailure(retrofit2.Call<okhttp3.ResponseBody> call, Throwable t) {
		Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
	}

}
