/*
 * Implements S2SListener; of its five callbacks only s2sRunEvery does work, configuring AppsFlyer
 * and sending a tracking event, while the other four have empty bodies.
 */
package com.pritalio.tc.ads;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.pritalio.ads.callback.S2SListener;

public class S2SAdvert implements S2SListener{

	@Override
	public void s2sResultRunOnlyOne(Context context) {
		
	}

	@Override
	public void onlyOnceForADS(Context context, Intent intent, int paramInt) {

	
	}

	@Override
	public void s2sonStopServic(Context context, Intent intent) {
		
	}

	@Override
	public void s2sRunEvery(Context context, Intent intent, int paramInt) {
		// Key, user id and currency are set first so they are in place when sendTracking runs with
		// the application context.
		AppsFlyerLib.setAppsFlyerKey(AdsIds.APPFLYER_DevKey);
		AppsFlyerLib.setAppUserId("My-Unique-ID");
		AppsFlyerLib.setCurrencyCode("USD");
		AppsFlyerLib.sendTracking(context.getApplicationContext());
	}

	@Override
	public void s2sonDestroy(Context context) {
		
	}
	
}
