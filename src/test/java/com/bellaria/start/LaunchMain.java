/*
 * Launches the app as a device would, for manual runs and for StartTest: start runs the stub,
 * builds the launcher activity and then loops, advancing the main looper clock and real time in
 * 100 ms steps. Each pass builds the activities started since the last pass on top of a list used
 * as the back stack, and tears down finishing ones, resuming the one beneath when the top went.
 * The loop ends after QUIET_MS without change or after MAX_MS in all. The test then draws the top
 * window into a bitmap and writes it out as a PNG.
 */
package com.bellaria.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.pinzhi.stubserver.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Starts the program as Android would: the server replacement, then the manifest's launcher activity;
 * the screens it starts are created in turn (the one below pauses, a finished one is destroyed and the
 * one below resumes) while the clock runs, until nothing changes for a while. Prints which activity
 * shows and saves a PNG of it (-Dpng=path, default target/&lt;Activity&gt;.png).
 * <pre>mvn test -Dtest=LaunchMain</pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchMain {

	/**
	 * Both limits are wall-clock milliseconds: 5 s without change ends the loop, and 60 s caps it
	 * regardless.
	 */
	private static final long QUIET_MS = 5000;
	private static final long MAX_MS = 60000;

	@Test
	public void launch() throws Exception {
		Activity shown = start().get();
		View root = shown.getWindow().getDecorView();
		// Under the 360x640 dp xhdpi qualifiers the decor view is expected to measure 720x1280 px.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(System.getProperty("png", "target/" + shown.getClass().getSimpleName() + ".png"));
		// getAbsoluteFile first, so a bare file name still has a parent directory to create.
		png.getAbsoluteFile().getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("showing " + shown.getClass().getName() + " -> " + png.getAbsolutePath() + " "
				+ bitmap.getWidth() + "x" + bitmap.getHeight());
	}

	/** Runs the start and returns the activity on top once the screens have settled. */
	public static ActivityController<? extends Activity> start() throws Exception {
		ShopServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// The manifest's launcher intent, so the same entry activity is built as on a device.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
		stack.add(open(launch));
		long begin = System.currentTimeMillis();
		long lastChange = begin;
		while (System.currentTimeMillis() - lastChange < QUIET_MS && System.currentTimeMillis() - begin < MAX_MS) {
			// Idling runs posted delays such as start timers; the sleep gives background threads
			// time to answer through the stub.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			boolean changed = false;
			List<Intent> started = new ArrayList<Intent>();
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
				// The application shadow hands out the newest start first; inserting at 0 restores
				// start order, so the last one started ends up on top.
				started.add(0, next); // the latest comes first
			}
			for (Intent next : started) {
				// An intent without a component cannot be built as an app activity here, so it is
				// only logged.
				if (next.getComponent() == null) {
					System.out.println("started outside the app: " + next);
					continue;
				}
				// The current top is paused before the new screen covers it.
				stack.get(stack.size() - 1).pause();
				stack.add(open(next));
				changed = true;
			}
			// Scans from the top down, so removals never shift indices still to be visited.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					ActivityController<? extends Activity> gone = stack.remove(i);
					// After removal, i == size means the removed activity was the top, the only
					// resumed one; lower ones were paused when covered.
					if (i == stack.size()) {
						gone.pause();
					}
					gone.stop().destroy();
					// Resumes the new top only when the finished activity was on top and something
					// remains below it.
					if (i == stack.size() && i > 0) {
						stack.get(i - 1).resume();
					}
					changed = true;
				}
			}
			if (changed) {
				lastChange = System.currentTimeMillis();
				System.out.println("activities: " + names(stack));
			}
		}
		return stack.get(stack.size() - 1);
	}

	private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup();
	}

	private static List<String> names(List<ActivityController<? extends Activity>> stack) {
		List<String> names = new ArrayList<String>();
		for (ActivityController<? extends Activity> c : stack) {
			names.add(c.get().getClass().getSimpleName());
		}
		return names;
	}
}
