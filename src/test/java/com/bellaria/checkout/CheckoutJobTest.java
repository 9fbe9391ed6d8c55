/*
 * Covers checkout and payment in two entry modes. The cart mode calls checkoutCart, which fills
 * the member's cart on ShopServer, reads it back and opens BalanceActivity as the cart does. The
 * group-buy mode builds the intent that goods details sends. Each test drives the screens, follows
 * started activities with Screens.startNext and feeds results back by hand. It then checks the
 * orders, cart, coupons and payRequests tables in the store. waitForTotal is the common sync
 * point: checkout is ready only once both the total and an enabled commit button have arrived.
 */
package com.bellaria.checkout;

import static com.bellaria.checkout.Screens.chooseArea;
import static com.bellaria.checkout.Screens.fill;
import static com.bellaria.checkout.Screens.press;
import static com.bellaria.checkout.Screens.rows;
import static com.bellaria.checkout.Screens.startNext;
import static com.bellaria.checkout.Screens.str;
import static com.bellaria.checkout.Screens.text;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.activity.BalanceErrorAddressActivity;
import com.bellaria.activity.HomeWebviewActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.address.activity.AddressEditActivity;
import com.bellaria.order.activity.BalanceActivity;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.shopcart.bean.CartItem;
import com.bellaria.testsupport.TestSession;
import com.bellaria.testsupport.WeChat;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXPayEntryActivity;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Checkout from the cart (as ShopCartFragment opens it) and from a group buy, then payment. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobTest {

	/**
	 * The member's user id on the server, used by the cart calls and the cart-table check.
	 */
	private static final String MEMBER_ID = "10001";

	@Before
	public void setUp() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	/** Puts goods in the member's cart (806) and opens checkout with the cart's lines, as the cart does. */
	private static ActivityController<BalanceActivity> checkoutCart(int... goodsCounts) {
		// goodsCounts holds pairs of (product id, count): (1002, 2, 1001, 1) adds 1002×2 and
		// 1001×1 and builds ids "1002,1001". An odd-length array fails on index i + 1.
		String ids = "";
		for (int i = 0; i < goodsCounts.length; i += 2) {
			ShopServer.get().call("806", "userId", MEMBER_ID, "productId", "" + goodsCounts[i], "presentId", "[]",
					"count", "" + goodsCounts[i + 1]);
			ids += (ids.isEmpty() ? "" : ",") + goodsCounts[i];
		}
		ArrayList<CartItem> items = new ArrayList<CartItem>();
		// Reads the cart back so the extras hold the server's own CartItem lines. Only the first
		// products entry is flattened, with the cartItems of every activity group in it.
		JsonObject cart = ShopServer.get().call("805", "userId", MEMBER_ID).json();
		for (JsonObject activity : Json.objects(Json.objects(cart, "products").get(0), "activityItems")) {
			for (JsonElement item : activity.getAsJsonArray("cartItems")) {
				items.add(new Gson().fromJson(item, CartItem.class));
			}
		}
		Intent intent = new Intent().putExtra("productList", items).putExtra("ids", ids).putExtra("fromShopCart", true);
		// Returns the controller rather than the activity, so a test can pause and resume checkout
		// later.
		return Robolectric.buildActivity(BalanceActivity.class, intent).setup();
	}

	private static void waitForTotal(BalanceActivity balance, String total) {
		// Waits for both conditions together, so a later commit click is never made while either
		// one is still missing.
		waitFor(() -> total.equals(text(balance, R.id.balance_price_total)) && balance.findViewById(R.id.btn_commit).isEnabled());
	}

	@Test
	public void cartCheckoutToNewAddressEachPayModeStaysUnpaid() {
		// Two of 1002 and one of 1001 give a total of ¥98.80, with no address yet and one usable
		// coupon.
		ActivityController<BalanceActivity> c = checkoutCart(1002, 2, 1001, 1);
		BalanceActivity balance = c.get();
		waitForTotal(balance, "¥98.80");
		assertEquals("收货人:暂无", text(balance, R.id.balance_addr_username));
		assertEquals("1张可用", text(balance, R.id.couponl_canuse));

		// no address: the order is refused
		balance.findViewById(R.id.btn_commit).performClick();
		assertEquals("请输入地址信息!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(balance).peekNextStartedActivity());

		// add one: the first address becomes the default and checkout shows it
		balance.findViewById(R.id.user_info).performClick();
		AddressEditActivity edit = startNext(balance, AddressEditActivity.class);
		// Picks positions 0, 0 and 1 through the three picker screens; the address text checked
		// below is their combined names plus the street.
		chooseArea(edit, 0, 0, 1);
		fill(edit, "张三", "13700000000", "建国路1号", "100020");
		edit.findViewById(R.id.address_edit_save).performClick();
		waitFor(edit::isFinishing);
		// Pausing and resuming checkout makes it show the new default address; the wait that
		// follows depends on this.
		c.pause().resume();
		waitFor(() -> "张三".equals(text(balance, R.id.balance_addr_username)));
		assertEquals("北京市北京市朝阳区建国路1号", text(balance, R.id.balance_addr_address));
		waitForTotal(balance, "¥98.80");

		// a coupon chosen on the coupon page (its web client answers with result 104) comes off the total
		balance.findViewById(R.id.couponl).performClick();
		// getNextStartedActivity consumes the intent, so the coupon page is built by hand from it
		// and not through startNext.
		Intent couponIntent = shadowOf(balance).getNextStartedActivity();
		HomeWebviewActivity couponPage = Robolectric.buildActivity(HomeWebviewActivity.class, couponIntent).setup().get();
		// Takes the coupon link from the page the web view loaded, then passes it through the web
		// client as if it had been tapped.
		String coupon = TestSession.link(shadowOf(couponPage.mWebView).getLastLoadedUrl(), "pzapp:coupon=[{");
		shadowOf(couponPage.mWebView).getWebViewClient().shouldOverrideUrlLoading(couponPage.mWebView, coupon);
		assertEquals(104, shadowOf(couponPage).getResultCode());
		// There is no real activity stack, so the coupon page's result is handed to checkout
		// explicitly.
		shadowOf(balance).receiveResult(couponIntent, 104, shadowOf(couponPage).getResultIntent());
		// ¥98.80 minus the ¥10.00 coupon gives ¥88.80, and the discount line shows -¥10.00.
		waitForTotal(balance, "¥88.80");
		assertEquals("-¥10.00", text(balance, R.id.couponl_discount_amount));

		balance.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
		// The last of the member's order rows is taken as the one just made.
		JsonObject order = rows("orders", "userName", TestSession.MEMBER).get(rows("orders", "userName", TestSession.MEMBER).size() - 1);
		assertEquals("88.80", str(order, "needPay"));
		assertEquals("98.80", str(order, "productAmt"));
		assertEquals("101", str(order, "orderStateId"));
		assertEquals("张三", str(order, "acceptName"));
		// A successful order empties the cart and marks coupon CP100001 with status "-1".
		assertTrue(rows("cart", "userId", MEMBER_ID).isEmpty());
		assertEquals("-1", str(rows("coupons", "serials", "CP100001").get(0), "status"));

		// payment: every pay mode comes back unpaid
		ThirdPartyPaymentActivity pay = startNext(balance, ThirdPartyPaymentActivity.class);
		assertEquals(str(order, "aliasCode"), text(pay, R.id.third_party_payment_order_code));
		View alipay = pay.findViewById(R.id.third_party_payment_alipay);
		waitFor(() -> alipay.getVisibility() == View.VISIBLE && alipay.isClickable());
		// Alipay and UnionPay each run through the same cycle: a fresh dialog, the same message,
		// the neutral button, and Alipay clickable again.
		for (int mode : new int[] {R.id.third_party_payment_alipay, R.id.third_party_payment_union}) {
			ShadowAlertDialog.reset();
			pay.findViewById(mode).performClick();
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog unpaid = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("支付未完成", shadowOf(unpaid).getMessage().toString());
			press(unpaid, DialogInterface.BUTTON_NEUTRAL);
			assertTrue(alipay.isClickable());
		}
		// Both are reset so the wait below sees only the toast from the WeChat click.
		ShadowToast.reset();
		ShadowAlertDialog.reset();
		pay.findViewById(R.id.third_party_payment_wxpay).performClick();
		waitFor(() -> ShadowToast.shownToastCount() > 0 && alipay.isClickable()); // no WeChat here
		// One payRequests row per attempt: Alipay, UnionPay and WeChat make 3.
		assertEquals(3, rows("payRequests", "orderIds", str(order, "aliasCode")).size());
		// WeChat's answer: the user cancelled the pay
		PayResp cancelled = new PayResp();
		cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
		// WeChat.answer hands the cancel response to WXPayEntryActivity, which must produce the
		// same unfinished-payment dialog.
		WeChat.answer(WXPayEntryActivity.class, cancelled);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("支付未完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The payment screen stays open after a cancel, so the member can choose another mode.
		assertEquals("101", str(order, "orderStateId"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void goodsThatCantShipToTheAddressAreListed() {
		// Gives the member an address in another region before checkout, so 1003 will be refused
		// for it.
		ShopServer.get().call("120", "username", TestSession.MEMBER, "acceptName", "扎西", "mobilePhone", "13711110000",
				"province", "540000", "city", "540100", "area", "540102", "post", "850000", "address", "北京中路1号");
		BalanceActivity balance = checkoutCart(1003, 1).get();
		waitForTotal(balance, "¥36.00");
		balance.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
		// Instead of payment, checkout starts the error screen, which lists the goods that cannot
		// ship.
		BalanceErrorAddressActivity error = startNext(balance, BalanceErrorAddressActivity.class);
		ListView list = error.findViewById(R.id.lv_list_errorgoodsaddress);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("山泉水 550ml×24", ((TextView) row.findViewById(R.id.good_title)).getText().toString());
		assertEquals(View.VISIBLE, error.findViewById(R.id.returnShopCart).getVisibility());
		// No order in state "101" containing that product exists; a commit that is refused must
		// not leave one behind.
		assertTrue(rows("orders", "userName", TestSession.MEMBER).stream().noneMatch(o -> "101".equals(str(o, "orderStateId"))
				&& str(o, "orderProducts").contains("山泉水")));
		// The commit button is enabled again, so the user can change the address and retry.
		assertTrue(balance.findViewById(R.id.btn_commit).isEnabled());
	}

	@Test
	public void groupBuyOrderGoesToPaymentAsAGroupOrder() {
		// SHOP_OWNER's default address fills checkout, and its consignee name shows below.
		TestSession.login(TestSession.SHOP_OWNER);
		// as goods details opens it for a group buy of two
		Intent intent = new Intent().putExtra("fromGroupBuy", true).putExtra("activityId", 601)
				.putExtra("goldCount", "0").putExtra("ids", "1006").putExtra("isGlobal", false).putExtra("counts", 2);
		BalanceActivity balance = Robolectric.buildActivity(BalanceActivity.class, intent).setup().get();
		waitForTotal(balance, "¥70.00");
		assertEquals("王店主", text(balance, R.id.balance_addr_username));
		// Group-buy checkout hides the coupon section.
		assertEquals(View.GONE, balance.findViewById(R.id.balance_kinds_coupon).getVisibility());
		balance.findViewById(R.id.btn_commit).performClick();
		waitFor(() -> shadowOf(balance).peekNextStartedActivity() != null);
		// The intent is inspected without being built, since only its extras and the order it
		// names are checked.
		Intent pay = shadowOf(balance).getNextStartedActivity();
		assertEquals(ThirdPartyPaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getBooleanExtra("groupOrder", false));
		JsonObject order = ShopServer.get().store().find("orders", "aliasCode",
				((Order_Info) pay.getSerializableExtra("orderInfo")).getAliasCode());
		// The group order is stored with orderType "1" and a line amount of 2.
		assertEquals("1", str(order, "orderType"));
		assertEquals("70.00", str(order, "needPay"));
		assertEquals("2", str(Json.objects(order, "orderProducts").get(0), "orderAmount"));
	}
}
