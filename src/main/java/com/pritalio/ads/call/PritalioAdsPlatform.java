/*
 * Starts the S2S reporting service for ads from an Activity, and can also post an install report
 * directly. Each init overload first registers the Activity with PritalioAdsManager, then sends an
 * explicit Intent for PritalioAdsS2SService. The overloads differ only in the extras they attach,
 * and only the httpParams overload pins the Intent to the app's package. The partner entry points
 * save the advertiser name and partner before the service starts. The two-post path then builds
 * request params and sends them to the preferred and spare URLs.
 */
package com.pritalio.ads.call;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pritalio.ads.activity.PritalioAdsS2SService;
import com.pritalio.ads.bean.AdsHttpParams;
import com.pritalio.ads.server.AdvertService;
import com.pritalio.ads.server.AdvertisingService;
import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunStringUtil;

import java.util.Map;

public class PritalioAdsPlatform {
	
	/***
	 * 初始化 S2S 服务
	 */
	public static void initPritalioAdsS2S(Activity current_Activity){
		Log.i("pritalioLog", "initPritalioAdsS2S 启动");
		// The manager already holds this Activity by the time the service is launched.
		PritalioAdsManager.setActivity(current_Activity);
		Intent intent = new Intent(current_Activity, PritalioAdsS2SService.class);
		current_Activity.startService(intent);
	}
	
	
	/***
	 * 初始化 S2S 服务
	 * Only_s2s : 作为 EFUN_S2S_RUN_FLAG 传给服务
	 */
	public static void initPritalioAdsS2S(Activity current_Activity,boolean Only_s2s){
		Log.i("pritalioLog", "initPritalioAdsS2S 启动");
		PritalioAdsManager.setActivity(current_Activity);
		Intent intent = new Intent(current_Activity, PritalioAdsS2SService.class);
		intent.putExtra("EFUN_S2S_RUN_FLAG", Only_s2s);
		current_Activity.startService(intent);
	}
	
	
	/***
	 * 初始化 S2S 服务
	 * Only_s2s : 作为 EFUN_S2S_RUN_FLAG 传给服务
	 * httpParams : 不为 null 时作为 EFUN_ADSHTTP_PARAMS 传给服务
	 */
	public static void initPritalioAdsS2S(Activity current_Activity,AdsHttpParams httpParams,boolean Only_s2s){
		Log.i("pritalioLog", "initPritalioAdsS2S 启动");
		PritalioAdsManager.setActivity(current_Activity);
		Intent intent = new Intent(current_Activity, PritalioAdsS2SService.class);
		// Limits delivery of the Intent to this app's own package.
		intent.setPackage(current_Activity.getPackageName());
		intent.putExtra("EFUN_S2S_RUN_FLAG", Only_s2s);
		// When params are null the extra is simply omitted.
		if (httpParams != null) {
			intent.putExtra("EFUN_ADSHTTP_PARAMS", httpParams);
		}
		current_Activity.startService(intent);
	}

	/***
	 * 保存广告渠道名称 与 partner 后初始化 S2S 服务
	 */
	public static void initPritalioAdsWithPartner(Activity current_Activity,String advertisers_name, String partner){
		// Both values are stored before the service start call.
		PritalioAdsManager.setAdvertisersName(current_Activity, advertisers_name);
		PritalioAdsManager.setPartnerName(current_Activity, partner);
		initPritalioAdsS2S(current_Activity);
	}

    /***
     * 传入 广告渠道名称 与 partner，初始化 S2S 服务并执行推广上报
     */
    public static void initPritalioAdsSendTwoPost(Activity current_Activity,String advertisers_name, String partner){
        initPritalioAdsWithPartner(current_Activity, advertisers_name, partner);
        // startService returns at once, so this report is sent independently of the service.
        initPritalioAdsOnlyS2S(current_Activity);
    }

  /***
     * baplay推广上报
     */
    private static void initPritalioAdsOnlyS2S(Activity current_Activity) {
        Map<String, String> adsParams = AdvertService.getInstance().initAdsPostParams(current_Activity);
        String prefered_url = EfunResConfiguration.getAdsPreferredUrl(current_Activity);
        String spare_url = EfunResConfiguration.getAdsSpareUrl(current_Activity);
        // The suffix is added only to a non-empty base, with no separator inserted. For example,
        // "X/" becomes "X/ads_installStatistics.shtml", while an empty URL passes through
        // unchanged.
        if (EfunStringUtil.isNotEmpty(prefered_url)) {
            prefered_url = prefered_url + "ads_installStatistics.shtml";
        }
        if (EfunStringUtil.isNotEmpty(spare_url)) {
            spare_url = spare_url + "ads_installStatistics.shtml";
        }
        // Which of the two URLs is actually used is decided inside this call.
        AdvertisingService.getInstance().egActivationAdvertising(current_Activity,
                prefered_url, spare_url, adsParams,
                EfunResConfiguration.getGameCode(current_Activity),
                EfunResConfiguration.getAppKey(current_Activity));
    }

}
