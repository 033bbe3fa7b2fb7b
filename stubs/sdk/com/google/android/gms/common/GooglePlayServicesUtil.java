/*
 * Stands in for Google Play services' com.google.android.gms.common.GooglePlayServicesUtil (sign-in
 * service stand-in): the stand-in service is always present.
 */
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	public static int isGooglePlayServicesAvailable(Context context) {
		// Always SUCCESS here; Google Play services returns a nonzero code when the services are
		// missing, disabled or out of date.
		return ConnectionResult.SUCCESS;
	}
}
