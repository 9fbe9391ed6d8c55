package com.bellaria.home;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.WebViewActivity;
import com.bellaria.fragment.NewHomeFragment;
import com.bellaria.search.activity.SearchResultActivity;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home tab (hosted as MainActivityGroup hosts it) and a channel, against the server's store. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

	@Before
	public void setUp() {
		ShopServer.start();
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	static int id(String name) {
		return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
				RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void homeTabShowsColumnsModulesAndListsAndOpensTheirItems() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewHomeFragment home = new NewHomeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		TabLayout tabs = (TabLayout) home.getView().findViewById(R.id.fragment_home_tablayout);
		waitFor(() -> tabs.getTabCount() == 3);
		assertEquals("食品", tabs.getTabAt(1).getText());
		// the home body of the first column comes from the cached 2170 answer
		Fragment first = home.getChildFragmentManager().getFragments().get(0);
		ViewGroup seckill = (ViewGroup) first.getView().findViewById(R.id.item_home_model_00015_goods);
		waitFor(() -> seckill.getChildCount() == 10);
		// the modules after the seckill module come when the user scrolls to the end (its 2nd page first)
		ViewGroup goods16 = scrollUntil(first.getView(), R.id.item_home_model_00016_goods);
		assertEquals("坚果礼盒 750g",
				((TextView) goods16.getChildAt(0).findViewById(R.id.item_home_model_00016_goods_item_title)).getText());
		assertEquals(12, seckill.getChildCount());

		// an entry of MODEL_0005 opens the channel it names
		first.getView().findViewById(id("item_home_model_0005_3")).performClick();
		Intent channel = shadowOf(host).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals(2201, channel.getIntExtra("columnId", 0));
		// a goods of the list module opens its page
		goods16.getChildAt(1).performClick();
		Intent page = shadowOf(host).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getBundleExtra("bundle").getString("url").endsWith("/product/1002.html"));
		// the second banner (CATEGORY 家居) opens the goods of its category
		ViewGroup banners = (ViewGroup) ((ViewGroup) first.getView().findViewById(R.id.fragment_home_content_viewpager))
				.getChildAt(0);
		banners.getChildAt(1).performClick();
		Intent category = shadowOf(host).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("2", category.getStringExtra("catId"));
	}

	@Test
	public void homeDataIsTakenFromACacheYoungerThanSixHours() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		String cached = "{\"ret\":1000,\"\":1000,\"commendColumnInfos\":[{\"id\":1,\"columnId\":1,\"name\":\"A\"},"
				+ "{\"id\":2,\"columnId\":2,\"name\":\"B\"}],\"templateInfos\":[]}";
		long hour = 3600000L;
		prefs.edit().putString("Home", cached).putLong("HomeDate", System.currentTimeMillis() - 5 * hour).commit();
		assertEquals("A", homeTabs().getTabAt(0).getText());
		// older than six hours: fetched again; when that fails the old page still shows
		prefs.edit().putLong("HomeDate", System.currentTimeMillis() - 8 * hour).commit();
		TestSession.answering("2170", (req, store) -> Reply.fail(1001), () -> {
			TabLayout stale = homeTabs();
			waitFor(() -> stale.getTabCount() == 2);
			assertEquals("A", stale.getTabAt(0).getText());
		});
		// (and cached anew when it succeeds)
		TabLayout tabs = homeTabs();
		waitFor(() -> tabs.getTabCount() == 3);
		assertEquals("首页", tabs.getTabAt(0).getText());
		assertTrue(prefs.getString("Home", "").contains("\"columnName\":\"首页\""));
	}

	static TabLayout homeTabs() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		NewHomeFragment home = new NewHomeFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
		return (TabLayout) home.getView().findViewById(R.id.fragment_home_tablayout);
	}

	/** Lets 100 ms of the app's clock pass (animations, delayed messages); always true, for use in waitFor. */
	static boolean settled() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return true;
	}

	/** Flings the home body to its end until the view with the id has rows. */
	static ViewGroup scrollUntil(View content, int id) {
		ScrollView scroll = (ScrollView) content.findViewById(R.id.fragment_home_content_scroll);
		for (int i = 0; i < 10; i++) {
			ViewGroup rows = (ViewGroup) content.findViewById(id);
			if (rows != null && rows.getChildCount() > 0) {
				return rows;
			}
			scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
			scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
			for (int j = 0; j < 10; j++) { // the scroll stop is polled every 200 ms, then the next page asked for
				settled();
			}
			waitFor(() -> settled() && TestSession.repliesHandled());
		}
		throw new AssertionError("no rows after scrolling");
	}

	@Test
	public void channelShowsItsTitleModulesAndCategoryGoods() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class).putExtra("columnId", 2201);
		ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
		TextView title = (TextView) channel.findViewById(R.id.activity_channel_title);
		waitFor(() -> "食品".equals(title.getText().toString()));
		ViewGroup goods16 = (ViewGroup) channel.findViewById(R.id.item_home_model_00016_goods);
		waitFor(() -> goods16 != null && goods16.getChildCount() == 4);
		View cell = channel.findViewById(R.id.item_home_model_00013_goods_item_goodslayout1);
		assertEquals("坚果礼盒 750g",
				((TextView) channel.findViewById(R.id.item_home_model_00013_goods_item_goodscontent1)).getText());
		cell.performClick();
		Intent details = shadowOf(channel).getNextStartedActivity();
		assertEquals("com.bellaria.activity.GoodsDetailsActivity", details.getComponent().getClassName());
		assertEquals(1001, details.getIntExtra("proId", 0));
	}
}
