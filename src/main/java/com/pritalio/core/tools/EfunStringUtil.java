/*
 * String helpers: an emptiness check that treats null like "", and an MD5 hex digest that
 * EfunParamsBuilder uses for request signatures.
 */
package com.pritalio.core.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EfunStringUtil {

	/**
	 * null 或 "" 都算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 文本（UTF-8）的 MD5，32 位十六进制
	 * @param text 要签名的文本，null 当作 ""
	 * @param upperCase true 大写，false 小写
	 * @return md5
	 */
	public static String toMd5(String text, boolean upperCase) {
		if (text == null) {
			text = "";
		}
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are wrapped as IllegalStateException, so callers need no try
			// block.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		StringBuilder md5 = new StringBuilder();
		for (byte b : digest) {
			// b & 0xff gives a value from 0 to 255; for example, byte -1 becomes 255 and prints as
			// ff. The 16 digest bytes give 32 hex characters.
			md5.append(String.format(upperCase ? "%02X" : "%02x", b & 0xff));
		}
		return md5.toString();
	}
}
