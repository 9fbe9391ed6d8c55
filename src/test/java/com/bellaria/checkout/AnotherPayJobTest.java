/*
 * Runs the pay-for-another flow against ShopServer. setUp places a one-item order for MEMBER. The
 * test then has MEMBER ask SHOP_OWNER to pay it from the payment screen. It logs in as SHOP_OWNER,
 * finds the request in the pay-for-others list and tries to pay it there. Assertions read both the
 * screens and the server's store tables (anotherPays, payRequests, orders), which are all keyed by
 * the order's alias code. TestSession.waitFor polls until replies from the server have reached the
 * UI.
 */
package com.bellaria.checkout;

import static com.bellaria.checkout.Screens.press;
import static com.bellaria.checkout.Screens.rows;
import static com.bellaria.checkout.Screens.startNext;
import static com.bellaria.checkout.Screens.str;
import static com.bellaria.checkout.Screens.text;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.anotherpay.activity.OrderAnotherPayActivity;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.testsupport.TestSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import coffee.frame.pull2refresh.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Asking another member to pay (from the payment screen) and that member's pay-for-others list. */
@RunWith(RobolectricTestRunner.class)
public class AnotherPayJobTest {

	/**
	 * Made in setUp and used by openPayment and by every lookup; its alias code is the key that
	 * joins the store rows checked below.
	 */
	private Order_Info order;

	@Before
	public void setUp() {
		// reset runs before any call, so each test starts from the store's reset state and not
		// from what an earlier test left.
		ShopServer s = ShopServer.start();
		s.reset();
		TestSession.login(TestSession.MEMBER);
		// Gives the member a consignee address; its generated id is read back from the addresses
		// table two calls later, because the order call needs it.
		s.call("120", "username", TestSession.MEMBER, "acceptName", "张三", "mobilePhone", "13700000000",
				"province", "110000", "city", "110100", "area", "110105", "post", "100020", "address", "建国路1号");
		// Cart line for user 10001: product 1001, no presents, count 1.
		s.call("806", "userId", "10001", "productId", "1001", "presentId", "[]", "count", "1");
		String consignee = str(rows("addresses", "userName", TestSession.MEMBER).get(0), "id");
		// Orders the same product for that consignee; the JSON reply is read straight into an
		// Order_Info, so its fields must match that bean.
		JsonObject reply = s.call("2231", "userId", "10001", "username", TestSession.MEMBER,
				"products", "[{'pid':1001,'amount':1,'agentId':0}]", "consigneeId", consignee).json();
		order = new Gson().fromJson(reply, Order_Info.class);
	}

	/** The payment screen as checkout opens it after the order is made. */
	private ThirdPartyPaymentActivity openPayment() {
		// The extras checkout passes, with isCanAnotherPay set true; the test then waits for the
		// another-pay view to appear.
		Intent intent = new Intent().putExtra("orderInfo", order).putExtra("orderPrice", order.getNeedPay())
				.putExtra("business", "GOODS").putExtra("isCanAnotherPay", true);
		return Robolectric.buildActivity(ThirdPartyPaymentActivity.class, intent).setup().get();
	}

	@Test
	public void askAnotherMemberWhoSeesAndPaysTheRequest() {
		ThirdPartyPaymentActivity pay = openPayment();
		View another = pay.findViewById(R.id.third_party_payment_anotherpay);
		// The view's visibility changes only after the screen's load completes, so the test polls
		// instead of checking once.
		waitFor(() -> another.getVisibility() == View.VISIBLE);
		((TextView) pay.findViewById(R.id.third_party_payment_anotherpay_name)).setText(TestSession.SHOP_OWNER);
		pay.findViewById(R.id.third_party_payment_anotherpay_commit).performClick();
		// The confirmation dialog appears asynchronously after the commit click.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("代付申请已发出", shadowOf(sent).getMessage().toString());
		JsonObject ask = rows("anotherPays", "orderId", order.getAliasCode()).get(0);
		assertEquals(TestSession.SHOP_OWNER, str(ask, "anotherName"));
		// The new anotherPays row names the payer and has state "1" right after sending.
		assertEquals("1", str(ask, "state"));
		// Pressing the neutral button must finish the payment screen.
		press(sent, DialogInterface.BUTTON_NEUTRAL);
		assertTrue(pay.isFinishing());

		// while it is pending, the payment screen offers no second request (992 refuses)
		assertEquals(1506, ShopServer.get().call("992", "orderId", order.getAliasCode(), "business", "GOODS").retCode());

		// the asked member finds it in the pay-for-others list and pays it there (the stand-in leaves it unpaid)
		TestSession.login(TestSession.SHOP_OWNER);
		// After the login switch, the list loads the requests addressed to SHOP_OWNER.
		OrderAnotherPayActivity list = Robolectric.buildActivity(OrderAnotherPayActivity.class).setup().get();
		XListView orders = list.findViewById(R.id.activity_anotherpay_order_listview);
		waitFor(() -> orders.getAdapter() != null && orders.getListView().getAdapter().getCount() > 1);
		ListView inner = orders.getListView();
		// Row 0 is built straight from the inner adapter instead of being found on screen; it must
		// be the request sent above.
		View row = inner.getAdapter().getView(0, null, inner);
		assertEquals(TestSession.MEMBER, ((TextView) row.findViewById(R.id.adapter_anotherpay_order_item_applyname)).getText().toString());
		TextView state = row.findViewById(R.id.adapter_anotherpay_order_item_state);
		assertEquals("爽快支付", state.getText().toString());
		// Tapping the state label starts a payment screen for that order.
		state.performClick();
		ThirdPartyPaymentActivity payForOther = startNext(list, ThirdPartyPaymentActivity.class);
		assertEquals(order.getAliasCode(), text(payForOther, R.id.third_party_payment_order_code));
		View alipay = payForOther.findViewById(R.id.third_party_payment_alipay);
		waitFor(() -> alipay.getVisibility() == View.VISIBLE);
		// Clears the earlier "sent" dialog so the following wait can succeed only on a dialog
		// shown after this click.
		ShadowAlertDialog.reset();
		alipay.performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("支付未完成", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// The pay attempt is recorded under the payer, not under the member who ordered.
		assertEquals(TestSession.SHOP_OWNER, str(rows("payRequests", "orderIds", order.getAliasCode()).get(0), "userName"));
		// The order row keeps state "101" after that attempt.
		assertEquals("101", str(ShopServer.get().store().find("orders", "aliasCode", order.getAliasCode()), "orderStateId"));
	}
}
