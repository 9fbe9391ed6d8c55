/*
 * Drives the member ("me") tab of the main screen under Robolectric against an in-process shop
 * server that is reset before each test. It covers daily sign-in, the membership level page with
 * its progress bar and task list, the gold web page, the browse history, the home QR scan and the
 * shop owner's performance log. Each test logs a user in through TestSession, builds
 * MainActivityGroup on a given tab, taps views and then checks the next started activity, the
 * server store or the bean cache. Server replies arrive asynchronously, so waitFor polls a
 * condition, and some taps are repeated inside it until one takes effect.
 */
package com.bellaria.club;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.bellaria.activity.BindTemporaryRefereeActivity;
import com.bellaria.activity.ChannelActivity;
import com.bellaria.activity.CustomerCaptureActivity;
import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.activity.MemberBrowseRecordActivity;
import com.bellaria.activity.MemberGoldActivity;
import com.bellaria.activity.MemberPeopleInformationSaveActivity;
import com.bellaria.activity.MemberSignInActivity;
import com.bellaria.activity.MembershipActivity;
import com.bellaria.activity.ObtainMembershipActivity;
import com.bellaria.activity.OrderDetailActivity;
import com.bellaria.activity.PerformanceListNewActivity;
import com.bellaria.bean.GoodsDetailsBean;
import com.bellaria.testsupport.TestSession;
import com.bellaria.util.QrCodeUtil;
import com.google.zxing.client.android.Intents;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.ShopServer;
import com.util.file.BeanCache;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The me tab's sign-in, membership, gold and history entries; the home scan; the performance log. */
@RunWith(RobolectricTestRunner.class)
public class MeTabJobTest {

	@Before
	public void setUp() {
		// Starts the server if needed and resets its store, so sign-in dates, referrer state and
		// orders written by one test do not carry into the next.
		ShopServer.start().reset();
	}

	static MainActivityGroup main(int tab) {
		// The "currentTag" extra selects the tab: these tests use 4 for the me tab and 0 for the
		// home tab. setup() runs create, start and resume, so views exist before they are clicked.
		return Robolectric.buildActivity(MainActivityGroup.class, new Intent().putExtra("currentTag", tab)).setup().get();
	}

	static String text(View view) {
		// The cast is unchecked, so passing a view that is not a TextView throws
		// ClassCastException.
		return ((TextView) view).getText().toString();
	}

	static String checkInDate(String user) {
		// Reads checkInDate from the server's store, not from the app, so a test can tell whether
		// a sign-in request reached the server.
		return Json.str(ShopServer.get().store().findUser(user), "checkInDate");
	}

	/** The me tab's sign-in: the first tap signs in (155), a later one shows the sign-in screen; once a day. */
	@Test
	public void signInTodayThenTheSignInScreen() {
		TestSession.login(TestSession.MEMBER);
		MainActivityGroup main = main(4);
		View sign = main.findViewById(R.id.fragment_member_sign_in_layout);
		// LocalDate.toString gives the ISO yyyy-MM-dd form, which is compared as a string with the
		// stored checkInDate.
		String today = LocalDate.now().toString();
		waitFor(() -> { // taps before the state (154) has come do nothing
			sign.performClick();
			// The loop ends only when the server holds today's date, that is, when one tap has
			// actually signed the member in.
			return today.equals(checkInDate(TestSession.MEMBER));
		});
		// Sends request 155 directly as the same member. A second sign-in on the same day must be
		// refused with retCode 1001 and the already-signed message, which proves the once-a-day
		// rule.
		Reply again = ShopServer.get().call("155", "username", TestSession.MEMBER);
		assertEquals(1001, again.retCode());
		assertEquals("今日已签到", Json.str(again.json(), "msg"));
		// Once the member has signed in, a tap starts the sign-in screen instead. peek leaves the
		// intent queued, so getNextStartedActivity can still take it below.
		waitFor(() -> {
			sign.performClick();
			return shadowOf(main).peekNextStartedActivity() != null;
		});
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MemberSignInActivity.class.getName(), intent.getComponent().getClassName());
		MemberSignInActivity screen = Robolectric.buildActivity(MemberSignInActivity.class, intent).setup().get();
		// After this single sign-in, the consecutive-day count shown is 1.
		assertEquals("1", text(screen.findViewById(R.id.member_sign_continuous_day_count)));
		// Opening the sign-in screen must leave the stored date unchanged.
		assertEquals(today, checkInDate(TestSession.MEMBER));
	}

	@Test
	public void membershipLevelAndItsTasks() {
		// Fame is written into the store before login, so the level page reads 2600. The expected
		// tip asks for 2400 more, which puts the next level's threshold at 2600 + 2400 = 5000.
		ShopServer.get().store().findUser(TestSession.MEMBER).addProperty("userFame", "2600");
		TestSession.login(TestSession.MEMBER);
		MainActivityGroup main = main(4);
		main.findViewById(R.id.fragment_member_renown_value).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MembershipActivity.class.getName(), intent.getComponent().getClassName());
		MembershipActivity level = Robolectric.buildActivity(MembershipActivity.class, intent).setup().get();
		assertEquals("金卡会员", text(level.findViewById(R.id.activity_membership_memberName)));
		assertEquals("您还差2400名望值升级至白金卡会员等级", text(level.findViewById(R.id.activity_membership_fameTip)));
		assertEquals(View.VISIBLE, level.findViewById(R.id.activity_membership_discountCoupon).getVisibility());
		// once the bar's animation ends, the white ring around the gold marker (11/36 along the line, which keeps
		// one marker width, 6dp, free at each end; the ring is 5 px wider than the marker) stays on every redraw
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The bar is drawn only after two seconds of idling, so it is sampled in its final state
		// rather than mid-animation.
		View bar = level.findViewById(R.id.activity_membership_myProgressbar);
		Bitmap first = drawing(bar);
		// Converts the 6 dp marker width to pixels; at density 1 this is 6.
		int marker = (int) (6 * bar.getResources().getDisplayMetrics().density);
		// The x position is the marker's place on the inner line, plus half a marker width to its
		// edge, plus 2 px into the ring, which is 5 px wider than the marker. For example, with
		// width 366 at density 1: 6 + 354*11/36 (integer 108) + 3 + 2 = 119.
		assertEquals(Color.WHITE, first.getPixel(marker + (bar.getWidth() - 2 * marker) * 11 / 36 + marker / 2 + 2,
				bar.getHeight() / 2));
		// sameAs compares pixels, so a second drawing that is identical to the first shows the
		// ring survives a redraw.
		assertTrue("a later redraw lost the ring", first.sameAs(drawing(bar)));

		level.findViewById(R.id.activity_membership_awardEquity).performClick();
		Intent tasksIntent = shadowOf(level).getNextStartedActivity();
		ObtainMembershipActivity tasks = Robolectric.buildActivity(ObtainMembershipActivity.class, tasksIntent).setup().get();
		Button phone = tasks.findViewById(R.id.obtain_membership_verifyPhoneBtn);
		Button wechat = tasks.findViewById(R.id.obtain_membership_bindingWechatBtn);
		Button signIn = tasks.findViewById(R.id.obtain_membership_signBtn);
		// The task buttons are blank until the task-state reply fills them, so the assertions wait
		// for the phone button to get text.
		waitFor(() -> phone.getText().length() > 0);
		assertEquals("已领取", phone.getText().toString());
		assertEquals("立即领取", wechat.getText().toString());
		assertEquals("立即领取", signIn.getText().toString());
		// The sign-in task does not open the sign-in screen itself; it returns to
		// MainActivityGroup on tab 4, where the sign-in entry lives.
		signIn.performClick();
		Intent me = shadowOf(tasks).getNextStartedActivity();
		assertEquals(MainActivityGroup.class.getName(), me.getComponent().getClassName());
		assertEquals(4, me.getIntExtra("currentTag", -1));
	}

	static Bitmap drawing(View view) {
		// The view must already be laid out, because createBitmap throws IllegalArgumentException
		// when the width or height is zero.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void goldPageFromTheMeTab() {
		TestSession.login(TestSession.MEMBER);
		MainActivityGroup main = main(4);
		main.findViewById(R.id.fragment_member_gold).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		MemberGoldActivity gold = Robolectric.buildActivity(MemberGoldActivity.class, intent).setup().get();
		WebView web = gold.findViewById(R.id.member_goldamount_webView);
		// The gold page URL carries the logged-in member's userId, which is 10001 for
		// TestSession.MEMBER.
		assertEquals(ShopServer.get().url("/gold?userId=10001"), shadowOf(web).getLastLoadedUrl());
		// Simulates the page navigating to a pzapp: link; the page's client turns channelId=2 into
		// a ChannelActivity started with columnId 2.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "pzapp:channelId=2");
		Intent channel = shadowOf(gold).getNextStartedActivity();
		assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
		assertEquals(2, channel.getIntExtra("columnId", 0));
		// a volume key leaves the page open
		gold.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
		assertFalse(gold.isFinishing());
	}

	@SuppressWarnings("unchecked")
	static ArrayList<GoodsDetailsBean> history() {
		// Returns null when no history is stored; after a full clear this test expects null, not
		// an empty list.
		return BeanCache.load(ArrayList.class, GoodsDetailsBean.class);
	}

	@Test
	public void browseHistoryDeleteAndClear() {
		TestSession.login(TestSession.MEMBER);
		for (int id : new int[] {1001, 1003}) { // the goods-details screen writes the history
			Robolectric.buildActivity(GoodsDetailsActivity.class, new Intent().putExtra("proId", id)).setup();
			// Each screen adds one entry, so the expected count is 1 after goods 1001 and 2 after
			// 1003. n is a fresh variable on each pass so the lambda can capture it.
			int n = id == 1001 ? 1 : 2;
			waitFor(() -> history() != null && history().size() == n);
		}
		MainActivityGroup main = main(4);
		main.findViewById(R.id.fragment_member_browse).performClick();
		MemberBrowseRecordActivity records = Robolectric.buildActivity(MemberBrowseRecordActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = records.findViewById(R.id.member_browse_record_list);
		assertEquals(2, list.getAdapter().getCount());

		// Long-clicks position 0 with a null view. Position 0 is the newest entry (1003), so after
		// the confirmed delete only 1001 is left.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the work posted by the dialog's positive button run before
		// the adapter is counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("1001", history().get(0).getArticleId());

		// The title's right-hand text clears the whole history after confirmation; the cache then
		// loads as null.
		records.findViewById(R.id.title_right_text).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, list.getAdapter().getCount());
		assertNull(history());
	}

	/**
	 * The home scan: the QR button opens the capture screen; the code (made and read back by QrCodeUtil, as the
	 * camera would read it) goes back through MainActivityGroup to NewHomeFragment.qCodeResult. Returns the screen
	 * that opens then.
	 */
	static Intent scan(MainActivityGroup main, String content) throws Exception {
		// CAMERA is granted before the tap, so the permission state does not decide whether the
		// capture screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		main.findViewById(R.id.fragment_home_image_qrcode).performClick();
		ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CustomerCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
		File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.jpg");
		// Renders the content as a 400×400 QR image in the cache directory and decodes it back, so
		// the text delivered is what a decoder actually reads from the code.
		assertTrue(QrCodeUtil.createQrCodeImage(content, 400, 400, null, image.getPath()));
		String read = QrCodeUtil.decodeQrCode(image.getPath()).getText();
		// Delivers the decoded text under Intents.Scan.RESULT to the pending request made by the
		// QR button, as the capture screen would on success.
		shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, read));
		return shadowOf(main).getNextStartedActivity();
	}

	/** An invite code binds the inviting shop as referrer; a goods code opens the goods. */
	@Test
	public void scanningAnInviteCodeBindsTheReferrer() throws Exception {
		TestSession.login(TestSession.MEMBER);
		MainActivityGroup main = main(0);
		// Builds both scanned URLs on the configured WeChat server base, so the scan handler
		// treats them as links from its own site.
		String wx = Config.getInstance((App) RuntimeEnvironment.getApplication()).getWxServer();
		Intent bindIntent = scan(main, wx + "/wx/invite.do?code=S501&");
		assertEquals(BindTemporaryRefereeActivity.class.getName(), bindIntent.getComponent().getClassName());
		BindTemporaryRefereeActivity bind = Robolectric.buildActivity(BindTemporaryRefereeActivity.class, bindIntent).setup().get();
		bind.findViewById(R.id.activity_bind_temporary_referee_save).performClick();
		// Saving sends the bind request, and the screen finishes only after the reply arrives, so
		// the test waits for isFinishing.
		waitFor(bind::isFinishing);
		// The server now marks the member as having a temporary referrer.
		assertEquals("TEMP_REC", Json.str(ShopServer.get().store().findUser(TestSession.MEMBER), "recState"));
		// the referrer screen (as the profile opens it) offers the temporary referrer
		MemberPeopleInformationSaveActivity referrer = Robolectric.buildActivity(MemberPeopleInformationSaveActivity.class,
				new Intent().putExtra("personalFile", 2)).setup().get();
		// The temporary-referrer block appears only after the screen's data reply; it is then
		// expected to show the shop code S501 from the invite URL.
		waitFor(() -> referrer.findViewById(R.id.activity_member_people_information_save_temp_rec_info_layout)
				.getVisibility() == View.VISIBLE);
		assertEquals("S501", text(referrer.findViewById(R.id.activity_member_people_information_save_temp_rec_code)));

		// The same main screen scans a second time; a product link with 1003 must open the goods
		// screen with proId 1003.
		Intent goods = scan(main, wx + "/wx/product/1003.html");
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals(1003, goods.getIntExtra("proId", 0));
	}

	@Test
	public void performanceLogAndItsOrder() {
		TestSession.login(TestSession.SHOP_OWNER);
		// Adds order 9001 to the store before the log is built; the log is then expected to hold
		// two rows.
		ShopServer.get().store().table("orders").add(Json.obj("orderId", "9001", "aliasCode", "PZ20240502001",
				"userName", "13700000003", "orderStateId", "100"));
		PerformanceListNewActivity log = Robolectric.buildActivity(PerformanceListNewActivity.class).setup().get();
		ListView list = log.findViewById(R.id.member_performancelist_admin_listView);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		// Clicks position 1 with id 1 and a null view. The order screen starts only after a reply,
		// hence the wait on the next line.
		list.performItemClick(null, 1, 1);
		waitFor(() -> shadowOf(log).peekNextStartedActivity() != null);
		Intent order = shadowOf(log).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
		// The "performance" extra tells the order screen that it was opened from the performance
		// log.
		assertTrue(order.getBooleanExtra("performance", false));
	}
}
