/*
 * Tests the goods details screen as the home, search and seckill lists open it. It covers choosing
 * a spec, following, adding to the cart, gifts, buying now, seckill and group buy, and refusals
 * for missing stock, a repeated follow and a logged-out user. setUp resets the server, logs the
 * member in and clears the cached browse history, so every test starts with no history. open
 * builds the screen and waits until the goods name from the server reply shows; goods builds the
 * intent by proId. GoodsScreens' startNext, returnResult, findText and cartLine carry picker
 * screens and their results back and read the server's cart.
 */
package com.bellaria.goods;

import static com.bellaria.goods.GoodsScreens.cartLine;
import static com.bellaria.goods.GoodsScreens.findText;
import static com.bellaria.goods.GoodsScreens.returnResult;
import static com.bellaria.goods.GoodsScreens.startNext;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.GoodsPresentActivity;
import com.bellaria.activity.GoodsTypeActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.util.file.BeanCache;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Goods details, as home / search / seckill open it. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsJobTest {

	@Before
	public void setUp() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
		// Clearing the history keeps entries from earlier tests out of this test's newest-first
		// check.
		BeanCache.clear(ArrayList.class, GoodsDetailsBean.class);
	}

	static GoodsDetailsActivity open(Intent intent, String title) {
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		TextView name = details.findViewById(R.id.goods_details_name);
		// The exact title appears only once the details reply has been handled, so callers can
		// assert on loaded data.
		waitFor(() -> title.equals(name.getText().toString()));
		return details;
	}

	static Intent goods(int proId) {
		return new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("proId", proId);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void fromHomePickSpecFollowAndAddToCart() {
		GoodsDetailsActivity details = open(goods(1009), "洗发水 750ml");
		LinearLayout comments = details.findViewById(R.id.goods_details_comment_list);
		// The one comment row is filled in by a separate reply, so the test waits for it.
		waitFor(() -> comments.getChildCount() == 1);
		TextView spec = details.findViewById(R.id.goods_details_spec);
		assertEquals("已选择:洗发水/750ml", spec.getText().toString());

		// the spec picker: 沐浴露 then 1L is goods 1010
		spec.performClick();
		// The spec picker is built from the intent that the spec row queued.
		GoodsTypeActivity type = startNext(details, GoodsTypeActivity.class);
		findText(type.getWindow().getDecorView(), "沐浴露").performClick();
		findText(type.getWindow().getDecorView(), "1L").performClick();
		type.findViewById(R.id.activity_goods_type_select_submit).performClick();
		assertTrue(type.isFinishing());
		// Hands the picker's result back to the details screen, which reloads as goods 1010; the
		// name, spec and price below change with it.
		returnResult(details, type);
		waitFor(() -> "沐浴露 1L".equals(((TextView) details.findViewById(R.id.goods_details_name)).getText().toString()));
		assertEquals("已选择:沐浴露/1L", spec.getText().toString());
		assertEquals("¥39.00", ((TextView) details.findViewById(R.id.goods_details_price)).getText().toString());

		View follow = details.findViewById(R.id.goods_details_follow);
		follow.performClick();
		// The follow is recorded for 1010, the goods now shown, not for the 1009 the screen was
		// opened with.
		waitFor(follow::isSelected);
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1010, Json.integer(ShopServer.get().store().find("follows", "userName", TestSession.MEMBER), "articleId", 0));

		details.findViewById(R.id.goods_details_add_shopcart).performClick();
		// Waits both for the server cart line and for every pending reply, so the badge has been
		// updated before it is read.
		waitFor(() -> cartLine(1010) != null && TestSession.repliesHandled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the fly-to-cart animation
		TextView badge = details.findViewById(R.id.goods_details_shopcart_count);
		// A single add gives a badge of "1", and the badge becomes visible.
		assertEquals("1", badge.getText().toString());
		assertEquals(View.VISIBLE, badge.getVisibility());

		// browse history: newest first
		ArrayList<GoodsDetailsBean> history = BeanCache.load(ArrayList.class, GoodsDetailsBean.class);
		// Reloading as 1010 added it last, so it comes before 1009.
		assertEquals("1010", history.get(0).getArticleId());
		assertEquals("1009", history.get(1).getArticleId());
	}

	@Test
	public void specPickerOfThreeSpecsWhoseIdsShareDigits() {
		// articleMap "3,7,17" -> 1007 and "3,8,17" -> 1008: the 7 in 17 is no id of the path
		GoodsDetailsActivity box = open(goods(1007), "收纳箱 三件套");
		// Goods 1007 opens with its three spec values preselected.
		TextView spec = box.findViewById(R.id.goods_details_spec);
		assertEquals("已选择:塑料/白色/标准装", spec.getText().toString());
		spec.performClick();
		GoodsTypeActivity type = startNext(box, GoodsTypeActivity.class);
		View picker = type.getWindow().getDecorView();
		findText(picker, "灰色").performClick();
		findText(picker, "标准装").performClick();
		// After gray and the standard pack are picked, white is drawn in black as an unselected
		// option.
		assertEquals(Color.BLACK, findText(picker, "白色").getCurrentTextColor()); // not chosen
		type.findViewById(R.id.activity_goods_type_select_submit).performClick();
		// The result's proId is the goods that the chosen path maps to.
		assertEquals(1008, shadowOf(type).getResultIntent().getIntExtra("proId", 0));
	}

	@Test
	public void fromSearchChooseGiftThenBuyNow() {
		// SearchResultActivity passes proId and imgUrl
		GoodsDetailsActivity details = open(goods(1001).putExtra("imgUrl", ShopServer.get().url("images/goods/1001.png")),
				"坚果礼盒 750g");
		// The gift row opens the gift picker, which returns its choice through returnResult.
		details.findViewById(R.id.goods_details_present_select).performClick();
		GoodsPresentActivity gifts = startNext(details, GoodsPresentActivity.class);
		((CheckBox) gifts.findViewById(R.id.gift_check)).performClick();
		// Confirming after checking the first gift sends back the gift's id; the row then names
		// the chosen gift.
		gifts.findViewById(R.id.goods_present_confirm).performClick();
		returnResult(details, gifts);
		assertEquals("请选择赠品:芒果干 200g",
				((TextView) details.findViewById(R.id.goods_details_present_select)).getText().toString());

		details.findViewById(R.id.goods_details_buy_now).performClick();
		// Buy now adds the line to the server cart and then starts checkout, so the test waits for
		// both.
		waitFor(() -> cartLine(1001) != null && shadowOf(details).peekNextStartedActivity() != null);
		// The chosen gift, 1002, is stored on the cart line as a JSON array.
		assertEquals("[\"1002\"]", cartLine(1001).get("presentIds").toString());
		Intent balance = shadowOf(details).getNextStartedActivity();
		assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
		// Checkout is opened as from the cart, with the single id "1001" and one line of count 1.
		assertTrue(balance.getBooleanExtra("fromShopCart", false));
		assertEquals("1001", balance.getStringExtra("ids"));
		CartItem line = (CartItem) ((ArrayList<?>) balance.getSerializableExtra("productList")).get(0);
		assertEquals(1, line.getCount());
	}

	@Test
	public void giftRowReusedByTheListShowsItsOwnGift() {
		// 1011 has two gifts, 1002 and 1008, and the same two at an added price; a list reuses the first
		// row (checked) for the second
		GoodsDetailsActivity details = open(goods(1011), "保湿面霜 50g");
		// Goods 1011 has two gift groups: child 0 holds the free gifts and child 1 the same gifts
		// at an added price.
		details.findViewById(R.id.goods_details_present_select).performClick();
		GoodsPresentActivity gifts = startNext(details, GoodsPresentActivity.class);
		LinearLayout groups = gifts.findViewById(R.id.goods_present_groups);
		GridView addedPrice = (GridView) groups.getChildAt(1);
		View pricedRow = addedPrice.getAdapter().getView(0, null, addedPrice);
		((CheckBox) pricedRow.findViewById(R.id.gift_check)).performClick();
		// Rebinding the checked row to position 1 must clear the check, because gift 1008 is not
		// chosen.
		addedPrice.getAdapter().getView(1, pricedRow, addedPrice);
		assertFalse(((CheckBox) pricedRow.findViewById(R.id.gift_check)).isChecked());
		GridView grid = (GridView) groups.getChildAt(0);
		View row = grid.getAdapter().getView(0, null, grid);
		((CheckBox) row.findViewById(R.id.gift_check)).performClick();
		// The adapter returns the view it was given, so the same row object now shows the second
		// gift.
		assertSame(row, grid.getAdapter().getView(1, row, grid));
		// its image opens the second gift; unchecked, and the first gift stays chosen
		row.findViewById(R.id.gift_image).performClick();
		// The gift image starts a screen whose goods id is under the empty-string extra key.
		assertEquals(1008, shadowOf(gifts).getNextStartedActivity().getIntExtra("", 0));
		assertFalse(((CheckBox) row.findViewById(R.id.gift_check)).isChecked());
		gifts.findViewById(R.id.goods_present_confirm).performClick();
		// The confirmed gift is still 1002, the one checked before the row was reused.
		assertEquals(1002, shadowOf(gifts).getResultIntent().getIntExtra("presentId", 0));
	}

	@Test
	public void seckillAndGroupBuyGoStraightToCheckout() {
		// SecListFragment opens a running seckill by its activity id
		GoodsDetailsActivity seckill = open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class)
				.putExtra("activityId", 501), "坚果礼盒 750g");
		// Opened by activityId alone, the screen loads goods 1001 at the seckill price and hides
		// add-to-cart.
		assertEquals("¥39.00", ((TextView) seckill.findViewById(R.id.goods_details_price)).getText().toString());
		assertEquals(View.GONE, seckill.findViewById(R.id.goods_details_add_shopcart).getVisibility());
		seckill.findViewById(R.id.goods_details_buy_now).performClick();
		Intent balance = shadowOf(seckill).getNextStartedActivity();
		assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
		// Seckill checkout goes straight to the balance screen with its activity id 501 and goods
		// id.
		assertTrue(balance.getBooleanExtra("fromSeckill", false));
		assertEquals(501, balance.getIntExtra("activityId", -1));
		assertEquals("1001", balance.getStringExtra("ids"));

		GoodsDetailsActivity group = open(goods(1006), "陶瓷碗 4只装");
		group.findViewById(R.id.goods_details_buy_now).performClick();
		balance = shadowOf(group).getNextStartedActivity();
		assertTrue(balance.getBooleanExtra("fromGroupBuy", false));
		// Group buy passes activity 601 and a count of 2, and it writes no cart line for 1006.
		assertEquals(601, balance.getIntExtra("activityId", -1));
		assertEquals(2, balance.getIntExtra("counts", 0));
		assertNull(cartLine(1006));
	}

	@Test
	public void soldOutAlreadyFollowedAndLoggedOut() {
		// out of stock: the server refuses, nothing in the cart
		GoodsDetailsActivity tea = open(goods(1004), "红茶 500g");
		// Goods 1004 is out of stock, so the server refuses the add; the test waits for its toast
		// and finds no cart line.
		tea.findViewById(R.id.goods_details_add_shopcart).performClick();
		waitFor(() -> "该商品库存不足".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(cartLine(1004));

		// followed on another device meanwhile: 1601 marks it followed
		GoodsDetailsActivity nuts = open(goods(1001), "坚果礼盒 750g");
		// Request 137 with type 1 follows 1001 on the server behind the screen's back, so the
		// button is still unselected.
		ShopServer.get().call("137", "username", TestSession.MEMBER, "articleId", "1001", "type", "1");
		View follow = nuts.findViewById(R.id.goods_details_follow);
		assertFalse(follow.isSelected());
		follow.performClick();
		waitFor(follow::isSelected);
		// The server's 1601 refusal is shown with its code, and the button still becomes selected.
		assertEquals("商品已经关注过，不用重复关注1601", ShadowToast.getTextOfLatestToast());

		// logged out: the login screen opens, no request
		AppPreferences.getInstance().setLoggedIn(false, RuntimeEnvironment.getApplication());
		// With the logged-out flag set, the tap starts MemberLoginActivity instead of sending the
		// add.
		nuts.findViewById(R.id.goods_details_add_shopcart).performClick();
		assertEquals("com.bellaria.activity.MemberLoginActivity",
				shadowOf(nuts).getNextStartedActivity().getComponent().getClassName());
		// Idling after the tap confirms that no add request was queued, so no cart line exists for
		// 1001.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(cartLine(1001));
	}
}
