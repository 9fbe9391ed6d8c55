/*
 * Tests phone top-up from entering a number through the order list, and also the paid path. The
 * first test types a number and picks an amount. It submits, checks the phoneOrders row and
 * follows to the submit screen. Then it opens the order list and the recharge screen again. The
 * second test creates the order directly on the server, sets the result the Alipay SDK's PayTask
 * gives next, and hands the payment screen's result back to the submit screen. The third checks
 * that a short number is refused locally.
 */
package com.bellaria.checkout;

import static com.bellaria.checkout.Screens.rows;
import static com.bellaria.checkout.Screens.startNext;
import static com.bellaria.checkout.Screens.str;
import static com.bellaria.checkout.Screens.text;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bellaria.activity.OrderPhoneActivity;
import com.bellaria.activity.ThirdPartyPaymentActivity;
import com.bellaria.activity.PhoneRechargeActivity;
import com.bellaria.activity.PhoneRechargeSubmitActivity;
import com.bellaria.order.bean.Order_Info;
import com.bellaria.testsupport.TestSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import coffee.frame.pull2refresh.XListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Phone top-up, opened as the home banner RECHARGE opens it; its orders as OrderActivity opens them. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeJobTest {

	@Before
	public void setUp() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	@Test
	public void topUpOrderIsMadeAndWaitsForPayment() {
		// Typing the number starts a lookup; until it answers, the price and carrier fields are
		// not filled, hence the wait.
		PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
		((TextView) recharge.findViewById(R.id.phone_recharge_phone)).setText("13800000001");
		waitFor(() -> text(recharge, R.id.phone_recharge_price).equals("¥49.8"));
		assertEquals("中国移动 话费50元", text(recharge, R.id.phone_recharge_isp));
		// Choosing 100 changes the price from ¥49.8 to ¥99.5.
		recharge.findViewById(R.id.phone_recharge_amount_100).performClick();
		waitFor(() -> text(recharge, R.id.phone_recharge_price).equals("¥99.5"));

		recharge.findViewById(R.id.phone_recharge_submit).performClick();
		waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		// The new row stores the face amount "100" (not the price) and stateId "0".
		JsonObject order = rows("phoneOrders", "userName", TestSession.MEMBER).get(0);
		assertEquals("100", str(order, "amount"));
		assertEquals("0", str(order, "stateId"));
		PhoneRechargeSubmitActivity submit = startNext(recharge, PhoneRechargeSubmitActivity.class);
		assertEquals(str(order, "aliasCode"), text(submit, R.id.order_code));
		// The submit screen shows the same price with two decimals, ¥99.50.
		assertEquals("¥99.50", text(submit, R.id.order_price));

		// paying opens the payment screen for a result
		submit.findViewById(R.id.order_pay).performClick();
		// Started for a result, so it is read with getNextStartedActivityForResult; the result
		// flow is covered in the test below.
		ShadowActivity.IntentForResult pay = shadowOf(submit).getNextStartedActivityForResult();
		assertEquals("com.bellaria.activity.ThirdPartyPaymentActivity", pay.intent.getComponent().getClassName());
		assertEquals(str(order, "aliasCode"), ((Order_Info) pay.intent.getSerializableExtra("orderInfo")).getAliasCode());

		// the order list shows it unpaid, with its pay button
		OrderPhoneActivity orders = Robolectric.buildActivity(OrderPhoneActivity.class).setup().get();
		XListView list = orders.findViewById(R.id.list);
		// Waits until the inner list holds more than one item before row 0 is built and read.
		waitFor(() -> list.getAdapter() != null && list.getListView().getAdapter().getCount() > 1);
		ListView inner = list.getListView();
		View row = inner.getAdapter().getView(0, null, inner);
		assertEquals(str(order, "aliasCode"), ((TextView) row.findViewById(R.id.order_id)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.order_pay).getVisibility());

		// the number is offered again next time
		PhoneRechargeActivity again = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
		ListView history = again.findViewById(R.id.phone_recharge_history);
		// The number used above is the only history entry.
		waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
		Screens.pick(history, 0);
		assertEquals("13800000001", text(again, R.id.phone_recharge_phone));
	}

	@Test
	public void aPaidTopUpIsShownPaid() {
		// The reply is read into an Order_Info and passed under activity_order, as the submit
		// screen expects.
		JsonObject reply = ShopServer.get().call("141", "username", TestSession.MEMBER, "mobilenum", "13800000001",
				"amount", "30", "type", "1").json();
		Intent intent = new Intent().putExtra("activity_order", new Gson().fromJson(reply, Order_Info.class));
		PhoneRechargeSubmitActivity submit = Robolectric.buildActivity(PhoneRechargeSubmitActivity.class, intent).setup().get();
		submit.findViewById(R.id.order_pay).performClick();
		ThirdPartyPaymentActivity pay = startNext(submit, ThirdPartyPaymentActivity.class);
		waitFor(() -> pay.findViewById(R.id.third_party_payment_alipay).getVisibility() == View.VISIBLE);
		// only a test may make the Alipay stand-in answer paid
		Map<String, String> paid = new HashMap<String, String>();
		paid.put("resultStatus", "9000");
		// Must be set before the click, so the next Alipay pay answers with resultStatus "9000".
		PayTask.setNextResultForTest(paid);
		pay.findViewById(R.id.third_party_payment_alipay).performClick();
		// A dialog may already exist, so the wait also checks that its message reads paid.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "支付成功".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The payment screen's own result is RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
		// Handing the result back is what turns the submit screen into its paid state, with the
		// button switching to continue shopping.
		Screens.returnResult(submit, pay);
		assertEquals("订单已支付成功", text(submit, R.id.order_pay_result));
		assertEquals("继续逛逛", text(submit, R.id.order_pay));
	}

	@Test
	public void wrongNumberIsRefused() {
		PhoneRechargeActivity recharge = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
		((TextView) recharge.findViewById(R.id.phone_recharge_phone)).setText("1380000");
		// A 7-digit number is refused at once with a toast, so no wait is needed, and no
		// phoneOrders row is written.
		recharge.findViewById(R.id.phone_recharge_submit).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(rows("phoneOrders", "userName", TestSession.MEMBER).isEmpty());
	}
}
