/*
 * Shows the bound phone masked and, on the button, runs a two-step change: validate the old number
 * (request 101), then enter a new one (request 102). Each step's result decides whether to
 * continue or to close with RESULT_CANCELED. A successful second result is returned to the caller
 * with its data.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;

/**
 *  更改绑定手机
 *
 */
public class MemberAccountSecurityBindPhoneChangeActivity extends BaseActivity 
{

	private String userPhone = "";
	private TextView mPhoneNumber;
	private Button mbutton;

	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			userPhone = getIntent().getStringExtra("userPhone");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.member_account_security_phone_change);
		super.findViewById();
		setCommonTitle("更改绑定手机");
		
		mPhoneNumber = (TextView) findViewById(R.id.member_account_security_phone_change_number);
		//用户手机号码
		mPhoneNumber.setText(userPhone.substring(0, 3)+"****"+userPhone.substring(7));
		
		mbutton = (Button) findViewById(R.id.member_account_security_phone_change_btn);
		mbutton.setOnClickListener(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// After validation (101) succeeds, the bind screen opens in change mode 2 with the
		// returned token; any other result cancels the whole change.
		if (requestCode == 101) 
		{
			if (resultCode == RESULT_OK) 
			{
				Intent intent = new Intent(this, MemberAccountSecurityBindPhoneActivity.class);
				intent.putExtra("BindOrAlter", 2);
				//进入设置页面的token
				intent.putExtra("r", data.getStringExtra("r"));
				startActivityForResult(intent,102);
			}else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}else if (requestCode == 102) {
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK,data);
				finish();
			}else {
				setResult(RESULT_CANCELED);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_account_security_phone_change_btn:    //下一步 
		{
			Intent intent = new Intent(getContext(), MemberValidateActivity.class);
			intent.putExtra("userPhone", userPhone);
			// Mode 2 validates the number that is currently bound, which is the first of the two
			// steps.
			intent.putExtra("validateMode", 2);
			startActivityForResult(intent,101);
			break;
		}
		default:
			break;
		}
		
		super.onClick(v);
	}
}
