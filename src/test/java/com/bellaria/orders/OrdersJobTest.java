/*
 * Drives a member through the order screens against the stub shop server and checks both the
 * screen's list and the server's row after each step. The path goes from the order hub to the
 * goods list and through its state tabs. It cancels an unpaid order in its detail screen, opens a
 * shipped parcel's tracking page, confirms receipt, then deletes the signed order. A second test
 * calls the server's numbered endpoints directly to check which state changes it refuses. @Before
 * resets the store and logs the member in, so both tests start from the same seeded orders.
 */
package com.bellaria.orders;

import static com.bellaria.orders.Orders.confirmDialog;
import static com.bellaria.orders.Orders.item;
import static com.bellaria.orders.Orders.next;
import static com.bellaria.orders.Orders.row;
import static com.bellaria.orders.Orders.started;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.OrderActivity;
import com.bellaria.activity.OrderDetailActivity;
import com.bellaria.activity.OrderGoodsActivity;
import com.bellaria.activity.TrackDeliveryActivity;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersJobTest {

	@Before
	public void freshShop() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	/**
	 * Gives null while the list is empty, so the wait conditions can ask for the first order's
	 * state before any data has arrived.
	 */
	private static String firstState(OrderGoodsActivity list) {
		return list.userOrders.isEmpty() ? null : list.userOrders.get(0).order_states;
	}

	@Test
	public void aMemberListsOrdersByStateCancelsConfirmsDeletesAndTracks() throws Exception {
		OrderActivity hub = Robolectric.buildActivity(OrderActivity.class).setup().get();
		hub.findViewById(R.id.activity_order_physical_goods_layout).performClick();
		OrderGoodsActivity list = next(hub, OrderGoodsActivity.class);
		ListView rows = ((XListView) list.findViewById(R.id.list)).getListView();
		waitFor(() -> list.userOrders.size() == 5); // 6 orders, 5 a page, newest first

		// 待付款: open it, cancel it; the list reloads that order
		list.findViewById(coffee.lib.R.id.tab_nonpayment).performClick();
		// Checking size and state together keeps the wait from passing on the list as it stood
		// before the tab's reload.
		waitFor(() -> list.userOrders.size() == 1 && "待付款".equals(firstState(list)));
		rows.performItemClick(item(rows, 0), 0, 0);
		// The detail screen is built by hand from the intent rather than through next(), because
		// that same intent is needed below to return the result to the list.
		Intent toDetail = started(list, OrderDetailActivity.class);
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, toDetail).setup().get();
		// The pay mode text appearing shows the order has loaded, so the cancel button acts on it.
		waitFor(() -> "在线支付".equals(((TextView) detail.findViewById(R.id.textPayMode)).getText().toString()));
		detail.findViewById(R.id.order_deatil_cancels).performClick();
		confirmDialog();
		waitFor(detail::isFinishing);
		// The server side of the cancel: order 5001's orderStateId is now 102.
		assertEquals("102", Json.str(row("orders", "orderId", "5001"), "orderStateId"));
		// The two screens were built separately, so RESULT_OK is handed to the list by hand with
		// the original intent; the following wait shows the list reloading on it.
		shadowOf(list).receiveResult(toDetail, Activity.RESULT_OK, null);
		waitFor(() -> "已取消".equals(firstState(list)));

		// 待收货: the parcel's tracking page, then confirm receipt, then delete the finished order
		list.findViewById(coffee.lib.R.id.tab_unreceipted).performClick();
		waitFor(() -> list.userOrders.size() == 1 && "已发货,已支付".equals(firstState(list)));
		// This row view is kept for the receipt buttons used after the tracking page.
		View order = item(rows, 0);
		Button track = order.findViewById(R.id.btnDetail);
		assertEquals("追踪订单", track.getText().toString());
		track.performClick();
		TrackDeliveryActivity tracking = next(list, TrackDeliveryActivity.class);
		String url = shadowOf((WebView) tracking.findViewById(R.id.track_delivery_webview)).getLastLoadedUrl();
		assertTrue(url, url.contains("O20240503001"));
		// Fetches the tracking page from the server itself; the \A delimiter makes Scanner return
		// the whole body as a single token.
		try (InputStream in = new URL(url).openStream()) {
			String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			// The link sits inside HTML, hence &amp; between the query parameters.
			assertTrue(page, page.contains("kuaidi100.com/chaxun?com=shunfeng&amp;nu=SF1000000001"));
		}

		assertEquals(View.VISIBLE, order.findViewById(R.id.order_delivery_layout).getVisibility());
		order.findViewById(R.id.order_delivery_sure).performClick();
		confirmDialog();
		waitFor(() -> "1".equals(list.userOrders.get(0).isSign));
		assertEquals("已签收,已支付", Json.str(row("orders", "orderId", "5003"), "order_states"));

		// A fresh row is built because the earlier view was bound before the receipt changed the
		// order.
		View signed = item(rows, 0);
		assertEquals(View.VISIBLE, signed.findViewById(R.id.item_order_delet_order_btn).getVisibility());
		signed.findViewById(R.id.item_order_delet_order_btn).performClick();
		confirmDialog();
		waitFor(list.userOrders::isEmpty);
		// Deleting removes the order from the store, so the lookup finds nothing.
		assertNull(row("orders", "orderId", "5003"));
	}

	@Test
	public void ordersOnlyMoveAlongTheirStates() {
		// Calls go straight to the server by endpoint code with name/value pairs, bypassing the
		// screens, on the store @Before just reset.
		ShopServer s = ShopServer.start();
		String m = TestSession.MEMBER;
		assertEquals(1404, s.call("127", "username", m, "orderId", "5002").retCode()); // paid: no cancel
		assertEquals(1001, s.call("134", "username", m, "orderId", "5002").retCode()); // not shipped: no receipt
		assertEquals(1001, s.call("940", "username", m, "orderId", "5001").retCode()); // unpaid: no delete
		assertEquals(1000, s.call("166", "username", m, "orderId", "5003").retCode());
		assertEquals(1001, s.call("166", "username", m, "orderId", "5003").retCode()); // receipt extended once only
		// The shop owner is refused on the member's unpaid order 5001.
		assertEquals(1402, s.call("127", "username", TestSession.SHOP_OWNER, "orderId", "5001").retCode());
		assertEquals(1000, s.call("134", "username", m, "orderId", "5003").retCode());
		// After 5003's receipt succeeds once, a second receipt gets 1502, so each step takes
		// effect only once.
		assertEquals(1502, s.call("134", "username", m, "orderId", "5003").retCode());
	}
}
