/*
 * Runs the member login screen, which has two tabs: account-and-password login (type 1) and
 * phone-plus-SMS-code login (type 2). It also offers QQ and WeChat login. findViewById binds the
 * views, then the text watchers, focus listeners and onClick keep the clear icons and the submit
 * button's enabled state in step with whichever tab is active. Each login path builds a parameter
 * map with ApiClient, encodes it, and enqueues a request through ServiceFactory with a callback
 * that holds this activity. WeChat results arrive as a message on mHandler, and QQ results arrive
 * through onActivityResult and the listener made in qqLogin. A successful login ends in
 * initUserInfo, which stores the user, routes onward and finishes.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;
import coffee.frame.activity.NetActivity;

import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.microshop.activity.OfficialAndSystemMessageActivity;
import com.bellaria.session.AppPreferences;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.PushAliasHelper;
import com.bellaria.util.ServiceFactory;
import com.bellaria.util.WebLinkUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.util.file.JsonFieldParser;
import com.util.file.JsonParser2;
import com.util.framework.CharFilter;
import com.util.image.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberLoginActivity extends BaseActivity implements View.OnFocusChangeListener{



	private RelativeLayout mLoginLeftLayout;
	private RelativeLayout mLoginRightLayout;
	private LinearLayout mLoginCommonLayout;
	private LinearLayout mLoginPhoneLayout;
	private TextView mLoginLeftText;
	private TextView mLoginRightText;
	private View mLoginLeftLine;
	private View mLoginRightLine;
	/**
	 * Seconds for the SMS-code countdown. submitForCode resets it to 120 before scheduling the
	 * countdown task, which receives this activity.
	 */
	int recLen = 120;
	EditText mUserName;
	EditText mPassword;
	EditText mPhone;
	ImageView mCleanPhone;
	ImageView mCleanCheck;
	ImageView mCleanVerification;
	ImageView mCleanPassword;
	ImageView mCleanUserName;
	ImageView mCheckCodeImg;
	Button mSubmit;
	TextView mLoginSendSMSCode;
	EditText mVerificationCode;
	TextView mLoginWeixin;
	TextView mLoginQQ;
	private EditText mCheckCode;
	private ImageView mCheckPassword;
	private TextView mRegister;
	private TextView mForgetPassword;

	private IUiListener listener;
	private Tencent mTencent;
	/**
	 * Active tab: 1 is account and password, 2 is phone and code. The tab cases in onClick set it.
	 * onFocusChange reads it to decide whether to load the captcha, and the submit case reads it
	 * to pick which request to send.
	 */
	int type = 1;
	private LinearLayout mBottomLayout;

	/**
	 * Class name taken from the "loginTo" extra. When it is non-null, initUserInfo starts that
	 * class instead of the source-based routing in otherActivityData.
	 */
	private String loginTo;

	public MemberLoginActivity() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The handler and loginTo are assigned before super.onCreate, so both are in place before
		// any base-class setup runs.
		mHandler = new MemberLoginHandler(this);
		loginTo = getIntent().getStringExtra("loginTo");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		// The layout must be inflated before super.findViewById and the lookups below, or every
		// lookup would return null.
		setContentView(R.layout.member_login);
		super.findViewById();
		mLoginLeftLayout = (RelativeLayout) findViewById(R.id.login_tab_left_layout);
		mLoginRightLayout = (RelativeLayout) findViewById(R.id.login_tab_right_layout);
		mLoginCommonLayout = (LinearLayout) findViewById(R.id.common_login_layout);
		mLoginPhoneLayout = (LinearLayout) findViewById(R.id.phone_login_layout);
		mLoginLeftText = (TextView) findViewById(R.id.login_tab_left);
		mLoginRightText = (TextView) findViewById(R.id.login_tab_right);
		mLoginLeftLine = findViewById(R.id.login_tab_left_line);
		mLoginRightLine = findViewById(R.id.login_tab_right_line);
		mUserName = (EditText) findViewById(R.id.login_username);
		mPassword = (EditText) findViewById(R.id.login_password);
		mPhone = (EditText) findViewById(R.id.login_phone);
		mVerificationCode = (EditText) findViewById(R.id.login_verification_code);
		mCheckCode = (EditText) findViewById(R.id.login_check_code);
		mCheckPassword = (ImageView) findViewById(R.id.login_check_password);
		mCleanPassword = (ImageView) findViewById(R.id.login_clean_password_text);
		mCleanUserName = (ImageView) findViewById(R.id.login_clean_username_text);
		mCleanPhone = (ImageView) findViewById(R.id.login_clean_phone_text);
		mCleanCheck = (ImageView) findViewById(R.id.login_clean_check_code_text);
		mCleanVerification = (ImageView) findViewById(R.id.login_clean_verification_code_text);
		mCheckCodeImg = (ImageView) findViewById(R.id.login_check_code_img);
		mSubmit = (Button) findViewById(R.id.login_submit);
		mRegister = (TextView) findViewById(R.id.login_register);
		mForgetPassword = (TextView) findViewById(R.id.login_forget_password);
		mLoginWeixin = (TextView) findViewById(R.id.login_weixin);
		mLoginQQ = (TextView) findViewById(R.id.login_qq);
		mLoginSendSMSCode = (TextView) findViewById(R.id.login_get_smscode);
		mBottomLayout = (LinearLayout) findViewById(R.id.member_login_bottomLayout);

		// An optional "info" extra is shown once as a short toast when the screen opens.
		if (getIntent() != null) {
			if (getIntent().getStringExtra("info") != null) {
				String info = getIntent().getStringExtra("info");
				Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();

			}
		}

		// Both fields are capped at 20 characters, and each chain runs a CharFilter before the
		// length limit.
		mUserName.setFilters(new InputFilter[] { new CharFilter(5), new InputFilter.LengthFilter(20) });
		mPassword.setFilters(new InputFilter[] { new CharFilter(4), new InputFilter.LengthFilter(20) });
		mLoginQQ.setOnClickListener(this);
		mLoginWeixin.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mForgetPassword.setOnClickListener(this);
		mLoginLeftLayout.setOnClickListener(this);
		mLoginRightLayout.setOnClickListener(this);
		mCleanPassword.setOnClickListener(this);
		mCleanUserName.setOnClickListener(this);
		mCleanPhone.setOnClickListener(this);
		mCleanCheck.setOnClickListener(this);
		mCleanVerification.setOnClickListener(this);
		mCheckPassword.setOnClickListener(this);
		mLoginSendSMSCode.setOnClickListener(this);
		mCheckCodeImg.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
		// Submit starts disabled. The tab handlers in onClick re-enable it only when both fields
		// of the active tab hold non-blank text, and the watchers attached below also act on it.
		mSubmit.setEnabled(false);
		mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
		mPhone.setOnFocusChangeListener(this);
		mUserName.setOnFocusChangeListener(this);
		mPassword.setOnFocusChangeListener(this);
		mCheckCode.setOnFocusChangeListener(this);
		mVerificationCode.setOnFocusChangeListener(this);
		// Each watcher receives this activity rather than a field, so it works on the activity's
		// current views.
		mUserName.addTextChangedListener(new LoginUserNameTextWatcher(this));
		mPassword.addTextChangedListener(new LoginPasswordTextWatcher(this));
		mPhone.addTextChangedListener(new LoginPhoneTextWatcher(this));
		mVerificationCode.addTextChangedListener(new LoginVerificationTextWatcher(this));
		mCheckCode.addTextChangedListener(new LoginCheckCodeTextWatcher(this));

	}

	@Override
	protected void processBiz() {
		setCommonTitle("示例商城登录");
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Losing focus always hides that field's clear icon. Gaining focus shows the icon only
		// when the trimmed text is non-empty, so a field holding only spaces shows none.
		if (!hasFocus) {
			switch (view.getId()) {
			case R.id.login_username:
				mCleanUserName.setVisibility(View.GONE);
				break;
			case R.id.login_password:
				mCleanPassword.setVisibility(View.GONE);
				break;
			case R.id.login_phone:
				mCleanPhone.setVisibility(View.GONE);
				// This runs only on the phone tab. Leaving the phone field with a number that
				// matches MOBILE_PATTERN reveals and loads a captcha image for that number. An
				// empty or malformed number gives a long toast and loads no image.
				if (type == 2) {
					String phone = mPhone.getText().toString();
					if (phone == null || phone.length() == 0) {
						Toast.makeText(MemberLoginActivity.this, "请输入手机号码", Toast.LENGTH_LONG).show();
					} else if (!phone.matches(JsonFieldParser.MOBILE_PATTERN)) {
						Toast.makeText(MemberLoginActivity.this, "手机号码格式不正确", Toast.LENGTH_LONG).show();
					} else {
						mCheckCodeImg.setVisibility(View.VISIBLE);
						getCode(mCheckCodeImg);
					}

				}
				break;
			case R.id.login_check_code:
				mCleanCheck.setVisibility(View.GONE);
				break;
			case R.id.login_verification_code:

				mCleanVerification.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		} else {
			switch (view.getId()) {
			case R.id.login_username:
				int len1 = mUserName.getText().toString().trim().length();
				if (len1 > 0) {
					mCleanUserName.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.login_password:
				int len2 = mPassword.getText().toString().trim().length();
				if (len2 > 0) {
					mCleanPassword.setVisibility(View.VISIBLE);
				}

				break;
			case R.id.login_phone:
				int len3 = mPhone.getText().toString().trim().length();
				if (len3 > 0) {
					mCleanPhone.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.login_check_code:
				int len4 = mCheckCode.getText().toString().trim().length();
				if (len4 > 0) {
					mCleanCheck.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.login_verification_code:
				int len5 = mVerificationCode.getText().toString().trim().length();
				if (len5 > 0) {
					mCleanVerification.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		// Switching tabs recomputes submit from that tab's own fields. For example, username "abc"
		// with an empty password leaves submit disabled and grey.
		case R.id.login_tab_left_layout:
			type = 1;
			int common_len1 = mUserName.getText().toString().trim().length();
			int common_len2 = mPassword.getText().toString().trim().length();
			if (common_len1 > 0 && common_len2 > 0) {
				mSubmit.setBackgroundResource(R.drawable.background_button);
				mSubmit.setEnabled(true);
			} else {
				mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
				mSubmit.setEnabled(false);
			}
			mLoginLeftText.setTextColor(Color.RED);
			mLoginLeftLine.setVisibility(view.VISIBLE);
			mLoginRightText.setTextColor(Color.GRAY);
			mLoginRightLine.setVisibility(view.GONE);
			mLoginCommonLayout.setVisibility(view.VISIBLE);
			mLoginPhoneLayout.setVisibility(view.GONE);
			mBottomLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.login_tab_right_layout:
			type = 2;
			int phone_len1 = mPhone.getText().toString().trim().length();
			int phone_len2 = mVerificationCode.getText().toString().trim().length();
			if (phone_len1 > 0&& phone_len2 > 0) {
				mSubmit.setBackgroundResource(R.drawable.background_button);
				mSubmit.setEnabled(true);
			} else {
				mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
				mSubmit.setEnabled(false);
			}
			mLoginLeftText.setTextColor(Color.GRAY);
			mLoginLeftLine.setVisibility(view.GONE);
			mLoginRightText.setTextColor(Color.RED);
			mLoginRightLine.setVisibility(view.VISIBLE);
			mLoginCommonLayout.setVisibility(view.GONE);
			mLoginPhoneLayout.setVisibility(view.VISIBLE);
			mBottomLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.login_clean_username_text:
			mUserName.setText("");
			break;
		case R.id.login_clean_password_text:
			mPassword.setText("");
			break;
		case R.id.login_check_password:
			// The check compares against the shared PasswordTransformationMethod instance. Any
			// other method switches back to masked and the grey eye, so the icon always matches
			// the state it has just set.
			if (mPassword.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
				mCheckPassword.setBackgroundResource(R.drawable.red_eye);
				mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			} else {
				mCheckPassword.setBackgroundResource(R.drawable.gray_eye);
				mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			recoverCursor(mPassword);
			break;
		case R.id.login_clean_phone_text:
			mPhone.setText("");
			break;
		case R.id.login_clean_check_code_text:
			mCheckCode.setText("");
			break;
		// Tapping the captcha image reloads it, but only after the phone number is non-blank and
		// matches MOBILE_PATTERN.
		case R.id.login_check_code_img:
			String phone = mPhone.getText().toString();
			if (phone == null || phone.trim().length() == 0) {
				Toast.makeText(MemberLoginActivity.this, "请您输入手机号", Toast.LENGTH_SHORT).show();
			} else {
				if (!phone.matches(JsonFieldParser.MOBILE_PATTERN)) {
					Toast.makeText(MemberLoginActivity.this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else {
					getCode(mCheckCodeImg);
				}
			}
			break;
		case R.id.login_clean_verification_code_text:
			mVerificationCode.setText("");
			break;
		// Sending an SMS code needs a valid phone number and non-blank captcha text. Each failed
		// check shows its own toast and sends nothing.
		case R.id.login_get_smscode:
			String phone_num = mPhone.getText().toString();
			String checkCode = mCheckCode.getText().toString();
			if (phone_num == null || phone_num.trim().length() == 0) {
				Toast.makeText(MemberLoginActivity.this, "请您输入手机号", Toast.LENGTH_SHORT).show();
			} else if (!phone_num.matches(JsonFieldParser.MOBILE_PATTERN)) {
				Toast.makeText(MemberLoginActivity.this, "请您输入正确的手机号", Toast.LENGTH_SHORT).show();
			} else if (checkCode == null || checkCode.trim().length() == 0) {
				Toast.makeText(MemberLoginActivity.this, "请您输入校验码", Toast.LENGTH_SHORT).show();
			} else {
				// The send link is made unclickable before the request is enqueued, so repeated
				// taps do not send duplicate requests. The shown code never makes it clickable
				// again.
				mLoginSendSMSCode.setClickable(false);
				App app = (App) getContext().getApplication();
				Map<String, String> map = ApiClient.getInstance().verifyMobileValidateCode(phone_num, checkCode, app);
				ServiceFactory.createService(Config.getInstance(app).getDOMAIN()).request("231", ParamsEncoder.encode(map)).enqueue( new LoginSendSmsCallback(this));
			}
			break;
		case R.id.login_submit:
			if (type == 1) {// 常规登录
				// A username of zero or one character stops here with a toast. Longer names go on
				// to the connectivity check.
				if(mUserName.getText().toString().length()<=1){
				    Toast.makeText(MemberLoginActivity.this, "长度只能在4-20个字符之间！", Toast.LENGTH_SHORT).show();
					   break;
				}
				// When NetActivity.check reports no connection, break skips the disabling below,
				// so submit stays enabled for another try.
				if(NetActivity.check(getContext()) == false){
					break; 
				}
				  Map<String, String> map = ApiClient.getInstance().loginWithPassword(mUserName.getText().toString(), mPassword.getText().toString(), (App) getApplication());
				  ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).request("101-103", ParamsEncoder.encode(map)).enqueue( new LoginSubmitPhoneCallback(this));
			} else if (type == 2) {// 手机动态码登陆
				// The phone number is trimmed but the verification code is sent as typed.
				String phone_number = mPhone.getText().toString().trim();
				String verificationCode = mVerificationCode.getText().toString();
				Map<String, String> map = ApiClient.getInstance().checkMobileRegistered(phone_number, verificationCode, (App) getApplication());
				ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).request("232", ParamsEncoder.encode(map)).enqueue(new LoginSubmitCallback(this));
			}
			// Submit is disabled only after a request was actually enqueued. The early breaks
			// above leave it enabled. It becomes enabled again through the tab handlers or the
			// text watchers.
			mSubmit.setEnabled(false);
			mSubmit.setBackgroundResource(R.drawable.btn_flight_booking_disable);
			break;
		case R.id.login_register:
			Intent intent = new Intent(this, MemberRegActivity.class);
			startActivity(intent);
			// Opening registration closes the login screen, so going back from registration does
			// not return here.
			this.finish();
			break;
		case R.id.login_forget_password:
			Intent forgetIntent = new Intent(this, MemberForgetPasswordActivity.class);
			// Request code 102 lets onActivityResult recognise a return from this screen.
			this.startActivityForResult(forgetIntent, 102);
			break;
		case R.id.login_qq:
			// The QQ and WeChat entries are made unclickable to block a double launch. onResume
			// makes them clickable again when the screen comes back.
			mLoginQQ.setClickable(false);
			qqLogin();
			break;
		case R.id.login_weixin:
			mLoginWeixin.setClickable(false);
			weixinLogin();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// QQ login result
		if (requestCode == 11101) {
			// The result is passed to the listener created in the latest qqLogin call.
			Tencent.handleResultData(data, listener);
		}
		// Request code 100 closes this screen whatever the result code.
		if (requestCode == 100) {
			finish();
		}
		// Returning from the forgot-password screen closes login only if the preferences already
		// report a logged-in user. Otherwise the user stays here to log in.
		if (requestCode == 102 && AppPreferences.getInstance().isLoggedIn(this)) {// 从忘记密码页面正常返回
			this.finish();
		}
	}

	@Override
	protected void onResume() {
		// This runs on every resume, including the return from the QQ or WeChat app, so a
		// cancelled third-party login does not leave those entries dead.
		mLoginQQ.setClickable(true);
		mLoginWeixin.setClickable(true);
		super.onResume();
	}

	final void getCode(ImageView l) {
		// The captcha URL carries the phone number and a random value from 0 to 9999. Each load
		// therefore asks for a different address, for example
		// "...?mobilePhone=13800000000&r=4821".
		String s = Config.getInstance((App) getApplication()).getCODE_SERVER() + "?mobilePhone=" + mPhone.getText().toString() + "&r=" + new Random().nextInt(10000);
		ImageLoader.loadEncodedUrlWithPlaceholder(getApplicationContext(), s, l, R.drawable.pic_loading_120);
	}

	/**
	 * Disables the given view and restarts the count at 120. It then schedules a task that first
	 * fires after one second and repeats every second, and hands that task both the timer and the
	 * view.
	 */
	final void submitForCode(final TextView v) {
		v.setClickable(false);
		final Timer timer = new Timer();
		recLen = 120;
		timer.schedule(new LoginCountdownTask(this, v, timer), 1000L, 1000L);
	}

	private void qqLogin() {
		listener = new QQLoginListener(this);
		// The Tencent instance is created once with the configured QQ app id and then reused. The
		// listener is replaced on every call, so onActivityResult always uses the newest one.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(Config.getInstance((App) getApplication()).getQqAPPID(), this);
		}
		mTencent.login(MemberLoginActivity.this, "get_user_info", listener);
	}

	/**
	 * Handles the QQ login JSON. Only ret == 0 is processed, and any other value is silently
	 * ignored. A missing key throws JSONException, which is caught and printed. mTencent must
	 * already exist, which qqLogin ensures. The openid and access token are then sent to the
	 * server to bind the account, and LoginQQResponseCallback takes over.
	 */
	final void initLoginID(JSONObject jsonObject) {
		try {
			int i = jsonObject.getInt("ret");
			if (i == 0) {
				String accessToken = jsonObject.getString("access_token");
				String expiresIn = jsonObject.getString("expires_in");
				String openId = jsonObject.getString("openid");
				mTencent.setOpenId(openId);
				mTencent.setAccessToken(accessToken, expiresIn);
				Map<String, String> map = ApiClient.getInstance().bindOpenAccount( openId, accessToken, (App) getApplication());
				ServiceFactory.createService(Config.getInstance((App) getApplication()).getDOMAIN()).request("911", ParamsEncoder.encode(map)).enqueue( new LoginQQResponseCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void weixinLogin() {
		// A new helper is created on each request. The resulting code comes back as message 101 on
		// mHandler.
		new WXShareHelper(this).requestLogin();
	}

	/**
	 * 输入框光标处理
	 */
	private void recoverCursor(EditText editText) {
		Editable etable = editText.getText();
		Selection.setSelection(etable, etable.length());// 点击眼睛后，recover光标在最后
	}

    /**
     * The handler holds only a weak reference to the activity, so a queued WeChat message does not
     * keep a closed screen in memory.
     */
    static class MemberLoginHandler extends Handler {
        private final WeakReference<MemberLoginActivity> activityRef;
        MemberLoginHandler(MemberLoginActivity activity){
            activityRef = new WeakReference<MemberLoginActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            MemberLoginActivity activity = activityRef.get();
			switch (msg.what) {
				// WeChat login returned with an auth code
				case 101:
					// msg.obj carries the code, which is turned into request parameters.
					// LoginWeixinCallback then receives both the handler and the activity.
					Map<String, String> map = ApiClient.getInstance().getWechatLoginInfo(msg.obj.toString(), (App) activity.getApplication());
					ServiceFactory.createService(Config.getInstance((App) activity.getApplication()).getDOMAIN()).request("901", ParamsEncoder.encode(map)).enqueue( new LoginWeixinCallback(this, activity));
					break;
				default:
					break;
			}
			
			
		}
    }


    /**
     * Opens DataInsufficientTipActivity unless getSetPwdOrPhone equals "1". A null user shows
     * nothing.
     */
    private void showTip(UserInfoBean user) {
		if(user != null && !"1".equals(user.getSetPwdOrPhone())){
			Intent intent = new Intent();
			intent.setClass(getContext(), DataInsufficientTipActivity.class);
			startActivity(intent);
		}
	}

    
    /**
     * Parses the "userInfo" object from the response. When parsing fails and user is null, nothing
     * is saved and no toast or push alias is set, but the routing, RESULT_OK and finish below
     * still run.
     */
    final void initUserInfo(String userJsonStr){
    	UserInfoBean user = JsonParser2.parseObject(userJsonStr, "userInfo", UserInfoBean.class);
		if (user != null) {
			UserInfoPreferences.saveUserInfo(this.getContext(), user);
			AppPreferences.getInstance().setLoggedIn(true, this);
			// Only the user name is stored, with an empty string as the second value.
			AppPreferences.getInstance().saveAccount(user.getUserName(), "", this.getContext());
			Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show();
			// The push alias is set from the user id, then the push helper is told about the
			// updated user.
			PushAliasHelper.setAlias(this.getContext(), user.getUserId());
			PushAliasHelper.onUserInfoUpdated(this.getContext(), user);
		}
		// An explicit loginTo target always takes precedence over the "source" extra handled by
		// otherActivityData.
		if(loginTo != null){
			Intent i = new Intent();
			i.setClassName(getContext(), loginTo);
			startActivity(i);
			
		}else{
			otherActivityData();
		}
		
		// RESULT_OK is set before finish, so the caller sees it even though the next screen has
		// already been started.
		setResult(RESULT_OK); 
		showTip(user);
		finish();
    }
    
    /**
     * Routes on the "source" extra. "web" opens the link from the clickImageUrl and type extras,
     * "coupon" opens the coupon screen, and "plus" opens the message screen with the shop id. Any
     * other or absent source does nothing.
     */
    private void otherActivityData() {
		String source = getIntent().getStringExtra("source");
		if ("web".equals(source)) {
			WebLinkUtils.openLink(null, getIntent().getStringExtra("clickImageUrl"), getIntent().getStringExtra("type"), (App)getContext().getApplication());
		} else if ("coupon".equals(source)) {
			Intent i = new Intent();
			i.setClass(this.getContext(), MemberCouponNewEditionActivity.class);
			this.startActivity(i);
		} else if ("plus".equals(source)) {
			Intent intent = new Intent();
			// Reads the user that initUserInfo has just saved, and only an isDDMShop value of 2
			// leads to the message screen.
			if (UserInfoPreferences.getUserInfo(this.getContext()).getIsDDMShop() == 2) {
				intent.putExtra("shop", UserInfoPreferences.getUserInfo(this.getContext()).getShopId());
				intent.setClass(this.getContext(), OfficialAndSystemMessageActivity.class);
				this.startActivity(intent);
			}
		}
	}
}
