package com.util.net;

/**
 * This interface defines result code constants.
 * 
 */
public interface NetCodes {
	/**
	 * Result codes: -1 means failure and 0 means success.
	 */
	int CODE_FAILED = -1; // failed
	int CODE_SUCCESS = 0; // Success
}
