/*
 * Lets the user pick a stored image or take a camera photo, sends it to the system crop action at
 * a requested size, and returns the saved crop. onCreate opens the source dialog, whose listeners
 * start the picker or the camera; onActivityResult passes either result to startPhotoZoom, then
 * saves the cropped bitmap through BitmapUtils and returns its path as extra imgPath. A step that
 * returns nothing reopens the dialog, except that a missing bitmap or a cancel flag in the crop
 * result ends the activity without setting a result.
 */
package coffee.frame.imagecrop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import coffee.frame.Config;
import coffee.lib.R;

import com.util.image.BitmapUtils;

import java.io.File;

public class ImageCropActivity extends Activity {
	
	/**
	 * These must match the values CropItemClickListener passes to startActivityForResult: 0 for
	 * the picker and 1 for the camera.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private String[] items = new String[] { "选择本地图片", "拍照" };
	/**
	 * Name of the camera output file inside Config.getCaptureDir(). CropItemClickListener sets it,
	 * and onSaveInstanceState keeps it so it survives if the activity is recreated while the
	 * camera runs.
	 */
	String IMAGE_FILE_NAME;
	private RelativeLayout switchAvatar;
	private ImageView faceImage;
	/**
	 * Crop output size in pixels, 200 by 200 by default, overridden by intent extras outputX and
	 * outputY; it is also used as the crop aspect ratio.
	 */
	private int outputX = 200;
	private int outputY = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			IMAGE_FILE_NAME = savedInstanceState.getString("IMAGE_FILE_NAME");
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(coffee.lib.R.layout.common_image_crop);
		switchAvatar = (RelativeLayout) this.findViewById(R.id.image_layout);
		faceImage = (ImageView) this.findViewById(R.id.image);

		switchAvatar.setOnClickListener(listener);
		
		// The size extras are read after the dialog opens; this works because they are only used
		// once a picture comes back.
		showDialog();
		if(getIntent() != null){
			outputX =  getIntent().getIntExtra("outputX", outputX);
			outputY =  getIntent().getIntExtra("outputY", outputY);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("IMAGE_FILE_NAME", IMAGE_FILE_NAME);
	}

	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
            showDialog();
		}
	};

	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; read-only and every other state give false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	final void showDialog() {
		new AlertDialog.Builder(this)
			.setTitle("选择图片")
			.setItems(items, new CropItemClickListener(this))
			.setNegativeButton("取消", new CropCancelListener(this))
			.setOnKeyListener(new CropKeyListener(this))
			.show();		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case IMAGE_REQUEST_CODE:
			// The picker's result code is not checked; only a null intent reopens the dialog.
			if(data == null){
				showDialog();
				return;
			}
			startPhotoZoom(data.getData());
			break;
		case CAMERA_REQUEST_CODE:
			if (resultCode != Activity.RESULT_OK) {
				showDialog();
				break;
			}
			if (hasSdcard()) {
				// A missing capture file reopens the chooser.
				File uri = new File(Config.getCaptureDir(), IMAGE_FILE_NAME);
				if (!uri.exists()) {
                   showDialog();
				} else {
					startPhotoZoom(Uri.fromFile(uri));
				}
			} else {
				Toast.makeText(ImageCropActivity.this, "未找到存储卡，无法存储照片！",Toast.LENGTH_LONG).show();
				showDialog();
			}
			break;
		case RESULT_REQUEST_CODE:
			if (data == null) {
				showDialog();
				break;
			}
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap bitmap = extras.getParcelable("data");
				// is_pressed_cancel is read from the crop extras; when it is absent, getBoolean
				// gives false.
				if(bitmap == null || extras.getBoolean("is_pressed_cancel")){
					finish();
					break;
				}
				faceImage.setImageBitmap(bitmap);
				String path=null;
				// The saved crop is named with the current millisecond count, and the returned
				// path is whatever BitmapUtils.saveBitmap gives back for that name.
				String name=System.currentTimeMillis()+"";
				path=BitmapUtils.saveBitmap(bitmap,name);
				Intent intent = new Intent();
				intent.putExtra("imgPath", path);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Implicit crop intent. The aspect ratio equals the output size, so the default 200 by 200
		// gives a square crop, and return-data asks for the bitmap in extra data, which
		// onActivityResult reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", outputX);
		intent.putExtra("aspectY", outputY);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("return-data", true);
		startActivityForResult(intent,RESULT_REQUEST_CODE );
	}
}
