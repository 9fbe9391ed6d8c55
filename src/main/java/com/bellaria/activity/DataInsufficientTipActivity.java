/*
 * Shows a fixed prompt with two buttons, both handled in this activity's onClick. One button opens
 * the account security screen and closes the prompt; the other only closes the prompt.
 */
package com.bellaria.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;

/**
 * 资料不完整提示：登录（注册、第三方登录）后还没有设置登录密码时打开，
 * 去完善信息 → 账号安全（设置登录密码、绑定手机）；我知道了 → 关闭。
 */
public class DataInsufficientTipActivity extends BaseActivity {

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_data_insufficient_tip);
		super.findViewById();
		setCommonTitle("");
		((TextView) findViewById(R.id.activity_data_insufficient_tip_text)).setText("您还没有完善信息");
		TextView complete = (TextView) findViewById(R.id.activity_data_insufficient_tip_complete);
		TextView close = (TextView) findViewById(R.id.activity_data_insufficient_tip_close);
		complete.setText("去完善信息");
		close.setText("我知道了");
		complete.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_data_insufficient_tip_complete:
			// Finishing after the launch means Back from account security does not return to this
			// prompt.
			startActivity(new Intent(this, MemberAccountSecurityActivity.class));
			finish();
			break;
		case R.id.activity_data_insufficient_tip_close:
			finish();
			break;
		default:
			break;
		}
	}
}
