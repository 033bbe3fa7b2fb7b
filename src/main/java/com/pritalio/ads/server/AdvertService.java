/*
 * Singleton that builds a fresh ordered map of install-report fields on each call. The fields come
 * from configuration, from device data read through EfunLocalUtil, and from the values saved by
 * PritalioAdsManager.
 */
package com.pritalio.ads.server;

import android.content.Context;

import com.pritalio.ads.call.PritalioAdsManager;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunLocalUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 安装上报的参数
 */
public class AdvertService {
	private static final AdvertService INSTANCE = new AdvertService();

	private AdvertService() {
	}

	public static AdvertService getInstance() {
		return INSTANCE;
	}

	/**
	 * 安装上报的参数：游戏、设备、广告商、partner、referrer
	 */
	public Map<String, String> initAdsPostParams(Context context) {
		// A new map on each call, so PritalioAdsS2SService can add caller values without affecting
		// later reports.
		Map<String, String> params = new LinkedHashMap<String, String>();
		// AdvertisingService leaves this entry out and appends its own gameCode argument after the
		// other fields.
		params.put("gameCode", EfunResConfiguration.getGameCode(context));
		params.put("packageName", context.getPackageName());
		params.put("mac", EfunLocalUtil.getLocalMacAddress(context));
		params.put("imei", EfunLocalUtil.getLocalImeiAddress(context));
		params.put("androidid", EfunLocalUtil.getLocalAndroidId(context));
		params.put("ip", EfunLocalUtil.getLocalIpAddress(context));
		params.put("systemVersion", EfunLocalUtil.getOsVersion());
		params.put("deviceType", EfunLocalUtil.getDeviceType());
		params.put("advertiser", PritalioAdsManager.getAdvertisersName(context));
		params.put("partner", PritalioAdsManager.getPartnerName(context));
		params.put("referrer", PritalioAdsManager.getReferrer(context));
		return params;
	}
}
