/*
 * Reports whether an Activity can still be used. It is invalid when it is finishing or, on API 17
 * and above where isDestroyed exists, destroyed. An invalid state is logged before false is
 * returned.
 */
package com.bellaria.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

public class ActivityUtil {

    public static boolean isActivityAlive(Activity activity){
        boolean isDestory = false;
        if (Build.VERSION.SDK_INT >= 17) {
            isDestory = activity.isDestroyed();
        }
        boolean isFinish = activity.isFinishing();

        boolean isInvaild = isDestory || isFinish ;
        if(isInvaild){
            Log.i("YXH", "Activity is invalid. isDestoryed-->"+isDestory+" isFinishing-->"+isFinish);
        }

        return !isInvaild;
    }
}
