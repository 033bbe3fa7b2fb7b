/*
 * Stands in for Google Play services' com.google.android.gms.common.GooglePlayServicesClient (sign-in
 * service stand-in): the callbacks a client such as PlusClient reports its connection to.
 */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
