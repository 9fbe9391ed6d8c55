/*
 * Handles a choice in the crop activity's picture-source dialog. Item 0 opens the system content
 * picker for images with request code 0, and item 1 opens the camera with request code 1. These
 * codes match the ones ImageCropActivity.onActivityResult switches on.
 */
package coffee.frame.imagecrop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import coffee.frame.Config;

import com.util.file.FileUtil;

import java.io.File;

class CropItemClickListener implements DialogInterface.OnClickListener {

	final ImageCropActivity activity;
	
	CropItemClickListener(ImageCropActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		switch (which) {
			case 0:
				// 选择本地图片
				Intent intent = new Intent();
				/* 开启Pictures画面Type设定为image */
				intent.setType("image/*");
				/* 使用Intent.ACTION_GET_CONTENT这个Action */
				intent.setAction(Intent.ACTION_GET_CONTENT);
				/* 取得相片后返回本画面 */
				activity.startActivityForResult(intent, 0);
	
				
				break;
			// 调用照相机，相片保存在拍照目录中
			case 1:
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				/* 判断存储卡是否可以用，可用进行存储 */
				if (ImageCropActivity.hasSdcard()) {
	
					// The name is stored on the activity, which keeps it in saved state and uses
					// it to find the photo when the camera returns; it is the current millisecond
					// count followed by .jpg.
					activity.IMAGE_FILE_NAME=System.currentTimeMillis()+".jpg";
	                  File uri=new File(Config.getCaptureDir(), activity.IMAGE_FILE_NAME);
	                  if(uri!=null&&!uri.exists()){
	                 	 FileUtil.ensureFile(uri.getPath());
	                  }
					// Without a mounted card no output file is given, and onActivityResult then
					// shows a toast and reopens the dialog.
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uri));
				}
				activity.startActivityForResult(cameraIntent, 1);
	
				break;
			default:
				break;
			}
	}

}
