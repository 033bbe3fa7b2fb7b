/*
 * Each start reports the install through AdvertisingService, then stops itself for that start.
 * Unless EFUN_S2S_RUN_FLAG is set, it loads the game's S2SListener once per service instance and
 * calls it around the report. onlyOnceForADS and s2sResultRunOnlyOne run at most once per install,
 * through flags in Efun.db; s2sRunEvery and s2sonStopServic run on each such start. The report
 * runs on AdvertisingService's thread, a helper thread waits for it, and the calls after it are
 * posted to the main thread.
 */
package com.pritalio.ads.activity;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pritalio.ads.bean.AdsHttpParams;
import com.pritalio.ads.call.PritalioAdsManager;
import com.pritalio.ads.callback.S2SListener;
import com.pritalio.ads.server.AdvertService;
import com.pritalio.ads.server.AdvertisingService;
import com.pritalio.ads.util.EfunDomainSite;
import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;

import java.util.Map;
import java.util.concurrent.Future;

/**
 * S2S 服务：向广告服务器上报安装（每次安装一次），
 * EFUN_S2S_RUN_FLAG 不为 true 时还在各个时刻调用游戏的 S2SListener（efunS2SListenerName）
 */
public class PritalioAdsS2SService extends Service {
	private static final String EFUN_FILE = "Efun.db";
	private static final String S2S_ONLY_ONCE_FOR_ADS = "S2S_ONLY_ONCE_FOR_ADS";
	private static final String S2S_RESULT_RUN_ONLY_ONE = "S2S_RESULT_RUN_ONLY_ONE";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private S2SListener s2sListener;

	@Override
	public int onStartCommand(final Intent intent, int flags, final int startId) {
		final boolean onlyS2S = intent != null && intent.getBooleanExtra("EFUN_S2S_RUN_FLAG", false);
		AdsHttpParams httpParams = intent == null ? null : (AdsHttpParams) intent.getSerializableExtra("EFUN_ADSHTTP_PARAMS");
		PritalioLogUtil.logI("PritalioAdsS2SService start " + startId + " EFUN_S2S_RUN_FLAG " + onlyS2S);

		// The listener stays in the field, so later starts and onDestroy reuse it; a start with
		// the flag set leaves it there but does not call it.
		if (!onlyS2S && s2sListener == null) {
			s2sListener = PritalioAdsManager.newListener(EfunResConfiguration.getS2SListenerName(this), S2SListener.class);
		}
		final S2SListener listener = onlyS2S ? null : s2sListener;
		if (listener != null) {
			if (!EfunDatabase.getSimpleBoolean(this, EFUN_FILE, S2S_ONLY_ONCE_FOR_ADS)) {
				// The flag is saved before the call, so a listener that throws is not called again
				// on a later start.
				EfunDatabase.saveSimpleInfo(this, EFUN_FILE, S2S_ONLY_ONCE_FOR_ADS, true);
				PritalioLogUtil.logI("S2SListener onlyOnceForADS");
				listener.onlyOnceForADS(this, intent, startId);
			}
			PritalioLogUtil.logI("S2SListener s2sRunEvery");
			listener.s2sRunEvery(this, intent, startId);
		}

		Map<String, String> params = AdvertService.getInstance().initAdsPostParams(this);
		if (httpParams != null) {
			// Caller values replace base values with the same name; gameCode is dropped anyway and
			// resent from configuration by AdvertisingService.
			params.putAll(httpParams.getParams());
		}
		String preferredUrl = EfunResConfiguration.getAdsPreferredUrl(this);
		String spareUrl = EfunResConfiguration.getAdsSpareUrl(this);
		// The suffix is added only to configured addresses, so an empty one stays empty and
		// AdvertisingService skips it.
		if (EfunStringUtil.isNotEmpty(preferredUrl)) {
			preferredUrl = preferredUrl + EfunDomainSite.EFUN_ADS;
		}
		if (EfunStringUtil.isNotEmpty(spareUrl)) {
			spareUrl = spareUrl + EfunDomainSite.EFUN_ADS;
		}
		final Future<Boolean> reported = AdvertisingService.getInstance().egActivationAdvertising(this, preferredUrl,
				spareUrl, params, EfunResConfiguration.getGameCode(this), EfunResConfiguration.getAppKey(this));

		new Thread(new Runnable() {
			@Override
			public void run() {
				boolean done = false;
				try {
					// Blocks this helper thread, not the main thread; a failed task or an
					// interruption leaves done false.
					done = reported.get();
				} catch (Exception e) {
					PritalioLogUtil.logE(e);
				}
				final boolean result = done;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							if (result && !EfunDatabase.getSimpleBoolean(PritalioAdsS2SService.this, EFUN_FILE, S2S_RESULT_RUN_ONLY_ONE)) {
								EfunDatabase.saveSimpleInfo(PritalioAdsS2SService.this, EFUN_FILE, S2S_RESULT_RUN_ONLY_ONE, true);
								PritalioLogUtil.logI("S2SListener s2sResultRunOnlyOne");
								listener.s2sResultRunOnlyOne(PritalioAdsS2SService.this);
							}
							PritalioLogUtil.logI("S2SListener s2sonStopServic");
							listener.s2sonStopServic(PritalioAdsS2SService.this, intent);
						}
						// stopSelf with this startId stops the service only if no newer start has
						// arrived, so the service runs until the latest start reaches this point.
						stopSelf(startId);
					}
				});
			}
		}).start();
		// After being killed, the service is not recreated until something starts it again.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (s2sListener != null) {
			PritalioLogUtil.logI("S2SListener s2sonDestroy");
			s2sListener.s2sonDestroy(this);
		}
		PritalioLogUtil.logI("PritalioAdsS2SService is destroyed");
	}
}
