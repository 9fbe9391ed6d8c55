/*
 * Callback that receives a NetRequest together with an untyped result object.
 */
package com.melsanex.net;

public interface ResultListener {
	public void onResult(NetRequest request, Object data);
}
