/*
 * Robolectric tests that drive the app's web-view screens against the stub ShopServer. A link is
 * taken from the page a web view last loaded and handed to that view's WebViewClient as a tap
 * would be. The assertions check which activity the resulting intent names, its extras, or what
 * the started screen then shows. topicPage builds the topic screen from a banner of the server's
 * 2170 reply. tapLink and tapPageLink turn a link into the next started intent, and goodsOf waits
 * for a goods grid to fill. Each test logs in through TestSession first, because what the vip link
 * opens depends on the logged-in user.
 */
package com.bellaria.home;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import coffee.frame.App;

import com.bellaria.activity.HomeTopicActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.JumboAdvActivity;
import com.bellaria.activity.MemberGoldActivity;
import com.bellaria.activity.PhoneRechargeActivity;
import com.bellaria.activity.VipMemberAreaActivity;
import com.bellaria.activity.WebViewActivity;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.bellaria.bean.GoodsBean;
import com.bellaria.fragment.ShopFragment;
import com.bellaria.microshop.activity.OfficialMessageMaterialWebActivity;
import com.bellaria.seckill.SeckillEsotericaActivity;
import com.bellaria.seckill.SeckillWebViewActivity;
import com.bellaria.testsupport.TestSession;
import com.bellaria.util.WebLinkUtils;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Web pages (topic page, goods page) with their app links, topic goods, the VIP area. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * Opens the topic page the way a banner tap does. WebLinkUtils.openLink starts an activity for
	 * the banner's clickImageUrl, and the started intent is read from the application's shadow and
	 * replayed through Robolectric. The page's web view must then have loaded that same URL, so
	 * callers get a page whose last loaded URL is where tapPageLink finds its links.
	 */
	static HomeWebviewActivity topicPage() {
		// The banner is picked by its position in bannerInfos, so reordering the 2170 reply's
		// banners changes which page opens.
		JsonObject banner = ShopServer.start().call("2170", "columnId", "2170").json()
				.getAsJsonArray("bannerInfos").get(2).getAsJsonObject(); // the SUBJECT_PAGE banner
		App app = (App) RuntimeEnvironment.getApplication();
		WebLinkUtils.openLink(null, banner.get("clickImageUrl").getAsString(), "topic", app);
		// openLink is given only the application as its context, so the started intent is queued
		// on the application's shadow rather than an activity's.
		Intent intent = shadowOf(app).getNextStartedActivity();
		HomeWebviewActivity page = Robolectric.buildActivity(HomeWebviewActivity.class, intent).setup().get();
		assertEquals(banner.get("clickImageUrl").getAsString(), shadowOf(page.mWebView).getLastLoadedUrl());
		return page;
	}

	/**
	 * The client decides what the link does, exactly as for a tap in the page. The method returns
	 * the next activity the page started, or null when the client started none; the non-VIP case
	 * relies on that null. getNextStartedActivity consumes the intent, so each tap's intent can be
	 * read only once.
	 */
	static Intent tapLink(Activity page, WebView web, String link) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		return shadowOf(page).getNextStartedActivity();
	}

	/**
	 * Goods arrive from the server after setup, so this waits until the grid has an adapter
	 * holding exactly count items, not merely some items.
	 */
	static GridView goodsOf(Activity activity, int count) {
		GridView grid = (GridView) activity.findViewById(R.id.activity_search_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		return grid;
	}

	/** Taps the first link of the page shown in web that starts with prefix. */
	static Intent tapPageLink(Activity page, WebView web, String prefix) {
		// The link is looked up in whatever page the view last loaded, so after an in-place load
		// it comes from the new page.
		return tapLink(page, web, TestSession.link(shadowOf(web).getLastLoadedUrl(), prefix));
	}

	@Test
	public void topicPageOpensTheTopicGoodsAndGoodsOfItsLinks() {
		TestSession.login(TestSession.MEMBER);
		HomeWebviewActivity page = topicPage();
		// The share button is visible on a page opened from a banner.
		assertEquals(View.VISIBLE, page.findViewById(R.id.homewebview_title_share).getVisibility());
		Intent topic = tapPageLink(page, page.mWebView, "pzapp:product_list=");
		assertEquals(HomeTopicActivity.class.getName(), topic.getComponent().getClassName());
		// The product_list link must open a topic screen listing exactly 4 goods, whose first
		// title is checked next.
		GridView grid = goodsOf(Robolectric.buildActivity(HomeTopicActivity.class, topic).setup().get(), 4);
		assertEquals("坚果礼盒 750g", ((GoodsBean) grid.getAdapter().getItem(0)).getArticleTitle());
		// A product_detail link carries the product id in the proId extra, 1001 for the first such
		// link on this page.
		assertEquals(1001, tapPageLink(page, page.mWebView, "pzapp:product_detail=").getIntExtra("proId", 0));
		assertEquals(SeckillWebViewActivity.class.getName(),
				tapPageLink(page, page.mWebView, "pzapp:temple=time_limited_sales").getComponent().getClassName());
		assertEquals(PhoneRechargeActivity.class.getName(),
				tapPageLink(page, page.mWebView, "pzapp:phoneRecharge=").getComponent().getClassName());
	}

	@Test
	public void vipAreaOpensForVipMembersWithTheirGoods() {
		TestSession.login(TestSession.MEMBER); // not a VIP: the link opens nothing
		HomeWebviewActivity page = topicPage();
		// The same page stays open while the session changes below, so the VIP check depends on
		// who is logged in when the link is tapped.
		assertNull(tapPageLink(page, page.mWebView, "pzapp:temple=vip"));

		TestSession.login(TestSession.SHOP_OWNER); // a VIP
		Intent vip = tapPageLink(page, page.mWebView, "pzapp:temple=vip");
		assertEquals(VipMemberAreaActivity.class.getName(), vip.getComponent().getClassName());
		VipMemberAreaActivity area = Robolectric.buildActivity(VipMemberAreaActivity.class, vip).setup().get();
		GridView grid = goodsOf(area, 3);
		assertEquals("黄金会员", ((TextView) area.findViewById(R.id.title_text)).getText().toString());
		assertEquals(TestSession.SHOP_OWNER, ((TextView) area.findViewById(R.id.vip_member_area_user)).getText().toString());
		assertEquals("保湿面霜 50g", ((GoodsBean) grid.getAdapter().getItem(0)).getArticleTitle());

		// a super VIP (user type 3) is a VIP too
		JsonObject member = ShopServer.get().store().findUser(TestSession.MEMBER);
		int type = member.get("isUsable").getAsInt();
		// Writes to the row take the store's monitor, the same one the other tests hold around
		// store access.
		synchronized (ShopServer.get().store()) {
			member.addProperty("isUsable", 3);
		}
		try {
			TestSession.login(TestSession.MEMBER);
			Intent superVip = tapPageLink(page, page.mWebView, "pzapp:temple=vip");
			// The null check turns a missing intent into an assertion failure that names the
			// expected class, instead of a NullPointerException.
			assertEquals(VipMemberAreaActivity.class.getName(), superVip == null ? null : superVip.getComponent().getClassName());
		} finally {
			synchronized (ShopServer.get().store()) {
				member.addProperty("isUsable", type);
			}
		}
	}

	@Test
	public void goodsPageOfAHomeListSharesTheGoods() {
		TestSession.login(TestSession.MEMBER);
		// WebViewActivity takes its url, image and option-menu flag from a Bundle passed under the
		// "bundle" extra, not from top-level extras.
		Bundle bundle = new Bundle();
		bundle.putString("url", ShopServer.start().url("product/1002.html"));
		bundle.putString("image", ShopServer.start().url("images/goods/1002.png"));
		bundle.putBoolean("isHaveOptionMenu", WebViewActivity.ISHAVEOPTIONMENU_TRUE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("bundle", bundle);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals(bundle.getString("url"), shadowOf(page.mWebView).getLastLoadedUrl());
		// The share button must start the share screen with shareUrl equal to the page's own URL.
		// The class is named by string rather than by a class literal.
		page.findViewById(R.id.homewebview_title_share).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals("com.bellaria.share.activity.ShareSendActivity", share.getComponent().getClassName());
		assertEquals(bundle.getString("url"), share.getStringExtra("shareUrl"));
		// an app link inside the page opens the app's screen
		assertEquals(HomeTopicActivity.class.getName(),
				tapLink(page, page.mWebView, "pzapp:product_list=2").getComponent().getClassName());
	}

	/** The shop tab's, gold, material, notice and seckill tips pages: a link of each leads where its web client sends it. */
	@Test
	public void linksOfTheStoresPagesLeadToTheirScreens() {
		TestSession.login(TestSession.SHOP_OWNER);
		ShopServer server = ShopServer.start();
		// A bare FragmentActivity hosts ShopFragment. commitNow attaches it synchronously, so
		// getView is non-null on the next line.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ShopFragment shop = new ShopFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
		WebView shopWeb = shop.getView().findViewById(R.id.fragment_shop_webview);
		// The fragment's links start activities through its host, so the host's shadow holds the
		// started intent.
		assertEquals(1001, tapPageLink(host, shopWeb, "pzapp:product_detail=").getIntExtra("proId", 0));
		// The qrcode link starts no activity; it shows the QR view inside the fragment, which the
		// next line checks.
		tapPageLink(host, shopWeb, "pzapp:onclick_qrcode");
		assertEquals(View.VISIBLE, shop.getView().findViewById(R.id.fragment_shop_qrcode_view).getVisibility());

		MemberGoldActivity gold = Robolectric.buildActivity(MemberGoldActivity.class).setup().get();
		Intent channel = tapPageLink(gold, gold.findViewById(R.id.member_goldamount_webView), "pzapp:channelId=");
		// A channelId link from the gold page passes the channel as columnId, 2201 here.
		assertEquals(2201, channel.getIntExtra("columnId", 0));

		// The material page's URL comes from the seeded official message 9001, and the shop id 501
		// comes from the intent.
		JsonObject message = server.store().find("officialMessages", "id", "9001");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), OfficialMessageMaterialWebActivity.class)
				.putExtra("url", message.get("materialUrl").getAsString()).putExtra("title", "素材").putExtra("shop", 501);
		OfficialMessageMaterialWebActivity material = Robolectric.buildActivity(OfficialMessageMaterialWebActivity.class, open)
				.setup().get();
		String goods = TestSession.link(shadowOf(material.mWebView).getLastLoadedUrl(), server.url("/wx/productDetail.do"));
		tapLink(material, material.mWebView, goods); // loads the goods page in place, with the shop
		// The material client reloads goods links in place with the shop appended. For a link L
		// the view must end on L + "shopId=501&isApp=1", so L already carries its query separator.
		assertEquals(goods + "shopId=501&isApp=1", shadowOf(material.mWebView).getLastLoadedUrl());
		tapPageLink(material, material.mWebView, "pzapp:showdialog");
		// The showdialog link opens a dialog instead of navigating.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// the notice and the seckill tips load their links in place: a topic page, a session's goods
		Intent notice = new Intent().putExtra("jumboUrlAdv", server.url("web/jumbo.html"));
		// Both screens extend BaseWebViewActivity and expose mWebView, so one loop checks both.
		for (BaseWebViewActivity page : new BaseWebViewActivity[] {
				Robolectric.buildActivity(JumboAdvActivity.class, notice).setup().get(),
				Robolectric.buildActivity(SeckillEsotericaActivity.class).setup().get()}) {
			// A link to the stub server's own host is loaded in the same view rather than opening
			// a new screen.
			String link = TestSession.link(shadowOf(page.mWebView).getLastLoadedUrl(), server.host());
			tapLink(page, page.mWebView, link);
			// The in-place load is waited for because the view's last loaded URL changes only once
			// the client has loaded the link.
			waitFor(() -> link.equals(shadowOf(page.mWebView).getLastLoadedUrl()));
			TestSession.link(link, "pzapp:product_detail=");
		}
	}
}
