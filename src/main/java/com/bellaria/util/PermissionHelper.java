/*
 * Checks runtime permissions against the application context and records which of the requested
 * ones are still denied. checkPermissions rebuilds that denied list on every call, so
 * getDeniedPermissions reflects only the latest check and returns null before the first one.
 * PermissionLauncher then reads the list and the showRationale flag to open the request screen.
 */
package com.bellaria.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {

	public static String readContactsPermission = "android.permission.READ_CONTACTS";
	public static String recordAudioPermission = "android.permission.RECORD_AUDIO";
	public static String readPhoneStatePermission = "android.permission.READ_PHONE_STATE";
	public static String callPhonePermission = "android.permission.CALL_PHONE";
	public static String writeExternalStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
	public static String readExternalStoragePermission = "android.permission.READ_EXTERNAL_STORAGE";
	public static String cameraPermission = "android.permission.CAMERA";
	public static String accessCoarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION";

	private final Context appContext;
	private boolean showRationale;
	
	private ArrayList<String> deniedPermissions;
	
	public PermissionHelper(Context context) {
		// Keeps the application context rather than the one passed in, so the helper holds no
		// reference to an activity.
		appContext = context.getApplicationContext();
	}

	public boolean isShowRationale() {
		return showRationale;
	}

	public void setShowRationale(boolean showRationale) {
		this.showRationale = showRationale;
	}

	/**
	 * Checks every permission instead of stopping at the first denial, so the denied list is
	 * complete; an empty argument list returns true with an empty list.
	 */
	public boolean checkPermissions(String... permissions) {
		this.deniedPermissions = new ArrayList<String>();
		boolean isAllGranted = true;
		for (String permission : permissions) {
			if (isPermissionDenied(permission)) {
				isAllGranted = false;
				this.deniedPermissions.add(permission);
			}
		}
		return isAllGranted;
	}

	private boolean isPermissionDenied(String permission) {
		return ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_DENIED;
	}
	
	public boolean checkPermissionsNotNull(String... permissions){
		// A null array is rejected here with a RuntimeException before the loop in
		// checkPermissions would try to iterate it.
		if(permissions == null)throw new RuntimeException("no permissions");
		return this.checkPermissions(permissions);
	}

	public ArrayList<String> getDeniedPermissions() {
		return deniedPermissions;
	}
	
}
