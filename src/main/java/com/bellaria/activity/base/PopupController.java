/*
 * Base holder for a PopupWindow tied to an activity. Subclasses create popupWindow, and while it
 * is null, showing and dismissing do nothing.
 */
package com.bellaria.activity.base;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import coffee.lib.R;

public class PopupController {

    protected PopupWindow popupWindow;
    protected Activity activity;
    /**
     * Only stored and returned here; nothing in this class applies it to the window.
     */
    private boolean dismissOnTouchOutside = false;

    protected PopupController(Activity activity) {
        this.activity = activity;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public boolean isDismissOnTouchOutside() {
        return dismissOnTouchOutside;
    }

    public void dismiss() {
        // No dismiss is attempted once the activity is finishing.
        if (popupWindow != null && !activity.isFinishing()) {
            popupWindow.dismiss();
        }
    }

    public void showAtBottom(View parent) {
        if (popupWindow != null) {
            // The popup slides in with the bottom animation style and sits on the bottom edge with
            // no offset.
            popupWindow.setAnimationStyle(R.style.animations_popup_bottom);
            popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }
}
