/*
 * Checks the flash-sale screens against the stub server. The native screen waits for its three
 * session pages and checks the running session's goods, a sold-out row and the per-second
 * countdown. It then pages on, opens a product, and moves to a session that has not begun. The web
 * version must load a URL carrying the member. Its page is fetched directly, an in-app product
 * link is followed through the WebViewClient, and the page is shared. @Before resets the store and
 * logs the member in.
 */
package com.bellaria.seckill;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.order.timeformat.CountdownFormatter;
import com.bellaria.seckill.bean.SeckillListBean.SeckillBean;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeckillJobTest {

	@Before
	public void setUp() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	/**
	 * Gives null while the fragment at that position has no view yet, so the waits below can poll
	 * it.
	 */
	static XListView listOf(ViewPager pages, int position) {
		View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
		return page == null ? null : (XListView) page.findViewById(R.id.seckill_list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void flashSaleSessionsGoodsCountdownPagingAndDetails() {
		SeckillNewActivity sale = Robolectric.buildActivity(SeckillNewActivity.class).setup().get();
		ViewPager pages = sale.findViewById(R.id.vp_pages);
		// Three sessions make three pages, and the sliding tab holds one tab view per page.
		waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) sale.findViewById(R.id.sliding_tab)).getChildAt(0);
		assertEquals(3, tabs.getChildCount());

		// the running session: its goods, 10 a page, a sold-out one among them
		waitFor(() -> listOf(pages, 0) != null && listOf(pages, 0).getAdapter() != null);
		XListView running = listOf(pages, 0);
		assertEquals(10, running.getAdapter().getCount());
		// Rows are built through the adapter; position 3 is the sold-out product in the seeded
		// goods.
		View first = running.getAdapter().getView(0, null, running.getListView());
		assertEquals("立即秒杀", text(first, R.id.seckill_item_btn));
		View soldOut = running.getAdapter().getView(3, null, running.getListView());
		assertEquals("已经售罄", text(soldOut, R.id.seckill_item_btn));
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.seckill_selledover).getVisibility());

		// the countdown runs on the server's time (228), one tick a second
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		SeckillBean item = (SeckillBean) running.getAdapter().getItem(0);
		assertTrue(item.getCurrentTime() > item.getStartTime() && item.getCurrentTime() < item.getEndTime());
		// differTime is end time minus current time, and the row text must match
		// CountdownFormatter's rendering of that value.
		assertEquals(item.getEndTime() - item.getCurrentTime(), item.getDifferTime());
		first = running.getAdapter().getView(0, null, running.getListView());
		assertEquals(CountdownFormatter.format(item.getDifferTime()), text(first, R.id.seckill_time_text));

		running.mFooterLayout.performClick();
		// The footer loads page 2, bringing the running session to 12 goods.
		waitFor(() -> running.getAdapter().getCount() == 12);
		// performItemClick with a null view only calls the click listener for position 0.
		running.getListView().performItemClick(null, 0, 0);
		Intent details = shadowOf(sale).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(501, details.getIntExtra("activityId", 0));

		// the next session has not begun: its goods count down to the start
		tabs.getChildAt(1).performClick();
		// Tapping the second tab moves the pager to page 1.
		assertEquals(1, pages.getCurrentItem());
		waitFor(() -> listOf(pages, 1) != null && listOf(pages, 1).getAdapter() != null);
		XListView later = listOf(pages, 1);
		assertEquals(3, later.getAdapter().getCount());
		View next = later.getAdapter().getView(0, null, later.getListView());
		assertEquals("尚未开始", text(next, R.id.seckill_item_btn));
		assertTrue(text(next, R.id.seckill_time_text).startsWith("距开始："));
		later.getListView().performItemClick(null, 0, 0);
		details = shadowOf(sale).getNextStartedActivity();
		// The first product of the later session is opened with proId 1009.
		assertEquals(1009, details.getIntExtra("proId", 0));
	}

	/** Where the app links the flash sale (home banner / module): the sale's web page, its goods links and share. */
	@Test
	public void webFlashSaleOpensGoodsAndShares() throws Exception {
		SeckillWebViewActivity web = Robolectric.buildActivity(SeckillWebViewActivity.class).setup().get();
		WebView view = web.findViewById(R.id.activity_seckill_webview);
		String page = ShopServer.get().url("seckill");
		// The member's username is appended as the page's query parameter.
		assertEquals(page + "?username=" + TestSession.MEMBER, shadowOf(view).getLastLoadedUrl());
		// The page is fetched with OkHttp because Robolectric's WebView does not fetch or render
		// it.
		String html = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(view).getLastLoadedUrl()).build())
				.execute().body().string(); // the server's page: sessions and their goods, linked to the app
		assertTrue(html.contains("<a href=\"pzapp:product_detail=1001\">"));

		// Calls the screen's WebViewClient as WebView would on a link click; the pzapp: product
		// link starts GoodsDetailsActivity with its number as proId.
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "pzapp:product_detail=1001");
		Intent details = shadowOf(web).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1001, details.getIntExtra("proId", 0));

		// Sets the title as a page load would before the share button is pressed.
		web.afterLoadSetTitle("秒杀");
		web.findViewById(R.id.homewebview_title_share).performClick();
		Intent share = shadowOf(web).getNextStartedActivity();
		assertEquals(ShareSendActivity.class.getName(), share.getComponent().getClassName());
		// The shared URL is the page without the username query.
		assertEquals(page, share.getStringExtra("shareUrl"));
		assertEquals("5", share.getStringExtra("type"));
	}
}
