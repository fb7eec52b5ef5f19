/*
 * Hashes the UTF-8 bytes of a string with MD5 and writes the 16-byte digest as 32 lowercase hex
 * characters, high nibble first; checked failures are rethrown unchecked. Masking with 0x0f drops
 * sign extension, so byte -93 (0xA3) gives "a3".
 */
package com.zalritor.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要
 */
public class MD5 {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * MD5 of the UTF-8 bytes, as lowercase hex.
	 */
	public static String MD5Encode(String origin) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(origin.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
				sb.append(HEX_DIGITS[b & 0x0f]);
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
