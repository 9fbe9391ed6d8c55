/*
 * Wraps InputMethodManager to show, hide, toggle and query the soft keyboard. Each method fetches
 * the manager again from the passed context, so the static field only holds the most recent one.
 */
package com.util.framework;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class KeyboardUtil {
    private static InputMethodManager m;

    public static void showKeyboard(Context context, View view) {
        m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        m.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard(Context context) {
        // The context must be an Activity; any other Context throws ClassCastException here.
        Activity activity = (Activity) context;
        View v = activity.getWindow().peekDecorView();
        // The decor view may not exist yet or may not be attached to a window, and hiding needs
        // its window token, so nothing happens in that case.
        if (v != null && v.getWindowToken() != null) {
            m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            m.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
    public static void toggleKeyboard(Context context) {
    	m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    	// Shows the keyboard if it is hidden and hides it if it is shown.
    	m.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public static boolean isKeyboardActive(Context context, View view) {
    	context.getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The returned value is only whether view is the input method manager's active target.
        boolean active = inputMethodManager.isActive(view);

        List<InputMethodInfo> inputMethodList = inputMethodManager.getEnabledInputMethodList();
        int length = inputMethodList.size();
        for (int i = 0; i < length; i++) {
            String id = inputMethodList.get(i).getId();
            String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            if (id.equals(ime))
                break;
        }
        return active;
    }
}
