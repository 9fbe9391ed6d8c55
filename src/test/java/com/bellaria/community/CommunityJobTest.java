/*
 * Exercises the community tab under Robolectric against a reset stub ShopServer, with the member
 * logged in and the store kept for direct checks. openCommunityTab builds the main screen on the
 * community tab and waits until the first tab's list holds its five posts; tests start there or
 * build a community screen directly. startNext and returnResult chain screens by hand: one builds
 * the next started Intent, the other feeds a finished screen's result to its starter, because
 * separately built activities pass no results. Server effects are checked in the store's community
 * tables.
 */
package com.bellaria.community;

import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.GoodsDetailsActivity;
import com.bellaria.activity.MainActivityGroup;
import com.bellaria.community.activity.CommentReplyEditActivity;
import com.bellaria.community.activity.CommunityCommentActivity;
import com.bellaria.community.activity.CommunityRecommendActivity;
import com.bellaria.community.activity.SendCommentActivity;
import com.bellaria.community.activity.SendCommentSelectPicActivity;
import com.bellaria.testsupport.TestSession;
import com.google.gson.JsonObject;
import com.lidong.photopicker.PhotoPickerActivity;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Json;
import com.pinzhi.stubserver.ShopServer;
import com.pinzhi.stubserver.Store;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest {

	/**
	 * Set after reset in every setUp, so it always refers to the current test's fresh data.
	 */
	private Store store;

	@Before
	public void setUp() {
		ShopServer.start().reset();
		store = ShopServer.get().store();
		TestSession.login(TestSession.MEMBER);
	}

	/** The community tab (tab 1 of the main screen) with its tabs and the first tab's posts, newest first. */
	static XListView openCommunityTab() {
		Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivityGroup.class).putExtra("currentTag", 1);
		MainActivityGroup host = Robolectric.buildActivity(MainActivityGroup.class, main).setup().get();
		TabLayout tabs = host.findViewById(R.id.fragment_community_tablayout);
		ViewPager pager = host.findViewById(R.id.fragment_community_viewpager);
		// The first page's fragment has a view only once attached, so tabs, adapter and that view
		// are awaited together.
		waitFor(() -> tabs.getTabCount() == 3 && pager.getAdapter() != null
				&& ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView() != null);
		assertEquals("每日推荐", tabs.getTabAt(0).getText().toString());
		Fragment first = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		XListView posts = first.getView().findViewById(R.id.fragment_community_content_list);
		// Five posts in the first tab; row positions used by the tests depend on this data's
		// order.
		waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 5);
		return posts;
	}

	static View row(XListView list, int position) {
		// Rows are built against the XListView's inner ListView, which is the adapter's real
		// parent.
		return list.getAdapter().getView(position, null, list.getListView());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		// Peeking first lets a wrong activity fail the assertion; getNextStartedActivity then
		// removes the Intent before building it.
		Intent next = shadowOf(from).peekNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	/** Hands a finished screen's result back to the screen that started it. */
	static void returnResult(Activity parent, Activity child) {
		ShadowActivity c = shadowOf(child);
		// The child's own Intent is passed so receiveResult can match it to the request the parent
		// started, which holds when the child was built by startNext.
		shadowOf(parent).receiveResult(child.getIntent(), c.getResultCode(), c.getResultIntent());
	}

	@Test
	public void commentWithPictureThenReplyThenDeleteOwnComment() throws Exception {
		XListView posts = openCommunityTab();
		View post = row(posts, 0);
		assertEquals("坚果礼盒开箱", text(post, R.id.item_fragment_community_title));
		assertEquals("1", text(post, R.id.item_fragment_community_comment_count));

		// The comment count opens the comment screen, which shows the post's one existing comment.
		post.findViewById(R.id.item_fragment_community_comment_count).performClick();
		CommunityCommentActivity comments = startNext((Activity) posts.getContext(), CommunityCommentActivity.class);
		XListView list = comments.findViewById(R.id.activity_community_comment_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

		// comment: picture from the picker, then the text
		comments.findViewById(R.id.activity_community_comment_comment).performClick();
		SendCommentActivity send = startNext(comments, SendCommentActivity.class);
		GridView grid = send.findViewById(R.id.activity_send_comment_gridView);
		// Position 0 of the empty picture grid is the add cell, which starts the pick-source
		// screen.
		grid.performItemClick(null, 0, 0);
		SendCommentSelectPicActivity choose = startNext(send, SendCommentSelectPicActivity.class);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
		choose.findViewById(R.id.activity_send_comment_select_pic_layout_pick_photo).performClick();
		Intent picker = shadowOf(choose).getNextStartedActivity();
		assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
		// A seven-byte file serves as the picked photo; its length is what the upload check
		// compares later.
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
		}
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		// The picker's list under select_result goes to the pick-source screen, which finishes and
		// passes the choice on to send.
		shadowOf(choose).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
		assertTrue(choose.isFinishing());
		returnResult(send, choose);
		assertEquals(2, grid.getAdapter().getCount()); // the picture and the add cell

		((EditText) send.findViewById(R.id.activity_send_comment_content)).setText("很好吃");
		send.findViewById(R.id.activity_send_comment_submit).performClick();
		// Submit uploads the picture, posts the comment and finishes; after returnResult the
		// comment screen reloads to two comments.
		waitFor(send::isFinishing);
		returnResult(comments, send);
		waitFor(() -> list.getAdapter().getCount() == 2);

		JsonObject mine = store.find("communityComments", "content", "很好吃");
		// The stored path is cut at /upload/ to read the uploaded file from the store; 7 bytes
		// shows the whole file arrived.
		String picture = Json.objects(mine, "imgList").get(0).get("path").getAsString();
		assertEquals(7, store.file(picture.substring(picture.indexOf("/upload/"))).length);
		// The new comment is row 0, so comments list newest first; only the member's own comment
		// shows the delete button.
		View own = row(list, 0);
		assertEquals("很好吃", text(own, R.id.item_activity_community_comment_content));
		assertEquals(View.VISIBLE, own.findViewById(R.id.item_activity_community_comment_one_image_layout).getVisibility());
		assertEquals(View.VISIBLE, own.findViewById(R.id.item_activity_community_comment_detele).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.item_activity_community_comment_detele).getVisibility());

		// reply to the own comment
		own.findViewById(R.id.item_activity_community_comment_reply).performClick();
		CommentReplyEditActivity edit = startNext(comments, CommentReplyEditActivity.class);
		EditText replyText = edit.findViewById(R.id.activity_comment_reply_edit);
		replyText.setText("谢谢");
		// IME send submits the reply and ends the edit screen; returnResult makes the comment
		// screen refresh, showing the reply under the comment.
		replyText.onEditorAction(EditorInfo.IME_ACTION_SEND);
		returnResult(comments, edit);
		View replies = own.findViewById(R.id.item_activity_community_comment_reply_layout);
		waitFor(() -> replies.getVisibility() == View.VISIBLE);
		assertEquals("谢谢", text(replies, R.id.item_activity_community_reply_content));
		// In the store, exactly one reply is filed under the comment's id.
		assertEquals(1, store.where("communityReplies", "commentId", Json.str(mine, "id")).size());

		// delete it again
		own.findViewById(R.id.item_activity_community_comment_detele).performClick();
		// Confirming deletes the comment, and the store checks show its replies are removed with
		// it.
		ShadowDialog.getLatestDialog().findViewById(R.id.common_dialog_right_btn).performClick();
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertNull(store.find("communityComments", "content", "很好吃"));
		assertTrue(store.where("communityReplies", "commentId", Json.str(mine, "id")).isEmpty());
	}

	@Test
	public void soldOutGoodsOpenTheRecommendListWhichPages() {
		XListView posts = openCommunityTab();
		// Post 2's goods are sold out, so its buy button leads to recommendations instead of the
		// goods.
		View post = row(posts, 2);
		assertEquals("限量好物", text(post, R.id.item_fragment_community_title));
		TextView buy = post.findViewById(R.id.item_fragment_community_good_button);
		assertEquals("已售完，看看推荐", buy.getText().toString());
		buy.performClick();
		CommunityRecommendActivity recommend = startNext((Activity) posts.getContext(), CommunityRecommendActivity.class);
		XListView goods = recommend.findViewById(R.id.activity_community_recommend_list);
		// The first page holds 10 goods; a footer click loads the next page, which adds one,
		// giving 11 in this data.
		waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 10);
		goods.mFooterLayout.performClick();
		waitFor(() -> goods.getAdapter().getCount() == 11);

		// Position 0 of the inner list is the best seller, goods 1002.
		goods.getListView().performItemClick(null, 0, 0);
		Intent details = shadowOf(recommend).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(1002, details.getIntExtra("proId", 0)); // the best seller
	}

	@Test
	public void likeTogglesAndCommentRulesHold() {
		XListView posts = openCommunityTab();
		View post = row(posts, 0);
		TextView likes = post.findViewById(R.id.item_fragment_community_supportcount);
		assertEquals("1", likes.getText().toString());
		// The member's like adds one to the count and puts them among post 6's supporters.
		likes.performClick();
		waitFor(() -> "2".equals(likes.getText().toString()));
		assertTrue(Json.strings(store.find("communityArticles", "id", 6), "supporters").contains(TestSession.MEMBER));

		// an empty comment without pictures is refused on the screen
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendCommentActivity.class).putExtra("id", "6");
		// Built directly for post 6; with no text and no pictures, submit only toasts, the screen
		// stays open, and the store keeps its one comment.
		SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();
		send.findViewById(R.id.activity_send_comment_submit).performClick();
		assertEquals("请输入文本内容", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
		assertEquals(1, store.table("communityComments").size());

		// a post whose comment level leaves out the member's grade (0) takes no comment from them
		intent = new Intent(RuntimeEnvironment.getApplication(), CommunityCommentActivity.class).putExtra("id", "5");
		CommunityCommentActivity comments = Robolectric.buildActivity(CommunityCommentActivity.class, intent).setup().get();
		XListView list = comments.findViewById(R.id.activity_community_comment_list);
		// Waiting for the list ensures the post's comment rules are loaded before the comment
		// button is tapped.
		waitFor(() -> list.getAdapter() != null);
		comments.findViewById(R.id.activity_community_comment_comment).performClick();
		assertEquals("您当前等级不可评论", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(comments).getNextStartedActivity());
	}
}
