/*
 * Tests the followed-goods list as the member. The list's rows come from the follows the server
 * holds: a long press unfollows a row and a tap opens its details. A logged-out user is sent to
 * login instead. setUp resets the server before each test, so follows made in one test never reach
 * the next.
 */
package com.bellaria.goods;

import static com.bellaria.goods.GoodsScreens.startNext;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.FollowListActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Followed goods, as the me tab opens the list (no extras). */
@RunWith(RobolectricTestRunner.class)
public class FollowListJobTest {

	@Before
	public void setUp() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	static void follow(int goodsId) {
		// Request 137 with type "1" writes a follow for the member straight on the server,
		// bypassing the UI, so the list has rows to load.
		ShopServer.get().call("137", "username", TestSession.MEMBER, "articleId", goodsId + "", "type", "1");
	}

	@Test
	public void listOpenAndUnfollow() {
		follow(1001);
		follow(1003);
		FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
		XListView list = follows.findViewById(R.id.follow_list_listview);
		// The list loads asynchronously; the poll waits until the adapter exists and holds both
		// follows.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list.getListView());
		// Row 0 is the goods followed second (1003), not 1001; 1001's title is what opens from row
		// 0 once this row is gone.
		assertEquals("山泉水 550ml×24", ((TextView) first.findViewById(R.id.goods_title)).getText().toString());
		assertEquals("¥36.00", ((TextView) first.findViewById(R.id.goods_price)).getText().toString());

		ListView inner = list.getListView();
		// The listener is called directly for position 0. The adapter drops to 1 row only after
		// the server confirms, and the server then holds one follows row for the member.
		inner.getOnItemLongClickListener().onItemLongClick(inner, first, 0, 0);
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShopServer.get().store().where("follows", "userName", TestSession.MEMBER).size());

		// Position 0 now holds 1001, so details open on it, with the follow button selected
		// because the member still follows it.
		inner.performItemClick(null, 0, 0);
		GoodsDetailsActivity details = startNext(follows, GoodsDetailsActivity.class);
		waitFor(() -> "坚果礼盒 750g".equals(((TextView) details.findViewById(R.id.goods_details_name)).getText().toString()));
		assertTrue(details.findViewById(R.id.goods_details_follow).isSelected());
	}

	@Test
	public void loggedOutGoesToLogin() {
		// Login state is cleared after setUp logged in, so the screen redirects to login and
		// finishes during setup().
		AppPreferences.getInstance().setLoggedIn(false, RuntimeEnvironment.getApplication());
		FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
		assertEquals("com.bellaria.activity.MemberLoginActivity",
				shadowOf(follows).getNextStartedActivity().getComponent().getClassName());
		assertTrue(follows.isFinishing());
	}
}
