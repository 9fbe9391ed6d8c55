/*
 * Copies the helper's denied permissions into an array and opens PermissionActivity for a result
 * with that array, the rationale flag and the caller's request code.
 */
package com.bellaria.util;

import android.app.Activity;

import com.bellaria.activity.PermissionActivity;

public class PermissionLauncher {
	
	public static void requestPermissions(PermissionHelper permissionHelper, Activity activity,
			int requestCode) {
		// checkPermissions must have run first; before that call the denied list is null.
		String[] deniedPermissions = new String[permissionHelper.getDeniedPermissions().size()];

		for (int i = 0; i < permissionHelper.getDeniedPermissions().size(); i++) {
			deniedPermissions[i] = permissionHelper.getDeniedPermissions()
					.get(i);
		}

		PermissionActivity.startActivityForResult(activity,
				permissionHelper.isShowRationale(), requestCode,
				deniedPermissions);
	}

}
