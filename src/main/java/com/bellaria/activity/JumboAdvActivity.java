/*
 * Shows a full-screen advertisement page in a WebView whose address comes from the jumboUrlAdv
 * extra, with scroll bars hidden and the wide viewport off. Back first walks the page history.
 * When none is left, two back presses within DELAY_BACK milliseconds end the whole process, and
 * BackCountResetHandler clears the count after each delay.
 */
package com.bellaria.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Toast;

import com.melsanex.core.MelsanexSession;
import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class JumboAdvActivity extends BaseWebViewActivity {
	/**
	 * Back presses since the last reset; reaching 2 exits the process.
	 */
	private int backCount = 0;

	private static final int MSG_BACK = 1000;
	private final long DELAY_BACK = 2000;
	private String jumboUrlAdv;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			jumboUrlAdv = getIntent().getStringExtra("jumboUrlAdv");
		}

		mHandler = new BackCountResetHandler(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {

		setContentView(R.layout.activity_jumbo_adv);
		mWebView = (WebView) findViewById(R.id.activity_jumbo_adv_webview);

		super.findViewById();

		// 阻止网页缩放布局控制
		mWebSettings.setUseWideViewPort(false);

		// 隐藏滚动条
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);

	}

	@Override
	public WebView getWebView() {
		return mWebView;
	}

	@Override
	protected String getUrl() {
		return jumboUrlAdv;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = true;

		switch (event.getKeyCode()) {
		// 是否是返回键
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() == 0) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
					return false;
				} else {
					handleBack();
				}
				return false;
			}
		default:
			flag = super.dispatchKeyEvent(event);
			break;
		}

		return flag;
	}

	/**
	 * Example: back at 0 ms makes the count 1, shows the toast and schedules a reset at 2000 ms.
	 * Another back at 1500 ms makes the count 2 and exits, but one at 2500 ms finds the count
	 * reset and it becomes 1 again.
	 */
	private void handleBack() {
		backCount++;
		if (backCount == 2) {
			// Session and analytics shutdown must run before System.exit, which ends the process,
			// so nothing after it runs.
			MelsanexSession.onAppExit();
			MobclickAgent.onKillProcess(this);
			System.exit(0);
		} else {
			Toast.makeText(this, "再按一次返回键退回桌面", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(MSG_BACK, DELAY_BACK);
		}
	}

	private static class BackCountResetHandler extends Handler {
		private WeakReference<JumboAdvActivity> activityRef;

		BackCountResetHandler(JumboAdvActivity activity) {
			activityRef = new WeakReference<JumboAdvActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			JumboAdvActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_BACK:
					activity.backCount = 0;
					break;
				default:
					break;
				}
			}
			super.handleMessage(msg);
		}
	}
}
