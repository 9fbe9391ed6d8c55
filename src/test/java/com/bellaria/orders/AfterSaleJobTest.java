/*
 * Robolectric tests of after-sale flows on orders seeded in the stub ShopServer. The store is
 * reset and the member logged in before each test. The tests cover applying for a return with an
 * uploaded picture, then cancelling it and viewing its progress; refunding a paid order not yet
 * shipped; saving a waybill picture and deleting it from the form; and refusing a request without
 * a reason in the UI and at the server. Orders' helpers supply order beans, store rows, typing,
 * started intents and dialog confirmation. Results are checked both on screen and by reading store
 * rows directly.
 */
package com.bellaria.orders;

import static com.bellaria.orders.Orders.confirmDialog;
import static com.bellaria.orders.Orders.item;
import static com.bellaria.orders.Orders.next;
import static com.bellaria.orders.Orders.order;
import static com.bellaria.orders.Orders.row;
import static com.bellaria.orders.Orders.started;
import static com.bellaria.orders.Orders.store;
import static com.bellaria.orders.Orders.type;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.afterservice.activity.AfterServiceOrderActivity;
import com.bellaria.afterservice.activity.AfterServiceOrderDetailActivity;
import com.bellaria.afterservice.activity.AfterServiceProgressActivity;
import com.bellaria.afterservice.activity.AfterServiceRefundActivity;
import com.bellaria.afterservice.activity.AfterServiceSelectPicActivity;
import com.bellaria.afterservice.activity.ApplyAfterServiceActivity;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.lidong.photopicker.PhotoPickerActivity;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobTest {

	@Before
	public void freshShop() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	/**
	 * Opens the application form for a seeded order, passed as the "bean" extra.
	 */
	private static ApplyAfterServiceActivity apply(String orderId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyAfterServiceActivity.class);
		return Robolectric.buildActivity(ApplyAfterServiceActivity.class, intent.putExtra("bean", order(orderId))).setup().get();
	}

	/**
	 * Counts after-sale rows while holding the store's monitor, so the count is not read while a
	 * request is writing the table.
	 */
	private static int requests() {
		synchronized (store()) {
			return store().table("afterSales").size();
		}
	}

	@Test
	public void aMemberAppliesWithAPictureAndFollowsTheRequest() throws Exception {
		ApplyAfterServiceActivity apply = apply("5004");
		// Choosing return_product is what stores typeId "4" on the request, as checked after the
		// commit.
		apply.findViewById(R.id.return_product).performClick();
		type(apply, R.id.description, "锅底有划痕");

		// 上传图片: the chooser hands one picture of the device back, the uploader sends it (705)
		apply.findViewById(R.id.upload_img).performClick();
		Intent toChooser = started(apply, AfterServiceSelectPicActivity.class);
		// Storage permissions are granted before the chooser is built, so its pick-photo button
		// leads on to the photo picker.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.READ_EXTERNAL_STORAGE");
		AfterServiceSelectPicActivity chooser = Robolectric.buildActivity(AfterServiceSelectPicActivity.class, toChooser).setup().get();
		chooser.findViewById(R.id.activity_send_comment_select_pic_layout_pick_photo).performClick();
		Intent toPicker = started(chooser, PhotoPickerActivity.class);
		// A small .jpg file on disk is the path the picker result hands back.
		File photo = File.createTempFile("scratch", ".jpg");
		Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
		// The picker returns its selection as a string list under "select_result". The chooser
		// must pass the single path on as "photo_path" and finish.
		shadowOf(chooser).receiveResult(toPicker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result",
				new ArrayList<String>(Collections.singletonList(photo.getPath()))));
		assertTrue(chooser.isFinishing());
		Intent picked = shadowOf(chooser).getResultIntent();
		assertEquals(photo.getPath(), picked.getStringExtra("photo_path"));
		// Feeding the chooser's result back into the form triggers the upload; its completion
		// toast is awaited before committing.
		shadowOf(apply).receiveResult(toChooser, Activity.RESULT_OK, picked);
		waitFor(() -> "上传完毕".equals(ShadowToast.getTextOfLatestToast()));

		apply.findViewById(R.id.btn_commit).performClick();
		waitFor(apply::isFinishing);
		// The request is found by order 5004's alias code, which the form sends as orderAliasCode.
		JsonObject request = row("afterSales", "aliasCode", "O20240420001");
		assertEquals("4", Json.str(request, "typeId"));
		// Uploaded images are stored as server URLs on the loopback address under /upload/ with a
		// numeric file name.
		assertTrue(Json.strings(request, "images").get(0).matches("http://127\\.0\\.0\\.1:\\d+/upload/\\d+\\.jpg"));
		// Applying adds 已售后 to order 5004's states.
		assertEquals("已签收,已支付,已售后", Json.str(row("orders", "orderId", "5004"), "order_states"));

		// 服务单: the new request on top, cancelled from the list, then its progress
		AfterServiceOrderActivity services = Robolectric.buildActivity(AfterServiceOrderActivity.class).setup().get();
		ListView rows = ((XListView) services.findViewById(R.id.list)).getListView();
		// The list holds the seeded request and the new one, and the new one must be at position
		// 0.
		waitFor(() -> services.userOrders.size() == 2);
		assertEquals("申请审核中", ((TextView) item(rows, 0).findViewById(R.id.afterservice_state)).getText().toString());
		Button action = item(rows, 0).findViewById(R.id.btnDetail);
		assertEquals("取消售后", action.getText().toString());
		action.performClick();
		confirmDialog();
		// Cancelling sets the request's state to "8", after which the same row's button opens the
		// progress screen.
		waitFor(() -> "8".equals(services.userOrders.get(0).getState()));
		item(rows, 0).findViewById(R.id.btnDetail).performClick();
		AfterServiceProgressActivity progress = next(services, AfterServiceProgressActivity.class);
		ListView steps = progress.findViewById(R.id.afterservice_progress_list);
		// Progress lists two steps, the newest, the cancellation, first.
		waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() == 2);
		assertEquals("售后申请取消", ((TextView) item(steps, 0).findViewById(R.id.message)).getText().toString());
	}

	@Test
	public void aPaidOrderNotYetShippedIsRefundedAndTheRefundShows() {
		// The refund screen takes the order as the "orderInfo" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AfterServiceRefundActivity.class);
		AfterServiceRefundActivity refund = Robolectric.buildActivity(AfterServiceRefundActivity.class,
				intent.putExtra("orderInfo", order("5002"))).setup().get();
		// Tapping the cause opens a dialog; confirming it fills the cause field with the reason
		// awaited next.
		refund.findViewById(R.id.refund_cause).performClick();
		confirmDialog();
		TextView reason = refund.findViewById(R.id.refund_cause);
		waitFor(() -> "更换或添加新商品".equals(reason.getText().toString()));
		refund.findViewById(R.id.afterservice_application).performClick();
		waitFor(refund::isFinishing);

		// Submitting finishes the refund screen and starts the request's detail screen.
		AfterServiceOrderDetailActivity detail = next(refund, AfterServiceOrderDetailActivity.class);
		TextView state = detail.findViewById(R.id.afterservice_state);
		waitFor(() -> "财务审核中".equals(state.getText().toString()));
		assertEquals("O20240502001", ((TextView) detail.findViewById(R.id.order_id)).getText().toString());
		// 39.80 is the refunded amount of order 5002's first pay record.
		assertEquals("39.80", ((TextView) item0(detail)).getText().toString());
		assertEquals("待备货,已支付,已售后", Json.str(row("orders", "orderId", "5002"), "order_states"));
	}

	/** The refunded amount of the first pay record row. */
	private static TextView item0(AfterServiceOrderDetailActivity detail) {
		// The amount view is searched for inside money_pays, which yields its first pay record
		// row.
		return detail.findViewById(R.id.money_pays).findViewById(R.id.payRec_money);
	}

	@Test
	public void aSavedWaybillPictureTakenOffTheFormStaysOnTheServer() throws Exception {
		// 物流审核中 (10), a step of the shop and not of the app: the seeded return now takes its waybill
		synchronized (store()) {
			// The seeded request is moved to state "10" under the store's monitor. Only then does
			// its detail screen show the waybill fields awaited below.
			row("afterSales", "cusledgerdocid", "9001").addProperty("state", "10");
		}
		AfterServiceOrderActivity services = Robolectric.buildActivity(AfterServiceOrderActivity.class).setup().get();
		ListView rows = ((XListView) services.findViewById(R.id.list)).getListView();
		waitFor(() -> services.userOrders.size() == 1);
		// Clicking the only row opens that request's detail screen.
		rows.performItemClick(item(rows, 0), 0, 0);
		AfterServiceOrderDetailActivity detail = next(services, AfterServiceOrderDetailActivity.class);
		View delete = detail.findViewById(R.id.delete_upload_ll);
		waitFor(() -> detail.findViewById(R.id.express_write).getVisibility() == View.VISIBLE);

		// the chooser's picture is uploaded (705) and saved with the waybill (707)
		detail.findViewById(R.id.upload_img).performClick();
		File photo = File.createTempFile("waybill", ".jpg");
		Files.write(photo.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3, (byte) 0xff, (byte) 0xd9});
		// The detail screen takes the chooser's "photo_path" result directly, so the chooser
		// itself is not built here.
		shadowOf(detail).receiveResult(started(detail, AfterServiceSelectPicActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("photo_path", photo.getPath()));
		// The delete control becomes visible once the picture has been uploaded.
		waitFor(() -> delete.getVisibility() == View.VISIBLE);
		type(detail, R.id.express_company, "顺丰速运");
		type(detail, R.id.express_id, "SF1234567890");
		type(detail, R.id.expressfee, "12.00");
		Button save = detail.findViewById(R.id.saveExp);
		save.performClick();
		// The save button's text changes once the waybill is saved. After a reset the first upload
		// is upload/1.jpg, which is why the saved picture is matched by that suffix.
		waitFor(() -> "修改发货信息".equals(save.getText().toString()));
		assertTrue(Json.str(row("afterSales", "cusledgerdocid", "9001"), "deliveryImag").endsWith("/upload/1.jpg"));

		// 删除 takes the saved picture off the form only: no 708 for it
		delete.performClick();
		waitFor(() -> delete.getVisibility() == View.GONE);
		// Deleting only clears the form, so the uploads row for the saved picture must still exist
		// on the server.
		assertNotNull("saved picture deleted on the server", row("uploads", "relativePath", "upload/1.jpg"));
	}

	@Test
	public void aRequestWithoutAReasonIsRefused() {
		int before = requests();
		ApplyAfterServiceActivity apply = apply("5004");
		apply.findViewById(R.id.btn_commit).performClick();
		// The form refuses to commit without a reason and shows a toast, so no request is sent.
		assertEquals("请填写售后原因", ShadowToast.getTextOfLatestToast());
		String data = "{\"orderAliasCode\":\"O20240420001\",\"afterServiceType\":\"4\",\"customerContent\":\"\","
				+ "\"afterServiceContentType\":1,\"subNum\":[],\"imgSrcs\":[\"upload/1.jpg\"]}";
		// The same request sent straight to the server with an empty customerContent gets return
		// code 1002, and the count check proves no row was added.
		assertEquals(1002, ShopServer.start().call("706", "username", TestSession.MEMBER, "data", data).retCode());
		assertEquals(before, requests());
	}
}
