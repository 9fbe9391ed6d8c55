/*
 * Drives the category screen against the local shop server. It reads the HTML that the screen's
 * web view loaded and passes one of its category links to the web view's client, as a tap would.
 * It then checks that the goods screen built from the resulting intent lists that category. The
 * same activity is then used to check that its search bar starts the search history screen; each
 * getNextStartedActivity call takes one started intent, so order matters.
 */
package com.bellaria.home;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.bellaria.activity.CategoryActivity;
import com.bellaria.search.activity.SearchResultActivity;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The category page (the store's categories) and a category's goods. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

	@Test
	public void categoryPageListsTheStoresCategoriesAndOpensTheGoodsOfOne() throws Exception {
		// The server must be up before the activity is built, because setup already loads the page
		// URL that is fetched below.
		ShopServer.start();
		CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		WebView web = (WebView) category.findViewById(R.id.category_webview);
		// The page is not rendered here, so the test fetches the same URL itself to find a link
		// the user would see.
		String url = shadowOf(web).getLastLoadedUrl();
		String page;
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// the user taps the sub-category 饮品 of the page
		Matcher link = Pattern.compile("href=\"(pzapp:categroylist\\?cateid=12&[^\"]*)\"").matcher(page);
		// find() also positions the matcher, so group(1) below yields the whole href value up to
		// the closing quote. Pinning cateid=12 in the pattern makes the link order of the page
		// irrelevant.
		assertEquals(true, link.find());
		// The client's shouldOverrideUrlLoading is the route a tap inside the page takes, and it
		// is what starts the next screen.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
		Intent intent = shadowOf(category).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("饮品", intent.getStringExtra("title"));

		// results() builds the goods screen from this very intent and returns once the grid has an
		// adapter or the empty view shows.
		SearchResultActivity goods = SearchTest.results(intent);
		GridView grid = (GridView) goods.findViewById(R.id.activity_search_gridview);
		assertEquals("饮品", ((TextView) goods.findViewById(R.id.title_text)).getText().toString());
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("山泉水 550ml×24", SearchTest.title(grid, 0));
		// the search bar of the category page opens the search screen
		category.findViewById(R.id.search_edit).performClick();
		assertEquals("com.bellaria.activity.SearchHistoryActivity",
				shadowOf(category).getNextStartedActivity().getComponent().getClassName());
	}
}
