/*
 * Checks a shop owner's official message screen against the stub server. The first page loads, and
 * only the messages it shows are marked read in the store. The footer then loads the rest. Tapping
 * an image message or a graphic message opens the matching screen with the expected extras. Every
 * stored message is first set unread, so any read marks come from this run alone.
 */
package com.bellaria.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.microshop.activity.MessageImageViewActivity;
import com.bellaria.microshop.activity.OfficialAndSystemMessageActivity;
import com.bellaria.microshop.activity.OfficialMessageMaterialWebActivity;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Official messages of a shop owner: pages of 5 (977), shown messages marked read (978), their taps. */
@RunWith(RobolectricTestRunner.class)
public class OfficialMessageTest {

	@Test
	public void shopOwnerPagesThroughMessagesAndOpensThem() {
		TestSession.login(TestSession.SHOP_OWNER);
		Store store = ShopServer.start().store();
		// The edit holds the store's lock, as read() below does.
		synchronized (store) {
			for (JsonObject row : store.table("officialMessages")) {
				row.addProperty("read", false);
			}
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfficialAndSystemMessageActivity.class);
		// The shop id goes in as an int extra, and the material screen receives the same 501
		// later.
		intent.putExtra("shop", 501);
		OfficialAndSystemMessageActivity activity = Robolectric.buildActivity(OfficialAndSystemMessageActivity.class,
				intent).setup().get();
		XListView list = (XListView) activity.findViewById(R.id.activity_official_message_list);
		ListView rows = list.getListView();
		// The adapter's count less one is taken as the message count: 5 after the first page.
		TestSession.waitFor(() -> rows.getAdapter().getCount() - 1 == 5);
		// 9005 read while 9006 stays unread shows that only the first page was marked.
		TestSession.waitFor(() -> read(store, "9005"));
		assertFalse(read(store, "9006"));
		// 上拉加载第 2 页
		list.mFooterLayout.performClick();
		TestSession.waitFor(() -> rows.getAdapter().getCount() - 1 == 7);
		TestSession.waitFor(() -> read(store, "9007"));

		// 图片消息 (9003, row 2) 打开大图; 图文消息 (9001, row 0) 打开素材页
		rows.layout(0, 0, 720, 100000);
		rows.getChildAt(2).findViewById(R.id.offical_message_list_item_imageLayout).performClick();
		Intent image = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageImageViewActivity.class.getName(), image.getComponent().getClassName());
		// The image URL is the server's host followed by /images/msg/ and the message id.
		assertEquals(ShopServer.start().host() + "/images/msg/9003.png", image.getStringExtra("imageUrl"));
		MessageImageViewActivity viewer = Robolectric.buildActivity(MessageImageViewActivity.class, image).setup().get();
		// Tapping the large image closes the viewer.
		viewer.findViewById(R.id.activity_message_image_view_image).performClick();
		assertTrue(viewer.isFinishing());

		View graphic = rows.getChildAt(0).findViewById(R.id.offical_message_list_item_graphicLayout);
		assertEquals(View.VISIBLE, graphic.getVisibility());
		graphic.performClick();
		// The image intent was already taken, so this is the next one started.
		Intent material = shadowOf(activity).getNextStartedActivity();
		assertEquals(OfficialMessageMaterialWebActivity.class.getName(), material.getComponent().getClassName());
		assertEquals(501, material.getIntExtra("shop", 0));
		assertEquals("新品上架素材", material.getStringExtra("title"));
	}

	/**
	 * A message with no read property counts as unread.
	 */
	private static boolean read(Store store, String id) {
		synchronized (store) {
			return Json.bool(store.find("officialMessages", "id", id), "read", false);
		}
	}
}
