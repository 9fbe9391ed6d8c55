/*
 * Runs the last step of password recovery: it collects a new password twice and submits it with
 * the user name that came in the intent under "userName". Both password fields get input filters,
 * an eye toggle to show or hide the text, and a text watcher. The submit click checks the length
 * and that the two entries match before calling ApiClient.setNewPassword. ResetPasswordHandler,
 * stored as mHandler, acts on message 924. On an OK reply it saves the returned user info, marks
 * the session logged in, registers the push alias and closes the screen; otherwise it shows the
 * reply's error.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.PushAliasHelper;
import com.util.file.JsonParser2;
import com.util.framework.CharFilter;
import com.util.framework.DialogUtil;

import java.lang.ref.WeakReference;

/**
 * 找回密码-第三步
 * 
 */
public class MemberForgetPasswordLastActivity extends BaseActivity {

	EditText mNewPassword;
	EditText mAffirmPassword;
	Button mSubmit;
	// 新密码加密显示切换
	private ImageView mWatchNewPassword;
	// 确认密码加密显示切换
	private ImageView mWatchAffirmPassword;
	// 登录帮助
	private TextView mHelp;

	// 传过来的用户名
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// userName stays null if the activity was started without that extra, and it is then
		// passed on to setNewPassword as null.
		Intent getIntent = getIntent();
		if(getIntent!=null){
			userName = getIntent.getStringExtra("userName");
		}
		
	
		// The handler is assigned before super.onCreate, so it is already in place if the base
		// class's creation steps use mHandler.
		mHandler = new ResetPasswordHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_find_password_last);

		mNewPassword = (EditText) findViewById(R.id.member_find_password_last_new_password);
		mAffirmPassword = (EditText) findViewById(R.id.member_find_password_last_affirm_password);
		mWatchNewPassword = (ImageView) findViewById(R.id.member_find_password_last_watch_new_password);
		mWatchAffirmPassword = (ImageView) findViewById(R.id.member_find_password_last_watch_affirm_password);
		mSubmit = (Button) findViewById(R.id.member_find_password_last_submit);
		mHelp = (TextView) findViewById(R.id.member_find_password_last_help);

		mSubmit.setOnClickListener(this);
		mHelp.setOnClickListener(this);
		mWatchNewPassword.setOnClickListener(this);
		mWatchAffirmPassword.setOnClickListener(this);

		// LengthFilter stops typing at 20 characters, which matches the upper bound checked on
		// submit; CharFilter(7) runs before it on each edit.
		mNewPassword.setFilters(new InputFilter[] { new CharFilter(7),
				new InputFilter.LengthFilter(20) });
		mAffirmPassword.setFilters(new InputFilter[] { new CharFilter(7),
				new InputFilter.LengthFilter(20) });
		super.findViewById();
		mNewPassword.addTextChangedListener(new AffirmPasswordWatcher(this));
		mAffirmPassword.addTextChangedListener(new NewPasswordWatcher(this));
	}


	@Override
	protected void processBiz() {
		setCommonTitle("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.member_find_password_last_help :
				contactCustomerService();
				break;
			case R.id.member_find_password_last_watch_new_password :// 新密码显示切换
				// The eye compares the field against the shared PasswordTransformationMethod
				// instance to decide which way to flip. red_eye marks plain text and gray_eye
				// marks masked text.
				if (mNewPassword.getTransformationMethod() == PasswordTransformationMethod
						.getInstance()) {
					mWatchNewPassword.setBackgroundResource(R.drawable.red_eye);
					mNewPassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					mWatchNewPassword.setBackgroundResource(R.drawable.gray_eye);
					mNewPassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}

				// Setting a new transformation method moves the selection, so the cursor is put
				// back at the end of the text.
				recoverCursor(mNewPassword);
				break;
			case R.id.member_find_password_last_watch_affirm_password :// 确认密码显示切换
				if (mAffirmPassword.getTransformationMethod() == PasswordTransformationMethod
						.getInstance()) {
					mWatchAffirmPassword.setBackgroundResource(R.drawable.red_eye);
					mAffirmPassword
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
				} else {
					mWatchAffirmPassword
							.setBackgroundResource(R.drawable.gray_eye);
					mAffirmPassword
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
				}

				recoverCursor(mAffirmPassword);
				break;
			case R.id.member_find_password_last_submit :
				// 新密码
				String newPassword = mNewPassword.getText().toString().trim();
				// 确认密码
				String affirmPassword = mAffirmPassword.getText().toString()
						.trim();
				// 判断密码长度
				if (newPassword == null || newPassword.length() == 0) {
					Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
				} else if (newPassword.length() < 6 || newPassword.length() > 20) {
					// Lengths are measured after trim, so "abc12" (5) is rejected and "abc123" (6)
					// passes; spaces at either end never count.
					Toast.makeText(getContext(), "请输入6-20位的新密码", Toast.LENGTH_SHORT).show();

				} else if (affirmPassword == null
						|| affirmPassword.length() == 0) {
					Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
				} else if (!newPassword.equals(affirmPassword)) {
					// The two entries are compared after trim, so a trailing space typed in only
					// one field does not cause a mismatch.
					Toast.makeText(getContext(), "两次密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					// 增加新密码
					App app = (App) getApplication();
					// Only this branch contacts the server. Every failed check above just shows a
					// toast and leaves both fields as they are.
					ApiClient.getInstance().setNewPassword(userName,newPassword,affirmPassword,app);
				}
		}
	}

	/**
	 * Moves the cursor to the end of the field's text; with 8 characters it lands at position 8.
	 * If the text is not Spannable, nothing changes.
	 */
	private void recoverCursor(EditText editText) {
		CharSequence text = editText.getText();
		if (text instanceof Spannable) {
			Spannable spText = (Spannable) text;
			Selection.setSelection(spText, text.length());
		}
	}

	/**
	 * Shows a two-button alert: one button is handled by CallServiceListener and the other by
	 * ForgetPasswordLastDismissListener, and each is given this activity.
	 */
	private void contactCustomerService() {
		DialogUtil.showAlertDialog(
				getContext(),
				"",
				"",
				new DialogUtil.DialogButton[]{new DialogUtil.DialogButton("", new CallServiceListener(this)), new DialogUtil.DialogButton("", new ForgetPasswordLastDismissListener(this))});
	}


	/**
	 * Holds the activity through a WeakReference so queued messages do not keep a closed activity
	 * alive; if the activity has already been collected, the message is ignored.
	 */
	private static class ResetPasswordHandler extends Handler {
		private final WeakReference<MemberForgetPasswordLastActivity> mTarget;

		ResetPasswordHandler(MemberForgetPasswordLastActivity activity) {
			mTarget = new WeakReference<MemberForgetPasswordLastActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberForgetPasswordLastActivity activity = mTarget.get();
			if (activity != null) {
				switch (msg.what) {
					// 提交重新设置的密码结果返回
					case 924 : {
						// The reply is checked in order: first empty, then isRetOK, and anything
						// else has its "msg" field shown through showErrorMsg.
						if (activity.isEmpty(msg.obj)) {
							Toast.makeText(
									activity,
									"",
									Toast.LENGTH_SHORT).show();
						} else if (activity.isRetOK(msg.obj)) {
							Toast.makeText(
									activity,
									"新密码设置成功",
									Toast.LENGTH_LONG).show();
							// The user record is read from the "userInfo" key of the reply's
							// string form. If the parse returns null, no session data is written,
							// but the screen still closes.
							UserInfoBean userInfoBean = JsonParser2.parseObjectByKey(msg.obj.toString(),
									"userInfo", UserInfoBean.class);
							// 保存用户信息
							if (userInfoBean != null) {
								UserInfoPreferences.saveUserInfo(activity, userInfoBean);
								AppPreferences.getInstance().setLoggedIn(true, activity);
								// The account is saved under the user name from the reply, not the
								// one that came in the intent.
								AppPreferences.getInstance().saveAccount(userInfoBean.getUserName(), "", activity);
								// The push alias is set from the returned user id before
								// onUserInfoUpdated runs with the full bean.
								PushAliasHelper.setAlias(activity, userInfoBean.getUserId());
								PushAliasHelper.onUserInfoUpdated(activity, userInfoBean);
							}
							// finish runs on every OK reply, whether or not userInfoBean was
							// parsed.
							activity.finish();
						} else {
							activity.showErrorMsg(msg.obj, "msg");
						}
						break;
					}
				}
			}
		}
	}
}
