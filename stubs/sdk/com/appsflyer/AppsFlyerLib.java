/*
 * Stands in for AppsFlyer's tracking SDK (the static AppsFlyerLib of its early versions), which no
 * package registry here serves. Only what the SDK calls (S2SAdvert.s2sRunEvery); each call is
 * recorded in the log (tag "AppsFlyerLib") instead of being sent to AppsFlyer.
 */
package com.appsflyer;

import android.content.Context;
import android.util.Log;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";

	public static void setAppsFlyerKey(String key) {
		Log.i(TAG, "setAppsFlyerKey " + key);
	}

	public static void setAppUserId(String id) {
		Log.i(TAG, "setAppUserId " + id);
	}

	public static void setCurrencyCode(String currencyCode) {
		Log.i(TAG, "setCurrencyCode " + currencyCode);
	}

	public static void sendTracking(Context context) {
		Log.i(TAG, "sendTracking " + context.getPackageName());
	}
}
