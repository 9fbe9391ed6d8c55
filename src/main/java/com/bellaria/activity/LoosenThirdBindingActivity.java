/*
 * Shows one linked third-party login account, with its nickname and avatar, and lets the user
 * unbind it. The type extra "wx" selects one platform's labels, and any other value selects the
 * other platform's. Pressing submit either explains that a login password must be set first, when
 * isCanLoosen is false, or asks for confirmation through listener classes. UnbindResultHandler
 * then reads result message 910 and closes the screen on success.
 */
package com.bellaria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.util.framework.DialogUtil;
import com.util.image.ImageLoader;

import java.lang.ref.WeakReference;

public class LoosenThirdBindingActivity extends BaseActivity {

	private ImageView mImage;
	private TextView mName;
	private Button mSubmit;

	private String nickname;
	private String image;
	String type;
	/**
	 * Read from the extras and defaults to false; false blocks unbinding and shows the
	 * complete-your-profile dialog instead.
	 */
	private boolean isCanLoosen;
	private TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			nickname = intent.getStringExtra("nickname");
			image = intent.getStringExtra("image");
			type = intent.getStringExtra("type");
			isCanLoosen = intent.getBooleanExtra("isCanLoosen", false);
		}
		// Created before super.onCreate; it holds the activity weakly so a pending message does
		// not keep a finished screen alive.
		mHandler = new UnbindResultHandler(this);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findViewById() {
		
		setContentView(R.layout.member_account_security_loosen_binding);
		
		super.findViewById();
		
		setCommonTitle("解绑账号");
		
		mTitle = (TextView) findViewById(R.id.member_account_security_loosen_binding_title);
		mImage = (ImageView) findViewById(R.id.member_account_security_loosen_binding_image);
		mName = (TextView) findViewById(R.id.member_account_security_loosen_binding_name);
		mSubmit = (Button) findViewById(R.id.member_account_security_loosen_binding_submit);
		
		mSubmit.setOnClickListener(this);
		
		if ("wx".equals(type)) {
			mTitle.setText("当前解绑微信账号");
			mName.setText("微信昵称:" + nickname);
			mSubmit.setText("解绑微信");
		} else {
			mTitle.setText("当前解绑QQ账号");
			mName.setText("QQ昵称:" + nickname);
			mSubmit.setText("解绑QQ");
		}
		
		// The avatar is loaded only for a non-blank address; otherwise the layout's default image
		// stays.
		if (image != null && image.trim().length() > 0) {
			ImageLoader.loadEncodedUrlWithPlaceholder(getApplicationContext(), image,
					mImage, coffee.lib.R.drawable.pic_loading_150);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.member_account_security_loosen_binding_submit:
			if (!isCanLoosen) {
				// The dialog names the platform by the same "wx" test used for the labels.
				showDialog("wx".equals(type) ? "微信" : "QQ");
			} else {
				AlertDialog dialog = new AlertDialog.Builder(getContext())
						.setTitle("确定解绑账号!")
						.setNegativeButton("取消", new LoosenBindingDismissListener(this))
						.setPositiveButton("确认", new LoosenBindingConfirmListener(this))
						.create();
				dialog.show();
			}
			break;
		default:
			break;
		}
	}
	
	private void showDialog(String plName) {
		DialogUtil.showAlertDialog(getContext(), "您还没有完善信息,无法解绑" + plName + "账号!",
				"请在\"账户管理\">>\"账号安全\"里面完善用户信息:设置登录密码!",
				new DialogUtil.DialogButton[] {
						new DialogUtil.DialogButton("去完善信息", new LoosenBindingFinishListener(this)),
						new DialogUtil.DialogButton("我知道了", new LoosenBindingCloseListener(this)) });
	}
	
	private static class UnbindResultHandler extends Handler {
		private final WeakReference<LoosenThirdBindingActivity> activityRef;

		UnbindResultHandler(LoosenThirdBindingActivity activity) {
			activityRef = new WeakReference<LoosenThirdBindingActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			LoosenThirdBindingActivity activity = activityRef.get();
			// Messages that arrive after the activity has been collected are dropped.
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			// what 910 is the unbind reply. An empty obj shows a network-error toast, an OK reply
			// shows success and closes the screen, and anything else passes obj with the key "msg"
			// to showErrorMsg. Other what values are ignored.
			case 910:
				if (activity.isEmpty(msg.obj)) {
					Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
					break;
				}
				if (activity.isRetOK(msg.obj)) {
					
					Toast.makeText(activity, "解绑成功", Toast.LENGTH_LONG).show();
					
					activity.finish();
					
				} else {
					activity.showErrorMsg(msg.obj, "msg");
				}
			}
		}
	}
}
