/*
 * Turns a link string into an Intent and starts it. Links beginning with pzapp go through
 * setAppLink, which picks a screen by the text between "pzapp:" and "=" and passes the text after
 * "=" as an id. Any other link opens the web-view screen with the address and type as extras.
 * openLink first resolves a Context (the clicked view, then app, then App.getAppContext()) and
 * returns without starting anything when none exists or the link can't be mapped.
 */
package com.bellaria.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import coffee.frame.App;

import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;

/**
 * 打开广告/推送/专题里的链接：应用内链接（pzapp:类型=对象）打开对应的界面，
 * 其他地址用 HomeWebviewActivity 打开网页。
 */
public class WebLinkUtils {

	/** 目标界面（按类名启动） */
	private static final String HOME_WEBVIEW = "com.bellaria.activity.HomeWebviewActivity";
	private static final String GOODS_DETAILS = "com.bellaria.activity.GoodsDetailsActivity";
	private static final String HOME_TOPIC = "com.bellaria.activity.HomeTopicActivity";
	private static final String PHONE_RECHARGE = "com.bellaria.activity.PhoneRechargeActivity";
	private static final String VIP_MEMBER_AREA = "com.bellaria.activity.VipMemberAreaActivity";
	private static final String SECKILL_WEBVIEW = "com.bellaria.seckill.SeckillWebViewActivity";

	/**
	 * @param view 被点击的 View（可为 null，此时用 app 启动）
	 * @param url  链接地址
	 * @param type 链接类型（如 "topic"、"Bonus"），交给网页界面
	 */
	public static void openLink(View view, String url, String type, App app) {
		if (isEmpty(url)) {
			return;
		}
		// A view's own context is usually an Activity, but the fallbacks are not, which is why
		// NEW_TASK may be added below.
		Context context = view != null ? view.getContext() : app;
		if (context == null) {
			context = App.getAppContext();
		}
		if (context == null) {
			return;
		}
		Intent intent = new Intent();
		if (url.startsWith("pzapp")) {
			if (!setAppLink(context, url, intent)) {
				return;
			}
		} else {
			intent.setClassName(context, HOME_WEBVIEW);
			intent.putExtra("clickImageUrl", url);
			intent.putExtra("type", type);
			// Only these two types turn the wide view port off; any other type, null included,
			// leaves the extra unset.
			if ("topic".equals(type) || "Bonus".equals(type)) {
				intent.putExtra("useWideViewPort", false);
			}
		}
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
		// startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 应用内链接 pzapp:&lt;类型&gt;=&lt;对象&gt;，与 HomeWebviewActivity 里的处理一致。能打开时返回 true
	 */
	private static boolean setAppLink(Context context, String url, Intent intent) {
		int start = url.indexOf("pzapp:");
		int eq = url.indexOf("=");
		// start + 6 is just past "pzapp:"; with no "=" or an earlier one there is no type to read.
		// Example: "pzapp:product_list=12" gives start 0, eq 18, linkType "product_list" and obj
		// "12".
		if (start < 0 || eq < start + 6) {
			return false;
		}
		String linkType = url.substring(start + 6, eq);
		String obj = url.substring(eq + 1);
		try {
			// Types match with endsWith, so any prefix before the type name still matches. Ids are
			// trimmed and parsed as int; a non-numeric id lands in the catch and the method
			// returns false.
			if (linkType.endsWith("product_detail") || linkType.endsWith("flagship")) {
				intent.setClassName(context, GOODS_DETAILS);
				intent.putExtra("proId", Integer.parseInt(obj.trim()));
				return true;
			} else if (linkType.endsWith("product_list")) {
				intent.setClassName(context, HOME_TOPIC);
				intent.putExtra("objId", Integer.parseInt(obj.trim()));
				return true;
			} else if (linkType.endsWith("phoneRecharge")) {
				intent.setClassName(context, PHONE_RECHARGE);
				return true;
			} else if (linkType.endsWith("temple")) {
				// obj must match exactly, with no trimming. A "vip" link opens the member area
				// only for a stored VIP user; otherwise nothing is started.
				if ("time_limited_sales".equals(obj)) {
					intent.setClassName(context, SECKILL_WEBVIEW);
					return true;
				} else if ("vip".equals(obj)) {
					UserInfoBean user = UserInfoPreferences.getUserInfo(context);
					if (user != null && user.isVipUser()) {
						intent.setClassName(context, VIP_MEMBER_AREA);
						return true;
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 取 text 中第一个 open 之后、下一个 close 之前的部分；后面没有 close 时取到末尾；
	 * 没有 open 时返回 null
	 */
	public static String substringBetween(String text, String open, String close) {
		if (text == null || open == null) {
			return null;
		}
		int start = text.indexOf(open);
		if (start < 0) {
			return null;
		}
		start += open.length();
		// Example: text "a[b]c" with "[" and "]" gives start 2, end 3 and result "b"; text "a[bc"
		// has no close, so the result is "bc".
		int end = close == null ? -1 : text.indexOf(close, start);
		return end < 0 ? text.substring(start) : text.substring(start, end);
	}

	/**
	 * Delegates to UrlUtil.isEmpty; openLink stops early whenever this reports true.
	 */
	public static boolean isEmpty(String text) {
		return UrlUtil.isEmpty(text);
	}
}
