/*
 * Robolectric tests of the member's review screen against the stub ShopServer, which is reset with
 * the member logged in before each test. The first test reviews the first bought product through
 * the publish screen and checks that the list shows the review after the screen resumes. The
 * second pins the server's review replies by calling 184 directly. It then swaps the 185 question
 * handler through TestSession.answering to check which pages the questions tab asks for when
 * scrolling stops at its end.
 */
package com.bellaria.orders;

import static com.bellaria.orders.Orders.item;
import static com.bellaria.orders.Orders.next;
import static com.bellaria.orders.Orders.type;
import static com.bellaria.testsupport.TestSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import coffee.frame.pull2refresh.XListView;

import com.bellaria.activity.CommentPublishActivity;
import com.bellaria.activity.MemberCommentProductActivity;
import com.bellaria.testsupport.TestSession;
import com.pinzhi.bshm.R;
import com.pinzhi.stubserver.Handler;
import com.pinzhi.stubserver.Reply;
import com.pinzhi.stubserver.ShopServer;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReviewsJobTest {

	@Before
	public void freshShop() {
		ShopServer.start().reset();
		TestSession.login(TestSession.MEMBER);
	}

	/**
	 * Reads a list row's product title; item supplies the row view at that position.
	 */
	private static String title(ListView rows, int position) {
		return ((TextView) item(rows, position).findViewById(R.id.textProductName)).getText().toString();
	}

	@Test
	public void aMemberReviewsABoughtProductAndTheReviewShows() {
		ActivityController<MemberCommentProductActivity> screen = Robolectric.buildActivity(MemberCommentProductActivity.class).setup();
		ListView rows = ((XListView) screen.get().findViewById(R.id.tab1_listView)).getListView();
		// The list must hold more than one row before row 0 is checked.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1);
		assertEquals("不粘炒锅 32cm", title(rows, 0)); // signed goods, none reviewed yet
		item(rows, 0).findViewById(R.id.btnComment).performClick();
		CommentPublishActivity publish = next(screen.get(), CommentPublishActivity.class);
		type(publish, R.id.comment_publish_content, "炒菜不粘，很好用");
		publish.findViewById(R.id.comment_publish_submit).performClick();
		waitFor(publish::isFinishing);

		// Pausing and resuming the screen makes it reload, which is how the new review reaches the
		// list.
		screen.pause().resume();
		waitFor(() -> ((TextView) item(rows, 0).findViewById(R.id.textContent)).getText().toString().contains("很好用"));
		View reviewed = item(rows, 0);
		assertEquals(View.VISIBLE, reviewed.findViewById(R.id.textContent).getVisibility());
		// The review text is shown with two leading tab characters.
		assertEquals("\t\t炒菜不粘，很好用", ((TextView) reviewed.findViewById(R.id.textContent)).getText().toString());
	}

	@Test
	public void aProductIsReviewedOnceWithTextAndQuestionsListOnTheirTab() {
		ShopServer s = ShopServer.start();
		String m = TestSession.MEMBER;
		// Return codes depend on the call order: blank content gives 1002, article 1001 gives
		// 1001, the first review of 1005 gives 1000, and only after that does a second review of
		// 1005 give 1509.
		assertEquals(1002, s.call("184", "username", m, "articleId", "1005", "content", " ").retCode());
		assertEquals(1001, s.call("184", "username", m, "articleId", "1001", "content", "未签收").retCode());
		assertEquals(1000, s.call("184", "username", m, "articleId", "1005", "content", "好").retCode());
		assertEquals(1509, s.call("184", "username", m, "articleId", "1005", "content", "再评").retCode());

		MemberCommentProductActivity screen = Robolectric.buildActivity(MemberCommentProductActivity.class).setup().get();
		ListView questions = screen.findViewById(R.id.tab2_listView);
		// a questions reply that doesn't parse: scrolling to the list's end then asks for no further page
		List<String> pages = new CopyOnWriteArrayList<>();
		// While the block runs, each 185 request records its currentPage and gets a "list" value
		// the screen can't parse.
		TestSession.answering("185", (req, store) -> {
			pages.add(req.str("currentPage"));
			return Reply.ok().put("list", "x");
		}, () -> {
			screen.findViewById(R.id.tab_right).performClick();
			waitFor(() -> pages.size() == 1 && TestSession.repliesHandled());
			// An idle scroll state on the list is what asks for the next page; after the
			// unparsable reply it must ask for nothing.
			shadowOf(questions).getOnScrollListener().onScrollStateChanged(questions, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(TestSession::repliesHandled);
		});
		assertEquals(Arrays.asList("1"), pages);
		// Outside answering the seeded handler is back, so opening the tab loads the 2 seeded
		// questions.
		screen.findViewById(R.id.tab_right).performClick();
		waitFor(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 2);
		assertEquals("是今年春茶。", ((TextView) item(questions, 0).findViewById(R.id.consult_answer_content)).getText().toString());

		// with more pages, stopping at the end twice before the next page has arrived asks for that page once
		Handler own = s.handler("185");
		pages.clear();
		TestSession.answering("185", (req, store) -> {
			pages.add(req.str("currentPage"));
			return own.handle(req, store).put("totalPage", 3);
		}, () -> {
			screen.findViewById(R.id.tab_right).performClick();
			waitFor(() -> pages.size() == 1 && TestSession.repliesHandled());
			shadowOf(questions).getOnScrollListener().onScrollStateChanged(questions, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			// Two idle events arrive before page 2's reply, yet only one request for page 2 may
			// follow, so pages ends as "1", "2".
			shadowOf(questions).getOnScrollListener().onScrollStateChanged(questions, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
			waitFor(() -> pages.size() >= 2 && TestSession.repliesHandled());
		});
		assertEquals(Arrays.asList("1", "2"), pages);
	}
}
