/*
 * Stands in for Google Play services' com.google.android.gms.common.ConnectionResult (sign-in service
 * stand-in, used by com.pritalio.tc.google.GoogleSignIn): a failed connection attempt (the stand-in fails only
 * for want of a Google account on the device). Its resolution opens the system's "add an account" screen.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public final class ConnectionResult {

	public static final int SUCCESS = 0;

	/** Starts the screen that resolves the failure; the caller gets RESULT_OK back when it is resolved. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		// This always opens the add-account screen; Google Play services starts the result's own
		// pending intent instead, and does nothing when there is none.
		Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
		intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] { "com.google" });
		activity.startActivityForResult(intent, requestCode);
	}
}
