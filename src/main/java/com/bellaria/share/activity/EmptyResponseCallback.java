/*
 * Retrofit callback for requests whose reply is not used. Both the success and the failure
 * handlers are empty, so the call's outcome is dropped either way.
 */
package com.bellaria.share.activity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EmptyResponseCallback implements Callback<ResponseBody> {

    final CommunityShareSendActivity activity;

    EmptyResponseCallback(CommunityShareSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable error) {
    }

}
