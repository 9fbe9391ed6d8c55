/*
 * Handles a tap on a push notification by reading its string extras and choosing between two
 * paths. Without an "update" extra, it makes sure MainActivityGroup is running, then builds a
 * UmengPushAdBean and passes it to PinzhiApp.openAdTarget. With one, it may download a new APK.
 * Config is reloaded from the assets first so it is filled before either path runs.
 */
package com.bellaria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import coffee.frame.App;
import coffee.frame.Config;

import com.melsanex.core.MelsanexSession;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.bean.UmengPushAdBean;
import com.bellaria.download.update.ApkUpdater;
import com.bellaria.util.VersionUtil;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Properties;

class PushClickHandler extends UmengNotificationClickHandler {
    final PinzhiApp pinzhiApp;
    /**
     * Same instance as pinzhiApp in the only construction shown; used for Config.init and the
     * version check.
     */
    final App appContext;

    PushClickHandler(PinzhiApp pinzhiApp, App appContext) {
        this.pinzhiApp = pinzhiApp;
        this.appContext = appContext;
    }

    @Override
    public void launchApp(Context context, UMessage msg) {
        Properties properties = new Properties();
        // Unlike PinzhiApp.loadConfig, a single try covers both loads. If the profile file cannot
        // be opened, config.properties is not tried and Config.init gets empty properties.
        try {
            if (!Config.profile.equals("")) {
                properties.load(pinzhiApp.getAssets().open("config-" + Config.profile + ".properties"));
            }
            if (properties.isEmpty()) {
                properties.load(App.getAppContext().getAssets().open("config.properties"));
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Config.init(properties, appContext);
        Map<String, String> extras = msg.extra;
        String imgUrl = extras.get("imgUrl");
        String target = extras.get("target");
        String title = extras.get("title");
        String objId = extras.get("objId");
        String recommendType = extras.get("recommendType");
        String clickImageUrl = extras.get("clickImageUrl");
        String targetName = extras.get("targetName");
        String updateUrl = extras.get("update");
        String newVersion = extras.get("version");
        String soft = extras.get("type");
        String columnId = extras.get("columnId");
        if (updateUrl == null) {
            boolean isInStack = false;
            // Activities are held weakly, so a collected one yields null and simply fails the
            // instanceof test.
            for (WeakReference<Activity> weakReference : MelsanexSession.getActivities()) {
                Activity activity = weakReference.get();
                if (activity instanceof MainActivityGroup) {
                    isInStack = true;
                    break;
                }
            }
            // Started only when no instance is recorded, so an existing main screen is not
            // launched again.
            if (!isInStack) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(App.getAppContext(), MainActivityGroup.class);
                pinzhiApp.startActivity(intent);
            }
            // Missing numeric extras default to 0, except the column id, which defaults to -1.
            int proId = objId == null ? 0 : Integer.parseInt(objId);
            int recommendTypeId = recommendType == null ? 0 : Integer.parseInt(recommendType);
            int id = columnId == null ? -1 : Integer.parseInt(columnId);

            UmengPushAdBean pushAd = new UmengPushAdBean();
            pushAd.setClickImageUrl(clickImageUrl);
            pushAd.setImgUrl(imgUrl);
            pushAd.setObjId(proId);
            pushAd.setRecommendType(recommendTypeId);
            pushAd.setTarget(target);
            pushAd.setTargetName(targetName);
            pushAd.setTitle(title);
            pushAd.setColumnId(id);
            pinzhiApp.openAdTarget(pushAd);
        } else {
            // Type "all" downloads regardless of version. Otherwise a download needs
            // compareVersion to return 1, and a missing version counts as 1, so an update link
            // without a version is always downloaded.
            if ("all".equals(soft)) {
                new ApkUpdater(App.getAppContext()).download(updateUrl);
            } else {
                int result1 = newVersion != null ? VersionUtil.compareVersion(newVersion, appContext) : 1;
                if (result1 == 1) {
                    new ApkUpdater(App.getAppContext()).download(updateUrl);
                }
            }
        }

    }
}
