/*
 * Tests the cart screen as the member. Cart rows are put on the server with request 806 before the
 * screen opens. Each change in the UI is then awaited through the pay button's text, whose number
 * counts the selected units. The first test changes a count, deletes a line, and checks that
 * checkout needs a selection. The second covers the full-reduction discount, the 去凑单 link to the
 * activity's goods, and choosing an add-price item.
 */
package com.bellaria.goods;

import static com.bellaria.goods.GoodsScreens.USER_ID;
import static com.bellaria.goods.GoodsScreens.all;
import static com.bellaria.goods.GoodsScreens.cartLine;
import static com.bellaria.goods.GoodsScreens.findText;
import static com.bellaria.goods.GoodsScreens.startNext;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.CanGoBackShopCartActivity;
import com.bellaria.activity.MoreDetailActivity;
import com.bellaria.activity.NewGoodsPresentActivity;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart, hosted as the goods details screen opens it (CanGoBackShopCartActivity). */
@RunWith(RobolectricTestRunner.class)
public class ShopCartJobTest {

	/**
	 * The screen under test; openCart replaces it each time it is called, and waitForCart always
	 * reads the current one.
	 */
	private CanGoBackShopCartActivity cart;

	@Before
	public void setUp() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	static void add(int goodsId) {
		// Request 806 adds one unit of a goods for the member's userId, with an empty gift list.
		ShopServer.get().call("806", "userId", USER_ID, "productId", goodsId + "", "presentId", "[]", "count", "1");
	}

	private View openCart(String payText) {
		cart = Robolectric.buildActivity(CanGoBackShopCartActivity.class).setup().get();
		return waitForCart(payText);
	}

	/** The cart rows once the pay button shows payText (the cart was drawn again). */
	private View waitForCart(String payText) {
		Button pay = cart.findViewById(R.id.order_pay);
		// Waiting on the pay text rather than on the rows makes sure the cart was redrawn after
		// the server reply before rows are read.
		waitFor(() -> payText.equals(pay.getText().toString()));
		return cart.findViewById(R.id.shopcart_activitys);
	}

	@Test
	public void changeCountDeleteAndRefuseEmptyCheckout() {
		add(1002);
		add(1009);
		View rows = openCart("去结算(2)");
		assertNotNull(findText(rows, "芒果干 200g"));
		assertNotNull(findText(rows, "洗发水 750ml"));

		// Add button 0 belongs to the 芒果干 row (1002), the first in layout order; its count goes
		// from 1 to 2, so the selected count goes from 2 to 3.
		all(rows, R.id.order_item_main_count_add).get(0).performClick();
		rows = waitForCart("去结算(3)");
		assertEquals(2, Json.integer(cartLine(1002), "count", 0));
		assertEquals("合计:¥88.80", ((TextView) cart.findViewById(R.id.order_total_price)).getText().toString());

		// Remove button 1 belongs to the 洗发水 row; only the positive button of the confirm dialog
		// actually deletes it.
		all(rows, R.id.order_item_main_remove).get(1).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		rows = waitForCart("去结算(2)");
		assertNull(cartLine(1009));
		assertNull(findText(rows, "洗发水 750ml"));

		// nothing selected: checkout is refused
		cart.findViewById(R.id.shopcart_select_all).performClick();
		waitForCart("去结算(0)");
		cart.findViewById(R.id.order_pay).performClick();
		assertEquals("请选商品！", ShadowToast.getTextOfLatestToast());
		// The refused checkout starts no screen.
		assertNull(shadowOf(cart).getNextStartedActivity());

		cart.findViewById(R.id.shopcart_select_all).performClick();
		waitForCart("去结算(2)");
		cart.findViewById(R.id.order_pay).performClick();
		Intent balance = shadowOf(cart).getNextStartedActivity();
		assertEquals(BalanceActivity.class.getName(), balance.getComponent().getClassName());
		// Only 1002 is left in the cart, so ids holds just that one id.
		assertEquals("1002", balance.getStringExtra("ids"));
		assertTrue(balance.getBooleanExtra("fromShopCart", false));
	}

	@Test
	public void activityDiscountAndAddPriceItem() {
		// 满99减10 is met by the pan (129.00) while it is selected
		add(1005);
		View rows = openCart("去结算(1)");
		assertNotNull(findText(rows, "满减"));
		assertEquals("立减:¥10.00", ((TextView) cart.findViewById(R.id.order_discount)).getText().toString());
		assertEquals("合计:¥119.00", ((TextView) cart.findViewById(R.id.order_total_price)).getText().toString());
		// Deselecting the pan leaves nothing selected, which drops the total below the threshold,
		// so the discount line is hidden.
		all(rows, R.id.order_item_main_shopcart_select).get(0).performClick();
		rows = waitForCart("去结算(0)");
		assertEquals(View.GONE, cart.findViewById(R.id.order_discount).getVisibility());

		// 去凑单: the activity's goods, the bowls go into the cart from there
		findText(rows, "去凑单>").performClick();
		MoreDetailActivity more = startNext(cart, MoreDetailActivity.class);
		XListView list = more.findViewById(R.id.more_activity_listview);
		// The activity's goods list has 4 entries, and row 1 is the bowls (1006).
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		list.getAdapter().getView(1, null, list.getListView()).findViewById(R.id.more_activity_item_add_cart).performClick();
		// Success is shown as an alert titled 商品添加成功 once the server reply arrives, so the test
		// polls for it.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "商品添加成功".equals("" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		assertEquals(1, Json.integer(cartLine(1006), "count", 0));

		// 满59 加价换购: the nuts meet it, the hand cream is chosen for 9.90
		add(1001);
		// A new cart screen is built, so its rows include the nuts that were just added on the
		// server.
		rows = openCart("去结算(2)");
		findText(rows, "选择换购").performClick();
		NewGoodsPresentActivity choose = startNext(cart, NewGoodsPresentActivity.class);
		GridView gifts = choose.findViewById(R.id.gift_list);
		// The first gift in the grid is the one stored afterwards as presentId 1012.
		gifts.getAdapter().getView(0, null, gifts).findViewById(R.id.gift_check).performClick();
		choose.findViewById(R.id.gift_pop_confirm).performClick();
		waitFor(choose::isFinishing);
		assertEquals("1012", Json.str(ShopServer.get().store().find("cartActivityPresents", "userId", USER_ID), "presentId"));
		// Request 805 returns the cart totals computed by the server, read here as the string
		// "113.90".
		assertEquals("113.90", Json.str(ShopServer.get().call("805", "userId", USER_ID).json(), "totalPrice"));
	}
}
