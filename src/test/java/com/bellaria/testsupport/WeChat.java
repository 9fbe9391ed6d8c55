package com.bellaria.testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * WeChat's answer to the app (WeChat itself is not on this machine), sent the way WeChat sends it: the
 * response's bundle (Resp.toBundle) through the SDK's message channel to the app's callback screen.
 */
public final class WeChat {

	private WeChat() {
	}

	/** Delivers resp to entry (WXEntryActivity / WXPayEntryActivity), which is created as Android would. */
	public static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
		Context app = RuntimeEnvironment.getApplication();
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = app.getPackageName();
		args.targetClassName = entry.getName();
		args.content = "weixin://sendresp";
		args.bundle = bundle;
		args.launchMode = 1; // started directly (not through a PendingIntent)
		Intent[] sent = new Intent[1];
		MMessageActV2.send(new ContextWrapper(app) {
			@Override
			public String getPackageName() {
				return "com.tencent.mm";
			}

			@Override
			public void startActivity(Intent intent) {
				sent[0] = intent;
			}
		}, args);
		return Robolectric.buildActivity(entry, sent[0]).setup().get();
	}
}
