/*
 * Runnable that hides the search list's footer view by setting it GONE, so it takes no space in
 * the layout.
 */
package com.bellaria.activity.base;

import android.view.View;

class SearchHideFooterRunnable implements Runnable {

    final BaseSearchActivity activity;

    SearchHideFooterRunnable(BaseSearchActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.mFooterView.setVisibility(View.GONE);
    }
}
