/*
 * Static store for the ads values, each under a fixed key in Efun.db through EfunDatabase, plus a
 * reflective loader for listener classes named in configuration.
 */
package com.pritalio.ads.call;

import android.app.Activity;
import android.content.Context;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.core.tools.PritalioLogUtil;

/**
 * 广告的共用资料：当前的 Activity，广告商名字、partner、referrer
 * （存在 Efun.db，登录与注册时由 EfdUtil 的 takeAdvertisersName / takePartnerName / takeReferrer 读取）
 */
public class PritalioAdsManager {
	private static final String EFUN_FILE = "Efun.db";
	private static final String ADS_ADVERTISERS_NAME = "ADS_ADVERTISERS_NAME";
	private static final String ADS_EFUN_REFERRER = "ADS_EFUN_REFERRER";
	private static final String ADS_PARTNER_NAME = "ADS_PARTNER_NAME";

	private static Activity activity;

	public static void setActivity(Activity current_Activity) {
		activity = current_Activity;
	}

	public static void setAdvertisersName(Context context, String advertisers_name) {
		EfunDatabase.saveSimpleInfo(context, EFUN_FILE, ADS_ADVERTISERS_NAME, advertisers_name);
	}

	public static void setPartnerName(Context context, String partner) {
		EfunDatabase.saveSimpleInfo(context, EFUN_FILE, ADS_PARTNER_NAME, partner);
	}

	/**
	 * Called with the INSTALL_REFERRER value; a later call overwrites the earlier one.
	 */
	public static void setReferrer(Context context, String referrer) {
		EfunDatabase.saveSimpleInfo(context, EFUN_FILE, ADS_EFUN_REFERRER, referrer);
	}

	/**
	 * These getters return "" for a value never saved, and that empty string then goes into the
	 * report parameters as it is.
	 */
	public static String getAdvertisersName(Context context) {
		return EfunDatabase.getSimpleString(context, EFUN_FILE, ADS_ADVERTISERS_NAME);
	}

	public static String getPartnerName(Context context) {
		return EfunDatabase.getSimpleString(context, EFUN_FILE, ADS_PARTNER_NAME);
	}

	public static String getReferrer(Context context) {
		return EfunDatabase.getSimpleString(context, EFUN_FILE, ADS_EFUN_REFERRER);
	}

	/**
	 * 按配置的类名（efunS2SListenerName、efunGAListenerName）创建监听，没有配置或载入失败时为 null
	 */
	public static <T> T newListener(String className, Class<T> type) {
		if (EfunStringUtil.isEmpty(className)) {
			return null;
		}
		try {
			// Needs a public no-argument constructor; a missing class, a failing constructor or a
			// class not assignable to type all end in the catch and return null.
			return type.cast(Class.forName(className).newInstance());
		} catch (Exception e) {
			PritalioLogUtil.logE("listener " + className + " not loaded: " + e);
			return null;
		}
	}
}
