/*
 * Gathers device identifiers for requests. Every method except the IMEI one passes straight
 * through to OSInfo.
 */
package com.pritalio.core.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pritalio.tools.OSInfo;

/**
 * 设备信息：mac、imei、android id、ip、系统版本、设备类型
 */
public class EfunLocalUtil {

	public static String getLocalMacAddress(Context context) {
		return OSInfo.getLocalMacAddress(context);
	}

	/**
	 * 手机的 IMEI，无法读取（没有权限、没有电话模块）时返回 ""
	 */
	public static String getLocalImeiAddress(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getSystemService can return null when the device has no telephony service, so that
			// case is checked.
			if (tm != null) {
				imei = tm.getDeviceId();
			}
		} catch (SecurityException e) {
			// Only SecurityException is caught, and logging it leaves imei null.
			PritalioLogUtil.logE("read imei failed: " + e.getMessage());
		}
		// Null covers three cases: no telephony service, a null device id, or a caught exception.
		// The caller never gets null.
		return imei == null ? "" : imei;
	}

	public static String getLocalAndroidId(Context context) {
		return OSInfo.getLocalAndroidId(context);
	}

	public static String getLocalIpAddress(Context context) {
		return OSInfo.getLocalIpAddress(context);
	}

	public static String getOsVersion() {
		return OSInfo.getOsVersion();
	}

	/**
	 * 设备类型 "厂家@@型号"
	 */
	public static String getDeviceType() {
		return OSInfo.getDeviceType();
	}
}
