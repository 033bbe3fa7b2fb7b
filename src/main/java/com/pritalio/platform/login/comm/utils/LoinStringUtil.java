/*
 * Null-or-empty checks that the login commands use, for example to decide whether a server address
 * falls back to configuration.
 */
package com.pritalio.platform.login.comm.utils;

/**
 * 登入系統用的字串工具
 * 
 * 
 */
public class LoinStringUtil {

	/**
	 * null 或 "" 都算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 全部都是空時為 true
	 */
	public static boolean isAllEmpty(String... strs) {
		// With no arguments the loop never runs, so the result is true.
		for (String str : strs) {
			if (!isEmpty(str)) {
				return false;
			}
		}
		return true;
	}
}
