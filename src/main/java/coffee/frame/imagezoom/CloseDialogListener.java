/*
 * Handles the button of the storage warning in the image viewer; clicking it closes the viewer
 * activity.
 */
package coffee.frame.imagezoom;

import android.content.DialogInterface;

 class CloseDialogListener implements DialogInterface.OnClickListener {
		 final ImageZoomViewPagerActivity activity;
		 CloseDialogListener( ImageZoomViewPagerActivity activity){
			 this.activity = activity;
		 }
		 @Override
		public void onClick(DialogInterface dialog, int which) {
			activity.finish();

		}
	}
