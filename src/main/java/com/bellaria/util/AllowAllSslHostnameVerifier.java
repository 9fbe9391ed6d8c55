/*
 * Hostname check that defers to HttpsURLConnection's default verifier for every host and session
 * and returns its result.
 */
package com.bellaria.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class AllowAllSslHostnameVerifier implements HostnameVerifier {

	public boolean verify(String host, SSLSession session) {
	    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
	}

}
