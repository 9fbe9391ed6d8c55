/*
 * A dialog-style chooser that adds images to a comment draft. It receives the current paths in the
 * "images" extra, then either launches the camera to write a timestamped JPEG on external storage
 * or opens a multi-select photo picker. It returns the enlarged list as the "images" result. When
 * VersionUtil.isAboveMarshmallow() holds, missing permissions are requested first with code 101
 * for the camera and 102 for the picker, and a grant reported back retries the matching action.
 * The activity finishes after every result except that retry.
 */
package com.bellaria.community.activity;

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
import com.bellaria.util.PermissionHelper;
import com.bellaria.util.PermissionLauncher;
import com.bellaria.util.VersionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SendCommentSelectPicActivity extends BaseActivity {
    /**
     * Paths from the caller's "images" extra, extended and returned as the result. They are read
     * before super.onCreate runs.
     */
    private ArrayList<String> imagePaths;
    /**
     * Request code for the photo picker despite its name; TAKE_PHOTO is the code for the camera
     * capture.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int TAKE_PHOTO = 11;
    /**
     * Target file of the latest camera launch that had mounted storage. The TAKE_PHOTO result adds
     * it only if the file exists.
     */
    private File outputImagepath;
    private PermissionHelper checkPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (getIntent() != null) {

            imagePaths = (ArrayList<String>) getIntent().getSerializableExtra("images");
        }

        super.onCreate(savedInstanceState);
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

        switch (v.getId()){
            // Tapping the outer dialog layout closes the chooser with no result set, like Cancel.
            case R.id.activity_send_comment_select_pic_layout_dialog_layout:
                finish();
                break;
            case R.id.activity_send_comment_select_pic_layout_take_photo:
                if (VersionUtil.isAboveMarshmallow()) {
                    // The camera path needs both write-storage and camera permission; code 101 is
                    // what onActivityResult matches to retry takePhoto.
                    if (!checkPermission.checkPermissionsNotNull(PermissionHelper.writeExternalStoragePermission, PermissionHelper.cameraPermission)) {
                        PermissionLauncher.requestPermissions(checkPermission, this, 101);
                    } else {
                        takePhoto();
                    }
                } else {
                    takePhoto();
                }
                break;
            case R.id.activity_send_comment_select_pic_layout_pick_photo:
                if (VersionUtil.isAboveMarshmallow()) {
                    // The picker path needs write and read storage permission; code 102 is what
                    // onActivityResult matches to retry startPhotoPicker.
                    if (!checkPermission.checkPermissionsNotNull(PermissionHelper.writeExternalStoragePermission, PermissionHelper.readExternalStoragePermission)) {
                        PermissionLauncher.requestPermissions(checkPermission, this, 102);
                    } else {
                        startPhotoPicker();
                    }
                } else {
                    startPhotoPicker();
                }
                break;
            case R.id.activity_send_comment_select_pic_layout_cancel:
                finish();
                break;
        }
    }

    public void takePhoto(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without mounted storage, no EXTRA_OUTPUT is given and outputImagepath is left as it was.
        if(hasSdcard()){
            // The file name has one-second resolution, so two captures within the same second
            // target the same file name.
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            outputImagepath = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outputImagepath));
        }
        startActivityForResult(intent, TAKE_PHOTO);
    }

    public static boolean hasSdcard(){
        // True only when external storage is reported as MEDIA_MOUNTED, which means it is readable
        // and writable.
        if(Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CAMERA_CODE:

                    // The picker's selection is appended to the existing paths, and one "paizhao"
                    // entry is then dropped if present. setData stores the list before finish
                    // runs.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    imagePaths.addAll(list);
                    if (imagePaths.contains("paizhao")) {
                        imagePaths.remove("paizhao");
                    }
                    setData();
                    break;
                case TAKE_PHOTO:
                    // The capture is added only if the file exists, so an OK result that wrote
                    // nothing adds nothing. The media-scan broadcast makes the new file visible to
                    // gallery apps.
                    if (outputImagepath != null && outputImagepath.exists()) {

                        imagePaths.add(outputImagepath.getAbsolutePath());
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputImagepath)));
                        setData();
                    }
                    break;
            }
        } else if (resultCode == 102) {

            // the permission screen reports a grant with result 102; retry the action it was asked for
            if (requestCode == 102) {

                startPhotoPicker();
                return;
            } else if (requestCode == 101) {

                takePhoto();
                return;
            }
        }
        // Reached for every other result, including cancel, so the chooser never stays open; the
        // permission retry returns early and finishes once its own result arrives.
        finish();
    }

    /**
     * Only sets the result; the caller receives it when finish runs at the end of
     * onActivityResult. If setData was never called, the caller gets Android's default
     * RESULT_CANCELED.
     */
    private void setData() {

        Intent intent = new Intent();
        intent.putExtra("images", imagePaths);
        setResult(RESULT_OK, intent);
    }

    private void startPhotoPicker() {

        PhotoPickerIntent intent = new PhotoPickerIntent(getContext());
        intent.a(SelectModel.MULTI);
        intent.a(false);
        // With 3 existing paths, the value passed is 9 - 3 + 1 = 7.
        intent.a(9 - imagePaths.size() + 1);
        intent.a(imagePaths);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }
}
