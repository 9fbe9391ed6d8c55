/*
 * Encrypts and decrypts byte arrays with AES in CBC mode under a key derived from a passphrase,
 * and prints bytes as hex. Encrypt output carries its own IV in front, which decrypt splits off
 * again.
 */
package com.util.file;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码等字段的加密（服务器用同一个 key 解密）：
 * AES/CBC/PKCS5Padding，AES 密钥 = SHA-256(key 的 UTF-8 字节) 的前 16 字节，
 * 每次随机 16 字节 IV；结果 = IV + 密文。toHex 转小写十六进制。
 */
public class CipherUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static byte[] encrypt(byte[] data, String key) throws Exception {
		byte[] iv = new byte[16];
		// A fresh random IV is made per call, so encrypting the same data twice gives different
		// output.
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(data);
		// The layout is a 16-byte IV followed by the ciphertext, e.g. 5 input bytes pad to one
		// 16-byte block, giving 32 bytes in total.
		byte[] result = new byte[iv.length + encrypted.length];
		System.arraycopy(iv, 0, result, 0, iv.length);
		System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
		return result;
	}

	public static byte[] decrypt(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(data, 0, 16));
		// Only the bytes after the IV are decrypted; input shorter than 16 bytes throws from
		// IvParameterSpec.
		return cipher.doFinal(data, 16, data.length - 16);
	}

	public static String toHex(byte[] data) {
		if (data == null) {
			return null;
		}
		char[] chars = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// Writes the high nibble, then the low nibble; masking after the shift undoes sign
			// extension, e.g. byte 0xA5 (-91) gives 'a' then '5'.
			chars[i * 2] = HEX[(data[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX[data[i] & 0x0f];
		}
		return new String(chars);
	}

	private static SecretKeySpec secretKey(String key) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest((key == null ? "" : key).getBytes("UTF-8"));
		byte[] aesKey = new byte[16];
		// Keeps the first 16 of the 32 digest bytes, giving a 128-bit AES key.
		System.arraycopy(digest, 0, aesKey, 0, 16);
		return new SecretKeySpec(aesKey, "AES");
	}
}
