/*
 * Asks the user to confirm binding the member code from the temporaryReferee extra. When the save
 * button is tapped, it sends the stored user's name with that code as request 1020 and hands the
 * reply to BindRefereeCallback.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import coffee.frame.App;
import coffee.frame.Config;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.api.ApiClient;
import com.bellaria.bean.UserInfoBean;
import com.bellaria.session.UserInfoPreferences;
import com.bellaria.util.ParamsEncoder;
import com.bellaria.util.ServiceFactory;

import java.util.Map;

/**
 * 
* @ClassName: BindTemporaryRefereeActivity 
* @Description: 绑定临时推荐人Activity 
*
 */
public class BindTemporaryRefereeActivity extends BaseActivity {
	
	private TextView mTemproraryRefereeText;
	TextView mBindTemproraryReferee;
	private String temporaryReferee;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate so the code is set before findViewById builds the prompt.
		// Without the extra it stays null, and the prompt shows "null".
		if ( getIntent() != null ){
			temporaryReferee = getIntent().getStringExtra("temporaryReferee");
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_bind_temporary_referee);
		super.findViewById();
		mTemproraryRefereeText = (TextView)findViewById(R.id.activity_bind_temporary_referee_text);
		mBindTemproraryReferee = (TextView)findViewById(R.id.activity_bind_temporary_referee_save);
		mTemproraryRefereeText.setText("是否将会员："+temporaryReferee+"绑定为您的临时推荐人");
		// The click is handled by this activity's own onClick.
		mBindTemproraryReferee.setOnClickListener(BindTemporaryRefereeActivity.this);
	}
	@Override
	protected void processBiz() {
		super.processBiz();
		this.setCommonTitle("绑定临时推荐人");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_bind_temporary_referee_save :
			requestBindTemporaryRefere();
			// Disabled right after sending so that repeated taps cannot send duplicate bind
			// requests. This class does not re-enable it.
			mBindTemproraryReferee.setClickable(false);
			break;
		default:
			break;
		}
		
	}

	private void requestBindTemporaryRefere() {
		App application = (App) getApplication();
		// The user name comes from the record stored in UserInfoPreferences, so a user must
		// already be saved when this runs.
		UserInfoBean mUser = UserInfoPreferences
				.getUserInfo(getContext());
		Map<String, String> params_map = ApiClient.getInstance().bindInvitationCode(mUser.getUserName(),temporaryReferee ,application);
		ServiceFactory
				.createService(
						Config.getInstance((App) getApplication())
								.getDOMAIN())
				.request("1020",
						ParamsEncoder.encode(params_map))
				.enqueue(new BindRefereeCallback(this));
	}
	
}
