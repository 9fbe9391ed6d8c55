/*
 * Hostname check that passes each host and session to the platform's default HttpsURLConnection
 * verifier and returns its verdict.
 */
package com.bellaria.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllHostnameVerifier implements HostnameVerifier {

	public boolean verify(String host, SSLSession session) {
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
	}

}
