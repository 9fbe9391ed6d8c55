/*
 * Shows a reply input screen that returns the typed text to the screen that opened it. The input
 * row appears 100 ms after layout, through a delayed SHOW message. Leaving the screen goes through
 * finishActivity whether the user taps outside the row, presses back, or uses a send, done or
 * Enter action. finishActivity asks for the keyboard to hide and posts FINISH 100 ms later. A send
 * action with non-empty text puts the text in the "text" extra with RESULT_OK before finishing;
 * empty text sets no result.
 */
package com.bellaria.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.util.framework.CharFilter;
import com.util.framework.KeyboardUtil;

import java.lang.ref.WeakReference;

public class CommentReplyEditActivity extends BaseActivity {

	EditText mEdit;

	private LinearLayout mEditLayout;

	private static final int FINISH = 1000;
	private static final int SHOW = 1001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that findViewById, which posts SHOW through mHandler,
		// finds it set even if the base class calls it during creation.
		mHandler = new ReplyHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		this.setContentView(R.layout.activity_comment_reply);
		super.findViewById();

		mEditLayout = (LinearLayout) findViewById(R.id.activity_comment_reply_edit_layout);
		mEdit = (EditText) findViewById(R.id.activity_comment_reply_edit);
		findViewById(R.id.activity_comment_reply_other).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivity();
			}
		});

		mEdit.setFilters(new InputFilter[] { new CharFilter(5) });

		mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts the keyboard's send or done action, or a hardware Enter key-down; Enter
				// key-up and other actions pass through without finishing.
				if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					// Empty text leaves the result unset, so the caller gets the default cancelled
					// result and sends no reply.
					if (mEdit.getText().toString().length() > 0) {
						Intent i = new Intent();
						i.putExtra("text", mEdit.getText().toString());
						setResult(RESULT_OK, i);
					}
					finishActivity();
				}
				// Returns false even after handling, so the event is not marked consumed.
				return false;
			}
		});

		mHandler.sendEmptyMessageDelayed(SHOW, 100);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is consumed here by returning true, so the default back handling never closes the
		// screen at once; it always goes through the delayed finishActivity instead.
		boolean result = true;
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK:
			finishActivity();
			break;
		default:
			result = super.dispatchKeyEvent(event);
			break;
		}
		return result;
	}

	final void finishActivity() {
		KeyboardUtil.hideKeyboard(getContext());
		// The 100 ms delay lets the keyboard hide request take effect before the window closes.
		mHandler.sendEmptyMessageDelayed(FINISH, 100);
	}

	/**
	 * Holds the activity only through a weak reference, so a pending delayed message does not keep
	 * a destroyed activity alive; messages handled after the activity is gone are dropped.
	 */
	static class ReplyHandler extends Handler {

		private WeakReference<CommentReplyEditActivity> activityRef;

		ReplyHandler(CommentReplyEditActivity activity) {
			this.activityRef = new WeakReference<CommentReplyEditActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			CommentReplyEditActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				default:
					break;
				case FINISH:
					activity.finish();
					break;
				case SHOW:
					activity.mEditLayout.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	}
}
