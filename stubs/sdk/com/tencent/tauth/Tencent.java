// Stand-in for the Tencent QQ open SDK's Tencent (com.tencent.tauth), which no public registry
// serves. QQ sign-in and share: it answers as QQ does where the QQ user signed in on the phone agrees.
// login completes (on the main thread) with that user's open id, access token and expiry, the JSON
// QQ gives ({ret: 0, openid, access_token, expires_in}); shareToQQ completes with {ret: 0}. No QQ
// screen is opened, so no result comes back through onActivityResult and handleResultData /
// onActivityResultData have nothing to hand on (they return false). The open id and token the app
// sets are only kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    /** The QQ user signed in on the phone: open id, access token and its expiry (seconds), as QQ gives them. */
    static final String SIGNED_IN_OPEN_ID = "QQOPENID0001";
    static final String SIGNED_IN_ACCESS_TOKEN = "QQTOKEN0001";
    static final String EXPIRES_IN = "7776000";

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

    /** Asks QQ to sign in; the signed-in user agrees and the listener gets onComplete. Returns 0. */
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", SIGNED_IN_OPEN_ID);
            answer.put("access_token", SIGNED_IN_ACCESS_TOKEN);
            answer.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, answer);
        return 0;
    }

    /** Asks QQ to share the bundle's content; the share is sent and the listener gets onComplete. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        complete(listener, answer);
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

    private static void complete(final IUiListener listener, final JSONObject answer) {
        if (listener == null) {
            return;
        }
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
