/*
 * Takes a new phone number, checks it against MOBILE_PATTERN and passes it to
 * MemberValidateActivity: mode 1 to bind a phone, or mode 4 with the change token "r" to replace
 * one. This screen closes once validation is launched. In change mode the validation result is
 * forwarded to whichever activity started this screen.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.activity.bean.BuyOpenShopGoodBindingInfo;
import com.util.file.JsonFieldParser;
import com.util.framework.DialogUtil;

public class MemberAccountSecurityBindPhoneActivity extends BaseActivity 
{

	private String token = "";//更改绑定手机token
	private EditText mPhoneNumber;
	private Button mbutton;
	/**
	 * 1 means bind and 2 means change; with the default 0 a valid number opens nothing and the
	 * screen stays.
	 */
	private int BindOrAlter = 0;
	/**
	 *小店相关参数，购买开店商品时传递到验证码页面
	 */
	private BuyOpenShopGoodBindingInfo buyOpenShopGoodBindingInfo;
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			BindOrAlter = getIntent().getIntExtra("BindOrAlter", 0);
			token = getIntent().getStringExtra("r");
			// Present only when opened during a shop-opening purchase, and passed on only in bind
			// mode.
			buyOpenShopGoodBindingInfo = (BuyOpenShopGoodBindingInfo)getIntent().getSerializableExtra("buyOpenShopGoodBindingInfo");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_phone);
		super.findViewById();
		if (BindOrAlter == 2) {
			setCommonTitle("设置新绑定手机");
		}else {
			setCommonTitle("绑定手机");
		}
		
		mPhoneNumber = (EditText) findViewById(R.id.account_security_phone_number);
		
		mbutton = (Button) findViewById(R.id.account_security_phone_button);
		mbutton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_security_phone_button:    //点击绑定手机 
		{
			// A number that fails the pattern stops here with a toast, before any mode is checked.
			if (!mPhoneNumber.getText().toString().matches(JsonFieldParser.MOBILE_PATTERN) ) {
				DialogUtil.showToast("手机号码格式不正确");
				return;
			}
			if (BindOrAlter == 1) {  //绑定手机
				Intent intent = new Intent(getContext(), MemberValidateActivity.class);
				intent.putExtra("userPhone", mPhoneNumber.getText().toString());
				intent.putExtra("validateMode", 1);
				intent.putExtra("title", "绑定手机");
				//将购买【开店商品】所需要的属性传递到验证码页面
				if (buyOpenShopGoodBindingInfo != null) {
					intent.putExtra("buyOpenShopGoodBindingInfo", buyOpenShopGoodBindingInfo);
				}
				startActivity(intent);
				finish();
			}else if (BindOrAlter == 2) {  //更改绑定手机
				
				Intent intent = new Intent(getContext(), MemberValidateActivity.class);
				intent.putExtra("userPhone", mPhoneNumber.getText().toString());
				intent.putExtra("validateMode", 4);
				intent.putExtra("title", "更改绑定手机");
				intent.putExtra("r", token);
				// FLAG_ACTIVITY_FORWARD_RESULT makes the validation result go to the activity that
				// started this screen, since this screen finishes right away.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
			}
			break;
		}
		default:
			break;
		}
		
		super.onClick(v);
	}

	

}
