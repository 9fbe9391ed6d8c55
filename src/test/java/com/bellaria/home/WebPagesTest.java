package com.bellaria.home;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import coffee.frame.App;

import com.bellaria.activity.HomeTopicActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.VipMemberAreaActivity;
import com.bellaria.activity.WebViewActivity;
import com.bellaria.bean.GoodsBean;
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

/** Jobs 39 and 40: web pages (topic page, goods page) with their app links, topic goods, the VIP area. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	static HomeWebviewActivity topicPage() {
		JsonObject banner = ShopServer.start().call("2170", "columnId", "2170").json()
				.getAsJsonArray("bannerInfos").get(2).getAsJsonObject(); // the SUBJECT_PAGE banner
		App app = (App) RuntimeEnvironment.getApplication();
		WebLinkUtils.openLink(null, banner.get("clickImageUrl").getAsString(), "topic", app);
		Intent intent = shadowOf(app).getNextStartedActivity();
		HomeWebviewActivity page = Robolectric.buildActivity(HomeWebviewActivity.class, intent).setup().get();
		assertEquals(banner.get("clickImageUrl").getAsString(), shadowOf(page.mWebView).getLastLoadedUrl());
		return page;
	}

	static Intent tapLink(Activity page, WebView web, String link) {
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
		return shadowOf(page).getNextStartedActivity();
	}

	static GridView goodsOf(Activity activity, int count) {
		GridView grid = (GridView) activity.findViewById(R.id.activity_search_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
		return grid;
	}

	@Test
	public void topicPageOpensTheTopicGoodsAndGoodsOfItsLinks() {
		TestSession.login(TestSession.MEMBER);
		HomeWebviewActivity page = topicPage();
		assertEquals(View.VISIBLE, page.findViewById(R.id.homewebview_title_share).getVisibility());
		Intent topic = tapLink(page, page.mWebView, "pzapp:product_list=1");
		assertEquals(HomeTopicActivity.class.getName(), topic.getComponent().getClassName());
		GridView grid = goodsOf(Robolectric.buildActivity(HomeTopicActivity.class, topic).setup().get(), 4);
		assertEquals("坚果礼盒 750g", ((GoodsBean) grid.getAdapter().getItem(0)).getArticleTitle());
		Intent goods = tapLink(page, page.mWebView, "pzapp:product_detail=1003");
		assertEquals(1003, goods.getIntExtra("proId", 0));
	}

	@Test
	public void vipAreaOpensForVipMembersWithTheirGoods() {
		TestSession.login(TestSession.MEMBER); // not a VIP: the link opens nothing
		HomeWebviewActivity page = topicPage();
		assertNull(tapLink(page, page.mWebView, "pzapp:temple=vip"));

		TestSession.login(TestSession.SHOP_OWNER); // a VIP
		Intent vip = tapLink(page, page.mWebView, "pzapp:temple=vip");
		assertEquals(VipMemberAreaActivity.class.getName(), vip.getComponent().getClassName());
		VipMemberAreaActivity area = Robolectric.buildActivity(VipMemberAreaActivity.class, vip).setup().get();
		GridView grid = goodsOf(area, 3);
		assertEquals("黄金会员", ((TextView) area.findViewById(R.id.title_text)).getText().toString());
		assertEquals(TestSession.SHOP_OWNER, ((TextView) area.findViewById(R.id.vip_member_area_user)).getText().toString());
		assertEquals("保湿面霜 50g", ((GoodsBean) grid.getAdapter().getItem(0)).getArticleTitle());
	}

	@Test
	public void goodsPageOfAHomeListSharesTheGoods() {
		TestSession.login(TestSession.MEMBER);
		Bundle bundle = new Bundle();
		bundle.putString("url", ShopServer.start().url("product/1002.html"));
		bundle.putString("image", ShopServer.start().url("images/goods/1002.png"));
		bundle.putBoolean("isHaveOptionMenu", WebViewActivity.ISHAVEOPTIONMENU_TRUE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("bundle", bundle);
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		assertEquals(bundle.getString("url"), shadowOf(page.mWebView).getLastLoadedUrl());
		page.findViewById(R.id.homewebview_title_share).performClick();
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals("com.bellaria.share.activity.ShareSendActivity", share.getComponent().getClassName());
		assertEquals(bundle.getString("url"), share.getStringExtra("shareUrl"));
		// an app link inside the page opens the app's screen
		assertEquals(HomeTopicActivity.class.getName(),
				tapLink(page, page.mWebView, "pzapp:product_list=2").getComponent().getClassName());
	}
}
