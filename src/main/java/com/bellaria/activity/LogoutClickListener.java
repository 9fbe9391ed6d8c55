/*
 * Confirms logout from MemberSetUpActivity: it clears the logged-in flag, drops the push alias,
 * wipes the saved user info, re-initialises push and closes the screen.
 */
package com.bellaria.activity;

import android.content.DialogInterface;

import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.PushAliasHelper;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final MemberSetUpActivity activity;

    LogoutClickListener(MemberSetUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 记录登录状态，通过传入的false值，退出登录
        AppPreferences.getInstance().setLoggedIn(false, activity);

        // The user id is read here, before the next line empties the saved user info JSON, so the
        // alias removed belongs to the user who is logging out.
        PushAliasHelper.removeAlias(activity.getContext(), UserInfoPreferences.getUserInfo(activity.getContext()).getUserId());
        UserInfoPreferences.saveUserInfoJson(activity.getContext(), "");
        PushAliasHelper.onAppInit(activity.getContext());

        activity.getContext().finish();
    }
}
