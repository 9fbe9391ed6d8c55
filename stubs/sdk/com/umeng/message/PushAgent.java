// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), which no public registry serves.
// No push service is reached: register keeps its callback, which is never answered (no device
// token without the service). The click handler the app sets is kept; a notification click (the
// SDK's part) is played by dispatchNotificationClick, e.g. from a test.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class PushAgent {

    private static PushAgent instance;

    private final Context context;
    private IUmengRegisterCallback registerCallback;
    private UmengNotificationClickHandler notificationClickHandler;
    private int displayNotificationNumber;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        this.registerCallback = callback;
    }

    /** How many notifications stay in the status bar at once. */
    public void setDisplayNotificationNumber(int number) {
        this.displayNotificationNumber = number;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    /**
     * Does what the SDK does when the user taps one of its notifications: hands the message (with
     * its extras) to the click handler the app set. Returns false when no handler is set.
     */
    public boolean dispatchNotificationClick(UMessage msg) {
        UmengNotificationClickHandler handler = notificationClickHandler;
        if (handler == null) {
            return false;
        }
        handler.handleMessage(context, msg);
        return true;
    }

    /**
     * Without the push service no alias reaches a server; the callback is told so.
     */
    public void addAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(false, "push service not connected");
        }
    }

    public void deleteAlias(String alias, String aliasType, UTrack.ICallBack callBack) {
        if (callBack != null) {
            callBack.onMessage(false, "push service not connected");
        }
    }
}
