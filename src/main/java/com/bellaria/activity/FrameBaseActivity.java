/*
 * Base activity for the app's screens. onCreate registers the handler under the simple class name
 * and then calls findViewById and processBiz, always in that order. A subclass that sets mHandler
 * before super.onCreate has that handler registered; otherwise a Handler calling back into this
 * activity's handleMessage is made. onDestroy removes the registration only while it still points
 * at this instance's handler.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 框架的 Activity 基类。
 * onCreate 依次调用 findViewById()（子类在这里 setContentView、找控件）和 processBiz()（子类在这里处理业务、发请求）。
 * mHandler 以类名登记到 HandlerManager，接收网络请求的结果消息：子类可以在 super.onCreate 之前
 * 设置自己的 mHandler，不设置时用 handleMessage(Message) 处理消息。
 */
public abstract class FrameBaseActivity extends FragmentActivity implements View.OnClickListener, Handler.Callback {

	protected Activity context;

	/**
	 * 接收消息的 Handler，super.onCreate 之前设置的会被登记
	 */
	public Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// With this activity as its Callback, the default Handler delivers messages to
		// handleMessage, which returns false unless a subclass overrides it.
		if (mHandler == null) {
			mHandler = new Handler(this);
		}
		// All instances of one class share a key, so a newer instance's registration overwrites an
		// older one.
		HandlerManager.registerHandler(getClass().getSimpleName(), mHandler);
		findViewById();
		processBiz();
	}

	/**
	 * 找控件：子类在这里 setContentView 并取控件
	 */
	protected void findViewById() {
	}

	/**
	 * 处理业务：控件准备好之后调用
	 */
	protected void processBiz() {
	}

	public Activity getContext() {
		return this;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onDestroy() {
		// 同一个类的新界面可能已经登记了自己的 Handler，只移除自己的
		String key = getClass().getSimpleName();
		// For example, if the same screen is opened twice, B registers over A. When A is destroyed
		// this check fails, so B keeps receiving messages.
		if (HandlerManager.getHandler(key) == mHandler) {
			HandlerManager.unregisterHandler(key);
		}
		super.onDestroy();
	}
}
