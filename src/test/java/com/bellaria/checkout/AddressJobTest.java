/*
 * Robolectric tests that drive the address manager and edit screens against a stub shop server.
 * Each test resets the server and logs in the shop owner, clicks real views, waits for replies
 * with TestSession.waitFor, and checks stored rows through Screens.rows. The main test is one
 * ordered scenario: add an address, edit it into the default, delete it, then pick the remaining
 * one, each stage relying on the state left by the one before.
 */
package com.bellaria.checkout;

import static com.bellaria.checkout.Screens.chooseArea;
import static com.bellaria.checkout.Screens.fill;
import static com.bellaria.checkout.Screens.pick;
import static com.bellaria.checkout.Screens.press;
import static com.bellaria.checkout.Screens.rows;
import static com.bellaria.checkout.Screens.startNext;
import static com.bellaria.checkout.Screens.str;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bellaria.address.activity.AddressEditActivity;
import com.bellaria.address.activity.AddressMangerActivity;
import com.bellaria.bean.AddressListBean;
import com.bellaria.testsupport.TestSession;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.ShopServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The delivery addresses, opened from checkout (BalanceActivity → manager, for result 100). */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {

	private static final String OWNER = TestSession.SHOP_OWNER;

	@Before
	public void setUp() {
		// The reset gives every test the same seeded data. The later count of 2 assumes the owner
		// starts with a single address, id 1.
		ShopServer.start().reset();
		TestSession.login(OWNER);
	}

	/** The manager as checkout opens it: with the current address, from "activity_order". */
	private ActivityController<AddressMangerActivity> openManager() {
		JsonObject current = rows("addresses", "userName", OWNER).get(0);
		Intent intent = new Intent().putExtra("address", new Gson().fromJson(current, AddressListBean.AddressBean.class))
				.putExtra("from", "activity_order");
		ActivityController<AddressMangerActivity> c = Robolectric.buildActivity(AddressMangerActivity.class, intent).setup();
		// Waits until the adapter exists and shows as many rows as the server stores for the
		// owner, so callers start from loaded data.
		waitFor(() -> list(c.get()).getAdapter() != null && list(c.get()).getAdapter().getCount() == rows("addresses", "userName", OWNER).size());
		return c;
	}

	private static ListView list(Activity a) {
		return a.findViewById(R.id.activity_address_manger_listview);
	}

	@Test
	public void addEditDeleteAndChooseAnAddress() {
		ActivityController<AddressMangerActivity> manager = openManager();
		manager.get().findViewById(R.id.title_right_text).performClick();
		AddressEditActivity add = startNext(manager.get(), AddressEditActivity.class);
		chooseArea(add, 1, 0, 2);
		assertEquals("上海市上海市浦东新区", ((TextView) add.findViewById(R.id.address_edit_area)).getText().toString());
		fill(add, "李四", "13611112222", "世纪大道100号", "200120");
		add.findViewById(R.id.address_edit_save).performClick();
		waitFor(add::isFinishing);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// Later asserts read this same object and see the edit, so rows() returns live store
		// objects.
		JsonObject added = rows("addresses", "acceptName", "李四").get(0);
		assertEquals("浦东新区", str(added, "area"));
		assertEquals("310115", str(added, "area_id"));
		assertEquals("0", str(added, "isTradeAddress"));

		// back in the list: edit the new address through its row's edit button
		manager.pause().resume();
		waitFor(() -> list(manager.get()).getAdapter().getCount() == 2);
		ListView listView = list(manager.get());
		listView.getAdapter().getView(1, null, listView).findViewById(R.id.item_address_edit).performClick();
		AddressEditActivity edit = startNext(manager.get(), AddressEditActivity.class);
		assertEquals("李四", ((TextView) edit.findViewById(R.id.address_edit_name)).getText().toString());
		((TextView) edit.findViewById(R.id.address_edit_detail)).setText("世纪大道200号");
		// Marks this address as the default. The asserts below check that the original address, id
		// 1, loses that mark, so only one default remains.
		edit.findViewById(R.id.address_edit_default).performClick();
		edit.findViewById(R.id.address_edit_save).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("世纪大道200号", str(added, "address"));
		assertEquals("1", str(added, "isTradeAddress"));
		assertEquals("0", str(rows("addresses", "id", 1).get(0), "isTradeAddress"));

		// long press deletes after the confirmation; the other address becomes the default
		manager.pause().resume();
		// Also waits for pending replies so the delete starts from a settled state.
		waitFor(() -> TestSession.repliesHandled() && list(manager.get()).getAdapter().getCount() == 2);
		// Calls the long-click listener directly for position 1, which raises a confirmation
		// dialog that the positive button accepts.
		listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
		press((AlertDialog) ShadowAlertDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows("addresses", "acceptName", "李四").isEmpty() && listView.getAdapter().getCount() == 1);
		assertEquals("1", str(rows("addresses", "id", 1).get(0), "isTradeAddress"));

		// a tap hands the address back to checkout
		pick(listView, 0);
		assertTrue(manager.get().isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(manager.get()).getResultCode());
		AddressListBean.AddressBean chosen = (AddressListBean.AddressBean) shadowOf(manager.get()).getResultIntent()
				.getSerializableExtra("address");
		assertEquals(1, chosen.id);
	}

	@Test
	public void incompleteAddressIsNotSaved() {
		AddressEditActivity edit = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
		// No area has been chosen yet, so this save is rejected as incomplete.
		fill(edit, "赵六", "13711112222", "人民路1号", "100000");
		edit.findViewById(R.id.address_edit_save).performClick();
		assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
		// With an area set the form is complete, so the seven-digit phone now fails its own check.
		chooseArea(edit, 0, 0, 0);
		((TextView) edit.findViewById(R.id.address_edit_phone)).setText("1371111");
		edit.findViewById(R.id.address_edit_save).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Neither rejected save stored a row or opened another screen.
		assertTrue(rows("addresses", "acceptName", "赵六").isEmpty());
		assertNull(shadowOf(edit).getNextStartedActivity());
	}
}
