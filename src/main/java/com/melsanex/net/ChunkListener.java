/*
 * Same single-method signature as ChunkCallback: offset, total, bytes, new length.
 */
package com.melsanex.net;

public interface ChunkListener {
	public void onChunk(int offset, int total, byte[] data, int newLen);
}
