/*
 * Implements GAListener with a receive callback that takes no action on the incoming intent.
 */
package com.pritalio.tc.ads;

import android.content.Context;
import android.content.Intent;

import com.pritalio.ads.callback.GAListener;

public class GAAdvert implements GAListener{

	private static final String TAG = "efun";

	@Override
	public void GAonReceive(final Context context, Intent intent) {
	}
	
}
