/*
 * Stands in for Facebook's AppEventsLogger (Facebook SDK for Android 3.x), which no package registry
 * here serves. Only what the SDK calls (PritalioPlatform.pritalioAds): activateApp, which records
 * the activation in the log (tag "AppEventsLogger") instead of sending it to Facebook.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + context.getPackageName() + " " + applicationId);
	}
}
