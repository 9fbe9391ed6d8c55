/*
 * Drives app start. processBiz prefetches home data and sends the version check. Each later step
 * (upgrade dialog, guide page, big notice 1019, launch ad 801 or its cache) is handled by a
 * separate callback or dialog-listener class that calls back into the package-private methods
 * here. The startActivity and finish overrides share the mainOpened flag, so MainActivityGroup is
 * launched at most once: either under the first in-app screen or when the splash closes without
 * having opened one. SplashHandler carries the download progress and failure messages to mDialog.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.PinzhiApp;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.AdvListBean;
import com.bellaria.upgrade.UpgradeBean;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.melsanex.core.MelsanexSession;
import com.util.file.JsonParser2;
import com.util.image.ImageRequest;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.Map;

/**
 * 启动页：版本检查(133) → 有新版本时升级对话框；否则（或选择以后再说）大公告(1019) → 启动广告(801)。
 * 升级到新版本后第一次启动时，公告和广告之前先看引导页（WelcomeActivity，由它请求公告）。
 * 启动页之后的界面（引导页、公告、广告）都开在主界面 MainActivityGroup 之上，它们结束后露出主界面；
 * 启动页没有打开别的界面就结束时直接进入主界面。
 */
public class SplashActivity extends BaseActivity {

	/**
	 * 下载失败
	 */
	static final int MSG_DOWNLOAD_FAILED = 3000;

	/**
	 * 启动广告缓存的有效时间
	 */
	private static final long AD_CACHE_TIME = 6 * 60 * 60 * 1000L;

	/**
	 * Must be set before processUpdate runs, because processUpdate reads its message and
	 * force-update flag without a null check.
	 */
	UpgradeBean upgradeBean;

	/**
	 * 下载安装包时的进度框
	 */
	ProgressDialog mDialog;

	/**
	 * 主界面已经打开
	 */
	private boolean mainOpened;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the handler already exists when the base class setup
		// and processBiz start work that can post to it.
		mHandler = new SplashHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_splash);
	}

	@Override
	protected void processBiz() {
		// 首页数据先缓存起来，主界面打开时直接显示
		((PinzhiApp) getApplication()).fetchHomeData();
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().checkVersionUpdate(getVersionCode(), app);
		ServiceFactory.createService(Config.getInstance(app).getDOMAIN())
				.request("133", ParamsEncoder.encode(params))
				.enqueue(new SplashUpgradeCheckCallback(this));
	}

	/**
	 * 当前安装的版本号
	 */
	int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Returning 0 also makes isNewVersionStart give false, because 0 < 0 is false: the
			// stored default is 0 too.
			return 0;
		}
	}

	/**
	 * 有新版本：强制升级时只能升级或退出，否则可以以后再说
	 */
	void processUpdate() {
		// The 133 reply can arrive after the user has left the splash, and a dialog cannot be
		// shown on a finishing activity.
		if (isFinishing()) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("发现新版本");
		builder.setMessage(upgradeBean.getMessage());
		// Not cancelable, so back cannot dismiss the dialog and leave the splash with no next
		// step.
		builder.setCancelable(false);
		builder.setPositiveButton("立即升级", new SplashUpgradeDialogListener(this));
		// Only the exact string "1" forces the upgrade. Any other value, including null, offers
		// "以后再说", which continues to the notice-and-ad chain.
		if ("1".equals(upgradeBean.getForceUpdate())) {
			builder.setNegativeButton("退出", new SplashExitDialogListener(this));
		} else {
			builder.setNegativeButton("以后再说", new SplashBigAdvDialogListener(this));
		}
		builder.show();
	}

	/**
	 * 下载安装包的进度框
	 */
	void showWaitDialog() {
		mDialog = new ProgressDialog(this);
		mDialog.setMessage("正在下载安装包,请稍后...");
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setMax(100);
		mDialog.setCancelable(false);
		mDialog.show();
	}

	/**
	 * 打开下载好的安装包
	 */
	void openFile(String path) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package installer is started as its own task. This intent has no component, so the
		// startActivity override below passes it straight through.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * 安装或升级后第一次启动先看引导页，否则请求大公告
	 */
	void requestBigAdv() {
		// Because isNewVersionStart also stores the current version, this branch runs once per
		// install or upgrade. For example, stored 12 and current 13 shows the guide and stores 13;
		// on the next launch 13 < 13 is false, so 1019 is requested.
		if (isNewVersionStart()) {
			startActivity(new Intent(this, WelcomeActivity.class));
			// mainOpened is already true from the startActivity call above, so this finish does
			// not open the main screen a second time.
			finish();
			return;
		}
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getShopRecommend(app);
		ServiceFactory.createService(Config.getInstance(app).getDOMAIN())
				.request("1019", ParamsEncoder.encode(params))
				.enqueue(new SplashJumboAdvCallback(this));
	}

	/**
	 * 记下这次启动的版本号；没有启动过或上次启动的是更老的版本时（安装或升级后第一次启动）返回 true
	 */
	private boolean isNewVersionStart() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int lastVersion = prefs.getInt("lastVersionCode", 0);
		// commit writes synchronously, so the new version is stored before the comparison result
		// is used.
		prefs.edit().putInt("lastVersionCode", getVersionCode()).commit();
		return lastVersion < getVersionCode();
	}

	/**
	 * 启动广告：有 6 小时内的缓存就用缓存（主界面会更新缓存），否则请求 801
	 */
	void goToAD() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String cache = prefs.getString("splashAD", "");
		// For example, a cache saved 5 hours ago is used directly, while one saved 7 hours ago, or
		// an empty cache, leads to a new 801 request.
		if (!isEmpty(cache) && new Date().getTime() - prefs.getLong("splashADDate", 0) < AD_CACHE_TIME) {
			handleADJson(cache);
			return;
		}
		App app = (App) getApplication();
		Map<String, String> params = ApiClient.getInstance().getMallHome(app);
		ServiceFactory.createService(Config.getInstance(app).getDOMAIN())
				.request("801", ParamsEncoder.encode(params))
				.enqueue(new SplashAdCallback(this));
	}

	/**
	 * The body and its time are written in one edit, so goToAD never sees one key without the
	 * other.
	 */
	void setADCache(String body) {
		PreferenceManager.getDefaultSharedPreferences(this).edit().putString("splashAD", body)
				.putLong("splashADDate", new Date().getTime()).commit();
	}

	/**
	 * 取第一个广告位的第一个广告，图片加载好后打开广告页；没有广告时结束启动页
	 */
	void handleADJson(String body) {
		// A failed parse, an empty place list or an empty ad list all leave advBean null and reach
		// finish(), which then opens the main screen.
		AdvListBean list = JsonParser2.parseObject(body, AdvListBean.class);
		AdvListBean.AdvPlaceBean.AdvBean advBean = null;
		if (list != null && list.getAdvPlaces() != null && !list.getAdvPlaces().isEmpty()
				&& list.getAdvPlaces().get(0).getAdvs() != null && !list.getAdvPlaces().get(0).getAdvs().isEmpty()) {
			advBean = list.getAdvPlaces().get(0).getAdvs().get(0);
		}
		if (advBean == null || isEmpty(advBean.getImgUrl())) {
			finish();
			return;
		}
		Intent intent = new Intent(this, SplashAdActivity.class);
		// The ad intent is built here but not started. It goes to SplashAdvCallback together with
		// advBean.
		new ImageRequest(this, advBean.getImgUrl(), new SplashAdvCallback(this, advBean, intent)).request();
	}

	/**
	 * 启动页之后的界面都开在主界面之上：第一次从这里打开本应用的界面时连同主界面一起打开
	 */
	@Override
	public void startActivity(Intent intent) {
		// Only explicit intents for this package count. The first one is stacked above
		// MainActivityGroup with startActivities, so backing out of it lands on the main screen.
		// Later calls, and intents without a component, go through the base class unchanged.
		if (!mainOpened && intent.getComponent() != null
				&& getPackageName().equals(intent.getComponent().getPackageName())) {
			mainOpened = true;
			startActivities(new Intent[]{new Intent(this, MainActivityGroup.class), intent});
			return;
		}
		super.startActivity(intent);
	}

	/**
	 * 启动页结束：还没打开主界面时进入主界面；退出应用（MelsanexSession.exit 已把本界面移出）时不进入
	 */
	@Override
	public void finish() {
		// mainOpened is set before launching, so a later startActivity or finish cannot open a
		// second main screen.
		if (!mainOpened && isInSession()) {
			mainOpened = true;
			super.startActivity(new Intent(this, MainActivityGroup.class));
		}
		super.finish();
	}

	private boolean isInSession() {
		// Matches by identity. References whose activity has been collected return null and never
		// match.
		for (WeakReference<Activity> reference : MelsanexSession.getActivities()) {
			if (reference.get() == this) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 下载进度和下载失败
	 */
	static class SplashHandler extends Handler {
		/**
		 * Held weakly so that queued messages do not keep a finished splash alive; messages that
		 * arrive after it is collected stop at the null check below.
		 */
		private final WeakReference<SplashActivity> activityRef;

		SplashHandler(SplashActivity activity) {
			activityRef = new WeakReference<SplashActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			SplashActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			// what 0 carries the percent in arg1, and what 1 sets the bar to 100. Both are skipped
			// when the progress dialog was never created.
			switch (msg.what) {
			case 0:
				if (activity.mDialog != null) {
					activity.mDialog.setProgress(msg.arg1);
				}
				break;
			case 1:
				if (activity.mDialog != null) {
					activity.mDialog.setProgress(100);
				}
				break;
			case MSG_DOWNLOAD_FAILED:
				if (activity.mDialog != null) {
					activity.mDialog.cancel();
				}
				// Not cancelable, so exit is the only way out of a failed download.
				new AlertDialog.Builder(activity).setMessage("下载失败").setCancelable(false)
						.setPositiveButton("退出", new SplashExitConfirmListener(this)).show();
				break;
			}
		}
	}
}
