/*
 * Builder stores the outside-touch option. build() creates the dialog with its style, inflates a
 * fixed layout into it and sets a key listener. dismissDialog closes the dialog made by the latest
 * build, so build() must run first.
 */
package com.bellaria.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pinzhi.bshm.R;

public class PaySuccessDialog extends Dialog {

	public PaySuccessDialog(Context context) {
		super(context);
	}

	public PaySuccessDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {

		private Context context;

		private PaySuccessDialog dialog;

		private boolean cancelOnTouchOutside;

		public Builder(Context context) {
			this.context = context;
		}

		public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
			this.cancelOnTouchOutside = cancelOnTouchOutside;
		}

		/**
		 * 
		 * 利用Context.getSystemService方法获取到相应的服务， 因为需要去加载我们的自定义布局,所以需要去获取LAYOUT_INFLATER_SERVICE下的服务
		 * 
		 */

		public PaySuccessDialog build() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// 获取到我们加载好的Mydialog样式
			dialog = new PaySuccessDialog(context, R.style.dialog);
			// 去加载我们需要展示的布局 pay_success_dialog_layout.xml
			View layout = inflater.inflate(R.layout.pay_success_dialog_layout, null);
			// Outside touches cancel the dialog only when the flag was set before build(); it
			// defaults to false.
			if(cancelOnTouchOutside){
				dialog.setCanceledOnTouchOutside(true);
			}else{
				dialog.setCanceledOnTouchOutside(false);
				dialog.setOnKeyListener(null);
			}
			
			CancelOnBackKeyListener blackKeyListener = new CancelOnBackKeyListener(Builder.this);
			// This listener is set in both branches and replaces the null listener set above; it
			// receives this Builder.
			dialog.setOnKeyListener(blackKeyListener);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return dialog;
		}

		public void dismissDialog() {
			dialog.dismiss();
		}

	}
}
