/*
 * Lists the comments of one item, identified by the "id" extra, and lets the user post, reply to
 * and delete comments through numbered service requests. New comments are written in
 * SendCommentActivity (request 102), after which page 1 is reloaded. Replies are written in
 * CommentReplyEditActivity (request 101), and its returned text triggers requestReply. Both paths
 * require the user's shop grade to appear in the list's comment level, so they rely on
 * communityCommentListBean having been set. Each request builds its body with ApiClient, encodes
 * it with ParamsEncoder and enqueues it on a service created for the configured domain.
 */
package com.bellaria.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.pull2refresh.XListView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.community.adapter.CommunityCommentAdapter;
import com.bellaria.community.bean.CommunityCommentListBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.ArrayList;
import java.util.Map;

public class CommunityCommentActivity extends BaseActivity {

	/**
	 * Item id from the launching intent; sent with every request and passed on to
	 * SendCommentActivity.
	 */
	String id;

	CommunityCommentListBean.CommunityCommentBean communityCommentBean;

	private View mBack;
	private TextView mComment;

	XListView mXlistView;

	CommunityCommentAdapter mAdapter;

	View mEmpty;
	ArrayList<CommunityCommentListBean.CommunityCommentBean> list = new ArrayList<CommunityCommentListBean.CommunityCommentBean>();

	/**
	 * Source of the comment level that gates commenting and replying; while it is null the comment
	 * button does nothing.
	 */
	CommunityCommentListBean communityCommentListBean;

	/**
	 * Reply state stored by openEdit and by the editor's result, read later by requestReply and
	 * replyDeleteRequst after the child screen returns.
	 */
	private String content;
	private String replyId;
	ViewGroup replyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			id = getIntent().getStringExtra("id");
		}
		// Loads the first page as soon as the screen is created.
		requestArticleComment(1);
	}

	@Override
	protected void findViewById() {
		this.setContentView(R.layout.activity_community_comment);
		super.findViewById();
		mBack = findViewById(R.id.activity_community_comment_back);
		mComment = (TextView) findViewById(R.id.activity_community_comment_comment);
		mXlistView = (XListView) findViewById(R.id.activity_community_comment_list);
		mEmpty = findViewById(R.id.activity_community_comment_list_empty);

		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (communityCommentListBean != null) {
					UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
					String str = communityCommentListBean.getCommentLevel();
					// The grade is turned into a string and searched for inside the level text.
					// For example, with a level of "1,2" and grade 2, "2" is found and commenting
					// is allowed; a null level blocks every user.
					if (str == null || (str != null && !str.contains("" + userInfo.getShopGrade()))) {
						Toast.makeText(getContext(), "您当前等级不可评论", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent it = new Intent();
					it.setClass(getContext(), SendCommentActivity.class);
					it.putExtra("id", id);
					// Request code 102 is matched in onActivityResult to reload page 1 after a
					// successful post.
					startActivityForResult(it, 102);
				}
			}
		});
	}

	/**
	 * Applies the same grade rule as the comment button. It stores the target comment, reply id
	 * and layout before opening the editor because the text arrives later in onActivityResult, and
	 * requestReply reads these fields then.
	 */
	public void openEdit(CommunityCommentListBean.CommunityCommentBean communityCommentBean, String replyId, ViewGroup replyLayout) {
		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		String str = communityCommentListBean.getCommentLevel();
		if (str == null || !str.contains("" + userInfo.getShopGrade())) {
			Toast.makeText(getContext(), "您当前等级不可回复", Toast.LENGTH_SHORT).show();
			return;
		}
		this.communityCommentBean = communityCommentBean;
		this.replyLayout = replyLayout;
		this.replyId = replyId;
		Intent intent = new Intent();
		intent.setClass(getContext(), CommentReplyEditActivity.class);
		startActivityForResult(intent, 101);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reply is sent only for RESULT_OK with data; the editor sets RESULT_OK only when the
		// text is non-empty.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			if (data != null) {
				content = data.getStringExtra("text");
				requestReply();
			}
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			requestArticleComment(1);
		}
	}

	public void requestDeleteComment(CommunityCommentListBean.CommunityCommentBean communityCommentBean) {
		App app = (App) getApplication();
		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		Map<String, String> bodyMap = ApiClient.getInstance().deleteComment(userInfo.getUserName(), id, communityCommentBean.getId(), app);
		// Service code 1031; the callback is given this comment bean alongside the activity.
		ServiceFactory.createService(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.request("1031", ParamsEncoder.encode(bodyMap)).enqueue(new DeleteCommentCallback(this, communityCommentBean));
	}

	private void requestReply() {
		App app = (App) getApplication();
		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		// Combines the comment and reply id stored by openEdit with the text the editor just
		// returned, and sends code 1033 through send rather than request.
		Map<String, String> bodyMap = ApiClient.getInstance().replyComment(userInfo.getUserName(), id, communityCommentBean.getId(), replyId, content, app);
		ServiceFactory.createService(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.send("1033", ParamsEncoder.encode(bodyMap)).enqueue(new ReplyListCallback(this));
	}

	public void replyDeleteRequst(CommunityCommentListBean.CommunityCommentBean communityCommentBean, String replyId, ViewGroup replyLayout) {
		App app = (App) getApplication();
		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		// Passes the ids together with the current content field, which holds the last text
		// returned by the editor, or null if none has been returned yet.
		Map<String, String> bodyMap = ApiClient.getInstance().editComment(userInfo.getUserName(), id, communityCommentBean.getId(), replyId, content, app);
		ServiceFactory.createService(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.request("1032", ParamsEncoder.encode(bodyMap)).enqueue(new ReplyListUpdateCallback(this, communityCommentBean, replyLayout));
	}

	/**
	 * Every call in this file asks for page 1, so the list is always reloaded from the start.
	 */
	final void requestArticleComment(int pageIndex) {
		App app = (App) getApplication();
		Map<String, String> bodyMap = ApiClient.getInstance().getCommentPage(id, pageIndex, app);
		ServiceFactory.createService(Config.getInstance((App) getContext().getApplication()).getDOMAIN())
				.request("1030", ParamsEncoder.encode(bodyMap)).enqueue(new CommentListCallback(this));
	}

}
