/*
 * Drives sharing under Robolectric: the share panel for a shop page, the edit screen that shares
 * an item to Weibo, a community post's share, WeChat's answer delivered through WXEntryActivity,
 * and the share button of an official material page. Tests build activities from intents, tap the
 * platform buttons and idle the main looper so posted callbacks run. They then check toasts,
 * whether the screen is finishing, the clipboard and the server's store. openCommunityTab, row and
 * startNext come from CommunityJobTest. The first test starts and resets ShopServer itself,
 * because this class has no @Before.
 */
package com.bellaria.community;

import static com.bellaria.community.CommunityJobTest.openCommunityTab;
import static com.bellaria.community.CommunityJobTest.row;
import static com.bellaria.community.CommunityJobTest.startNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.GoodsShareEditActivity;
import com.bellaria.microshop.activity.OfficialMessageMaterialWebActivity;
import com.bellaria.share.activity.CommunityShareSendActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.share.bean.SerializableTreeMap;
import com.bellaria.testsupport.TestSession;
import com.bellaria.testsupport.WeChat;
import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXEntryActivity;
import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Sharing the shop page and a community post; QQ's stand-in completes a share, WeChat answers through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {

	@Test
	public void shareGoodsAndPostThroughTheStandIns() {
		ShopServer.start().reset();
		TestSession.login(TestSession.SHOP_OWNER);
		// The server's host is the base for the share URLs given to the screens.
		String host = ShopServer.get().host();

		// the shop page, as its share button opens the share panel (type 5)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareSendActivity.class)
				.putExtra("title", "店铺分享").putExtra("shareUrl", host + "/shop/501.html").putExtra("type", "5");
		// Type "5" is the share type the shop page passes when it opens the panel.
		ShareSendActivity panel = Robolectric.buildActivity(ShareSendActivity.class, intent).setup().get();
		panel.findViewById(R.id.share_qq_weixin).performClick(); // WeChat: not installed
		shadowOf(Looper.getMainLooper()).idle();
		// The WeChat tap is expected to leave the latest toast text empty and to keep the panel
		// open.
		assertEquals("", ShadowToast.getTextOfLatestToast());
		assertFalse(panel.isFinishing());
		// Counting toasts before the tap lets the check below require exactly one new toast,
		// whatever its text.
		int toasts = ShadowToast.shownToastCount();
		panel.findViewById(R.id.share_sina_blog).performClick(); // Weibo through Umeng: "not shared"
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertFalse(panel.isFinishing());
		panel.findViewById(R.id.share_qq_blog).performClick(); // QQ: the stand-in completes the share
		shadowOf(Looper.getMainLooper()).idle();
		// Of the three buttons tapped, only this path finishes the panel.
		assertTrue(panel.isFinishing());

		// the same item to Weibo through Umeng: the text is the title, the service answers "not shared"
		intent = new Intent(RuntimeEnvironment.getApplication(), GoodsShareEditActivity.class)
				.putExtra("title", "坚果礼盒 750g").putExtra("shareUrl", host + "/product/1001.html")
				.putExtra("imageUrl", host + "/images/goods/1001.png").putExtra("platform", 1);
		// Platform 1 selects the Weibo edit screen, as its title text confirms.
		GoodsShareEditActivity weibo = Robolectric.buildActivity(GoodsShareEditActivity.class, intent).setup().get();
		assertEquals("分享到新浪微博", ((TextView) weibo.findViewById(R.id.title_text)).getText().toString());
		// The editable content is prefilled with the title extra.
		assertEquals("坚果礼盒 750g", ((TextView) weibo.findViewById(R.id.goods_share_edit_content)).getText().toString());
		weibo.findViewById(R.id.title_right_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A refused share keeps the screen open and writes nothing to the shareRecords table.
		assertFalse(weibo.isFinishing());
		assertTrue(ShopServer.get().store().table("shareRecords").isEmpty());

		// a post with pictures: its text goes to the clipboard, its pictures to the WeChat panel
		XListView posts = openCommunityTab();
		View post = row(posts, 0);
		// Tapping the first post's share area copies its text to the clipboard and starts the next
		// screen with its pictures.
		post.findViewById(R.id.item_fragment_community_share_layout).performClick();
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("年货首选，颗颗饱满。", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		Intent next = shadowOf((Activity) posts.getContext()).peekNextStartedActivity();
		// All four of the post's pictures are passed in a SerializableTreeMap, and "merge" is set.
		assertEquals(4, ((SerializableTreeMap) next.getSerializableExtra("imagesTreeMap")).getTreeMap().size());
		assertTrue(next.getBooleanExtra("merge", false));
		assertTrue(next.getBooleanExtra("isSeclectMyQRCode", false)); // the shop owner may add their QR code
		// startNext builds the activity from the intent that the community screen queued.
		CommunityShareSendActivity wechat = startNext((Activity) posts.getContext(), CommunityShareSendActivity.class);
		wechat.findViewById(R.id.activity_community_share_send_wx_wechat).performClick();
		assertEquals("您未安装微信客户端,请安装后重试。", ShadowToast.getTextOfLatestToast());
		// Reads shareCount of article 6, defaulting to -1 if the field is missing; 0 shows that a
		// failed send does not count.
		assertEquals(0, Json.integer(ShopServer.get().store().find("communityArticles", "id", 6), "shareCount", -1));

		// WeChat's answer to a counted share of the post (the transaction WXShareHelper.shareCounted gives it)
		SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
		// The text after "::" is the article id, so this answer counts a share of post 6.
		shared.transaction = WXShareHelper.COUNT + "::6";
		WeChat.answer(WXEntryActivity.class, shared);
		// The count rises from 0 to 1 only after WXEntryActivity handles the answer and the server
		// request completes, hence waitFor.
		TestSession.waitFor(() -> Json.integer(ShopServer.get().store().find("communityArticles", "id", 6), "shareCount", -1) == 1);
	}

	@Test
	public void officialMaterialPageSharesToQq() {
		TestSession.login(TestSession.SHOP_OWNER);
		// start() returns the running server, and url builds the material page address on it.
		String page = ShopServer.start().url("web/material/9001.html");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficialMessageMaterialWebActivity.class)
				.putExtra("url", page).putExtra("title", "素材").putExtra("shop", 501);
		OfficialMessageMaterialWebActivity material = Robolectric.buildActivity(OfficialMessageMaterialWebActivity.class, open)
				.setup().get();
		// Invokes the page-finished callback by hand; the share button is tapped only after it.
		shadowOf(material.mWebView).getWebViewClient().onPageFinished(material.mWebView, page);
		material.findViewById(R.id.title_right_text).performClick();
		ShareSendActivity panel = startNext(material, ShareSendActivity.class);
		panel.findViewById(R.id.share_qq_blog).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(panel.isFinishing());
	}
}
