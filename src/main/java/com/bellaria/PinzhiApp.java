/*
 * Sets up the application when it is created: it configures StrictMode, starts Umeng analytics and
 * push, installs multidex and loads the asset-based Config. It then gives push registration and
 * notification clicks to callback objects that receive this instance. openAdTarget turns a push
 * payload into a screen by matching its target string, and member-only targets go through login
 * first. fetchSplashAd and fetchHomeData post encoded parameter maps to the configured domain and
 * leave the replies to asynchronous cache callbacks, while isResponseOk and isBlank are public
 * checks on reply content.
 */
package com.bellaria;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import coffee.frame.App;
import coffee.frame.Config;

import com.melsanex.core.MelsanexSession;
import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.HomeTopicActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberCouponNewEditionActivity;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.activity.bean.UmengPushAdBean;
import com.bellaria.api.ApiClient;
import com.bellaria.microshop.activity.OfficialAndSystemMessageActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.bellaria.util.WebLinkUtils;
import com.bellaria.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class PinzhiApp extends App {

    /**
     * Message code sent with the splash-ad request in fetchSplashAd.
     */
    private static final String SPLASH_AD_MESSAGE = "801";

    /**
     * Message code sent with the home-data request in fetchHomeData; the same number is passed as
     * the column id there.
     */
    private static final String MALL_HOME_MESSAGE = "2170";

    @Override
    public void onCreate() {
        super.onCreate();
        // Android N 及以上重置为空的 VmPolicy
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A builder with no detect calls yields a policy that enables no VM checks, replacing
            // any VM policy set earlier.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE,
                         "YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        // The registration result goes to a callback that holds this application.
        mPushAgent.register(new PushRegisterCallback(this));
        mPushAgent.setDisplayNotificationNumber(3);

        MultiDex.install(this);
        // Fills Config from asset properties before the notification click handler is installed.
        loadConfig();

        UmengNotificationClickHandler handler = new PushClickHandler(this, this);
        mPushAgent.setNotificationClickHandler(handler);
        // Turns off Umeng's automatic per-activity duration tracking.
        MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * A null bean does nothing. Each branch calls equals on the literal, so a null or unknown
     * target reaches the last branch without failing. Matching is case-sensitive: "Coupon" is
     * matched but "coupon" falls through to the main screen.
     */
    void openAdTarget(UmengPushAdBean pushAdBean) {
        if (pushAdBean != null) {
            Intent intent = new Intent();
            // The flag is required because startActivity is called on the application rather than
            // on an Activity, and Android rejects such starts without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if ("productList".equals(pushAdBean.getTarget())) {
                intent.putExtra("objId", pushAdBean.getObjId());
                intent.putExtra("title", pushAdBean.getTargetName());
                intent.putExtra("recommendType", pushAdBean.getRecommendType());
                intent.setClass(getAppContext(), HomeTopicActivity.class);
                startActivity(intent);
            } else if ("product".equals(pushAdBean.getTarget())) {
                intent.putExtra("proId", pushAdBean.getObjId());
                intent.putExtra("imgUrl", pushAdBean.getImgUrl());
                intent.setClass(getAppContext(), GoodsDetailsActivity.class);
                startActivity(intent);
            } else if ("Bonus".equals(pushAdBean.getTarget()) || "topic".equals(pushAdBean.getTarget())) {
                intent.putExtra("useWideViewPort", false);
                // A logged-out user gets the login screen carrying the link and target, while a
                // logged-in user opens the link at once, with no Activity passed.
                if (!AppPreferences.getInstance().isLoggedIn(getAppContext())) {
                    intent.putExtra("source", "web");
                    intent.putExtra("clickImageUrl", pushAdBean.getClickImageUrl());
                    intent.putExtra("type", pushAdBean.getTarget());
                    intent.setClass(getAppContext(), MemberLoginActivity.class);
                    startActivity(intent);
                } else {
                    WebLinkUtils.openLink(null, pushAdBean.getClickImageUrl(), pushAdBean.getTarget(), this);
                }
            } else if ("Coupon".equals(pushAdBean.getTarget())) {
                if (AppPreferences.getInstance().isLoggedIn(getAppContext())) {
                    intent.setClass(getAppContext(), MemberCouponNewEditionActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("source", "coupon");
                    intent.setClass(getAppContext(), MemberLoginActivity.class);
                    startActivity(intent);
                }
            } else if ("Plus".equals(pushAdBean.getTarget())) {
                if (AppPreferences.getInstance().isLoggedIn(getAppContext())) {
                    // Only an isDDMShop value of 2 opens the message screen with the shop id; any
                    // other value leads to the dialog.
                    if (UserInfoPreferences.getUserInfo(getAppContext()).getIsDDMShop() == 2) {
                        intent.putExtra("shop", UserInfoPreferences.getUserInfo(getAppContext()).getShopId());
                        intent.setClass(getAppContext(), OfficialAndSystemMessageActivity.class);
                        startActivity(intent);
                    } else {
                        // 对话框挂在最上面打开着的界面上（应用的 context 没有窗口）；还没有界面时不提示
                        Activity host = null;
                        for (WeakReference<Activity> reference : MelsanexSession.getActivities()) {
                            Activity activity = reference.get();
                            // host is overwritten on every match, so it ends as the last live,
                            // unfinishing activity in the session list.
                            if (activity != null && !activity.isFinishing()) {
                                host = activity;
                            }
                        }
                        // When no activity qualifies, the tap has no visible effect.
                        if (host != null) {
                            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(host);
                            builder.setMessage("您还未开通碧水惠民店铺，快去开通吧");
                            builder.setRightButton("去开店", new OpenShopClickListener(this));
                            builder.setLeftButton("取消", new CancelDialogClickListener(this));
                            // Because the dialog cannot be cancelled, it closes only through its
                            // two buttons.
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    }
                } else {
                    intent.putExtra("source", "plus");
                    intent.setClass(getAppContext(), MemberLoginActivity.class);
                    startActivity(intent);
                }
            } else if ("Channel".equals(pushAdBean.getTarget())) {
                intent.putExtra("columnId", pushAdBean.getColumnId());
                intent.setClass(getAppContext(), ChannelActivity.class);
                startActivity(intent);
            } else {
                // Fallback for every other target: reopens the main group on tab 0 with reStart
                // set.
                intent.putExtra("reStart", true);
                intent.putExtra("currentTag", 0);
                intent.setClass(getAppContext(), MainActivityGroup.class);
                startActivity(intent);
            }

        }

    }

    public void fetchSplashAd() {
        // 缓存启动广告
        Map<String, String> param = ApiClient.getInstance().getMallHome(this);
        // enqueue returns at once, and the reply is handled later by SplashAdCacheCallback.
        ServiceFactory.createService(Config.getInstance(this).getDOMAIN())
                .request(SPLASH_AD_MESSAGE, ParamsEncoder.encode(param))
                .enqueue(new SplashAdCacheCallback(this));
    }


    public void fetchHomeData() {
        //首页数据缓存
        Map<String, String> param = ApiClient.getInstance().getColumnArticles(2170, this);
        // Same asynchronous pattern as fetchSplashAd, but it uses column 2170 and sends its reply
        // to HomeCacheCallback.
        ServiceFactory.createService(Config.getInstance(this).getDOMAIN())
                .request(MALL_HOME_MESSAGE, ParamsEncoder.encode(param))
                .enqueue(new HomeCacheCallback(this));
    }

    // 判断接口返回的内容是否合法
    public boolean isResponseOk(Object response) {
        boolean result = false;
        try {
            // isBlank runs first, so null never reaches the parser. Text that is not a JSON
            // object, such as "abc" or "[1]", throws and is caught, which leaves false. For
            // example, {"ret":0} gives true and {} gives false.
            if (!isBlank(response) && new JSONObject("" + response).has("ret")) {
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Uses toString and then trim, so null, "" and " \n" all count as blank, and so does any
     * object whose text is only whitespace.
     */
    public boolean isBlank(Object str) {
        return (str == null) || (str.toString().trim().length() == 0);
    }

    /**
     * Tries a profile-specific file first, so profile "dev" reads config-dev.properties. If that
     * file fails to open or holds no entries, properties stays empty and config.properties is
     * loaded instead. If both loads fail, Config.init still runs, with empty properties.
     */
    private void loadConfig() {
        Properties properties = new Properties();
        try {
            if (!Config.profile.equals("")) {
                try {
                    properties.load(getAssets().open("config-" + Config.profile + ".properties"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (properties.isEmpty()) {
                properties.load(getAssets().open("config.properties"));
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        Config.init(properties, this);
    }
}
