/*
 * Tests the screens shown at start: the three guide pages, whose last page's enter button either
 * opens the jumbo notice, when the server reports one, or just closes the guide, and the
 * permission screen that returns a grant or, after a refusal dialog, a cancel to its caller. The
 * server's jumbo setting is turned on per test and always turned off afterwards. Started
 * activities are read from Robolectric's shadows, and each screen in turn is then built from the
 * captured intent.
 */
package com.bellaria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.bellaria.activity.JumboAdvActivity;
import com.bellaria.activity.PermissionActivity;
import com.bellaria.activity.WelcomeActivity;
import com.bellaria.testsupport.TestSession;
import com.bellaria.util.PermissionHelper;
import com.bellaria.util.PermissionLauncher;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.ops.StartOps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start's own screens: guide pages ending in the jumbo notice, the permission screen. */
@RunWith(RobolectricTestRunner.class)
public class StartScreensTest {

	@After
	public void noJumbo() {
		// The jumbo setting lives in the server, which outlives each test, so it is cleared after
		// every test.
		StartOps.setJumbo(false, null);
	}

	@Test
	public void guideEndsInTheJumboNoticeWhenTheServerShowsOne() {
		TestSession.server();
		StartOps.setJumbo(true, TestSession.server().url("web/jumbo.html"));
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.activity_welcome_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the last of the three pages, the one with the enter button.
		pager.setCurrentItem(2);
		enter(pager).performClick();
		// The notice is only started once the server's reply has been handled, so it is polled for
		// before being taken.
		TestSession.waitFor(() -> shadowOf(welcome).peekNextStartedActivity() != null);
		Intent notice = shadowOf(welcome).getNextStartedActivity();
		assertEquals(JumboAdvActivity.class.getName(), notice.getComponent().getClassName());
		assertEquals(TestSession.server().url("web/jumbo.html"), notice.getStringExtra("jumboUrlAdv"));
		// the notice shows its page and doesn't let the user past it: back only warns (twice quits the app)
		JumboAdvActivity jumbo = Robolectric.buildActivity(JumboAdvActivity.class, notice).setup().get();
		WebView page = (WebView) jumbo.findViewById(R.id.activity_jumbo_adv_webview);
		assertEquals(TestSession.server().url("web/jumbo.html"), shadowOf(page).getLastLoadedUrl());
		// One back press only shows the warning toast; the activity must not be finishing.
		jumbo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次返回键退回桌面", ShadowToast.getTextOfLatestToast());
		assertFalse(jumbo.isFinishing());
	}

	@Test
	public void guideClosesWithoutANotice() {
		TestSession.server();
		// No started activity means the guide closed without opening a notice.
		assertNull(shadowOf(closedGuide()).getNextStartedActivity());
		// a notice reply that parses to nothing closes it too
		TestSession.answering("1019", (req, store) -> Reply.raw(200, "application/json", new byte[0]),
				() -> assertNull(shadowOf(closedGuide()).getNextStartedActivity()));
	}

	/** The guide pages, closed by the enter button of their last page. */
	private static WelcomeActivity closedGuide() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ViewPager pager = (ViewPager) welcome.findViewById(R.id.activity_welcome_viewpager);
		pager.setCurrentItem(2);
		enter(pager).performClick();
		// Finishing can follow the server's reply, so it is awaited rather than checked at once.
		TestSession.waitFor(welcome::isFinishing);
		return welcome;
	}

	/** The enter button of the last guide page (the only one shown). */
	static View enter(ViewPager pager) {
		// Idling lets the pager lay out its page views before they are searched.
		shadowOf(Looper.getMainLooper()).idle();
		// The pager holds only some pages as children; the loop takes the first child whose enter
		// button is visible and fails if none has one.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View enter = pager.getChildAt(i).findViewById(R.id.item_welcome_guide_enter);
			if (enter.getVisibility() == View.VISIBLE) {
				return enter;
			}
		}
		throw new AssertionError("no enter button");
	}

	@Test
	public void permissionScreenReportsGrantOrExplainsRefusal() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PermissionHelper helper = new PermissionHelper(caller);
		// With rationale on, a refusal shows an explaining dialog instead of returning at once.
		helper.setShowRationale(true);
		helper.checkPermissions(Manifest.permission.CAMERA);
		// The request code given here comes back on the started intent, 102.
		PermissionLauncher.requestPermissions(helper, caller, 102);
		ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(102, request.requestCode);

		// Both outcomes are played on separate screens built from the same request intent.
		PermissionActivity granted = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
		granted.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
				new int[]{PackageManager.PERMISSION_GRANTED});
		assertTrue(granted.isFinishing());
		assertEquals(PermissionActivity.PERMISSIONS_GRANTED, shadowOf(granted).getResultCode());

		PermissionActivity refused = Robolectric.buildActivity(PermissionActivity.class, request.intent).setup().get();
		refused.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
				new int[]{PackageManager.PERMISSION_DENIED});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the work the dialog's button posts before the finishing check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(refused.isFinishing());
		// Choosing the negative button after a refusal returns a cancel to the caller, not a
		// denial code.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
	}
}
