/*
 * Retrofit callback that caches the splash-ad reply in the default SharedPreferences under the
 * "splashAD" key. A body is stored only when PinzhiApp.isResponseOk finds a JSON object with a
 * "ret" key, and the time of storage is saved with it. Any other outcome is only logged and leaves
 * the previously cached ad in place: an invalid body, a null body or a network failure.
 */
package com.bellaria;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import retrofit2.Callback;
import retrofit2.Response;

import coffee.frame.App;

import com.bellaria.util.ResponseBodyUtil;

import java.util.Date;

import okhttp3.ResponseBody;

class SplashAdCacheCallback implements Callback<ResponseBody> {
    final PinzhiApp app;

    SplashAdCacheCallback(PinzhiApp app) {
        this.app = app;
    }

    @Override
    public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.body() != null) {
            String body = ResponseBodyUtil.readBody(response);
            if (app.isResponseOk(body)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("splashAD", body);
                // Epoch milliseconds of this write, stored next to the body so the age of the
                // cached ad can be judged.
                editor.putLong("splashADDate", new Date().getTime());
                editor.commit();
                Log.d("http_", "广告缓存—" + body);
            } else {
                Log.d("http_", "广告缓存请求失败——" + body);
            }
        } else {
            Log.d("http_","广告缓存请求失败——");
        }
    }

    @Override
    public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
        Log.d("http_", "广告缓存请求失败——");
    }
}
