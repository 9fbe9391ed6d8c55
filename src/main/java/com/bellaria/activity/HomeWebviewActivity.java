/*
 * Shows one web page in a WebView with its own title bar, back, finish and share controls, set up
 * entirely from intent extras read in onCreate. The page address comes from getUrl. The title
 * comes from the extras or, failing that, from the loaded page via afterLoadSetTitle, which also
 * fixes htmlTitle for sharing. Redirects handed to afterLoadShare are split into a type and a
 * value and turned into native screens, activity results or finishing the screen. Back handling
 * either walks the WebView history or, when memberUrl is the app index page, closes the screen at
 * once.
 */
package com.bellaria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.google.gson.Gson;
import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.activity.bean.BalanceCouponBean;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.seckill.SeckillWebViewActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.view.CommonDialog;
import com.umeng.analytics.MobclickAgent;
import com.util.framework.DialogUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeWebviewActivity extends BaseWebViewActivity {

	private ImageView mLeft;
	private TextView mFinish;
	private TextView mTitle;
	private ImageView mShare;

	/**
	 * Page address from the extras; getUrl returns it and shareUrl falls back to it.
	 */
	private String clickImageUrl;
	/**
	 * Copy of clickImageUrl, matched against the topic server in afterLoadSetTitle to decide
	 * whether to log an analytics event.
	 */
	String loadUrl;

	String content;
	String image;
	String shareUrl;
	/**
	 * Sent as the Referer header by LoadUrlTask for one payment host only.
	 */
	String xiechengDomain = "http://m.ctrip.com";
	/**
	 * Title used for sharing and analytics; it is set only in afterLoadSetTitle, so a share tapped
	 * before the page title arrives sends a null title.
	 */
	String htmlTitle;
	private String type;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, and setContentView
		// happens later in findViewById, so this call has to come first.
		requestWindowFeature(Window.FEATURE_PROGRESS);
		// Extras are read before super.onCreate so every field is already filled when the base
		// setup starts.
		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			clickImageUrl = getIntent().getStringExtra("clickImageUrl");
			loadUrl = clickImageUrl;
			type = getIntent().getStringExtra("type");
			content = getIntent().getStringExtra("content");
			image = getIntent().getStringExtra("image");
			shareUrl = getIntent().getStringExtra("shareUrl");
		}
		// Without a separate share link, the page address itself is shared.
		if (shareUrl == null)
			shareUrl = clickImageUrl;
		if (isEmpty(content)) {
			content = "我在乐购商城有发现,绝对适合你,速来围观~";
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {

		setContentView(R.layout.home_webview);

		mWebView = (WebView) findViewById(R.id.webview);

		mLeft = (ImageView) findViewById(R.id.homewebview_title_left_back);
		mFinish = (TextView) findViewById(R.id.homewebview_title_left_finish);
		mTitle = (TextView) findViewById(R.id.homewebview_title_middle);
		mShare = (ImageView) findViewById(R.id.homewebview_title_share);

		mFinish.setVisibility(View.VISIBLE);
		mFinish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The settings object is taken before the base setup but changed after it, so these four
		// values are applied after whatever super.findViewById sets.
		WebSettings webSettings = mWebView.getSettings();

		super.findViewById();

		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setUseWideViewPort(false);
		webSettings.setDomStorageEnabled(true);

		mLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Steps back through the WebView history first; only when there is none left does
				// it report result 0 (RESULT_CANCELED) and leave.
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				} else {
					getContext().setResult(0);
					onBackPressed();
				}
			}
		});

		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing needs a logged-in user; otherwise a toast asks for login, the login
				// screen opens instead, and nothing is shared.
				if (AppPreferences.getInstance().isLoggedIn(context)) {
					Intent intent = new Intent();
					intent.setClass(context, ShareSendActivity.class);
					intent.putExtra("shareUrl", shareUrl);
					intent.putExtra("title", htmlTitle);
					intent.putExtra("content", content);
					if (image != null) {
						intent.putExtra("imageUrl", image);
					}
					intent.putExtra("type", "5");
					intent.putExtra("statisticsTitle", htmlTitle);
					intent.putExtra("statisticsEvent", "FeaturedPageShare");

					context.startActivity(intent);
				} else {
					DialogUtil.showToast("登录后才能分享");
					Intent intent = new Intent(context, MemberLoginActivity.class);
					context.startActivity(intent);
				}

			}
		});

		// The share button is shown only for pages opened with type "topic".
		if ("topic".equals(type)) {
			mShare.setVisibility(View.VISIBLE);
		} else {
			mShare.setVisibility(View.GONE);
		}

		if (title != null) {
			mTitle.setText(title);
		} else {
			mTitle.setText("");
		}

		// Because this is set last, this client replaces any WebViewClient assigned during the
		// base setup, since a WebView keeps only one.
		WebViewClient webViewClient = new HomeWebViewClient(this);
		mWebView.setWebViewClient(webViewClient);

	}
	
	/**
	 * Returns true only when url starts with the app-payment scheme prefix below; url must not be
	 * null.
	 */
	public boolean parseScheme(String url) {
		/*
		 * 判断是否是支付宝scheme
		 */
		if (url.startsWith("alipays://platformapi/startApp?")) {
			return true;
		}
		return false;
	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	protected String getUrl() {
		return clickImageUrl;
	}

	@Override
	protected void afterLoadSetTitle(String htmlTitle) {
		// An explicit title from the extras always wins: it stays on screen and becomes htmlTitle.
		// The page title is shown only when no title was passed.
		if (title == null) {
			this.htmlTitle = htmlTitle;
			mTitle.setText(htmlTitle);
		} else {
			this.htmlTitle = title;
		}

		/**
		 * 友盟自定义事件统计
		 */
		if (loadUrl.contains(Config.getInstance((App) getApplication()).getTopicServer())) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("title", this.htmlTitle);
			MobclickAgent.onEvent(getContext(), "OpenTopicPage", map);
		}
	}

	/**
	 * Defers a WebView load to the main thread: doInBackground does nothing, and onPostExecute
	 * loads the URL only if the activity is still reachable. The WeakReference lets a finished
	 * activity be collected while the task is pending.
	 */
	static class LoadUrlTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<HomeWebviewActivity> activityRef;
		private String url;

		LoadUrlTask(HomeWebviewActivity activity, String url) {
			activityRef = new WeakReference<HomeWebviewActivity>(activity);
			this.url = url;
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			HomeWebviewActivity activity = activityRef.get();
			if (activity != null) {
				// This payment host is loaded with a Referer header of xiechengDomain; every other
				// URL loads plainly.
				if (url.contains("https://wx.tenpay.com")) {
					Map<String, String> hashMap = new HashMap<String, String>();
					hashMap.put("Referer", activity.xiechengDomain);
					activity.mWebView.loadUrl(url, hashMap);
				} else {
					activity.mWebView.loadUrl(url);
				}
			}

			super.onPostExecute(result);
		}

	}

	@Override
	protected void afterLoadShare(String rediectUrl) {
		// The redirect is split at the first '=': type is the text between "pzapp:" and that '=',
		// and objStr is everything after it. For "pzapp:product_detail=123", type is
		// "product_detail" and objStr is "123". An address with no '=' makes substring throw.
		String type = rediectUrl.substring(rediectUrl.indexOf("pzapp:") + 6,
				rediectUrl.indexOf("="));
		String objStr = rediectUrl.substring(rediectUrl.indexOf("=") + 1,
				rediectUrl.length());
		// Branches match on the end of type, so anything before the last segment is ignored;
		// "coupon/market" does not end in "coupon", so it skips that branch and reaches its own.
		if (type.endsWith("temple")) {
			// 模板
			if (objStr.equals("vip")) {
				UserInfoBean user = UserInfoPreferences
						.getUserInfo(getContext());
				// Only a stored user flagged VIP reaches the VIP area; a missing user gets the
				// same refusal toast as a non-VIP.
				if (user == null || !user.isVipUser()) {
					DialogUtil
							.showToast("您当前不是VIP用户，如何成为vip会员？请联系您的推荐人，感谢您关注！");
				} else {
					startActivity(new Intent(getContext(),
							VipMemberAreaActivity.class));
				}
			} else if (objStr.equals("time_limited_sales")) {
				startActivity(new Intent(getContext(),
						SeckillWebViewActivity.class));
			} else if (objStr.equals("homepage")) {
				finish();
			} else if (objStr.equals("mWangyin_pay_success")) {
				Toast.makeText(getContext(), "支付成功", Toast.LENGTH_LONG).show();
				// Success results close the screen with RESULT_OK; the failure branches only
				// finish and set no result here.
				setResult(RESULT_OK);
				finish();
			} else if (objStr.equals("mWangyin_pay_failure")) {
				Toast.makeText(getContext(), "支付失败", Toast.LENGTH_LONG).show();
				finish();
			} else if (objStr.equals("kuaiqian_pay_success")) {
				Toast.makeText(getContext(), "支付成功", Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			} else if (objStr.equals("kuaiqian_pay_failure")) {
				Toast.makeText(getContext(), "支付失败", Toast.LENGTH_LONG).show();
				finish();
			}

		} else if (type.endsWith("product_detail")) {
			// 详情
			Intent intent = new Intent();
			// objStr must be a decimal integer here; parseInt throws on anything else, as does
			// valueOf in the flagship branch.
			intent.putExtra("proId", Integer.parseInt(objStr));
			intent.setClass(getContext(), GoodsDetailsActivity.class);
			startActivityDonotSingleTop(intent);
		} else if (type.endsWith("product_list")) {
			// 列表
			Intent intent = new Intent();
			intent.putExtra("objId", Integer.parseInt(objStr));
			intent.setClass(context, HomeTopicActivity.class);
			context.startActivity(intent);
		} else if (type.endsWith("coupon")) {
			Intent intent = new Intent();
			List<BalanceCouponBean> list = null;
			Gson gson = new Gson();// 创建Gson
			// objStr is a JSON array parsed into BalanceCouponBean items through the type token; a
			// parse error finishes the screen with no result.
			Type mtype = new BalanceCouponTypeToken(this).getType();
			try {
				list = gson.fromJson(objStr, mtype);
			} catch (Exception e) {
				finish();
				return;
			}

			// Items are copied into an ArrayList, a concrete Serializable type that putExtra
			// accepts, whereas List is only an interface.
			ArrayList<BalanceCouponBean> coupons = new ArrayList<BalanceCouponBean>();

			for (int i = 0; i < list.size(); i++) {
				coupons.add(list.get(i));
			}
			intent.putExtra("coupons", coupons);
			// Result code 104 carries the coupons back to the caller before the screen closes.
			getContext().setResult(104, intent);
			getContext().finish();
		} else if (type.endsWith("flagship")) {
			Intent intent = new Intent();
			intent.putExtra("proId", Integer.valueOf(objStr));
			intent.setClass(getContext(), GoodsDetailsActivity.class);
			startActivityDonotSingleTop(intent);
		} else if (type.endsWith("phoneRecharge")) {
			this.startActivity(new Intent(getContext(), PhoneRechargeActivity.class), false);
		} else if (type.endsWith("coupon/market")) {
			// 优惠券商品列表
			if (rediectUrl.contains("ruleId") && rediectUrl.contains("discount")
					&& rediectUrl.contains("limitPrice") && rediectUrl.contains("allCat")) {
				// All four keys must be present, and the substrings assume the order ruleId,
				// discount, limitPrice, allCat, then title, each after an '&'. For
				// "...ruleId=7&discount=10&limitPrice=100&allCat=0&title=A", ruleId is "7",
				// discount "10", limitPrice "100", isAllCat "0" and title "A".
				String ruleId = rediectUrl.substring(rediectUrl.indexOf("ruleId=") + 7,
						rediectUrl.indexOf("&discount"));
				String limitPrice = rediectUrl.substring(
						rediectUrl.indexOf("limitPrice=") + 11, rediectUrl.indexOf("&allCat"));
				String discount = rediectUrl.substring(rediectUrl.indexOf("discount=") + 9,
						rediectUrl.indexOf("&limitPrice"));
				String isAllCat = rediectUrl.substring(rediectUrl.indexOf("allCat=") + 7,
						rediectUrl.indexOf("&title"));
				String title = rediectUrl.substring(rediectUrl.indexOf("title=") + 6);
				try {
					// The title is percent-decoded as UTF-8; if that charset were unsupported, the
					// raw text is kept.
					title = URLDecoder.decode(title, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// allCat "0" opens the coupon's goods list with text such as "买满¥100,用券立减¥10"; "1"
				// explains that the coupon covers all goods; any other value is treated as bad
				// data and closes the screen.
				if ("0".equals(isAllCat)) {
					Intent intent = new Intent(getContext(), CouponGoodsListActivity.class);
					intent.putExtra("ruleId", ruleId);
					intent.putExtra("couponContent", "买满\u00A5" + limitPrice + ",用券立减\u00A5"
							+ discount);
					intent.putExtra("title", title);
					startActivity(intent);
				} else if ("1".equals(isAllCat)) {
					couponAllCatTip();
				} else {
					Toast.makeText(context, "数据错误！", Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}

	/**
	 * Non-cancelable notice: the right button closes the whole screen, while the left one closes
	 * only the dialog and leaves the page open.
	 */
	private void couponAllCatTip() {
		CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
		builder.setMessage("全品类优惠券可以购买商城所有商品哦！");
		builder.setRightButton("我知道了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		builder.setLeftButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	// 从首页链接进入时拦截返回事件
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;

		// When memberUrl points at the app index page, every key event is consumed here: the first
		// back key-down finishes the screen and all other keys are swallowed. Other pages get the
		// base handling.
		if (memberUrl != null && memberUrl.contains("flag/appIndex.do?")) {

			switch (event.getKeyCode()) {
			// 是否是返回键
			case KeyEvent.KEYCODE_BACK:
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					finish();
				}
				break;
			default:
				break;
			}

			return flag;
		} else {
			flag = super.dispatchKeyEvent(event);
		}

		return flag;
	}

}
