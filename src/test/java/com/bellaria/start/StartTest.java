/*
 * Follows the start from the splash: the full launch through LaunchMain to a filled home tab, the
 * version dialog in its normal and forced forms, the jumbo notice, the case without a splash ad
 * and the first-start guide. Most tests build only the splash and read back the screens it
 * started, oldest first. Version, download URL and jumbo settings live in the stub across tests,
 * so they are restored after each test. Store edits are made under the store's lock.
 */
package com.bellaria.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;

import com.bellaria.activity.JumboAdvActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.SplashActivity;
import com.bellaria.activity.SplashAdActivity;
import com.bellaria.activity.WelcomeActivity;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Store;
import com.pinzhi.stubserver.ops.StartOps;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The start: splash, version check, jumbo notice, splash ad, guide pages, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startedBefore() {
		// Puts the app in its started-before state, so the guide is skipped; the first-start test
		// undoes this by clearing preferences.
		TestSession.startedBefore();
	}

	@After
	public void restore() {
		// Back to version 1 "1.0", not forced, the state the other tests expect.
		StartOps.setNewestVersion(1, "1.0", false);
		setDownloadUrl(TestSession.server().url("download/app.apk"));
		StartOps.setJumbo(false, null);
	}

	@Test
	public void startShowsTheHomeTabFilledFromTheStore() throws Exception {
		// Runs the whole launch loop and checks the screen on top once everything has settled.
		Activity shown = LaunchMain.start().get();
		assertEquals(MainActivityGroup.class, shown.getClass());
		TabLayout columns = (TabLayout) shown.findViewById(R.id.fragment_home_tablayout);
		List<JsonObject> stored = TestSession.server().store().table("columns");
		// One home tab per stored column; tab 1's text is row 1's name.
		assertEquals(stored.size(), columns.getTabCount());
		assertEquals(Json.str(stored.get(1), "name"), columns.getTabAt(1).getText().toString());
		// the splash cached the home page and the main screen the splash ad
		assertTrue(PreferenceManager.getDefaultSharedPreferences(shown).getString("Home", "").contains("commendColumnInfos"));
		assertTrue(PreferenceManager.getDefaultSharedPreferences(shown).getString("splashAD", "").contains("advPlaces"));
	}

	@Test
	public void newerVersionBringsUpTheUpdateDialog() {
		StartOps.setNewestVersion(2, "1.1", false);
		SplashActivity splash = splash();
		AlertDialog dialog = dialog();
		Button later = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("立即升级", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("以后再说", later.getText().toString());
		// later: the start goes on to the splash ad over the main screen
		later.performClick();
		TestSession.waitFor(splash::isFinishing);
		// Oldest first: the main screen, then the splash ad over it.
		assertEquals(names(MainActivityGroup.class, SplashAdActivity.class), started(splash));

		// forced: update or quit; a failed download says so and offers only to quit
		StartOps.setNewestVersion(2, "1.1", true);
		// A URL with nothing behind it makes the download fail.
		setDownloadUrl(TestSession.server().url("download/missing"));
		splash();
		// dialog() cleared the earlier dialog, so this waits for the new splash's one.
		AlertDialog forced = dialog();
		assertEquals("退出", forced.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AlertDialog failed = dialog();
		assertEquals("下载失败", shadowOf(failed).getMessage().toString());
		assertEquals("退出", failed.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The failure dialog hides its negative button, leaving quit as the only choice.
		assertEquals(View.GONE, failed.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
	}

	private static void setDownloadUrl(String url) {
		Store store = TestSession.server().store();
		// Edits are made under the store's lock, the same lock the other store edits in this class
		// take.
		synchronized (store) {
			store.record("version").addProperty("downloadUrl", url);
		}
	}

	@Test
	public void jumboNoticeOpensOverTheMainScreenAndStopsTheStart() {
		StartOps.setJumbo(true, TestSession.server().url("web/jumbo.html"));
		SplashActivity splash = splash();
		TestSession.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// Peeking keeps the intent queued, so started() below still lists it.
		Intent notice = shadowOf(splash).peekNextStartedActivity();
		assertEquals(TestSession.server().url("web/jumbo.html"), notice.getStringExtra("jumboUrlAdv"));
		// Only the main screen and the notice over it: the start goes no further.
		assertEquals(names(MainActivityGroup.class, JumboAdvActivity.class), started(splash));
	}

	@Test
	public void withoutSplashAdTheSplashEndsInTheMainScreen() {
		Store store = TestSession.server().store();
		List<JsonObject> ads;
		synchronized (store) {
			// Copies the rows before clearing, so the finally block can restore them even when an
			// assertion fails.
			ads = new ArrayList<JsonObject>(store.table("splashAds"));
			store.table("splashAds").clear();
		}
		try {
			SplashActivity splash = splash();
			TestSession.waitFor(splash::isFinishing);
			assertEquals(names(MainActivityGroup.class), started(splash));
		} finally {
			synchronized (store) {
				store.table("splashAds").addAll(ads);
			}
		}
	}

	@Test
	public void firstStartShowsTheGuidePages() {
		// a fresh install: the guide shows over the main screen
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
		SplashActivity splash = splash();
		TestSession.waitFor(splash::isFinishing);
		assertEquals(names(MainActivityGroup.class, WelcomeActivity.class), started(splash));
		// the next start goes straight on
		assertFalse(splash().isFinishing());
	}

	private static SplashActivity splash() {
		TestSession.server();
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Built with the launcher intent, so the splash sees a launcher start.
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	private static AlertDialog dialog() {
		TestSession.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clearing the latest dialog makes the next call wait for a new one instead of returning
		// this one again.
		ShadowAlertDialog.reset();
		return dialog;
	}

	/** The screens a started, oldest first. */
	private static List<String> started(Activity a) {
		// Runs posted work first, so starts made from the looper are recorded.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> names = new ArrayList<String>();
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
			// The shadow returns the newest start first; inserting at 0 gives oldest first.
			names.add(0, i.getComponent().getClassName());
		}
		return names;
	}

	private static List<String> names(Class<?>... types) {
		List<String> names = new ArrayList<String>();
		for (Class<?> t : types) {
			names.add(t.getName());
		}
		return names;
	}
}
