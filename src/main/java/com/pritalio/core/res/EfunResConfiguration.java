/*
 * Static getters, each reading one fixed string resource name through getConfig on every call,
 * with no caching. The ads, login, pay and platform addresses come in preferred and spare pairs,
 * and the listener names feed reflective loading elsewhere.
 */
package com.pritalio.core.res;

import android.content.Context;

import com.pritalio.core.tools.EfunResourceUtil;

/**
 * SDK 的配置，按名字读取 res/values 里的字符串资源（见 sdk_config.xml）
 */
public class EfunResConfiguration {

	/**
	 * 名为 name 的配置，没有配置时返回 ""
	 */
	private static String getConfig(Context context, String name) {
		// The lookup runs on each call with the given context, and the name must match the
		// resource exactly.
		return EfunResourceUtil.findStringByName(context, name);
	}

	public static String getGameCode(Context context) {
		// The game code and the app key are also the inputs of the install-report signature in
		// AdvertisingService.
		return getConfig(context, "efunGameCode");
	}

	public static String getAppKey(Context context) {
		return getConfig(context, "efunAppKey");
	}

	public static String getGameShortName(Context context) {
		return getConfig(context, "efunGameShortName");
	}

	public static String getLanguage(Context context) {
		return getConfig(context, "efunLanguage");
	}

	/**
	 * 登录服务器首选地址（以 / 结尾）
	 */
	public static String getLoginPreferredUrl(Context context) {
		return getConfig(context, "efunLoginPreferredUrl");
	}

	/**
	 * 登录服务器备用地址（以 / 结尾）
	 */
	public static String getLoginSpareUrl(Context context) {
		return getConfig(context, "efunLoginSpareUrl");
	}

	/**
	 * 第三方平台（伊凡达）登录验证首选地址
	 */
	public static String getPlatformLoginPreferredUrl(Context context) {
		return getConfig(context, "efunPlatformLoginPreferredUrl");
	}

	public static String getPlatformLoginSpareUrl(Context context) {
		return getConfig(context, "efunPlatformLoginSpareUrl");
	}

	/**
	 * 支付服务器首选地址（以 / 结尾）
	 */
	public static String getPayPreferredUrl(Context context) {
		return getConfig(context, "efunPayPreferredUrl");
	}

	public static String getPaySpareUrl(Context context) {
		return getConfig(context, "efunPaySpareUrl");
	}

	/**
	 * 广告服务器首选地址
	 */
	public static String getAdsPreferredUrl(Context context) {
		// PritalioAdsS2SService appends EfunDomainSite.EFUN_ADS to this address and to the spare
		// one only when they are non-empty.
		return getConfig(context, "efunAdsPreferredUrl");
	}

	public static String getAdsSpareUrl(Context context) {
		return getConfig(context, "efunAdsSpareUrl");
	}

	/**
	 * Facebook 应用 id
	 */
	public static String getApplicationId(Context context) {
		return getConfig(context, "efunApplicationId");
	}

	public static String getGoogleAnalyticsTrackingId(Context context) {
		return getConfig(context, "efunGoogleAnalyticsTrackingId");
	}

	/**
	 * 游戏的 S2SListener 实现类的名字，PritalioAdsS2SService 以反射载入
	 */
	public static String getS2SListenerName(Context context) {
		// An empty value means no listener, since PritalioAdsManager.newListener returns null for
		// it.
		return getConfig(context, "efunS2SListenerName");
	}

	/**
	 * 游戏的 GAListener 实现类的名字，收到安装来源时以反射载入
	 */
	public static String getGAListenerName(Context context) {
		return getConfig(context, "efunGAListenerName");
	}

	/**
	 * SdkManager 实现类的名字，PageContainer 以反射载入
	 */
	public static String getEfunLoginListener(Context context) {
		return getConfig(context, "efunLoginListener");
	}
}
