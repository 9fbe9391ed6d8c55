package com.pinzhi.bshm.wxapi;

import android.content.Context;

import java.io.Serializable;

/**
 * 微信分享、登录授权、支付的帮助类。
 * The app carries no WeChat open SDK, so WeChat cannot be reached from it: the helper answers as
 * on a phone without WeChat. isWeChatInstalled / isAvailable / the support checks say false (the
 * callers then show their "not installed" notice), and login, auth, share and pay requests send
 * nothing: no WeChat answer ever comes back, so no login, binding, share count or payment happens.
 */
public class WXShareHelper {

	private final Context context;
	/** 微信开放平台 appId（支付时由订单给出） */
	private final String appId;

	public WXShareHelper(Context context) {
		this(context, null);
	}

	public WXShareHelper(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	/** 是否安装了微信：没有微信 */
	public boolean isWeChatInstalled() {
		return false;
	}

	/** 微信版本是否支持开放接口 */
	public boolean isWeChatApiSupported() {
		return isWeChatInstalled();
	}

	/** 微信版本是否支持分享到朋友圈 */
	public boolean isWXCircleSupported() {
		return isWeChatInstalled();
	}

	/** 微信可用（已安装且支持开放接口），才能发起支付 */
	public boolean isAvailable() {
		return isWeChatInstalled() && isWeChatApiSupported();
	}

	/** 微信登录：请求授权码（没有微信，不发出） */
	public void requestLogin() {
	}

	/** 绑定微信：请求授权（没有微信，不发出） */
	public void requestAuth() {
	}

	/** 分享网页给微信好友 */
	public void share(String title, Serializable imageUrl, String url, String type, String id) {
		shareWithContent(title, imageUrl, url, type, id, null);
	}

	/** 分享网页给微信好友，带摘要（没有微信，不发出） */
	public void shareWithContent(String title, Serializable imageUrl, String url, String type, String id, String content) {
	}

	/** 分享网页给微信好友，统计分享次数 */
	public void shareCounted(String title, Serializable imageUrl, String url, String id) {
		shareCountedWithContent(title, imageUrl, url, id, null);
	}

	/** 分享网页给微信好友，统计分享次数，带摘要（没有微信，不发出） */
	public void shareCountedWithContent(String title, Serializable imageUrl, String url, String id, String content) {
	}

	/** 分享本地图片到朋友圈（没有微信，不发出） */
	public void shareImageToCircle(String imagePath) {
	}

	/** 发起微信支付（没有微信，不发出：订单保持未支付） */
	public void sendPayRequest(String appId, String nonceStr, String packageValue, String partnerId,
			String prepayId, String timeStamp, String sign) {
	}
}
