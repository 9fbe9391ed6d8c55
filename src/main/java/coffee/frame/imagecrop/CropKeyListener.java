/*
 * Closes the dialog and the crop activity on the back key; returning false leaves the event
 * unconsumed, so the dialog's default key handling still runs.
 */
package coffee.frame.imagecrop;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CropKeyListener implements DialogInterface.OnKeyListener {
	
	final ImageCropActivity activity;

	CropKeyListener(ImageCropActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode,
			KeyEvent event) {
		
		if(KeyEvent.KEYCODE_BACK == keyCode){
			dialog.dismiss();
			activity.finish();
		}
		
		return false;
	}
}
