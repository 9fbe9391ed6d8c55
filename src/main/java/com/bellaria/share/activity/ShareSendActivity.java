/*
 * Shows a share sheet and sends an item described by the launching intent (title, content, link,
 * image, type and id). It can go to Sina Weibo through the social SDK, to QQ through the Tencent
 * SDK, or to WeChat through WXShareHelper from two of its buttons. onCreate reads the extras, tags
 * the link with the stored user id and creates the Tencent client. processBiz builds the layout
 * and wires the buttons, and onClick picks the target. Sina results reach ShareResultListener; QQ
 * results come back through onActivityResult to QqShareListener, and both report successful shares
 * to the server.
 */
package com.bellaria.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.UrlUtil;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.util.framework.DialogUtil;

import java.io.Serializable;
import java.util.HashMap;

public class ShareSendActivity extends BaseActivity{

	/**
	 * Category code from the intent. "5", "6" and "7" select the link rewriting below, and "7"
	 * hides the WeChat button.
	 */
	String type;

	String id;
	private String title;
	private String content;
	private String shareUrl=null;
	/**
	 * Passed as is to WXShareHelper, and as its toString to the QQ bundle and Sina share.
	 */
	private Serializable imageUrl;
	/**
	 * Package-visible so QqShareTask can check it and call shareToQQ.
	 */
	Tencent mTencent;
	private String statisticsTitle;
	private String statisticsEvent;
	/**
	 * Chooses the counted variants of the WXShareHelper share calls.
	 */
	private boolean count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// With no intent, only a toast is shown; all fields stay null and count stays false.
		if (getIntent() == null) {
			DialogUtil.showToast("");
		} else {
			title = getIntent().getStringExtra("title");
			content = getIntent().getStringExtra("content");
			shareUrl = getIntent().getStringExtra("shareUrl");
			imageUrl = getIntent().getSerializableExtra("imageUrl");
			type = getIntent().getStringExtra("type");
			id = getIntent().getStringExtra("");
			count = getIntent().getBooleanExtra("count", false);
			statisticsTitle = getIntent().getStringExtra("statisticsTitle");
			statisticsEvent = getIntent().getStringExtra("statisticsEvent");
		}
		super.onCreate(savedInstanceState);

		/**分享链接添加用户id*/
		UserInfoBean userInfoBean = UserInfoPreferences.getUserInfo(getContext());
		// The link gets the stored user's id appended by UrlUtil before any share uses it.
		shareUrl = UrlUtil.appendShareUserId(shareUrl, userInfoBean.getUserId());

		// Created once per instance from the configured QQ app id; QqShareTask skips sharing while
		// this is null.
		if (mTencent == null) {
			String qqAPPID = Config.getInstance((App) getApplication())
					.getQqAPPID();
			mTencent = Tencent.createInstance(qqAPPID, this);
		}

	}

	@Override
	protected void processBiz() {
		setContentView(R.layout.share_sender);

		this.findViewById(R.id.share_sina_blog).setOnClickListener(this);
		this.findViewById(R.id.share_qq_blog).setOnClickListener(this);
		this.findViewById(R.id.share_qq_zone).setOnClickListener(this);
		// For type "7" the WeChat button is hidden and given no click listener, so its case in
		// onClick cannot fire.
		if (!"7".equals(type)) {
			this.findViewById(R.id.share_qq_weixin).setVisibility(
					View.VISIBLE);
			this.findViewById(R.id.share_qq_weixin)
					.setOnClickListener(this);
		} else {
			this.findViewById(R.id.share_qq_weixin).setVisibility(
					View.GONE);
		}
		this.findViewById(R.id.share_blank).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.share_blank:
			finish();
			break;

		// Sina gets the title and link joined with no separator as its text, plus the image as a
		// string.
		case R.id.share_sina_blog:// 分享到新浪微博：标题加链接
			doShare(UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL), SHARE_MEDIA.SINA,
					title + shareUrl, imageUrl == null ? null : imageUrl.toString());
			break;

		case R.id.share_qq_blog:// 分享到qq
			final Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);// 分享类型
			bundle.putString("title", title);// 标题
			bundle.putString("summary", content);// 摘要
			bundle.putString("targetUrl", shareUrl);// 内容地址
			bundle.putString("imageUrl",
					imageUrl == null ? null : imageUrl.toString());// 图片地址
			bundle.putString("appName","");
			// The bundle is handed to the Tencent SDK's main-thread handler. The QQ result later
			// returns through onActivityResult.
			ThreadManager.getMainHandler().post(new QqShareTask(this, bundle));
			break;

		// This case shares through WXShareHelper with content, unlike the WeChat case below.
		case R.id.share_qq_zone:
			if (statisticsTitle != null) {
				statisticsTitle = statisticsTitle + "";
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", statisticsTitle);
				MobclickAgent.onEvent(this.getContext(), statisticsEvent, map);
			}
			WXShareHelper wXShareHelper = new WXShareHelper(this.getContext());
			String mShareUrl = null;
			//统计分享来源
			if ("5".equals(type) || "6".equals(type)||"7".equals(type)) {
				mShareUrl = shareUrl;
				if (mShareUrl.contains("pageUrl=goodsList")) {
					mShareUrl = mShareUrl.replace("pageUrl=goodsList",
							"pageUrl=goodsList_wx");
				}
				if (mShareUrl.contains("app.index")) {
					mShareUrl = mShareUrl.replace("app.index", "wx.index");
				}
				
			}else{
				StringBuffer buffer = new StringBuffer();
				buffer.append(this.shareUrl.substring(this.shareUrl.indexOf("")));
				mShareUrl = insertStringInParticularPosition(
						buffer.toString(), "", buffer.indexOf("/product"));
			}
			// The activity closes only after a share is handed off; otherwise it stays open with a
			// toast.
			if (wXShareHelper.isWeChatInstalled()) {
				if (count) {
					wXShareHelper.shareCountedWithContent(title, imageUrl, mShareUrl, id,content);
				}else{
					wXShareHelper.shareWithContent(title, imageUrl, mShareUrl, type, id,content);	
				}
				finish();
			}else{
				DialogUtil.showToast("");
			}
			break;

		case R.id.share_qq_weixin:// 分享到微信
			if (statisticsTitle != null) {
				statisticsTitle = statisticsTitle + "";
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("title", statisticsTitle);
				MobclickAgent.onEvent(this.getContext(), statisticsEvent, map);
			}
			wXShareHelper = new WXShareHelper(this.getContext());
			mShareUrl = null;
			//统计分享来源
			if ("5".equals(type) || "6".equals(type)) {
				mShareUrl = shareUrl;
				if (mShareUrl.contains("pageUrl=goodsList")) {
					mShareUrl = mShareUrl.replace("pageUrl=goodsList",
							"pageUrl=goodsList_wx");
				}
				if (mShareUrl.contains("app.index")) {
					mShareUrl = mShareUrl.replace("app.index", "wx.index");
				}
			}else{
				StringBuffer buffer = new StringBuffer();
				buffer.append(this.shareUrl.substring(this.shareUrl.indexOf("")));
				mShareUrl = insertStringInParticularPosition(
						buffer.toString(), "", buffer.indexOf("/product"));
			}
			if (wXShareHelper.isWeChatInstalled()) {
				// Sharing needs WeChat both installed and API-supported. Each failed check shows a
				// toast and keeps the activity open.
				if (wXShareHelper.isWeChatApiSupported()) {
					if (count) {
						// For type "6" with non-empty content, the shared title becomes content, a
						// comma, then title.
						if("6".equals(type) && null != content && !"".equals(content) && content.contains("")) {
							wXShareHelper.shareCounted(content+","+title, imageUrl,mShareUrl, id);
						} else {
							wXShareHelper.shareCounted(title, imageUrl,mShareUrl, id);
						}
					} else {
						if ("6".equals(type) && null != content && !"".equals(content) && content.contains(""))
							wXShareHelper.share(content+","+title, imageUrl, mShareUrl,type, id);
						else
							wXShareHelper.share(title, imageUrl, mShareUrl,type, id);
					}
					finish();
				}else{
					DialogUtil.showToast("");
				}
			}else{
				DialogUtil.showToast("");
			}
			break;

		default:
			break;
		}
	}

	/***
	 * 友盟 分享部分
	 */
	private void doShare(UMSocialService controller, SHARE_MEDIA platform,
						 String content, String url) {

		System.out.println("share begin ++++++");
		controller.setShareContent(content);

		// When the url string passes the pattern check, it is parsed as an integer image resource
		// id; otherwise it is used as an image URL.
		if (("" + url).matches("")) {
			controller.setShareMedia(new UMImage(getContext(), Integer
					.valueOf(url)));// 设置分享图片
		} else {
			controller.setShareMedia(new UMImage(getContext(), url));// 设置分享图片
		}
		controller.directShare(getContext(), platform, new ShareResultListener(this));
	}

	/**
	 * 字符串的插入
	 */
	private String insertStringInParticularPosition(String src,
												   String insertString, int index) {
		StringBuffer sb = new StringBuffer(src);
		// A negative index, such as -1 from an indexOf miss, leaves src unchanged. For example,
		// "x/product" with index 1 gets insertString placed before "/product".
		if (index >= 0) sb = sb.insert(index, insertString);
		return sb.toString();

	}

	/**
	 * Created at construction and shared by QqShareTask and onActivityResult, so both route QQ
	 * results to the same listener.
	 */
	IUiListener qqShareListener = new QqShareListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 10103: QQ 分享的请求码
		if (requestCode == 10103) {
			// Only results with this request code are forwarded, so other activity results are not
			// handled here.
			Tencent.onActivityResultData(requestCode,resultCode,data, qqShareListener);
		}
		return;
	}

}
