/*
 * Computes SHA-1 digests of strings and renders them as lowercase hexadecimal text, turning the
 * checked algorithm and encoding exceptions into unchecked ones so callers need no try block.
 */
package com.welvovel.httpClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具
 */
public class HashKit {

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * SHA-1 of the UTF-8 bytes, as lowercase hex.
	 */
	public static String sha1(String srcStr) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			return toHex(md.digest(srcStr.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Each byte yields two characters, high nibble first; the mask drops sign extension,
			// so byte 0xA5 (-91) gives 'a' then '5'.
			sb.append(HEX_DIGITS[(b >> 4) & 0x0f]);
			sb.append(HEX_DIGITS[b & 0x0f]);
		}
		return sb.toString();
	}
}
