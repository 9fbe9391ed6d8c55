/*
 * Reads the third-party identity from the extras in onCreate and shows the nickname and avatar. It
 * offers two buttons; both call ApiClient with the stored openOrUnionId. In each branch, fromWX
 * chooses between the WeChat unionId calls and the QQ openId calls. The replies are handled by
 * mHandler, a ThirdPartLoginHandler built before super.onCreate so it exists before any button can
 * be tapped.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.api.ApiRequestSigner;
import com.util.image.ImageLoader;

/**
 * QQ / 微信登录后账号还没有绑定时（ret 5001）：
 * 绑定已有账号（用户名 + 密码；微信 902，QQ 912），或直接用这个第三方账号登录（微信 903，QQ 913）。
 * 结果由 ThirdPartLoginHandler 处理（保存登录）。
 * extra：nickName、headImg、openOrUnionId（QQ 的 openId / 微信的 unionId）、fromWX。
 */
public class ThirdPartLoginBindAccountActivity extends BaseActivity {

	EditText mAccount;
	EditText mPassword;
	TextView mBinding;
	private TextView mDirectLogin;
	private ImageView mHeadImage;
	private TextView mNickName;

	private String nickName;
	private String headImg;
	private String openOrUnionId;
	private boolean fromWX;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// When the extras are missing, the fields stay null and fromWX stays false, so every
		// request takes the QQ branch.
		if (getIntent() != null) {
			nickName = getIntent().getStringExtra("nickName");
			headImg = getIntent().getStringExtra("headImg");
			openOrUnionId = getIntent().getStringExtra("openOrUnionId");
			fromWX = getIntent().getBooleanExtra("fromWX", false);
		}
		mHandler = new ThirdPartLoginHandler(this, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_third_part_login_bind_account);
		super.findViewById();
		// An empty title leaves only the back button with any meaning in the title bar.
		setCommonTitle("");
		mHeadImage = (ImageView) findViewById(R.id.third_part_login_bind_headimage);
		mNickName = (TextView) findViewById(R.id.third_part_login_bind_nickname);
		mAccount = (EditText) findViewById(R.id.third_part_login_bind_account);
		mPassword = (EditText) findViewById(R.id.third_part_login_bind_password);
		mBinding = (TextView) findViewById(R.id.third_part_login_bind_submit);
		mDirectLogin = (TextView) findViewById(R.id.third_part_login_bind_direct);

		mNickName.setText(nickName);
		// icon_head_default is passed as the placeholder image for the round avatar.
		ImageLoader.loadRoundedUrl(getContext(), headImg, mHeadImage, R.drawable.icon_head_default);
		mBinding.setOnClickListener(this);
		mDirectLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		App app = (App) getApplication();
		switch (v.getId()) {
		case R.id.third_part_login_bind_submit:// 绑定已有账号
			String account = mAccount.getText().toString().trim();
			// Only the account is checked, and only after trimming. An empty password is still
			// encrypted and sent.
			if (isEmpty(account)) {
				Toast.makeText(getContext(), "请输入用户名或手机号", Toast.LENGTH_SHORT).show();
				break;
			}
			// The password is encrypted with ApiRequestSigner before it is handed to ApiClient.
			// Unlike the account, it is not trimmed.
			String password = ApiRequestSigner.getInstance().encryptText(mPassword.getText().toString(), app);
			if (fromWX) {
				ApiClient.getInstance().loginWithUnionId(account, password, openOrUnionId, app);
			} else {
				ApiClient.getInstance().loginWithOpenId(account, password, openOrUnionId, app);
			}
			break;
		case R.id.third_part_login_bind_direct:// 直接用第三方账号登录
			// Direct login sends only the id, with no account or password. QQ uses unbindOpenId
			// and WeChat uses bindUnionId.
			if (fromWX) {
				ApiClient.getInstance().bindUnionId(openOrUnionId, app);
			} else {
				ApiClient.getInstance().unbindOpenId(openOrUnionId, app);
			}
			break;
		default:
			break;
		}
	}
}
