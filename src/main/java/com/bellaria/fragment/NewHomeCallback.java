package com.bellaria.fragment;

import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bellaria.util.ResponseBodyUtil;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home page always renders: a successful body is cached and used, and any failure falls back
 * to the last cached body, however old (the request is only sent when the cache is missing or
 * expired, so getHomeCache would give nothing here).
 */
class NewHomeCallback implements Callback<ResponseBody> {
    final NewHomeFragment fragment;
    NewHomeCallback(NewHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (this.fragment.isRetOK(body)) {
                this.fragment.setHomeCache(body);
                this.fragment.canInitView(body);
            } else {
                // A response with a non-OK status shows the cached page without a toast, unlike a
                // network error.
                body = lastHomeBody();
                this.fragment.canInitView(body);
            }
        } else {
            String body = lastHomeBody();
            fragment.canInitView(body);
            Toast.makeText(this.fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        String body = lastHomeBody();
        fragment.canInitView(body);
        Toast.makeText(this.fragment.getThisContext(), "网络异常", Toast.LENGTH_SHORT).show();
    }

    /**
     * 最近一次缓存的首页（不管过没过期）
     */
    private String lastHomeBody() {
        return PreferenceManager.getDefaultSharedPreferences(fragment.getThisContext()).getString("Home", "");
    }
}
