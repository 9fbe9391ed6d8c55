/*
 * Callback taking an offset, a total, data bytes and a new length.
 */
package com.melsanex.net;

public interface ChunkCallback {
	public void onChunk(int offset, int total, byte[] data, int newLen);
}
