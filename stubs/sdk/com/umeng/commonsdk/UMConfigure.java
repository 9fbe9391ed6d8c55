// Stand-in for the Umeng common SDK's UMConfigure (com.umeng.commonsdk), which no public registry
// serves. Only the members the app calls; init reaches no server.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
