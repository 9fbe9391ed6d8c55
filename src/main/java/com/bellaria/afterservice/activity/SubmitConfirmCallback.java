/*
 * Listener for a CountDownDialog shown before submitting. Only a result tag of 1 disables the
 * commit button and submits submitJson through afterServiceSubmit; any other tag submits nothing.
 * The dialog is dismissed in every case.
 */
package com.bellaria.afterservice.activity;

import coffee.frame.App;

import com.pinzhi.bshm.R;
import com.bellaria.view.CountDownConfirmListener;
import com.bellaria.view.CountDownDialog;

import org.json.JSONObject;

class SubmitConfirmCallback implements CountDownConfirmListener {

    final ApplyAfterServiceActivity activity;
    final JSONObject submitJson;
    final CountDownDialog countDownDialog;

    SubmitConfirmCallback(ApplyAfterServiceActivity activity, JSONObject submitJson, CountDownDialog countDownDialog) {
        this.activity = activity;
        this.submitJson = submitJson;
        this.countDownDialog = countDownDialog;
    }

    @Override
    public void onResult(int tag) {
        if (tag == 1) {
            // Disabling first blocks a second submission while the request is pending;
            // SubmitCallback makes the button clickable again on failure.
            activity.commit.setClickable(false);
            activity.commit.setBackgroundResource(R.drawable.button_isnotenabled);

            App app = (App) activity.getApplication();
            activity.afterServiceSubmit(submitJson, app);
        }
        countDownDialog.dismiss();
    }
}
