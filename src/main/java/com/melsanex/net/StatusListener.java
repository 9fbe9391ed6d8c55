/*
 * Callback that receives a NetRequest and an int status code.
 */
package com.melsanex.net;

public interface StatusListener {
	public void onStatusChanged(NetRequest request, int status);
}
