/*
 * Handler for MemberPeopleInformationSaveActivity that acts on message 925, which carries the save
 * reply. A success reply closes the activity, a server error toasts its msg or a retry hint, and a
 * null or empty reply toasts a network hint.
 */
package com.bellaria.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bellaria.util.JsonUtil;
import com.bellaria.util.WebLinkUtils;
import com.util.framework.DialogUtil;

class PeopleInfoSaveHandler extends Handler {

	final MemberPeopleInformationSaveActivity activity;
	
	PeopleInfoSaveHandler(MemberPeopleInformationSaveActivity activity, Callback callback){
		// Android's Handler gives this Callback the first look at each message; handleMessage
		// below runs only when the callback is null or returns false.
		super(callback);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case SAVE_PEOPLE_INFORMATION_MESSAGE_SUCCESS:
			if(msg.obj != null && !msg.obj.equals("")){
				if(activity.isRetOK(msg.obj)){
					activity.finish();
				}else{
					String msgText = JsonUtil.getJsonField("" + msg.obj, "msg");
					// A reply without a usable msg field falls back to a generic retry-later
					// message.
					if(!WebLinkUtils.isEmpty(msgText))
						DialogUtil.showToast(msgText);
					else
						DialogUtil.showToast("操作失败，请稍后重试");
				}
			}else{
				Toast.makeText(activity.getContext(), "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
	
	private static final int SAVE_PEOPLE_INFORMATION_MESSAGE_SUCCESS = 925;

}
