/*
 * Click handler that closes the web activity reached through the given client; it holds no other
 * state.
 */
package com.bellaria.microshop.activity;

import android.view.View;

class MaterialWebFinishListener implements View.OnClickListener {

    final MaterialWebViewClient invoker;

    MaterialWebFinishListener(MaterialWebViewClient invoker) {
        this.invoker = invoker;
    }

    @Override
    public void onClick(View v) {
        invoker.activity.finish();
    }
}
