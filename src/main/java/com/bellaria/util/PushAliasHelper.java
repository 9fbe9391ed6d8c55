/*
 * Keeps one push alias, the logged-in user's id, in step with the login state. setAlias first
 * removes a different saved alias, then adds the new one and records it under "pushAlias".
 * removeAlias deletes an alias and clears the record only when it matches. onAppInit and
 * onUserInfoUpdated choose between these two from the login state.
 */
package com.bellaria.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.umeng.message.PushAgent;

/**
 * 推送别名：登录后以用户 id 作为友盟推送别名，退出登录时去掉。当前设置的别名记在
 * 偏好设置 "pushAlias" 里，换用户时先去掉旧别名。
 */
public class PushAliasHelper {

	/** 别名类型 */
	static final String ALIAS_TYPE = "USER_ID";

	private static final String KEY_ALIAS = "pushAlias";

	public static void setAlias(Context context, String alias) {
		// Blank aliases are ignored, so nothing is added or recorded.
		if (context == null || NullableStrings.isEmpty(alias)) {
			return;
		}
		String old = getSavedAlias(context);
		// Removes only a saved alias that differs; registering the same id again does not delete
		// it first.
		if (old != null && !old.equals(alias)) {
			removeAlias(context, old);
		}
		PushAgent.getInstance(context).addAlias(alias, ALIAS_TYPE, new PushAliasCallback("addAlias", alias));
		// Recorded as soon as the add is requested, without waiting for the callback's result;
		// commit writes synchronously.
		prefs(context).edit().putString(KEY_ALIAS, alias).commit();
	}

	public static void removeAlias(Context context, String alias) {
		if (context == null || NullableStrings.isEmpty(alias)) {
			return;
		}
		PushAgent.getInstance(context).deleteAlias(alias, ALIAS_TYPE, new PushAliasCallback("deleteAlias", alias));
		// The record is cleared only when the removed alias is the saved one, so removing some
		// other alias keeps the current record.
		if (alias.equals(getSavedAlias(context))) {
			prefs(context).edit().remove(KEY_ALIAS).commit();
		}
	}

	/**
	 * 用户信息更新后，别名跟随该用户的 id
	 */
	public static void onUserInfoUpdated(Context context, UserInfoBean user) {
		if (context == null || user == null || NullableStrings.isEmpty(user.getUserId())) {
			return;
		}
		// No push call is made when the saved alias already equals this user's id.
		if (!user.getUserId().equals(getSavedAlias(context))) {
			setAlias(context, user.getUserId());
		}
	}

	/**
	 * 启动或退出登录后：已登录时别名跟随当前用户，未登录时去掉留下的别名
	 */
	public static void onAppInit(Context context) {
		if (context == null) {
			return;
		}
		UserInfoBean user = UserInfoPreferences.getUserInfo(context);
		if (AppPreferences.getInstance().isLoggedIn(context) && user != null) {
			onUserInfoUpdated(context, user);
		} else {
			// Reached when the user is not logged in or no stored user info exists; any saved
			// alias is removed.
			String old = getSavedAlias(context);
			if (old != null) {
				removeAlias(context, old);
			}
		}
	}

	private static String getSavedAlias(Context context) {
		return prefs(context).getString(KEY_ALIAS, null);
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}
}
