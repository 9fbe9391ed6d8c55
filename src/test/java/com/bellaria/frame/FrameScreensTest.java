/*
 * Checks three screens of the coffee.frame library without logging in: the zoom pager's position
 * label, the crop flow from picker through the system cropper to a saved file, and the no-network
 * notice. Each screen is built with the extras its callers pass. The crop test feeds results back
 * through ShadowActivity in the order the screen asks for them: the picked picture first, then the
 * cropped bitmap.
 */
package com.bellaria.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.TextView;

import coffee.frame.activity.NetActivity;
import coffee.frame.imagecrop.ImageCropActivity;
import coffee.frame.imagezoom.ImageZoomViewPagerActivity;
import coffee.lib.R;

import com.bellaria.testsupport.TestSession;
import com.bellaria.view.ViewPager;
import com.pinzhi.stubserver.ShopServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The framework's image screens (zoom pager, crop) and the no-network notice. */
@RunWith(RobolectricTestRunner.class)
public class FrameScreensTest {

	@Test
	public void zoomPagesThroughImages() {
		String host = ShopServer.start().host();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageZoomViewPagerActivity.class);
		// fileUrl is one comma-separated string. With three URLs and position 1, the label reads
		// 2/3, because the label counts from one while the pager index counts from zero.
		intent.putExtra("fileUrl", host + "/images/a.png," + host + "/images/b.png," + host + "/images/c.png");
		intent.putExtra("position", 1);
		Activity zoom = Robolectric.buildActivity(ImageZoomViewPagerActivity.class, intent).setup().get();
		TextView position = (TextView) zoom.findViewById(R.id.position);
		ViewPager pager = (ViewPager) zoom.findViewById(R.id.view_pager);
		assertEquals("2/3", position.getText().toString());
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(2);
		// The label follows the page change asynchronously, so the test polls; index 2 shows 3/3.
		TestSession.waitFor(() -> "3/3".equals(position.getText().toString()));
	}

	@Test
	public void cropSavesThePictureToAFile() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropActivity.class);
		// The output size is passed on unchanged to the cropper request, as the outputX check
		// below shows.
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		ImageCropActivity crop = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
		ShadowActivity shadow = shadowOf(crop);
		// 选择本地图片
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		// The chooser opens on start; item 0 fires the ACTION_GET_CONTENT request that is consumed
		// next.
		shadowOf(chooser).clickOnItem(0);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The temp file is empty; the test only checks that its URI is forwarded to the cropper as
		// its data.
		Uri picture = Uri.fromFile(File.createTempFile("picture", ".jpg"));
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));
		// the system cropper gets the picture and the output size, and hands back the cropped bitmap
		ShadowActivity.IntentForResult cropper = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", cropper.intent.getAction());
		assertEquals(picture, cropper.intent.getData());
		assertEquals(120, cropper.intent.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
		// The cropped bitmap arrives as the "data" extra; the screen writes it to a file, returns
		// RESULT_OK with the path in imgPath, and finishes.
		shadow.receiveResult(cropper.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		File file = new File(shadow.getResultIntent().getStringExtra("imgPath"));
		// length() > 0 shows the bitmap was actually written, not just that an empty file was
		// created.
		assertTrue(file.exists() && file.length() > 0);
	}

	@Test
	public void withoutNetworkTheNoticeShowsAndCloses() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) host.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network makes NetActivity.check return false and start the notice screen
		// from the host.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(NetActivity.check(host));
		Intent started = shadowOf(host).getNextStartedActivity();
		// The notice is built from the intent check started; it shows its toast and finishes at
		// once.
		NetActivity notice = Robolectric.buildActivity(NetActivity.class, started).setup().get();
		assertEquals("网络异常,请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertTrue(notice.isFinishing());
	}
}
