/*
 * Handles the install referrer broadcast. A non-null referrer is saved through PritalioAdsManager.
 * PritalioGAService is always started, with the referrer, possibly null, as an extra. The same
 * intent then goes to a GAListener loaded by name on each broadcast.
 */
package com.pritalio.ads.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pritalio.ads.call.PritalioAdsManager;
import com.pritalio.ads.callback.GAListener;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.PritalioLogUtil;

/**
 * 安装来源（com.android.vending.INSTALL_REFERRER）：记下 referrer（登录、注册与安装上报时送出），
 * 交给 PritalioGAService 与游戏的 GAListener（efunGAListenerName）
 */
public class PritalioInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		PritalioLogUtil.logI("install referrer: " + referrer);
		if (referrer != null) {
			PritalioAdsManager.setReferrer(context, referrer);
		}
		Intent service = new Intent(context, PritalioGAService.class);
		service.putExtra("referrer", referrer);
		context.startService(service);

		// A missing or unloadable class name gives null here, and the game's listener is skipped.
		GAListener listener = PritalioAdsManager.newListener(EfunResConfiguration.getGAListenerName(context), GAListener.class);
		if (listener != null) {
			PritalioLogUtil.logI("GAListener " + listener.getClass().getName() + " GAonReceive");
			listener.GAonReceive(context, intent);
		}
	}
}
