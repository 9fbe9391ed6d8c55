/*
 * Reports whether a user counts as logged in: both arguments non-null, the saved login flag set,
 * and a user name with at least one non-blank character.
 */
package com.util;

import android.content.Context;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;

/**
 * 登录状态检查：已登录（hasLogin）且本地有用户信息（有用户名）时为 true。只做检查，
 * 未登录时由调用方决定提示或跳转登录页。
 */
public class LoginHelper {

	public static boolean checkLogin(Context context, UserInfoBean userInfo) {
		if (context == null || userInfo == null) {
			return false;
		}
		if (!AppPreferences.getInstance().isLoggedIn(context)) {
			return false;
		}
		String userName = userInfo.getUserName();
		return userName != null && userName.trim().length() > 0;
	}
}
