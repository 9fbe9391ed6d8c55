/*
 * Exercises search from the keyword screen through the results grid: suggestions and history,
 * price sorting, paging on scroll, the filter drawer, the empty view and the statistics a click
 * sends. Each test starts with the server running and the search history emptied. results() and
 * title() are shared helpers that CategoryTest also uses. The paging test adds twelve goods under
 * one brand to the server's store and deletes them by that brand in finally, so other tests see
 * only the seeded goods.
 */
package com.bellaria.home;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.support.v4.widget.DrawerLayout;

import com.bellaria.activity.SearchHistoryActivity;
import com.bellaria.api.SearchHistoryStore;
import com.bellaria.search.activity.SearchResultActivity;
import com.bellaria.search.bean.SearchResultBean;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the search screen, results from the store (sort, paging, filter drawer, empty view, statistics). */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() {
		ShopServer.start();
		// Clears the history that getHistory(0) later reads, so the single history row below comes
		// only from this test.
		new SearchHistoryStore().removeHistory(0);
	}

	/**
	 * Returns once the screen has settled one of two ways: the empty view visible, or the grid
	 * given an adapter. With no results the adapter stays null, as the empty-view test asserts.
	 */
	static SearchResultActivity results(Intent intent) {
		SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		waitFor(() -> activity.findViewById(R.id.activity_search_no_result).getVisibility() == View.VISIBLE
				|| ((GridView) activity.findViewById(R.id.activity_search_gridview)).getAdapter() != null);
		return activity;
	}

	static String title(GridView grid, int position) {
		// Grid items are SearchResultBean.SearchGoodBean objects; the cast fails on anything else.
		return ((SearchResultBean.SearchGoodBean) grid.getAdapter().getItem(position)).getTitle();
	}

	@Test
	public void keywordSearchSuggestsKeepsHistoryAndSortsResults() {
		SearchHistoryActivity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("霜");
		ListView suggestions = (ListView) search.findViewById(R.id.search_history_keywords_list);
		// Suggestions are fetched for the typed text, so the test waits until both matches are
		// listed.
		waitFor(() -> suggestions.getAdapter() != null && suggestions.getAdapter().getCount() == 2);
		assertEquals("保湿面霜 50g", suggestions.getAdapter().getItem(0));
		search.findViewById(R.id.search_text).performClick();
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals("霜", intent.getStringExtra("keywords"));
		// Sending the search stores the keyword as the newest history entry.
		assertEquals("霜", new SearchHistoryStore().getHistory(0).getFirst().getKeywords());

		// the search screen shows the keyword in its history next time; a tap searches it again
		SearchHistoryActivity again = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
		ListView history = (ListView) again.findViewById(R.id.search_history_list);
		assertEquals(1, history.getAdapter().getCount());
		// Position 0 is the single history row; its listener needs no view, so null is passed.
		history.performItemClick(null, 0, 0);
		assertEquals("霜", shadowOf(again).getNextStartedActivity().getStringExtra("keywords"));

		SearchResultActivity result = results(intent);
		GridView grid = (GridView) result.findViewById(R.id.activity_search_gridview);
		assertEquals(2, grid.getAdapter().getCount());
		result.findViewById(R.id.order_price_layout).performClick(); // price, high to low (the first already)
		// The new order comes from a server reply, so the wait also needs that reply handled
		// before reading the first title.
		waitFor(() -> TestSession.repliesHandled() && grid.getAdapter() != null && "保湿面霜 50g".equals(title(grid, 0)));
		result.findViewById(R.id.order_price_layout).performClick(); // again: low to high
		waitFor(() -> grid.getAdapter() != null && "护手霜 3支装".equals(title(grid, 0)));
	}

	@Test
	public void keywordWithoutMatchShowsTheEmptyView() {
		// The source extra is keyword, as the search screen sends it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
				.putExtra("keywords", "不存在的商品").putExtra("source", "keyword");
		SearchResultActivity result = results(intent);
		assertEquals(View.VISIBLE, result.findViewById(R.id.activity_search_no_result).getVisibility());
		assertEquals(null, ((GridView) result.findViewById(R.id.activity_search_gridview)).getAdapter());
	}

	@Test
	public void resultsPageFilterByCategoryAndCountTheClick() throws Exception {
		ShopServer server = ShopServer.start();
		// Changes to the store are made while holding its monitor, the same object the cleanup in
		// finally locks.
		synchronized (server.store()) {
			for (int i = 1; i <= 12; i++) {
				// Goods 9101 to 9112: even i gets category 12 and odd i category 11, so six of the
				// twelve fall in category 12. All share brand 试品 for the cleanup.
				server.store().table("goods").add(Json.obj("id", 9100 + i, "categoryId", i % 2 == 0 ? 12 : 11,
						"brand", "试品", "title", "试吃装 " + i, "price", "1.00", "marketPrice", "2.00", "stock", 5));
			}
		}
		try {
			TestSession.login(TestSession.MEMBER);
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
					.putExtra("keywords", "试吃装").putExtra("source", "keyword");
			SearchResultActivity result = results(intent);
			GridView grid = (GridView) result.findViewById(R.id.activity_search_gridview);
			// A page holds ten results, so the twelve matches arrive as 10 first.
			assertEquals(10, grid.getAdapter().getCount());
			// scrolled to the end: the second page is added
			grid.setSelection(9);
			waitFor(() -> grid.getLastVisiblePosition() == 9);
			// The grid's own scroll listener is called with SCROLL_STATE_IDLE while the last row
			// shows, which requests the next page: 10 + 2 = 12.
			scrollListener(grid).onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> grid.getAdapter().getCount() == 12);

			// filter drawer: the category 饮品 (12), then close: page 1 of that category only
			result.findViewById(R.id.filter).performClick();
			DrawerLayout drawer = (DrawerLayout) result.findViewById(R.id.activity_search_title_drawerLayout);
			// frame() steps the drawer's slide on each poll; with no drawing, nothing else moves
			// it.
			waitFor(() -> frame(drawer) && drawer.isDrawerOpen(Gravity.RIGHT));
			// Filter cells carry their category id in the tag_attr_id tag; 12 is the category of
			// the even-numbered goods.
			View drinks = findByTag(result.findViewById(R.id.activity_search_fillter_layout), "12");
			assertNotNull(drinks);
			drinks.performClick();
			result.findViewById(R.id.activity_search_fillter_submit_button).performClick();
			// After submit, only category 12 is listed: six of the twelve test goods, on one page.
			waitFor(() -> frame(drawer) && !drawer.isDrawerOpen(Gravity.RIGHT) && grid.getAdapter() != null
					&& grid.getAdapter().getCount() == 6);

			// a click opens the goods and sends the search statistics of the logged-in user
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			Intent details = shadowOf(result).getNextStartedActivity();
			assertEquals("com.bellaria.activity.GoodsDetailsActivity", details.getComponent().getClassName());
			int pid = details.getIntExtra("proId", 0);
			// The statistics are sent in the background, so the test polls the store until a
			// record for the clicked goods exists.
			waitFor(() -> server.store().find("searchStats", "pid", pid) != null);
			JsonObject stat = server.store().find("searchStats", "pid", pid);
			// The record's uid must equal the member's userId as call 240 reports it for that user
			// name.
			assertEquals(TestSession.server().call("240", "username", TestSession.MEMBER).json()
					.getAsJsonObject("userInfo").get("userId").getAsString(), Json.str(stat, "uid"));
		} finally {
			synchronized (server.store()) {
				// Removes every goods of brand 试品, also when an assertion above failed.
				server.store().delete("goods", "brand", "试品");
			}
		}
	}

	/** One animation frame of the drawer (the sliding that drawing drives on a device); always true. */
	static boolean frame(DrawerLayout drawer) {
		HomeTabTest.settled();
		drawer.computeScroll();
		return true;
	}

	/**
	 * Reads AbsListView's private mOnScrollListener field, which holds the listener the screen set
	 * on the grid. If the platform class has no such field, it throws NoSuchFieldException.
	 */
	static AbsListView.OnScrollListener scrollListener(AbsListView list) throws Exception {
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		return (AbsListView.OnScrollListener) f.get(list);
	}

	static View findByTag(View view, String attrId) {
		// Depth-first search for the first view whose tag_attr_id tag, as a string, equals attrId.
		// String.valueOf turns a missing tag into "null", so untagged views never match a numeric
		// id. Returns null when nothing matches.
		if (attrId.equals(String.valueOf(view.getTag(R.id.tag_attr_id)))) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup group = (android.view.ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = findByTag(group.getChildAt(i), attrId);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
