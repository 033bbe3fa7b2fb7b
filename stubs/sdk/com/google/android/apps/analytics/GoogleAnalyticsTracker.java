/*
 * Stands in for GoogleAnalyticsTracker of the Google Analytics SDK for Android v1 (libGoogleAnalytics),
 * which no package registry here serves. Only what the SDK calls (PritalioGAService); each call is
 * recorded in the log (tag "GoogleAnalyticsTracker") instead of being sent to Google Analytics.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, int dispatchPeriod, Context context) {
		Log.i(TAG, "startNewSession " + accountId + " " + dispatchPeriod);
	}

	public boolean setReferrer(String referrer) {
		Log.i(TAG, "setReferrer " + referrer);
		return true;
	}

	public boolean dispatch() {
		Log.i(TAG, "dispatch");
		return true;
	}

	public void trackPageView(String pageUrl) {
		Log.i(TAG, "trackPageView " + pageUrl);
	}

	public void stopSession() {
		Log.i(TAG, "stopSession");
	}
}
