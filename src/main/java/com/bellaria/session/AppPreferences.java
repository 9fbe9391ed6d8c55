/*
 * Reads and writes app-wide flags and saved login credentials in the default SharedPreferences.
 * Callers reach a lazily created instance through getInstance. Every setter uses commit, so the
 * write is finished before the setter returns. The push flag always uses the application context,
 * while the other methods use the context passed in.
 */
package com.bellaria.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import coffee.frame.App;

import java.util.ArrayList;

public class AppPreferences {

    private static AppPreferences instance;

    /**
     * The instance is created on the first call, and later calls return the same stored object.
     */
    public static AppPreferences getInstance() {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                instance = new AppPreferences();
            }
        }

        return instance;
    }

    public boolean isPushRegistered() {
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).getBoolean("pushReg", false);
    }

    public void setPushRegistered(boolean flag) {
        PreferenceManager.getDefaultSharedPreferences(App.getAppContext()).edit().putBoolean("pushReg", flag).commit();
    }

    public boolean isLoggedIn(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hasLogin", false);
    }

    public void setLoggedIn(boolean flag, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hasLogin", flag).commit();
    }

    /**
     * Always returns two entries, username then password, each an empty string when nothing is
     * saved.
     */
    public ArrayList<String> getSavedAccount(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        ArrayList<String> account = new ArrayList<String>();
        account.add(preferences.getString("username", ""));
        account.add(preferences.getString("password", ""));

        return account;
    }

    /**
     * Because the list always has two entries, this returns the saved username or an empty string.
     */
    public String getSavedUsername() {
        ArrayList<String> account = getInstance().getSavedAccount(App.getAppContext());

        if (account.size() > 0) {
            return account.get(0);
        } else {
            return null;
        }
    }

    /**
     * The two values are committed separately, one disk write each.
     */
    public void saveAccount(String username, String password, Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString("username", username).commit();
        preferences.edit().putString("password", password).commit();
    }

}
