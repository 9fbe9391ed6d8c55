/*
 * Handles a row's action button by turning the bean's state into an integer and dispatching on it.
 * Depending on the state, a click shows a cancel dialog or a completion dialog, calls
 * ApiClient.reportUser directly, or opens the progress page through the adapter's checkProgress.
 * Dialogs are built on the adapter's activity, and their buttons get listeners holding this
 * object, which read its bean and outerAdapter.
 */
package com.bellaria.afterservice.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import coffee.frame.App;

import com.bellaria.afterservice.bean.AfterServiceOrderListBean.AfterServiceOrderListItemBean;
import com.bellaria.api.ApiClient;

class OrderActionListener implements View.OnClickListener {

	final AfterServiceOrderListItemBean bean;
	Intent intent;
	final AfterServiceOrderAdapter outerAdapter;

	OrderActionListener(AfterServiceOrderAdapter adapter, AfterServiceOrderListItemBean bean) {
		this.outerAdapter = adapter;
		this.bean = bean;
		intent = new Intent();
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder builder = new AlertDialog.Builder(outerAdapter.afterServiceOrderActivity);

		// getState is used only when it is "7", and getStateValue otherwise; a null or non-numeric
		// value makes parseInt throw NumberFormatException.
		int state = -1;
		if ("7".equals(bean.getState())) {
			state = Integer.parseInt(bean.getState());
		} else {
			state = Integer.parseInt(bean.getStateValue());
		}

		switch (state) {
		case 1:
		case 10:
			builder.setTitle("取消售后");
			builder.setNegativeButton("取消", new CancelDialogListener(this));
			builder.setPositiveButton("确定", new ConfirmCancelRequestListener(this));
			builder.show();
			break;
		// Example: state 3 with typeId "4" opens the progress page, while state 3 with any other
		// typeId shows the completion dialog.
		case 3:
			if ("4".equals(bean.getTypeId())) {
				outerAdapter.checkProgress(bean);
				break;
			}
			// falls through to the completion dialog
		case 5:
			builder.setTitle("完成售后");
			builder.setNegativeButton("取消", new DismissDialogListener(this));
			builder.setPositiveButton("确定", new ConfirmCompleteRequestListener(this));
			builder.show();
			break;
		// State 4 with typeId "1" calls reportUser at once, without the confirmation dialog that
		// cases 1 and 10 show first; other type ids open the progress page.
		case 4:
			if ("1".equals(bean.getTypeId())) {
				App app = (App) ((AfterServiceOrderAdapter) outerAdapter).context.getApplication();
				ApiClient.getInstance().reportUser(bean.getCusledgerdocid(), "", app);
				break;
			}
			// falls through to the progress page
		case 7:
		case 8:
		case 9:
			outerAdapter.checkProgress(bean);
			break;
		case 6:
			builder.setTitle("完成售后");
			builder.setNegativeButton("取消", new CancelCompleteDialogListener(this));
			builder.setPositiveButton("确定", new ConfirmCompleteAltRequestListener(this));
			builder.show();
			break;

		// Any other state, such as 2, leaves the click with no effect.
		default:
			break;
		}
	}
}
