/*
 * Thin static wrapper over private SharedPreferences files, one per file name; writes commit
 * synchronously, and reads supply a default for missing keys.
 */
package com.pritalio.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的键值存储：每个文件名一份（SharedPreferences）
 */
public class EfunDatabase {

	private static SharedPreferences getPreferences(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void saveSimpleInfo(Context context, String fileName, String key, String value) {
		getPreferences(context, fileName).edit().putString(key, value).commit();
	}

	public static void saveSimpleInfo(Context context, String fileName, String key, boolean value) {
		getPreferences(context, fileName).edit().putBoolean(key, value).commit();
	}

	/**
	 * 保存的文字，没有保存过时为 ""
	 */
	public static String getSimpleString(Context context, String fileName, String key) {
		return getPreferences(context, fileName).getString(key, "");
	}

	/**
	 * 保存的开关，没有保存过时为 false
	 */
	public static boolean getSimpleBoolean(Context context, String fileName, String key) {
		// Reading a key stored with the other type throws ClassCastException, so each key keeps
		// one type.
		return getPreferences(context, fileName).getBoolean(key, false);
	}
}
