/*
 * Checks the main screen's tab switching, the shop tab's web page hooks (QR overlay, goods link,
 * share), login gating of the community and shop tabs, and the home QR scan leading to a goods
 * page. Tabs are found as fragments tagged "tab" plus their index in TABS. Started screens are
 * checked only as intents through a local next that neither waits nor builds the activity.
 */
package com.bellaria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberLoginActivity;
import com.bellaria.share.activity.ShareSendActivity;
import com.bellaria.testsupport.TestSession;
import com.bellaria.util.ScreenUtils;
import com.google.zxing.integration.android.IntentIntegrator;
import com.pinzhi.bshm.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The main screen's tabs, the open-shop tab (shop page, QR overlay, share) and the home QR scan. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	/**
	 * Index i of this array corresponds to the fragment tagged "tab" + i.
	 */
	private static final int[] TABS = {R.id.main_tab_home, R.id.main_tab_community, R.id.main_tab_shop,
			R.id.main_tab_cart, R.id.main_tab_member};

	@Test
	public void shopOwnerOpensTheShopTabWithItsQrCodeAndShare() {
		TestSession.login(TestSession.SHOP_OWNER);
		ActivityController<MainActivityGroup> controller = Robolectric.buildActivity(MainActivityGroup.class).setup();
		MainActivityGroup main = controller.get();
		// Clicks from the member tab down to home and idles after each click so the fragment
		// transaction commits before visibility is checked.
		for (int i = TABS.length - 1; i >= 0; i--) {
			main.findViewById(TABS[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(tab(main, i).isVisible());
		}
		// The member tab, shown earlier, stays in the manager as hidden instead of being removed.
		assertTrue(tab(main, 4).isHidden());
		// another screen sends the user back to a tab
		controller.newIntent(new Intent(main, MainActivityGroup.class).putExtra("reStart", true).putExtra("currentTag", 2));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(tab(main, 2).isVisible());

		View shop = tab(main, 2).getView();
		WebView web = (WebView) shop.findViewById(R.id.fragment_shop_webview);
		String shopUrl = TestSession.server().url("shop/501.html");
		assertEquals(shopUrl, shadowOf(web).getLastLoadedUrl());
		// the page's QR link shows the shop's QR code, which can be saved; back closes it first
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pzapp:onclick_qrcode");
		View overlay = shop.findViewById(R.id.fragment_shop_qrcode_view);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		File qr = new File(ScreenUtils.getPicturesDirectory(), TestSession.SHOP_OWNER + "bshm_myQcode.jpg");
		// The QR image is written in the background under a file name built from SHOP_OWNER;
		// saving waits until the file has content.
		TestSession.waitFor(() -> qr.length() > 0);
		shop.findViewById(R.id.fragment_shop_qrcode_save).performClick();
		TestSession.waitFor(() -> "已保存图片".equals(ShadowToast.getTextOfLatestToast()));
		// Back first closes the overlay and does not finish the screen.
		main.onBackPressed();
		assertEquals(View.GONE, overlay.getVisibility());
		assertFalse(main.isFinishing());
		// a goods link of the page and the share button
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pzapp:product_detail=1001");
		// The number after "=" in the link becomes the int extra proId, 1001 here.
		assertEquals(1001, next(main, GoodsDetailsActivity.class).getIntExtra("proId", 0));
		shop.findViewById(R.id.fragment_shop_share).performClick();
		assertEquals(shopUrl, next(main, ShareSendActivity.class).getStringExtra("shareUrl"));
	}

	@Test
	public void loggedOutCommunityAndShopTabsOpenTheLoginFirst() {
		// Starts the stub without a login.
		TestSession.server();
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
		for (int i = 1; i <= 2; i++) {
			main.findViewById(TABS[i]).performClick();
			// Each guarded tab starts the login screen instead, and no fragment is created for it,
			// so tab() returns null.
			next(main, MemberLoginActivity.class);
			assertNull(tab(main, i));
		}
		assertTrue(tab(main, 0).isVisible());
		// After login, the same clicks create and show both tabs.
		TestSession.login(TestSession.SHOP_OWNER);
		for (int i = 1; i <= 2; i++) {
			main.findViewById(TABS[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(tab(main, i).isVisible());
		}
	}

	@Test
	public void scannedGoodsCodeOpensTheGoods() {
		TestSession.server();
		// Camera is granted in advance, so the scan button starts the scanner directly.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		MainActivityGroup main = Robolectric.buildActivity(MainActivityGroup.class).setup().get();
		main.findViewById(R.id.fragment_home_image_qrcode).performClick();
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(IntentIntegrator.REQUEST_CODE, scan.requestCode);
		Intent result = new Intent().putExtra("SCAN_RESULT", TestSession.server().url("product/1002.html"));
		// The scan result is a product page URL, and the goods screen opens with 1002 taken from
		// its path.
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, result);
		assertEquals(1002, next(main, GoodsDetailsActivity.class).getIntExtra("proId", 0));
	}

	private static Fragment tab(MainActivityGroup main, int index) {
		// Returns null for a tab that was never opened.
		return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
	}

	private static Intent next(Activity a, Class<?> type) {
		// No wait here: callers use it only where the start happens synchronously within the click
		// or result.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}
}
