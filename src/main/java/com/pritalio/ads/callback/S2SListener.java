package com.pritalio.ads.callback;

import android.content.Context;
import android.content.Intent;

public interface S2SListener {
	
	public void onlyOnceForADS(Context paramContext,Intent paramIntent,int paramInt);
	
	public void s2sonDestroy(Context paramContext);
	
	public void s2sRunEvery(Context paramContext,Intent paramIntent, int startId);
	
	public void s2sonStopServic(Context paramContext,Intent paramIntent);
	
	public void s2sResultRunOnlyOne(Context paramContext);

}
