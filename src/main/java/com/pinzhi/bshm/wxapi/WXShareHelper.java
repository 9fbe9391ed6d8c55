/*
 * Wraps one IWXAPI that each instance creates and registers. It builds auth, web-page, image and
 * pay requests, stamps each with a transaction string and sends it. WeChat's answers come back
 * through handleIntent in the entry activities, which read the auth state and share transaction
 * set here, so these constants and the transaction layout must match WXEntryActivity's parsing.
 */
package com.pinzhi.bshm.wxapi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * 微信分享、登录授权、支付的帮助类（微信开放 SDK 的 IWXAPI）。
 * 微信的回答回到 WXEntryActivity（登录、绑定、分享）和 WXPayEntryActivity（支付）：
 * 登录和绑定由授权请求的 state 区分，分享的 transaction 带着记分享要用的类型和 id（微信原样带回）。
 */
public class WXShareHelper {

	/** 授权请求的 state：登录 / 绑定微信 */
	public static final String STATE_LOGIN = "login";
	public static final String STATE_BIND = "bind";
	/** 分享的 transaction "share:类型:id"：分享成功时记一次分享（115） */
	public static final String SHARE = "share";
	/** 分享的 transaction "count::id"：分享成功时统计分享次数（1021） */
	public static final String COUNT = "count";

	private static final int THUMB_SIZE = 150;

	private final Context context;
	private final IWXAPI api;

	public WXShareHelper(Context context) {
		// The default appId comes from the application's Config, and this cast needs the
		// application context to be an App.
		this(context, Config.getInstance((App) context.getApplicationContext()).getWxAPPID());
	}

	/**
	 * @param appId 微信开放平台 appId（支付时由订单给出）
	 */
	public WXShareHelper(Context context, String appId) {
		this.context = context;
		this.api = WXAPIFactory.createWXAPI(context, appId, true);
		// Registration happens in the constructor, before any request is sent.
		api.registerApp(appId);
	}

	/** 是否安装了微信 */
	public boolean isWeChatInstalled() {
		return api.isWXAppInstalled();
	}

	/** 微信版本是否支持开放接口 */
	public boolean isWeChatApiSupported() {
		return api.getWXAppSupportAPI() >= Build.OPENID_SUPPORTED_SDK_INT;
	}

	/** 微信版本是否支持分享到朋友圈 */
	public boolean isWXCircleSupported() {
		return api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
	}

	/** 微信可用（已安装且支持开放接口），才能发起支付 */
	public boolean isAvailable() {
		// Payment needs WeChat installed and a version that reaches PAY_SUPPORTED_SDK_INT.
		return isWeChatInstalled() && api.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
	}

	/** 微信登录：请求授权码 */
	public void requestLogin() {
		requestAuth(STATE_LOGIN);
	}

	/** 绑定微信：请求授权码 */
	public void requestAuth() {
		// The no-argument form requests with STATE_BIND, and WXEntryActivity sends that state to
		// bindAccountCode.
		requestAuth(STATE_BIND);
	}

	private void requestAuth(String state) {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = state;
		// Auth requests carry the fixed transaction "auth"; WXEntryActivity tells auth answers
		// apart by type, not by transaction.
		send(req, "auth");
	}

	/** 分享网页给微信好友 */
	public void share(String title, Serializable imageUrl, String url, String type, String id) {
		shareWithContent(title, imageUrl, url, type, id, null);
	}

	/** 分享网页给微信好友，带摘要 */
	public void shareWithContent(String title, Serializable imageUrl, String url, String type, String id, String content) {
		// blank turns null into empty, so the transaction always has three colon-separated fields.
		// Example: type null and id "5" give "share::5".
		shareWebpage(title, content, imageUrl, url, SHARE + ":" + blank(type) + ":" + blank(id));
	}

	/** 分享网页给微信好友，统计分享次数 */
	public void shareCounted(String title, Serializable imageUrl, String url, String id) {
		shareCountedWithContent(title, imageUrl, url, id, null);
	}

	/** 分享网页给微信好友，统计分享次数，带摘要 */
	public void shareCountedWithContent(String title, Serializable imageUrl, String url, String id, String content) {
		// The middle field is always empty, so id "7" gives "count::7".
		shareWebpage(title, content, imageUrl, url, COUNT + "::" + blank(id));
	}

	/** 分享本地图片到朋友圈 */
	public void shareImageToCircle(String imagePath) {
		WXImageObject image = new WXImageObject();
		image.imagePath = imagePath;
		WXMediaMessage message = new WXMediaMessage(image);
		// The thumbnail is decoded from the same file; if decoding fails, thumbData is null.
		message.thumbData = thumb(BitmapFactory.decodeFile(imagePath));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		send(req, "image");
	}

	/** 发起微信支付：结果回到 WXPayEntryActivity */
	public void sendPayRequest(String appId, String nonceStr, String packageValue, String partnerId,
			String prepayId, String timeStamp, String sign) {
		PayReq req = new PayReq();
		req.appId = appId;
		req.partnerId = partnerId;
		req.prepayId = prepayId;
		req.nonceStr = nonceStr;
		req.timeStamp = timeStamp;
		req.packageValue = packageValue;
		req.sign = sign;
		// The transaction "pay" is not read back; WXPayEntryActivity dispatches on the response
		// type.
		send(req, "pay");
	}

	/** 把微信送来的回答交给 handler（WXEntryActivity / WXPayEntryActivity） */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		return api.handleIntent(intent, handler);
	}

	/**
	 * 网页消息；缩略图是资源 id 给的图片，否则用应用图标
	 */
	private void shareWebpage(String title, String content, Serializable imageUrl, String url, String transaction) {
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = title;
		message.description = content;
		// Only an Integer is used as a drawable id; any other Serializable, a String address for
		// instance, falls back to the launcher icon.
		int res = imageUrl instanceof Integer ? (Integer) imageUrl : R.drawable.ic_launcher;
		message.thumbData = thumb(BitmapFactory.decodeResource(context.getResources(), res));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = message;
		// Web pages always go to a single chat, never to the timeline.
		req.scene = SendMessageToWX.Req.WXSceneSession;
		send(req, transaction);
	}

	private void send(BaseReq req, String transaction) {
		req.transaction = transaction;
		api.sendReq(req);
	}

	private static byte[] thumb(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		// Scales to 150 by 150 without keeping the aspect ratio, then encodes as JPEG at quality
		// 85.
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
		return out.toByteArray();
	}

	private static String blank(String s) {
		return s == null ? "" : s;
	}
}
