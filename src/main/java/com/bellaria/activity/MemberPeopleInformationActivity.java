/*
 * Shows the logged-in user's profile (login name, real name, gender, referrer, user name) and
 * starts edits of it. Every onResume re-reads the stored user and, if the login check passes, asks
 * ApiClient for the user's details; replies come back as messages to ActivityHandler. A message
 * with what 180 carries detail JSON that fills the views and sets isSetLoginName, isSetRealName
 * and mSexuality. A message with what 925 carries an update reply; on success the details are
 * reloaded. Login name, real name and referrer rows open MemberPeopleInformationSaveActivity,
 * while the gender row opens a popup that submits field 4 directly.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.UserDetailBean;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.JsonUtil;
import com.util.LoginHelper;
import com.util.framework.DialogUtil;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;

/**
 * 显示已有的个人信息
 */
public class MemberPeopleInformationActivity extends BaseActivity implements
		OnClickListener {

	private RelativeLayout mLoginNameLayout;
	private TextView mLoginNameTex;

	// 性别
	private RelativeLayout mGenderLayout;
	private TextView mGenderTex;
	// 推荐人
	private RelativeLayout mRefferLayout;
	private TextView mRefferTex;

	// 真实姓名
	private RelativeLayout mRealNameLayout;
	private TextView mRealNameTex;

	// 用户名
	private TextView mUserName;

	// 推荐人不让点击的箭头
	private ImageView mRefferArrow;
	/**
	 * 两个标志位用来判断真实姓名和登录名点击过去后的跳转动作
	 */
	private boolean isSetRealName;
	/**
	 * Both flags come only from the last detail reply and decide whether onClick passes the shown
	 * text as a prefill, so the "未设置" placeholder is never sent as a current value.
	 */
	private boolean isSetLoginName;
	/**
	 * 性别 -1表示未输入 0:男,1:女
	 */
	int mSexuality = -1;

	// 用户信息页面数据
	private UserDetailBean userDetailBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the handler already exists while the base class's
		// onCreate runs; the weak reference inside keeps pending messages from holding the
		// activity alive.
		mHandler = new ActivityHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be set first so that super.findViewById and the lookups below find views
		// in this layout.
		setContentView(R.layout.member_people_information);
		super.findViewById();
		setCommonTitle("个人信息");

		mLoginNameLayout = (RelativeLayout) findViewById(R.id.member_people_information_loginNameLayout);
		mLoginNameTex = (TextView) findViewById(R.id.member_people_information_loginNameTex);

		mGenderLayout = (RelativeLayout) findViewById(R.id.member_people_information_genderLayout);
		mGenderTex = (TextView) findViewById(R.id.member_gender_arrow_generTex);

		mRefferLayout = (RelativeLayout) findViewById(R.id.member_people_information_referrer);
		mRefferTex = (TextView) findViewById(R.id.member_people_information_refrrerTex);

		mRealNameLayout = (RelativeLayout) findViewById(R.id.member_people_information_realNameLayout);
		mRealNameTex = (TextView) findViewById(R.id.member_people_information_realNameTex);

		mUserName = (TextView) findViewById(R.id.member_people_information_userNameTex);

		// 推荐人的不让点击箭头
		mRefferArrow = (ImageView) findViewById(R.id.member_people_information_reffer_arrow_right);

		// The user name row gets no listener, so it is display-only.
		mLoginNameLayout.setOnClickListener(this);
		mGenderLayout.setOnClickListener(this);
		mRefferLayout.setOnClickListener(this);
		mRealNameLayout.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only on create, so changes saved in
		// MemberPeopleInformationSaveActivity show up on return; nothing is requested when
		// checkLogin fails.
		UserInfoBean userInfo = UserInfoPreferences.getUserInfo(getContext());
		if (LoginHelper.checkLogin(getContext(), userInfo)) {
			getUserInfoDetail(userInfo.getUserName());
		}
	}

	/**
	 * The reply is not returned here; it arrives later through mHandler as a what-180 message.
	 */
	private void getUserInfoDetail(String userName) {
		App app = (App) getApplication();
		ApiClient.getInstance().getUserTab(userName, app);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.member_people_information_loginNameLayout:
			Intent mLoginNameIntent = new Intent(
					MemberPeopleInformationActivity.this,
					MemberPeopleInformationSaveActivity.class);
			// The save screen switches on personalFile: 0 login name, 1 real name, 2 referrer
			// code.
			mLoginNameIntent.putExtra("personalFile", 0);
			// 登录名存在时
			if (isSetLoginName) {
				mLoginNameIntent.putExtra("loginName",
						mLoginNameTex.getText().toString().trim());
			}
			startActivity(mLoginNameIntent);
			break;
		case R.id.member_people_information_referrer:
			Intent mReffererIntent = new Intent(
					MemberPeopleInformationActivity.this,
					MemberPeopleInformationSaveActivity.class);
			mReffererIntent.putExtra("personalFile", 2);
			// No current referrer is passed; once a referrer exists the handler makes this row
			// unclickable, so this case is not reached from it.
			startActivity(mReffererIntent);
			break;
		case R.id.member_people_information_realNameLayout:
			Intent mRealNameIntent = new Intent(
					MemberPeopleInformationActivity.this,
					MemberPeopleInformationSaveActivity.class);
			mRealNameIntent.putExtra("personalFile", 1);
			// 真实姓名存在时
			if (isSetRealName) {
				mRealNameIntent.putExtra("realName",
						mRealNameTex.getText().toString().trim());
			}
			startActivity(mRealNameIntent);
			break;
		case R.id.member_people_information_genderLayout:
			// 弹出选择性别按钮
			showPopUpWindow(v);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a gender chooser with the current choice highlighted; either option stores
	 * mSexuality, dismisses the popup and submits field 4. mGenderTex is not changed here; it is
	 * refreshed when the update reply triggers a reload.
	 */
	private void showPopUpWindow(View anchor) {
		LayoutInflater inflater = LayoutInflater
				.from(MemberPeopleInformationActivity.this);
		// 用自己的布局
		View scrollView = inflater.inflate(
				R.layout.popupwindow_member_people_information, null);
		// 男女两个选项
		RelativeLayout male = (RelativeLayout) scrollView
				.findViewById(R.id.popupwindow_people_information_maleLayout);
		RelativeLayout female = (RelativeLayout) scrollView
				.findViewById(R.id.popupwindow_people_information_femaleLayout);
		final ImageView maleImg = (ImageView) scrollView
				.findViewById(R.id.popupwindow_member_people_information_maleImg);
		final ImageView femaleImg = (ImageView) scrollView
				.findViewById(R.id.popupwindow_member_people_information_femaleImg);

		// 参数一表示popuwindow窗体的内容
		// 参数二三分别为窗口的宽和高
		final PopupWindow popupWindow = new PopupWindow(scrollView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// 根据已有性别设置默认选项
		if (mSexuality == 0) {
			// mSexuality 0 marks male; 1 marks female; -1 or any other value leaves both options
			// unmarked.
			maleImg.setBackgroundResource(R.drawable.button_flight_used);
			femaleImg.setBackgroundResource(R.drawable.button_flight_unused);
		} else if (mSexuality == 1) {
			maleImg.setBackgroundResource(R.drawable.button_flight_unused);
			femaleImg.setBackgroundResource(R.drawable.button_flight_used);
		} else {
			maleImg.setBackgroundResource(R.drawable.button_flight_unused);
			femaleImg.setBackgroundResource(R.drawable.button_flight_unused);
		}
		// 设置男女两个框框的点击效果
		male.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用图片来显示男还是女选中了
				maleImg.setBackgroundResource(R.drawable.button_flight_used);
				femaleImg.setBackgroundResource(R.drawable.button_flight_unused);
				// 0:男,1:女
				mSexuality = 0;
				// 点击以后pop消失
				popupWindow.dismiss();
				// 提交性别修改, 第二个参数为性别代号: 男 0 女 1
				updatePersonnalInformation(4, mSexuality + "");
			}
		});
		// Writes mSexuality before the images, unlike the male branch; the order has no effect
		// because nothing reads it in between.
		female.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 用图片来显示男还是女选中了
				// 0:男 1：女
				mSexuality = 1;
				maleImg.setBackgroundResource(R.drawable.button_flight_unused);
				femaleImg.setBackgroundResource(R.drawable.button_flight_used);
				// 点击以后pop消失
				popupWindow.dismiss();
				// 提交性别修改, 第二个参数为性别代号: 男 0 女 1
				updatePersonnalInformation(4, mSexuality + "");
			}
		});
		popupWindow.setTouchable(true);
		// 设置点击外面的动作
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false consumes no touch events, so the popup's normal touch handling
				// still applies.
				return false;
			}
		});
		// 获得屏幕的高宽,为确定popupWindow的比例做准备
		WindowManager manager = getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(outMetrics);
		// Sizes are integer fractions of the screen. Example: on 1080x1920, height = 1920*3/10 =
		// 576 and width = 1080*4/5 = 864.
		int width = outMetrics.widthPixels;
		int height = outMetrics.heightPixels;
		// 将popupWindow的高宽设定成屏幕的比例
		popupWindow.setHeight(height * 3 / 10);
		popupWindow.setWidth(width * 4 / 5);
		// 点击外面的时候自动收回 即设置一个空白背景
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.common_btn_white));
		// 设置好参数之后再show
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		// 把 PopupWindow 和 anchor 进行绑定
		popupWindow.showAsDropDown(anchor);
	}

	/**
	 * 向服务器提交修改
	 * 
	 * @param WhatFiled
	 *            要修改的内容的代号 int SEX = 4; int REAL_NAME = 3; int REFER_CODE = 2;
	 *            int LOGIN_NAME = 1;
	 * @param value
	 *            修改后要输入的新值,对于性别来说,这里的值应该是: 男 0 女 1
	 */
	final void updatePersonnalInformation(int WhatFiled, String value) {
		// Sends the field code and the new value as a string, so gender goes out as "0" or "1";
		// the outcome is reported asynchronously, not returned.
		App app = (App) getApplication();
		ApiClient.getInstance().updateUserField(WhatFiled, value, app);
	}

	/**
	 * private static handler，用来获取用户详细信息 修改用户信息的结果
	 */
	private static class ActivityHandler extends Handler {
		/**
		 * Held weakly so a message arriving after the activity is gone does not keep it in memory.
		 */
		private WeakReference<MemberPeopleInformationActivity> activityRef;

		ActivityHandler(MemberPeopleInformationActivity activity) {
			this.activityRef = new WeakReference<MemberPeopleInformationActivity>(
					activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberPeopleInformationActivity activity = activityRef.get();

			// If the activity has been collected, the message is dropped silently.
			if (activity != null) {
				switch (msg.what) {

				case 925:
					// A null or empty reply is treated as a network failure.
					if (msg.obj != null && !msg.obj.equals("")) {
						// On success the details are fetched again, so the screen shows what the
						// server now holds rather than the local choice.
						if (activity.isRetOK(msg.obj)) {
							UserInfoBean userInfo = UserInfoPreferences
									.getUserInfo(activity);
							if (LoginHelper.checkLogin(activity, userInfo)) {
								activity.getUserInfoDetail(userInfo.getUserName());
							}
						} else {
							// Shows the server's "msg" field, falling back to a generic retry
							// message when it is empty.
							String errorMsg = ""+JsonParser2.getJsonField(
									"" + msg.obj,"msg");
							if (!errorMsg.equals("")) {
								DialogUtil.showToast(errorMsg);
							} else {
								DialogUtil.showToast("操作失败，请稍后重试");
							}
						}
					} else {
						Toast.makeText(activity, "获取数据失败，请检查网络",
								Toast.LENGTH_SHORT).show();
					}
					break;
				case 180:
					// Returning here skips parsing, so all views keep their previous values.
					if (msg.obj == null || msg.obj.equals("")) {
						Toast.makeText(activity, "获取数据失败，请检查网络",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// If parsing yields null, nothing below runs and the screen stays as it was.
					activity.userDetailBean = JsonUtil.fromJson2(
							""+msg.obj,
							UserDetailBean.class);
					
					// 返回正常
					if (activity.userDetailBean != null) {
						// 设置真实姓名
						if (activity.userDetailBean.getRealName() != null
								&& !"".equals(activity.userDetailBean
										.getRealName())) {
							// A non-empty real name sets the flag so the next tap pre-fills the
							// edit screen with it.
							activity.mRealNameTex
									.setText(activity.userDetailBean.getRealName());
							// 真实姓名存在
							activity.isSetRealName = true;
						} else {
							// 真实姓名不存在
							activity.mRealNameTex.setText("未设置");
							activity.isSetRealName = false;
						}
						// 设置性别
						if (activity.userDetailBean.getGender() == 0) {
							// Gender 0 and 1 map to 男 and 女; any other value resets mSexuality to
							// -1, so the popup opens with nothing selected.
							activity.mGenderTex.setText("男");
							// 男
							activity.mSexuality = 0;
						} else if (activity.userDetailBean.getGender() == 1) {
							activity.mGenderTex.setText("女");
							// 女
							activity.mSexuality = 1;
						} else {
							activity.mGenderTex.setText("未设置");
							// 未知
							activity.mSexuality = -1;
						}
						// 设置推荐人
						if (activity.userDetailBean.getParentName() != null
								&& !"".equals(activity.userDetailBean
										.getParentName())) {
							activity.mRefferTex.setText(activity.userDetailBean
									.getParentName());
							// With a referrer already set, the row stops reacting to taps and its
							// arrow is hidden.
							activity.mRefferLayout.setClickable(false);
							activity.mRefferArrow.setVisibility(View.INVISIBLE);
						} else {
							activity.mRefferTex.setText("未设置");
						}
						// 设置登录名
						if (activity.userDetailBean.getLoginName() != null
								&& !"".equals(activity.userDetailBean
										.getLoginName())) {
							activity.mLoginNameTex.setText(activity.userDetailBean
									.getLoginName());
							activity.isSetLoginName = true;
						} else {
							activity.mLoginNameTex.setText("未设置");
							activity.isSetLoginName = false;
						}
						// 设置用户名
						if (activity.userDetailBean.getUserName() != null
								&& !"".equals(activity.userDetailBean
										.getUserName())) {
							// An empty user name leaves whatever text the view already shows.
							activity.mUserName
									.setText(activity.userDetailBean
											.getUserName());
						}
					}
					break;
				}
			}
		}
	}

}
