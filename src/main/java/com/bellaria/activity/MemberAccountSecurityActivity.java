/*
 * Shows the account security screen: whether a phone, QQ and WeChat are bound and whether a login
 * password is set, and sends each row to the password, validate, bind or unbind screen. onResume
 * disables the four rows and sends request "240" for the account info; initData, once userbean is
 * set, fills the state fields and labels and enables the rows again, so clicks act only on loaded
 * state. QQ authorization runs from the row click through Tencent.login and onActivityResult to
 * the listener. WeChat and QQ bind results are handled as messages 904 and 914, which update the
 * same fields and labels.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.pinzhi.bshm.wxapi.WXShareHelper;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.util.file.JsonParser2;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberAccountSecurityActivity extends BaseActivity{

	private String userPhone = ""; 	//账号(手机号码)
	private TextView mBindPhoneState;//绑定手机状态
	private TextView mBindQQState;//QQ绑定状态
	private TextView mBindWinXinState;//微信绑定状态
	private RelativeLayout mUserPassWordLayout;  //登录密码布局
	private RelativeLayout mBindingPhoneLayout;  //已绑手机布局
	private RelativeLayout mBindingQQLayout;   //绑定QQ布局
	private RelativeLayout mBindingWeiXinLayout;//绑定微信布局
	/**
	 * Boxed Booleans stay null until initData runs; onClick unboxes them, which is why the rows
	 * are kept unclickable until then.
	 */
	private Boolean isBindingMobile;//是否绑定手机
	private Boolean isSetLoginPwd;  //是否设置登录密码
	private Boolean isBindingQQ;//是否绑定QQ
    private Boolean isBindingWinXin;//是否绑定微信
    private String qqNickName;//第三方昵称
    private String qqImage;//第三方头像
    private Tencent mTencent;//腾讯QQ工具类
    private IUiListener listener;
    /**
     * Filled from getSetPwdOrPhone and only passed on to the unbind screen, for both QQ and
     * WeChat.
     */
    private Boolean isCanLoosen;//可否解除绑定
    private String wxNickName;//第三方昵称
    private String wxImage;//第三方头像
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the handler is already set when the base class's
        // onCreate runs.
        mHandler = new MessageHandler(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Static, holding the activity only through a WeakReference, so a queued message does not keep
     * a finished activity alive; messages that arrive after it has been collected are dropped.
     */
    private static class MessageHandler extends Handler {
		private final WeakReference<MemberAccountSecurityActivity> activityRef;

        MessageHandler(MemberAccountSecurityActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			MemberAccountSecurityActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
					case 904: {   //微信绑定结果
						// An empty reply is shown as a network error; a reply that is not OK shows
						// the server's "msg" field.
						if (activity.isEmpty(msg.obj)) {
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
						} else {
							if (activity.isRetOK(msg.obj)){ //返回OK

								// The nickname and image URL come from the reply and are stored,
								// so a later click on the row opens the unbind screen with the new
								// values.
								String wxNickname =  ""+JsonParser2.getField(msg.obj.toString(),"nickName");
								String wxImgUrl = ""+JsonParser2.getField(msg.obj.toString(),"imgUrl");
								activity.isBindingWinXin = true;                      //微信绑定状态
								activity.wxNickName = wxNickname;
								activity.wxImage = wxImgUrl;
								activity.mBindWinXinState.setText(wxNickname);
								Toast.makeText(activity, "微信已绑定", Toast.LENGTH_LONG).show();
							}else {
								activity.showErrorMsg(msg.obj,"msg");
							}
						}
						break;
					}
					case 914: {   //QQ绑定结果
						if (activity.isEmpty(msg.obj)) {
							Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
						} else {
							if (activity.isRetOK(msg.obj)){ //返回OK

								String qqName =  ""+JsonParser2.getField(msg.obj.toString(),"nickName");
								String qqImgUrl = ""+JsonParser2.getField(msg.obj.toString(),"imgUrl");
								activity.isBindingQQ = true;                      //QQ绑定状态
								activity.qqNickName = qqName;
								activity.qqImage = qqImgUrl;
								activity.mBindQQState.setText(qqName);
								Toast.makeText(activity, "QQ已绑定", Toast.LENGTH_LONG).show();
							}else {
								activity.showErrorMsg(msg.obj,"msg");
							}
						}
						break;
					}
				}
			}
		}
	};



	@Override
	protected void findViewById() 
	{
		setContentView(R.layout.member_account_security);
		super.findViewById();
		setCommonTitle("账号安全");
		
		mBindPhoneState = (TextView) findViewById(R.id.account_security_bind_phone_state);
		mBindPhoneState.setText("");
		mBindWinXinState = (TextView) findViewById(R.id.account_security_bind_weixin_state);
		mBindWinXinState.setText("");
		mBindQQState = (TextView) findViewById(R.id.account_security_bind_qq_state);
		mBindQQState.setText("");
		mUserPassWordLayout = (RelativeLayout) findViewById(R.id.account_security_logPassword_layout);
		mBindingPhoneLayout = (RelativeLayout) findViewById(R.id.account_security_bind_phone_layout);
		mBindingQQLayout = (RelativeLayout) findViewById(R.id.account_security_bind_qq_layout);
		mBindingWeiXinLayout = (RelativeLayout) findViewById(R.id.account_security_bind_weixin_layout);
		findViewById(R.id.title_left_image).setOnClickListener(this);
		mUserPassWordLayout.setOnClickListener(this);
		mBindingPhoneLayout.setOnClickListener(this);
		mBindingQQLayout.setOnClickListener(this);
		mBindingWeiXinLayout.setOnClickListener(this);
	}

	/**
	 * Must be set before initData is called, since every line there reads from it.
	 */
	UserInfoBean userbean;
	final void initData()
	{
		userPhone = userbean.getUserPhone();
		// The phone flag is compared with the text "true", while the password, WeChat, QQ and
		// unbind flags are compared with "1".
		if("true".equals(userbean.getIsBindingMobile())){
			isBindingMobile = true;
			// An 11-digit number is masked in the middle, e.g. 13812345678 becomes 138****5678;
			// any other length is shown in full.
			if(userbean.getUserPhone().length() == 11){
				mBindPhoneState.setText(userbean.getUserPhone().substring(0, 3)+"****"+userbean.getUserPhone().substring(7));
			}else{
				mBindPhoneState.setText(userbean.getUserPhone());
			}
		}else {
			isBindingMobile = false;
			mBindPhoneState.setText("未绑定");
		}

		if("1".equals(userbean.getIsSetLoginPwd())){
			isSetLoginPwd = true;
		}else {
			isSetLoginPwd = false;
		}

		// When bound, the nickname and image are kept for the unbind screen and the nickname
		// replaces "未绑定" in the label.
		if("1".equals(userbean.getIsBindWx())){
			isBindingWinXin = true;
			wxNickName = userbean.getWx_nickName();
			wxImage = userbean.getWx_imgUrl();
			mBindWinXinState.setText(userbean.getWx_nickName());
		}else {
			isBindingWinXin = false;
			mBindWinXinState.setText("未绑定");
		}

		if("1".equals(userbean.isBindQQ)){
			isBindingQQ = true;
			qqNickName = userbean.getQq_nickName();
			qqImage = userbean.getQq_imgUrl();
			mBindQQState.setText(userbean.getQq_nickName());
		}else {
			isBindingQQ = false;
			mBindQQState.setText("未绑定");
		}
		if("1".equals(userbean.getSetPwdOrPhone())){
			isCanLoosen = true;
		}else {
			isCanLoosen = false;
		}

		// The only place the rows are enabled again after onResume or a click has disabled them.
		clickable(true);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen, so state changed by the screens opened from here is
		// reloaded before the rows work again.
		clickable(false);
		requestUserInfo();//请求用户信息
	}

	private void clickable(boolean isClick){
		mUserPassWordLayout.setClickable(isClick);
		mBindingPhoneLayout.setClickable(isClick);
		mBindingQQLayout.setClickable(isClick);
		mBindingWeiXinLayout.setClickable(isClick);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the QQ authorization data to the Tencent SDK, which reports it to the listener
		// created in the QQ click branch.
		if (requestCode == 11101) {  //QQ登录授权结果
			Tencent.handleResultData(data, listener);
		}

		// Request 102 is the validation of the currently bound phone; once it succeeds, the bind
		// screen opens in change mode 2 with the token "r" returned by the validation.
		if (requestCode == 102 && resultCode == RESULT_OK) {
			Intent intent = new Intent(MemberAccountSecurityActivity.this,
					MemberAccountSecurityBindPhoneActivity.class);
			intent.putExtra("BindOrAlter", 2);
			//进入设置页面的token
			intent.putExtra("r",data.getStringExtra("r"));
			startActivity(intent);
		}
		// Checked for every request code, so any child screen that returns 111 also closes this
		// screen and passes 111 on to its caller.
		if(resultCode == 111 ){ //结果码111：传回并关闭本页面

			setResult(111);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) 
		{
		case R.id.title_left_image:  //返回按钮
			finish();
			break;
		case R.id.account_security_logPassword_layout://登录密码设置
			Intent intent = new Intent(MemberAccountSecurityActivity.this,
					MemberAccountSecurityLogPasswordActivity.class);
			// Request code 111 matches the result code handled in onActivityResult, which closes
			// this screen as well.
			intent.putExtra("isSetLoginPwd", isSetLoginPwd);
			startActivityForResult(intent, 111);
			clickable(false);
			break;
		case R.id.account_security_bind_phone_layout://绑定手机

			// A bound phone must first pass validation mode 2 (request 102); an unbound one goes
			// straight to the bind screen in mode 1.
			if (isBindingMobile){//已绑定手机，先验证
				Intent changeintent = new Intent(getContext(),
						MemberValidateActivity.class);//跳转验证页面
				changeintent.putExtra("userPhone", userPhone);
				changeintent.putExtra("validateMode", 2);
				changeintent.putExtra("title", "更改绑定手机");
				startActivityForResult(changeintent,102);
			}else {//未绑定手机跳转绑定手机

				Intent changeintent = new Intent(MemberAccountSecurityActivity.this,
						MemberAccountSecurityBindPhoneActivity.class); //跳转绑定手机页面
				changeintent.putExtra("BindOrAlter", 1);
				startActivity(changeintent);
			}
			clickable(false);
			break;
		case R.id.account_security_bind_weixin_layout:   //微信绑定
			// Unbound starts WeChat authorization through WXShareHelper; bound opens the unbind
			// screen with type "wx" and the stored nickname and image.
			if (!isBindingWinXin){   //未绑定微信，请求授权
				WXShareHelper mHelper = new WXShareHelper(this);//微信请求授权
				mHelper.requestAuth();
			}else {                 //已绑定微信，显示是否解除绑定
				Intent intentw = new Intent();
				intentw.setClass(this, LoosenThirdBindingActivity.class);
				intentw.putExtra("nickname", wxNickName);
				intentw.putExtra("isCanLoosen", isCanLoosen);
				intentw.putExtra("image", wxImage);
				intentw.putExtra("type", "wx");
				startActivity(intentw);
			}
			clickable(false);
			break;
		case R.id.account_security_bind_qq_layout:    //QQ绑定
			if (!isBindingQQ){
				// A new listener is made on each QQ click, and onActivityResult uses whichever
				// listener was created last.
				listener = new QqLoginListener(this);
				// The Tencent instance is created once, with the QQ app ID from Config, and
				// reused; initLoginID depends on it already existing.
				if (mTencent == null) {
					mTencent = Tencent
							.createInstance(
									Config.getInstance(
											(App) getApplication())
											.getQqAPPID(), this);
				}
				mTencent.login(this, "get_user_info", listener); //请求QQ授权
			}else {
				Intent intentw = new Intent();
				intentw.setClass(this, LoosenThirdBindingActivity.class);
				intentw.putExtra("nickname", qqNickName);
				intentw.putExtra("isCanLoosen", isCanLoosen);
				intentw.putExtra("image", qqImage);
				intentw.putExtra("type", "qq");
				startActivity(intentw);
			}
			// Every row branch disables the rows; they are enabled again only after onResume
			// reloads the account info.
			clickable(false);
			break;
		default:
			break;
		}
		
		super.onClick(v);
	}

	/**
	 * Handles a QQ login reply: only ret 0 is acted on, and any other ret or a missing field
	 * leaves the state unchanged.
	 */
	final void initLoginID(JSONObject object){
		try {
			int ret = object.getInt("ret");
			if (ret == 0) {
				String token = object.getString("access_token");
				String expires = object.getString("expires_in");
				String openId = object.getString("openid");
				// The open ID and token are stored in the Tencent instance before the bind call
				// sends the same token and open ID to the server.
				mTencent.setOpenId(openId);
				mTencent.setAccessToken(token, expires);
				App app = (App)getApplication();
				ApiClient.getInstance().bindOpenIdToken(token,openId,app);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求用户信息
	 */
	private void requestUserInfo() {
		App app = (App) getApplication();
		// The account is looked up by the user name saved in UserInfoPreferences, not by the phone
		// shown on screen.
		String userName = UserInfoPreferences.getUserInfo(getContext()).getUserName();
		Map<String, String> map = ApiClient.getInstance().getAccountInfo(userName, app);
		// The parameter map is encoded and sent as request "240" to the configured domain; the
		// reply is handled later by AccountInfoCallback.
		ServiceFactory
				.createService(Config.getInstance((App) getApplication()).getDOMAIN())
				.request("240",
						ParamsEncoder.encode(map))
				.enqueue(new AccountInfoCallback(this));
	}

}
