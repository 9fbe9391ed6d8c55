/*
 * Drives the coupon screens end to end under Robolectric against a stub ShopServer that is reset
 * and logged in as TestSession.MEMBER before each test. Each step clicks a view, takes the Intent
 * the shadow activity recorded as started, and builds the next activity from it, so every click
 * must have started exactly the one activity the next step expects. Asynchronous loads are awaited
 * with waitFor on adapter state. Server-side effects are read straight from the stub store, for
 * example through held, which counts the member's coupons of one rule.
 */
package com.bellaria.club;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.activity.CodeCouponInformationWebActivity;
import com.bellaria.activity.CouponGoodsFiltrationActivity;
import com.bellaria.activity.CouponGoodsListActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberCouponNewEditionActivity;
import com.bellaria.activity.MembershipActivity;
import com.bellaria.bean.GoodsBean;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Coupons: my coupons by state, the goods a coupon applies to (filtered), claiming a coupon by its code. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

	@Before
	public void setUp() {
		// Every test starts from the stub's reset data, so counts such as two usable and two
		// unusable coupons assume nothing earlier in the run has granted coupons.
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	static View row(ListView list, int position) {
		// Builds a fresh row with no recycled view, so the row reflects the adapter's current
		// data; the test clicks buttons inside such rows, which reach the listeners the adapter
		// sets in getView.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View view, int id) {
		// Throws ClassCastException if id names a view that is not a TextView, and
		// NullPointerException if the view has no such child.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void couponsByStateThenTheGoodsOfACouponFiltered() {
		// currentTag 4 opens the tab that holds the member coupon entry; clicking it only records
		// the started Intent, which is then built by hand.
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("currentTag", 4))
				.setup().get();
		main.findViewById(R.id.fragment_member_coupon).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		MemberCouponNewEditionActivity coupons = Robolectric.buildActivity(MemberCouponNewEditionActivity.class, opened)
				.setup().get();
		ListView usable = coupons.findViewById(R.id.member_coupon_unused);
		ListView unusable = coupons.findViewById(R.id.member_coupon_used);
		// Only the usable list's adapter is awaited, yet the unusable count is read right after,
		// so both lists must be filled in the same step.
		waitFor(() -> usable.getAdapter() != null);
		assertEquals(2, usable.getAdapter().getCount());
		assertEquals(2, unusable.getAdapter().getCount());
		// The right tab's label carries the unusable count, here 2, equal to the unusable
		// adapter's count.
		assertEquals("不可用优惠券(2)", text(coupons.getWindow().getDecorView(), R.id.tab_right));
		assertEquals("满50使用", text(row(usable, 0), R.id.member_coupon_item_needvalue));
		// The not-use marker tells the two lists' rows apart: gone on a usable row, visible on an
		// unusable one.
		assertEquals(View.GONE, row(usable, 0).findViewById(R.id.item_member_coupon_not_use).getVisibility());
		assertEquals(View.VISIBLE, row(unusable, 0).findViewById(R.id.item_member_coupon_not_use).getVisibility());

		// Clicking the right tab swaps the containers, showing tab2 and hiding tab1.
		coupons.findViewById(R.id.tab_right).performClick();
		assertEquals(View.VISIBLE, coupons.findViewById(R.id.tab2).getVisibility());
		assertEquals(View.GONE, coupons.findViewById(R.id.tab1).getVisibility());

		// an all-category coupon only explains itself
		row(usable, 1).findViewById(R.id.item_member_coupon_new_usebtn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The right button dismisses the dialog; row 1 must start no activity, or the next
		// getNextStartedActivity would return that one instead of row 0's.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());

		// a coupon for some categories opens its goods
		row(usable, 0).findViewById(R.id.item_member_coupon_new_usebtn).performClick();
		// Row 0's coupon names categories, so its button starts CouponGoodsListActivity with
		// couponContent built from its threshold and discount, 50 and 10.
		Intent goodsIntent = shadowOf(coupons).getNextStartedActivity();
		assertEquals(CouponGoodsListActivity.class.getName(), goodsIntent.getComponent().getClassName());
		assertEquals("买满¥50,用券立减¥10", goodsIntent.getStringExtra("couponContent"));
		CouponGoodsListActivity goods = Robolectric.buildActivity(CouponGoodsListActivity.class, goodsIntent).setup().get();
		GridView grid = goods.findViewById(R.id.coupon_goods_list_gridview);
		// The wait is for all four goods of the coupon's categories; result_price2 in the first
		// cell shows the market price.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		assertEquals("¥89.00", text(grid.getAdapter().getView(0, null, grid), R.id.result_price2)); // market price
		assertEquals("零食饮品满50减10", ((TextView) goods.findViewById(R.id.title_text)).getText().toString());

		goods.findViewById(R.id.coupon_goods_list_filter).performClick();
		Intent filterIntent = shadowOf(goods).getNextStartedActivity();
		assertEquals(CouponGoodsFiltrationActivity.class.getName(), filterIntent.getComponent().getClassName());
		CouponGoodsFiltrationActivity filter = Robolectric.buildActivity(CouponGoodsFiltrationActivity.class, filterIntent)
				.setup().get();
		ViewGroup categories = filter.findViewById(R.id.coupon_goods_filtration_layout);
		// The filter's categories arrive asynchronously, hence the wait for two child checkboxes
		// before picking the second.
		waitFor(() -> categories.getChildCount() == 2);
		CompoundButton drinks = (CompoundButton) categories.getChildAt(1);
		assertEquals("饮品", drinks.getText().toString());
		// Checking the second category and submitting finishes the filter with RESULT_OK and that
		// category's id in the type extra, here 12.
		drinks.setChecked(true);
		filter.findViewById(R.id.coupon_goods_filtration_submit).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
		assertEquals("12", shadowOf(filter).getResultIntent().getStringExtra("type"));

		// Results do not pass between separately built activities, so the filter's result is
		// handed to goods manually; the grid then reloads to the two goods of that category, first
		// article 1003.
		shadowOf(goods).receiveResult(filterIntent, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals(1003, ((GoodsBean) grid.getAdapter().getItem(0)).getArticleId());
	}

	static int held(String ruleId) {
		int held = 0;
		// Counts the member's stored coupons whose ruleId equals the argument; ruleId.equals is
		// used so a null from Json.str yields false and is not counted.
		for (JsonObject c : ShopServer.get().store().where("coupons", "userName", TestSession.MEMBER)) {
			held += ruleId.equals(Json.str(c, "ruleId")) ? 1 : 0;
		}
		return held;
	}

	/** The membership screen's coupon welfare page: a rule's goods, the all-category tip, claiming a rule's coupon. */
	@Test
	public void couponWelfarePageOfTheMembershipScreen() throws Exception {
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("currentTag", 4))
				.setup().get();
		// The renown value opens the membership screen, whose discount coupon entry opens a web
		// page loaded with the member's username.
		main.findViewById(R.id.fragment_member_renown_value).performClick();
		MembershipActivity level = Robolectric.buildActivity(MembershipActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		level.findViewById(R.id.activity_membership_discountCoupon).performClick();
		HomeWebviewActivity page = Robolectric.buildActivity(HomeWebviewActivity.class,
				shadowOf(level).getNextStartedActivity()).setup().get();
		String url = shadowOf(page.mWebView).getLastLoadedUrl();
		assertEquals(ShopServer.get().url("/coupon?username=" + TestSession.MEMBER), url);

		String market = TestSession.link(url, "pzapp:coupon/market=ruleId=3&");
		// Calling shouldOverrideUrlLoading directly with the built link does what a tap in the
		// loaded page would do.
		shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, market);
		Intent goodsIntent = shadowOf(page).getNextStartedActivity();
		assertEquals(CouponGoodsListActivity.class.getName(), goodsIntent.getComponent().getClassName());
		// Rule 3 names categories, so the goods list starts with content and title taken from that
		// rule: threshold 60, discount 15.
		assertEquals("买满¥60,用券立减¥15", goodsIntent.getStringExtra("couponContent"));
		assertEquals("家居满60减15", goodsIntent.getStringExtra("title"));
		CouponGoodsListActivity goods = Robolectric.buildActivity(CouponGoodsListActivity.class, goodsIntent).setup().get();
		GridView grid = goods.findViewById(R.id.coupon_goods_list_gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		assertEquals(1005, ((GoodsBean) grid.getAdapter().getItem(0)).getArticleId());

		String allCat = TestSession.link(url, "pzapp:coupon/market=ruleId=2&");
		// Rule 2 covers all categories, so its link only shows a dialog; the null check proves no
		// activity was started.
		shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, allCat);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(null, shadowOf(page).getNextStartedActivity());

		// The app lets the web view load the claim link itself, and Robolectric's web view fetches
		// nothing, so the test opens the URL to make the stub grant the coupon.
		String claim = TestSession.link(url, ShopServer.get().url("/coupon/receiveCouponResult.do?ruleId=3&"));
		assertEquals(0, held("3"));
		shadowOf(page.mWebView).getWebViewClient().shouldOverrideUrlLoading(page.mWebView, claim);
		waitFor(() -> claim.equals(shadowOf(page.mWebView).getLastLoadedUrl()));
		new URL(claim).openStream().close(); // the web view's load
		// held going from 0 to 1 shows the claim added exactly one coupon of rule 3.
		assertEquals(1, held("3"));
	}

	/** A scanned coupon code opens the claim page; loading it gives the coupon (once), which the coupon list shows. */
	@Test
	public void claimingACouponByItsCode() throws Exception {
		// The code carries no username; the opened page appends the logged-in member's, which the
		// equality below confirms.
		String code = ShopServer.get().url("/coupon/receiveCouponResult.do?ruleId=3");
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
		// scan drives the home QR button and returns the Intent started for the decoded code, here
		// the coupon web page.
		Intent intent = MeTabJobTest.scan(main, code);
		assertEquals(CodeCouponInformationWebActivity.class.getName(), intent.getComponent().getClassName());
		CodeCouponInformationWebActivity page = Robolectric.buildActivity(CodeCouponInformationWebActivity.class, intent)
				.setup().get();
		String loaded = shadowOf(page.mWebView).getLastLoadedUrl();
		assertEquals(code + "&username=" + TestSession.MEMBER, loaded);

		for (int i = 0; i < 2; i++) { // the web view's load; a second load gives no second coupon
			try (InputStream in = new URL(loaded).openStream()) {
				assertTrue(new String(in.readAllBytes(), "UTF-8").contains("/coupon/skip?ruleId=3"));
			}
		}
		// Both loads returned the page with rule 3's skip link, yet held is 1, so the stub grants
		// one coupon per rule per member.
		assertEquals(1, held("3"));
		// Built without an Intent, the list still loads for the logged-in member; three usable
		// coupons are the two from reset data plus the claimed one.
		MemberCouponNewEditionActivity coupons = Robolectric.buildActivity(MemberCouponNewEditionActivity.class).setup().get();
		ListView usable = coupons.findViewById(R.id.member_coupon_unused);
		waitFor(() -> usable.getAdapter() != null);
		assertEquals(3, usable.getAdapter().getCount());
	}
}
