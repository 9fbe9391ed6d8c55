// Stand-in for the PhotoPicker library's PhotoPreviewActivity (com.lidong.photopicker), which no
// public registry serves: the preview of the pictures being chosen, started with a
// PhotoPreviewIntent. Like PhotoPreviewNotOperationActivity, plus a delete button that takes the
// shown picture out. Leaving it answers RESULT_OK with the pictures left in EXTRA_RESULT
// ("preview_result").
package com.lidong.photopicker;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import java.util.ArrayList;

public class PhotoPreviewActivity extends PhotoPreviewNotOperationActivity {

    public static final String EXTRA_RESULT = "preview_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageButton delete = new ImageButton(this);
        delete.setImageResource(android.R.drawable.ic_menu_delete);
        delete.setBackgroundColor(Color.TRANSPARENT);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteShown();
            }
        });
        topBar.addView(delete);
        answer();
    }

    private void deleteShown() {
        if (paths.isEmpty()) {
            return;
        }
        paths.remove(pager.getCurrentItem());
        answer();
        if (paths.isEmpty()) {
            finish();
        } else {
            reloadPages();
        }
    }

    /** The result is always the pictures left. */
    private void answer() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, new ArrayList<String>(paths));
        setResult(RESULT_OK, data);
    }
}
