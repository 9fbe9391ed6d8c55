/*
 * Overlay for attaching an after-sale photo: a tap on the camera or album button starts that
 * action, and any other tap, including the background and cancel, closes the screen. On Android 6
 * and above, missing permissions are requested first through PermissionLauncher with request 101
 * or 102, and when the permission screen answers with result 102, onActivityResult restarts the
 * matching action. Every other result ends the screen, with photo_path set only when a path was
 * found.
 */
package com.bellaria.afterservice.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.pinzhi.bshm.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.community.activity.SendCommentSelectPicActivity;
import com.bellaria.util.PermissionHelper;
import com.bellaria.util.PermissionLauncher;
import com.bellaria.util.VersionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 售后上传图片的选择浮层：拍照或从相册选一张，结果 photo_path 是图片的本地路径；
 * 做完一次选择(或取消)就关闭。
 */
public class AfterServiceSelectPicActivity extends BaseActivity {
	private static final int PICK_PHOTO = 10;
	private static final int TAKE_PHOTO = 11;
	/**
	 * Set by takePhoto only when external storage is present; otherwise it stays null and a camera
	 * result gives no path.
	 */
	private File outputImagepath;
	private PermissionHelper checkPermission;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created after super.onCreate; it is only used on later clicks, so the order of creation
		// is not a problem.
		checkPermission = new PermissionHelper(this);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.activity_send_comment_select_pic_layout);
		super.findViewById();
		findViewById(R.id.activity_send_comment_select_pic_layout_dialog_layout).setOnClickListener(this);
		findViewById(R.id.activity_send_comment_select_pic_layout_take_photo).setOnClickListener(this);
		findViewById(R.id.activity_send_comment_select_pic_layout_pick_photo).setOnClickListener(this);
		findViewById(R.id.activity_send_comment_select_pic_layout_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_send_comment_select_pic_layout_take_photo:
			// 101/102 同 SendCommentSelectPicActivity: 权限页授权后在 onActivityResult 里继续
			if (VersionUtil.isAboveMarshmallow() && !checkPermission.checkPermissionsNotNull(
					PermissionHelper.writeExternalStoragePermission, PermissionHelper.cameraPermission)) {
				PermissionLauncher.requestPermissions(checkPermission, this, 101);
			} else {
				takePhoto();
			}
			break;
		case R.id.activity_send_comment_select_pic_layout_pick_photo:
			if (VersionUtil.isAboveMarshmallow() && !checkPermission.checkPermissionsNotNull(
					PermissionHelper.writeExternalStoragePermission, PermissionHelper.readExternalStoragePermission)) {
				PermissionLauncher.requestPermissions(checkPermission, this, 102);
			} else {
				pickPhoto();
			}
			break;
		default:
			finish();
			break;
		}
	}

	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (SendCommentSelectPicActivity.hasSdcard()) {
			// A name with one-second precision, so each capture normally gets its own file in the
			// storage root.
			String filename = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
			outputImagepath = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
			// Without storage no EXTRA_OUTPUT is given, so the camera keeps its own output and
			// this screen later finds no file.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImagepath));
		}
		startActivityForResult(intent, TAKE_PHOTO);
	}

	private void pickPhoto() {
		PhotoPickerIntent intent = new PhotoPickerIntent(getContext());
		intent.a(SelectModel.SINGLE);
		intent.a(false);
		intent.a(1);
		startActivityForResult(intent, PICK_PHOTO);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		if (resultCode == RESULT_OK && requestCode == PICK_PHOTO && data != null) {
			// Only the first entry is used, which matches the single-select picker.
			ArrayList<String> list = data.getStringArrayListExtra("select_result");
			if (list != null && !list.isEmpty()) {
				path = list.get(0);
			}
		} else if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO) {
			if (outputImagepath != null && outputImagepath.exists()) {
				path = outputImagepath.getAbsolutePath();
				// The scan request makes the new photo show in the system gallery.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputImagepath)));
			}
		} else if (resultCode == 102) {
			// 权限页授权后继续刚才的操作
			if (requestCode == 102) {
				pickPhoto();
			} else if (requestCode == 101) {
				takePhoto();
			}
			// Returns without finish so the screen stays open while the resumed picker or camera
			// runs.
			return;
		}
		// With no path, whether after a cancel, a missing photo file or an empty selection, no
		// result is set and the caller receives the default cancelled result.
		if (path != null) {
			setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
		}
		finish();
	}
}
