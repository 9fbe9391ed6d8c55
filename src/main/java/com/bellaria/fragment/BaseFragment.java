/*
 * Base class for the app's fragments. It keeps the attached activity and registers a
 * subclass-supplied Handler with HandlerManager from onCreate until onDestroy, keyed by the
 * class's simple name. It reports page start and end to MobclickAgent on resume and pause. It also
 * supplies helpers that read JSON replies and a startActivity variant that sends logged-out users
 * to the login screen first.
 */
package com.bellaria.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bellaria.activity.HandlerManager;
import com.bellaria.session.AppPreferences;
import com.umeng.analytics.MobclickAgent;
import com.util.framework.DialogUtil;
import com.util.log.ErrorCodes;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, Handler.Callback {


	/**
	 * 绑定的activity
	 */
	private Activity context;

	/**
	 * 可以重写的mHandler
	 */
	protected Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A subclass must assign mHandler before calling super.onCreate, or nothing is registered;
		// the same simple-name key is used to unregister in onDestroy.
		if (null != mHandler)
			HandlerManager.registerHandler(getClass().getSimpleName(), mHandler);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context = activity;
	}


	public Activity getThisContext() {
		return context;
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
	}

	/**
	 * 广播结果是不是成功
	 */
	public boolean isRetOK(Object ret) {
		boolean regFlag = false;
		try {
			if (!isEmpty(ret)) {
				// ret + "" turns any object into its text; text that is not a JSON object throws
				// JSONException, which is caught, so the method returns false.
				JSONObject jsonObject = new JSONObject(ret + "");

				// The reply counts as success only if the value is exactly the string "1000";
				// "1001" or a missing key leaves regFlag false.
				if (jsonObject.has("") && "1000".equals(jsonObject.getString(""))) {
					regFlag = true;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return regFlag;
	}

	/**
	 * 验证是不是为空
	 * @param obj
	 * @return 为空是否
	 */
	public boolean isEmpty(Object obj) {
		// Whitespace-only text also counts as empty, e.g. "  " trims to length 0.
		if (null == obj || obj.toString().trim().length() == 0)
			return true;
		return false;
	}

	/**
	 * 处理消息
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * 登录以后才能进入的Activity,重写此方法
	 *
	 * @param intent
	 */
	public void startActivity(Intent intent, boolean isLoginActivity) {
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// The login check applies only to gated targets. The intent needs an explicit component,
		// because its class name is read below to fill the loginTo extra; without one,
		// getComponent() returns null and the call throws.
		if (isLoginActivity && !AppPreferences.getInstance().isLoggedIn(context)) {
			try {
				// The login screen is looked up by class name at runtime; if that class is absent,
				// the stack trace is printed and no activity starts.
				Class<?> activity = Class.forName("com.bellaria.activity.MemberLoginActivity");
				Intent loginIntent = new Intent(getThisContext(), activity);
				loginIntent.putExtra("loginTo", intent.getComponent().getClassName());
				startActivity(loginIntent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			super.startActivity(intent);
		}
	}

	/**
	 * 显示广播结果的错误
	 *
	 * @param ret
	 */
	public void showRetError(Object ret, String... strKeys) {
		try {
			JSONObject jsonObject = new JSONObject(ret + "");
			String key = "";
			// Only the first of strKeys is used; any further keys are ignored.
			if (strKeys.length > 0) key = strKeys[0];
			if (jsonObject.has(key)) {
				// The code stored under the key is turned into a message by ErrorCodes and shown
				// as a toast; a missing key shows nothing.
				DialogUtil.showToast(ErrorCodes.messageFor(jsonObject.getString(key)));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		HandlerManager.unregisterHandler(getClass().getSimpleName());

	}
}
