// Stand-in for the PhotoPicker library's PhotoPickerIntent (com.lidong.photopicker.intent), which
// no public registry serves: the Intent that starts PhotoPickerActivity for a result. The setters
// keep the library's short names a(...). The chosen paths come back in the result's
// PhotoPickerActivity.EXTRA_RESULT ("select_result") string list.
package com.lidong.photopicker.intent;

import android.content.Context;
import android.content.Intent;

import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.SelectModel;

import java.util.ArrayList;

public class PhotoPickerIntent extends Intent {

    public PhotoPickerIntent(Context context) {
        super(context, PhotoPickerActivity.class);
    }

    /** One picture or several. */
    public void a(SelectModel model) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_MODE, model);
    }

    /** Whether a camera cell is offered (this picker offers none; the app passes false). */
    public void a(boolean showCamera) {
        putExtra(PhotoPickerActivity.EXTRA_SHOW_CAMERA, showCamera);
    }

    /** How many pictures may be picked this time. */
    public void a(int maxCount) {
        putExtra(PhotoPickerActivity.EXTRA_SELECT_COUNT, maxCount);
    }

    /** The pictures already chosen: they are not offered again. */
    public void a(ArrayList<String> chosen) {
        putStringArrayListExtra(PhotoPickerActivity.EXTRA_DEFAULT_SELECTED_LIST, chosen);
    }
}
