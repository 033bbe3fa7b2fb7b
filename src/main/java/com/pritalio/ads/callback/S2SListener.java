/*
 * Callback contract of five methods; each takes an Android Context, and some also take an Intent
 * and an int start id, in the shape of service lifecycle hooks.
 */
package com.pritalio.ads.callback;

import android.content.Context;
import android.content.Intent;

public interface S2SListener {
	
	public void onlyOnceForADS(Context context,Intent intent,int startId);
	
	public void s2sonDestroy(Context context);
	
	public void s2sRunEvery(Context context,Intent intent, int startId);
	
	public void s2sonStopServic(Context context,Intent intent);
	
	public void s2sResultRunOnlyOne(Context context);

}
