/*
 * Thin wrappers over android.util.Log that default to the fixed SDK tag.
 */
package com.pritalio.core.tools;

import android.util.Log;

/**
 * SDK 的日志，统一使用 pritalioLog 作为 tag
 */
public class PritalioLogUtil {
	private static final String TAG = "pritalioLog";

	public static void logI(String msg) {
		// String.valueOf logs a null message as the text null.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void logD(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logD(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void logE(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logE(Throwable e) {
		// Passing the throwable as well prints its stack trace after the message.
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
