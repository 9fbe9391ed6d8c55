/*
 * Handler for MemberRegVerificationActivity that interprets server replies carried in msg.obj.
 * what 229 reads a verification reply's ret: it refreshes the check code, asks the activity to
 * resend the SMS, or toasts the server msg. what 230 handles the login reply. On success it stores
 * the user, marks the session logged in, binds push and finishes, and it may open the
 * incomplete-profile tip screen. On failure it shows the error or a network toast.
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

import org.json.JSONException;
import org.json.JSONObject;

class MemberRegHandler2 extends Handler {
    final MemberRegVerificationActivity activity;

    MemberRegHandler2(MemberRegVerificationActivity activity, Callback callback) {
        super(callback);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Object obj = msg.obj;
        switch (msg.what) {
            case 229:
                try {
                    // obj is concatenated into a string, so a null obj becomes "null". That text
                    // fails to parse and ends in the catch, where the error is only printed.
                    JSONObject jsonObject = new JSONObject(obj + "");
                    // A reply without a ret field produces no feedback at all.
                    if (jsonObject.has("ret")) {
                        if ("1006".equals(jsonObject.getString("ret"))) {
                            Toast.makeText(activity.getContext(), "校验码填写错误", Toast.LENGTH_LONG).show();
                            activity.getCode();
                        } else if ("1000".equals(jsonObject.getString("ret"))) {

                            activity.resendSMS();

                        } else {
                            Toast.makeText(activity.getContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 230:
                if (activity.isRetOK(obj)) {
                    UserInfoBean u = JsonParser2.fromJsonField(obj.toString(), "userInfo", UserInfoBean.class);
                    // When u is null, no user or login state is saved, but the activity still
                    // finishes below.
                    if (u != null) {
                        UserInfoPreferences.saveUserInfo(activity.getContext(), u);
                        AppPreferences.getInstance().setLoggedIn(true, activity);
                        AppPreferences.getInstance().saveAccount(u.getUserName(), "", activity);

                        Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();

                        PushAliasHelper.setAlias(activity.getContext(), u.getUserId());
                        PushAliasHelper.onUserInfoUpdated(activity.getContext(), u);
                    }
                    activity.finish();
                    // The tip screen opens for any parsed user whose setPwdOrPhone is not exactly
                    // "1", including null; a null u skips it.
                    if (u != null && !"1".equals(u.getSetPwdOrPhone())) {
                        //资料不完整，跳转提示界面
                        Intent gotoCompletionIntent = new Intent();
                        gotoCompletionIntent.setClass(activity.getContext(), DataInsufficientTipActivity.class);
                        activity.startActivity(gotoCompletionIntent);
                    }

                } else {
                    // A failed reply with content shows its msg field; an empty obj is treated as
                    // a network failure.
                    if (!activity.isEmpty(obj)) {
                        activity.showErrorMsg(obj, "msg");
                    } else {
                        Toast.makeText(activity.getContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;


        }
    }
}
