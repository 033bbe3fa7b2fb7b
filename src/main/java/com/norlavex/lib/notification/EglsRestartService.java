/*
 * Background service that, on each start command, looks up the host package's launch intent and
 * starts that activity. If a running copy of this service is found, it first calls
 * EglsServiceUtil.stopPollingService on it.
 */
package com.norlavex.lib.notification;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norlavex.lib.debug.EglsDebugUtil;

public class EglsRestartService extends Service{
	public static final String ACTION = "com.norlavex.lib.notification.EglsRestartService";
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; it is only used through start
		// commands.
		return null;
	}
	@Override
	public void onCreate() {
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		EglsDebugUtil.logPrint("------------------------onStartCommand");

		// This is null when the package declares no launcher activity; then nothing is launched
		// and only a log line is written.
		Intent startIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		if (startIntent!=null) {
			if (EglsServiceUtil.isServiceRunning(this, EglsRestartService.class.getName(), getPackageName())) {
				EglsServiceUtil.stopPollingService(this, EglsRestartService.class, EglsRestartService.ACTION);
			}
			startActivity(startIntent);
		} else {
			EglsDebugUtil.logPrint("startIntent  is null ");
		}

		return super.onStartCommand(intent, flags, startid);
	}
}
