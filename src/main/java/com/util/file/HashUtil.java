/*
 * Computes the SHA-1 digest of a byte array and returns it as 40 lowercase hex characters via
 * CipherUtil.toHex.
 */
package com.util.file;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名用的摘要：SHA-1，结果为小写十六进制。
 */
public class HashUtil {

	public String hash(byte[] data) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			return CipherUtil.toHex(digest.digest(data));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
