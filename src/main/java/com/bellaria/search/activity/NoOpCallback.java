/*
 * Retrofit callback that does nothing on either response or failure, so a call made with it leaves
 * the search screen unchanged either way, including its loading bar.
 */
package com.bellaria.search.activity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NoOpCallback implements Callback<ResponseBody>{

    final SearchResultActivity activity;

    NoOpCallback(SearchResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
    }
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
