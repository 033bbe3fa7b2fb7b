/*
 * Android service that, on its first start command with a non-null intent, opens a Google
 * Analytics tracker session using the configured tracking id. If the intent carries a "referrer"
 * extra, it sets it, dispatches, and records a page view built from the game code. Later start
 * commands only log, and onDestroy stops the session.
 */
package com.pritalio.ads.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class PritalioGAService extends Service {
	private GoogleAnalyticsTracker mtracker;
	int id = -1;

	@Override
	public void onStart(Intent intent, int startId) 
	{
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
			
		if(id==-1 && intent != null){
			PritalioLogUtil.logI("EfunGAService is begin start");
			id = startId;// 默认为-1，非-1说明已有实例在运行
			String referrer = intent.getStringExtra("referrer");
			mtracker = GoogleAnalyticsTracker.getInstance();
			String tracking_id = EfunResConfiguration.getGoogleAnalyticsTrackingId(this);
			if (EfunStringUtil.isEmpty(tracking_id)) 
			{
				throw new RuntimeException("tracking_id为空或者配置不正确");
			}
			mtracker.startNewSession(tracking_id, 20,this);
			if (referrer != null) 
			{ 
				PritalioLogUtil.logI("referrer成功传递到EfunGAService，referrer：" + referrer);
				mtracker.setReferrer(referrer);
				mtracker.dispatch(); 
				String gameCode = EfunResConfiguration.getGameCode(this);
				if(EfunStringUtil.isEmpty(gameCode)){
					throw new RuntimeException("gameCode为空或者配置不正确");
				}
				// For example, game code "abc" gives the page name "/ADS_ABC".
				final String TRACK_PAGE_VIEW_NAME = "/ADS_" + gameCode.toUpperCase();
				mtracker.trackPageView(TRACK_PAGE_VIEW_NAME);
			}
			// Both branches defer to the base class for the restart mode.
			return super.onStartCommand(intent, flags, startId);
		}else{
			PritalioLogUtil.logI("EfunGAService is running...");
			return super.onStartCommand(intent, flags, startId);
		}
	}

	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null means clients cannot bind; the service is only started.
		return null;
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// The tracker is still null if no start command got past the first check.
		if (mtracker != null) {
			mtracker.stopSession();
		}
		PritalioLogUtil.logI("EfunGAService is destory");
	}

}
