/*
 * Handles the reply to a bind-referee request from BindTemporaryRefereeActivity. A reply that
 * passes isRetOK shows a toast and closes the screen. Every other outcome makes
 * mBindTemproraryReferee clickable again so the user can retry, and shows a toast.
 */
package com.bellaria.activity;

import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;
import com.util.json.JsonParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;
import okhttp3.ResponseBody;

class BindRefereeCallback implements Callback<ResponseBody> {
    final BindTemporaryRefereeActivity activity;

    BindRefereeCallback(BindTemporaryRefereeActivity bindTemporaryRefereeActivity) {
        this.activity = bindTemporaryRefereeActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (this.activity.isRetOK(body)) {
                Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            }
            // The button is made clickable again only on the paths where the screen stays open.
            this.activity.mBindTemproraryReferee.setClickable(true);
            // String.valueOf turns a missing msg into the text null, which the next check treats
            // the same as an empty message.
            String msg = String.valueOf(JsonParser.getField(body, "msg"));
            if (this.activity.isEmpty(msg) || "null".equals(msg)) {
                msg = "";
            }
            Toast.makeText(this.activity.getContext(), msg, Toast.LENGTH_SHORT).show();
            return;
        }
        this.activity.mBindTemproraryReferee.setClickable(true);
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        this.activity.mBindTemproraryReferee.setClickable(true);
        Toast.makeText(this.activity.getContext(), "", Toast.LENGTH_SHORT).show();
    }
}
