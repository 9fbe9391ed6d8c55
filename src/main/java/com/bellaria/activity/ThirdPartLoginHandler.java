/*
 * Handles replies to the bind-account login. Messages 902/912 and 903/913 both save the returned
 * user info, mark the user as logged in, store the user name, register the push alias and close
 * the screen. Messages 903/913 also open DataInsufficientTipActivity when the user's setPwdOrPhone
 * flag is not "1". A rejected reply shows the server's "msg" text, or a short toast when the reply
 * is empty, and keeps the screen open.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.PushAliasHelper;
import com.util.file.JsonParser2;

class ThirdPartLoginHandler extends Handler {

    final ThirdPartLoginBindAccountActivity activity;

    ThirdPartLoginHandler(ThirdPartLoginBindAccountActivity activity, Callback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 902:
        case 912:
            // On success the activity finishes even when userInfo is missing, and in that case no
            // login state is saved.
            if (activity.isRetOK(msg.obj)) {
                UserInfoBean userInfo = JsonParser2.getObject(msg.obj.toString(), "userInfo",
                        UserInfoBean.class);
                if (userInfo != null) {
                    UserInfoPreferences.saveUserInfo(activity.getContext(), userInfo);
                    AppPreferences.getInstance().setLoggedIn(true, activity);
                    AppPreferences.getInstance().saveAccount(userInfo.getUserName(), "",
                            activity.getContext());
                    Toast.makeText(activity, "", Toast.LENGTH_LONG).show();
                    // Push alias registration uses the user id and comes after the user info is
                    // saved and the logged-in flag is set.
                    PushAliasHelper.setAlias(activity.getContext(), userInfo.getUserId());
                    PushAliasHelper.onUserInfoUpdated(activity.getContext(), userInfo);
                }
                activity.finish();
            } else {
                // isEmpty on the raw msg.obj chooses between showing the server's "msg" text and a
                // generic toast.
                if (!activity.isEmpty(msg.obj)) {
                    activity.showErrorMsg(msg.obj, "msg");
                } else {
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                }

            }
            break;
        case 903:
        case 913:

            if (activity.isRetOK(msg.obj)) {
                UserInfoBean userInfo = JsonParser2.getObject(msg.obj.toString(), "userInfo",
                        UserInfoBean.class);
                if (userInfo != null) {
                    UserInfoPreferences.saveUserInfo(activity.getContext(), userInfo);
                    AppPreferences.getInstance().setLoggedIn(true, activity);
                    AppPreferences.getInstance().saveAccount(userInfo.getUserName(), "", activity);
                    Toast.makeText(activity, "", Toast.LENGTH_LONG)
                            .show();

                    PushAliasHelper.setAlias(activity.getContext(), userInfo.getUserId());
                    PushAliasHelper.onUserInfoUpdated(activity.getContext(), userInfo);
                }
                // The screen finishes before the tip screen starts; startActivity still works from
                // a finishing activity, so the tip screen opens in its place.
                activity.finish();
                // Example: a setPwdOrPhone of "0" or null opens the tip screen; only exactly "1"
                // skips it.
                if (userInfo != null && !"1".equals(userInfo.getSetPwdOrPhone())) {
                    // 跳到填写手机号和设置密码页面
                    Intent i = new Intent();
                    i.setClass(activity.getContext(), DataInsufficientTipActivity.class);
                    activity.startActivity(i);
                }
            } else {
                if (!activity.isEmpty(msg.obj)) {
                    activity.showErrorMsg(msg.obj, "msg");
                } else {
                    Toast.makeText(activity.getContext(), "", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        default:
            break;
        }
    }
}
