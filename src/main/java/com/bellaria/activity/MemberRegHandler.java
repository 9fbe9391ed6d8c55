/*
 * Handler for MemberRegActivity that reacts only to message 2271. A success reply in msg.obj opens
 * MemberRegVerificationActivity with the trimmed phone number as phoneNO and closes the
 * registration screen; any other reply shows its msg field.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class MemberRegHandler extends Handler {

	final MemberRegActivity activity;
	
	MemberRegHandler(MemberRegActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 2271 :
				if(activity.isRetOK(msg.obj)){
					activity.startActivity(new Intent(activity.getContext(), MemberRegVerificationActivity.class).putExtra("phoneNO", activity.mUserPhone.getText().toString().trim()));
					activity.finish();
				}else{
					activity.showErrorMsg(msg.obj, "msg");
				}
				break;
	
		}
	}

}
