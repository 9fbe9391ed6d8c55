/*
 * Stores the current user's info as one JSON string under the key userInfoBean in the default
 * SharedPreferences, along with a showShop flag. saveUserInfo turns a bean into JSON with Gson and
 * hands it to saveUserInfoJson. getUserInfo reads that string back and parses it into a
 * UserInfoBean.
 */
package com.bellaria.session;

import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.bellaria.bean.UserInfoBean;
import com.util.file.JsonParser2;

/**
 * 保存用户信息
 */
public class UserInfoPreferences {
    public static void saveUserInfoJson(Context context, String userInfoJson) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("userInfoBean", userInfoJson).commit();
    }

    public static UserInfoBean getUserInfo(Context context) {
        // Reads an empty string when nothing has been saved and passes it to the parser unchanged.
        String userInfoJson = PreferenceManager.getDefaultSharedPreferences(context).getString("userInfoBean", "");
        return JsonParser2.fromJson(userInfoJson, UserInfoBean.class);
    }

    public static void saveUserInfo(Context context, UserInfoBean userInfoBean) {
        // A null bean is ignored, leaving the previously saved JSON in place.
        if (userInfoBean != null) {
            Gson gson = new Gson();
            String userInfoJson = gson.toJson(userInfoBean);
            saveUserInfoJson(context, userInfoJson);
        }
    }

    public static void setShowShop(Context context, boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("showShop", flag).commit();
    }

    public static boolean isShowShop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showShop", false);
    }
}
