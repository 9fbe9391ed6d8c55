// Stand-in for the Tencent QQ open SDK's Tencent (com.tencent.tauth), which no public registry
// serves. QQ sign-in and share: it answers as a phone without QQ would. login and shareToQQ report
// onError (QQ not installed) to the listener on the main thread; no QQ screen is opened, so no
// result comes back through onActivityResult and handleResultData / onActivityResultData have
// nothing to hand on (they return false). The open id and token the app sets are only kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;

public class Tencent {

    /** Error code reported when QQ is not on the phone. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Asks QQ to sign in; without QQ the listener gets onError. Returns 0 (not started). */
    public int login(Activity activity, String scope, IUiListener listener) {
        reportNotInstalled(listener);
        return 0;
    }

    /** Asks QQ to share the bundle's content; without QQ the listener gets onError. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportNotInstalled(listener);
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    /** Hands a QQ screen's result to the listener; no QQ screen ran, so there is none. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    /** Hands a QQ screen's result (by request code) to the listener; no QQ screen ran, so there is none. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static void reportNotInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
            }
        });
    }
}
