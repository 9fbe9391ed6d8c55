/*
 * Callback for an Apache HttpResponse and, separately, a body as bytes.
 */
package com.melsanex.net;

import org.apache.http.HttpResponse;

public interface HttpResponseListener {
	public void onResponse(HttpResponse resp);
	public void onBody(byte[] body);
}
