/*
 * Stands in for Google Play services' com.google.android.gms.common.ConnectionResult (sign-in service
 * stand-in, used by com.pritalio.tc.google.GoogleSignIn): the outcome of a connection attempt. Its
 * resolution for SIGN_IN_REQUIRED opens the system's "add an account" screen for a Google account.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.provider.Settings;

public final class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;

	/** why the connection failed (SIGN_IN_REQUIRED: no Google account on the device) */
	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	/** Starts the screen that resolves the failure; the caller gets RESULT_OK back when it is resolved. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		Intent intent = new Intent(Settings.ACTION_ADD_ACCOUNT);
		intent.putExtra(Settings.EXTRA_ACCOUNT_TYPES, new String[] { "com.google" });
		activity.startActivityForResult(intent, requestCode);
	}
}
