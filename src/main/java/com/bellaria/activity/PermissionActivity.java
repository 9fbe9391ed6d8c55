/*
 * Options are read from the intent before super.onCreate. processBiz then requests the given
 * permissions, or reports success at once when none were given. The result callback counts as
 * granted only if every answer was granted. Otherwise it either just finishes with the default
 * result or shows a non-cancelable dialog whose only button goes to PermissionExitListener.
 */
package com.bellaria.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.bellaria.activity.base.BaseActivity;

/**
 * 申请运行时权限的透明界面：申请 extra permissions 里被拒绝的权限，全部授予时以 PERMISSIONS_GRANTED
 * 返回；被拒绝时（showRationale 为 true）提示缺少权限，取消时关闭界面，enforce 为 true 时退出应用
 */
public class PermissionActivity extends BaseActivity {

	/**
	 * 权限全部授予时的 resultCode
	 */
	public static final int PERMISSIONS_GRANTED = 102;

	private static final int PERMISSION_REQUEST_CODE = 0;

	/**
	 * 是否强制授予权限（拒绝时退出应用）
	 */
	boolean enforce;

	private boolean showRationale;

	private String[] permissions;

	/**
	 * This helper sets no enforce extra, so a screen started through it always has enforce false.
	 */
	public static void startActivityForResult(Activity activity, boolean showRationale, int requestCode,
			String[] deniedPermissions) {
		Intent intent = new Intent(activity, PermissionActivity.class);
		intent.putExtra("showRationale", showRationale);
		intent.putExtra("permissions", deniedPermissions);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		showRationale = getIntent().getBooleanExtra("showRationale", false);
		enforce = getIntent().getBooleanExtra("enforce", false);
		permissions = getIntent().getStringArrayExtra("permissions");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void processBiz() {
		if (permissions == null || permissions.length == 0) {
			setResult(PERMISSIONS_GRANTED);
			finish();
			return;
		}
		ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// An empty result array counts as not granted. For example, results {GRANTED, DENIED} also
		// give false.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		if (granted) {
			setResult(PERMISSIONS_GRANTED);
			finish();
		} else if (showRationale) {
			new AlertDialog.Builder(this).setMessage("缺少必要权限，请在设置中打开所需权限").setCancelable(false)
					.setNegativeButton(enforce ? "退出" : "取消", new PermissionExitListener(this)).show();
		} else {
			finish();
		}
	}
}
