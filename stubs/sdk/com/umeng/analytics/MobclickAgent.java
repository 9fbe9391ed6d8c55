// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which no public
// registry serves. Only the members the app calls; nothing is recorded or sent anywhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    private MobclickAgent() {
    }

    /** Counts an event: here it is dropped. */
    public static void onEvent(Context context, String eventId) {
    }

    /** Counts an event with attributes: here it is dropped. */
    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    /** Called before the app kills its own process, so the SDK could save its data: nothing to save here. */
    public static void onKillProcess(Context context) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }
}
