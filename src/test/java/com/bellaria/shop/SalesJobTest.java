/*
 * Tests the shop owner's sales screens against the local server: paging and filtering of sales
 * orders and the detail screen, the three reward tabs, today's task list with the orders of one
 * task, and the server's refusals for users without a shop or orders that aren't theirs. Each test
 * starts from a freshly reset store and a logged-in shop owner, drives the real activities through
 * Robolectric, and uses waitFor to let server replies land on the main looper before checking
 * adapter contents.
 */
package com.bellaria.shop;

import static com.bellaria.shop.WalletJobTest.next;
import static com.bellaria.shop.WalletJobTest.text;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.OrderActivity;
import com.bellaria.microshop.activity.SaleActivityOrderActivity;
import com.bellaria.microshop.activity.SaleOrderActivity;
import com.bellaria.microshop.activity.SaleOrderDetailActivity;
import com.bellaria.microshop.activity.SaleRewardActivity;
import com.bellaria.microshop.activity.TodayTaskListActivity;
import com.bellaria.microshop.adapter.RewardPagerAdapter;
import com.bellaria.microshop.bean.ActivityRewardListBean;
import com.bellaria.microshop.bean.PartenershipAwardListBean;
import com.bellaria.microshop.bean.SaleOrderListBean;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Sales orders, the reward tabs, today's tasks. */
@RunWith(RobolectricTestRunner.class)
public class SalesJobTest {

	@Before
	public void setUp() {
		// Reset runs before login so that the user info login reads from op 240 comes from the
		// fresh seed.
		ShopServer.start().reset(); // the seeded sales orders, rewards and tasks
		TestSession.login(TestSession.SHOP_OWNER);
	}

	/**
	 * The cast assumes the list's adapter holds sales order beans, so this helper suits only the
	 * sales order lists, the first reward tab and the task's order list.
	 */
	static String alias(XListView list, int i) {
		return ((SaleOrderListBean.SaleOrderBean) list.getAdapter().getItem(i)).getAliasCode();
	}

	@Test
	public void salesOrdersPagedByStateAndADetail() {
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		orders.findViewById(R.id.activity_order_sale_layout).performClick();
		SaleOrderActivity sales = next(orders, SaleOrderActivity.class);
		XListView list = sales.findViewById(R.id.activity_saleorder_list);
		waitFor(() -> list.getAdapter() != null);
		// Five rows is one full first page; a short first page would leave no footer to load more
		// from.
		assertEquals(5, list.getAdapter().getCount());
		// a page 2 reply that doesn't parse keeps page 1's info: loading more asks for page 2 again
		TestSession.answering("950", (req, store) -> Reply.ok().put("saleOrders", "x"), () -> {
			list.mFooterLayout.performClick();
			// The row count stays at five in this case, so no count can be waited for; waiting
			// until every request is answered and the looper is idle makes sure the bad reply was
			// actually handled.
			waitFor(TestSession::repliesHandled);
		});
		assertEquals(5, list.getAdapter().getCount());
		list.mFooterLayout.performClick(); // page 2
		// Five from page 1 plus two from page 2 gives seven, so index 6 is the last order of page
		// 2.
		waitFor(() -> list.getAdapter().getCount() == 7);
		assertEquals("PZ20240402001", alias(list, 6));

		sales.findViewById(R.id.activity_saleorder_paid).performClick();
		// The paid filter replaces the list rather than appending to it: two rows, not nine.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("PZ20240502001", alias(list, 0));
		list.getListView().performItemClick(null, 0, 0);
		SaleOrderDetailActivity detail = next(sales, SaleOrderDetailActivity.class);
		// The detail fills its fields from its own reply, so its text is polled rather than read
		// straight after start.
		waitFor(() -> "订单编号  PZ20240502001".equals(text(detail, R.id.activity_saleorderdetail_aliasCode)));
		assertEquals("订单状态  已付款", text(detail, R.id.activity_saleorderdetail_state));
	}

	/**
	 * Switches the reward pager to tab i and returns its list once the fragment has a view and
	 * that list has an adapter, so the tab's first reply has arrived.
	 */
	static XListView tab(SaleRewardActivity rewards, int i) {
		ViewPager pages = rewards.findViewById(R.id.activity_sale_reward_pages);
		pages.setCurrentItem(i);
		Fragment f = ((RewardPagerAdapter) pages.getAdapter()).getItem(i);
		waitFor(() -> f.getView() != null);
		XListView list = f.getView().findViewById(R.id.fragment_saleorder_reward_list);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void eachRewardTab() {
		SaleRewardActivity rewards = Robolectric.buildActivity(SaleRewardActivity.class).setup().get();
		XListView orders = tab(rewards, 0); // orders signed or done: 4, 5 a page
		assertEquals(4, orders.getAdapter().getCount());
		assertEquals("PZ20240501001", alias(orders, 0));
		XListView activities = tab(rewards, 1);
		assertEquals(1, activities.getAdapter().getCount());
		assertEquals("HD20240401", ((ActivityRewardListBean.ActivityBean) activities.getAdapter().getItem(0)).getActivityCode());
		XListView partners = tab(rewards, 2);
		assertEquals(2, partners.getAdapter().getCount());
		assertEquals("PZ20240426001", ((PartenershipAwardListBean.ActivityBean) partners.getAdapter().getItem(0)).getOrderId());
	}

	@Test
	public void todaysTasksFromTheMeTabAndTheOrdersOfOne() {
		// The currentTag extra of 4 opens the host on the tab that holds the task entry clicked
		// next.
		FragmentActivity host = Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("currentTag", 4))
				.setup().get();
		host.findViewById(R.id.fragment_member_task).performClick();
		TodayTaskListActivity tasks = next(host, TodayTaskListActivity.class);
		// The task screen takes the owner's shop id, 501 in the seed, from the logged-in user.
		assertEquals(501, tasks.shopId);
		XListView list = tasks.findViewById(R.id.activity_today_task_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// The row is built from the adapter, not found on screen, so its see-order button exists
		// even when the list isn't laid out.
		android.view.View row = list.getListView().getAdapter().getView(1, null, list.getListView());
		assertEquals("HD20240501", text(row, R.id.item_activity_task_number));
		assertEquals("2", text(row, R.id.item_activity_task_sale_count));

		row.findViewById(R.id.item_activity_task_see_order).performClick();
		SaleActivityOrderActivity orders = next(tasks, SaleActivityOrderActivity.class);
		XListView sold = orders.findViewById(R.id.activity_sale_activity_order_list);
		waitFor(() -> sold.getAdapter() != null);
		assertEquals(2, sold.getAdapter().getCount());
		assertEquals("PZ20240502001", alias(sold, 0));
	}

	/** Only an open shop has sales, and only its own orders show. */
	@Test
	public void anotherUsersOrderOrNoShopIsRefused() {
		ShopServer s = ShopServer.get();
		// Op 950 for user 10001 answers 1604 here, where no shop setting of that user has been
		// changed.
		assertEquals(1604, s.call("950", "userId", "10001", "orderType", "0").retCode());
		// The member is given an open shop for a moment, so that op 951's refusal with 1402 can
		// only come from the order belonging to another user.
		s.store().findUser(TestSession.MEMBER).addProperty("isDDMShop", 2);
		try {
			assertEquals(1402, s.call("951", "userId", "10001", "aliasCode", "PZ20240502001").retCode());
		} finally {
			// Restored in finally so that a failed assertion does not leave the member with a shop
			// in the shared store.
			s.store().findUser(TestSession.MEMBER).addProperty("isDDMShop", 0);
		}
	}
}
