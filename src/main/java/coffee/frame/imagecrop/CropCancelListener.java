/*
 * Handles the cancel button of the crop activity's picture-source dialog by dismissing the dialog
 * and closing the activity.
 */
package coffee.frame.imagecrop;

import android.content.DialogInterface;

class CropCancelListener implements DialogInterface.OnClickListener {
	final ImageCropActivity activity;
	CropCancelListener(ImageCropActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
