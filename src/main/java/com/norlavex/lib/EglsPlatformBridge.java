/*
 * Provides static Android helpers for a device identifier, network state, build info, APK update
 * and install, opening URLs and listing running processes. getMacAddress keeps one identifier in
 * EglsPropUser and computes it only when none is stored. The computation in getAviableMacAddress
 * tries the Wi-Fi MAC, then the telephony device ID, then the Bluetooth address, and finally
 * getUID. updateApk compares version numbers from EglsStringUtil.convertVersionStrToInt and calls
 * installAPK only for a newer archive. The methods that need an activity get it from
 * EglsAppInfo.getMainActivity, so it must be available before they are called.
 */
package com.norlavex.lib;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsPropUser;
import com.norlavex.lib.tool.EglsStringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class EglsPlatformBridge {

	public static String getMacAddress(Context context) {
		EglsPropUser userProp = EglsPropUser.Create();
		// A stored value wins. A fresh lookup runs only when the stored value is blank, and its
		// result is written back so later calls return the same identifier.
		String macAddrStr = userProp.getMacAddress();
		EglsDebugUtil.logPrint("getMacAddress:" + macAddrStr);
		if (EglsStringUtil.isStringBlank(macAddrStr)) {
			macAddrStr = getAviableMacAddress(context);
			EglsDebugUtil.logPrint("setMacAddress:" + macAddrStr);
			userProp.setMacAddress(macAddrStr);
		}
		return macAddrStr;
	}

	/**
	 * 依次采用 wifi mac 地址、电话 imei 号、蓝牙 mac 地址、唯一标识码作为设备标识
	 * 
	 * @param context
	 *            当前APP界面Context
	 */
	private static String getAviableMacAddress(Context context) {
		String macAddrStr = "";
		// Any exception in the chain, for example a SecurityException from a service call, skips
		// the remaining sources and goes straight to getUID.
		try {

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddrStr = wifiInfo.getMacAddress();

			// mac addre 过滤
			if (!EglsStringUtil.isStringBlank(macAddrStr) && !"00:00:00:00:00:00".equals(macAddrStr)) {
				macAddrStr = macAddrStr.replace(":", "");
			} else {
				macAddrStr = "";
			}

			// 手机能够使用，采用电话的iemi号
			if (EglsStringUtil.isStringBlank(macAddrStr)) {
				TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				// Reached only when the Wi-Fi step left the string empty.
				macAddrStr = telManager.getDeviceId();
			}

			// 采用蓝牙 的 mac地址
			if (EglsStringUtil.isStringBlank(macAddrStr)) {
				BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
				macAddrStr = bluetoothAdapter.getAddress();
			}

			// macaddre 过滤
			if (!EglsStringUtil.isStringBlank(macAddrStr) && !"00:00:00:00:00:00".equals(macAddrStr)) {
				macAddrStr = macAddrStr.replace(":", "");
			} else {
				macAddrStr = "";
			}

			// 采用唯一标识码
			if (EglsStringUtil.isStringBlank(macAddrStr)) {
				macAddrStr = getUID(context);
			}

		} catch (Exception e) {
			macAddrStr = getUID(context);
		}
		return macAddrStr;
	}

	public static String getUID(Context main) {
		// Builds fifteen digits: the literal prefix, then the last digit of the length of each of
		// thirteen Build fields. For example, a MODEL of length 12 contributes 2.
		final String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
				+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10)
				+ (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
				+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10)
				+ (Build.TYPE.length() % 10) + (Build.USER.length() % 10); // 15 位

		final String m_szAndroidID = Settings.Secure.getString(main.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Appending the Android ID ties the hash to this device's settings value, not only to its
		// Build fields.
		final String m_szLongID = m_szDevIDShort + m_szAndroidID;
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
		byte p_md5Data[] = m.digest();

		String m_szUniqueID = new String();
		for (int i = 0; i < p_md5Data.length; i++) {
			// Masking turns a signed byte into 0 to 255, and values up to 0xF get a leading zero
			// so every byte becomes two hex digits. For example, 0x0A gives "0a", and the 16 MD5
			// bytes yield 32 characters, uppercased afterwards.
			int b = (0x000000FF & p_md5Data[i]);
			if (b <= 0xF) {
				m_szUniqueID += "0";
			}
			m_szUniqueID += Integer.toHexString(b);
		}
		m_szUniqueID = m_szUniqueID.toUpperCase(Locale.US);
		return m_szUniqueID;
	}

	public static String getWifiStateStr(Context context) {
		// Reports the Wi-Fi check as the text "true" or "false" rather than a boolean.
		String state = "false";
		if (isWifiConnected(context)) {
			state = "true";
		}
		return state;
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo means there is no Wi-Fi network, and it is reported as not connected.
		return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
	}

	public static String getPlatform() {
		// Joined as MODEL|RELEASE with a single pipe between the two values.
		String result = "";
		result += Build.MODEL;
		result += "|";
		result += Build.VERSION.RELEASE;
		return result;
	}

	public static String getPlatformDevice() {
		return Build.MODEL;
	}

	public static String getPlatformVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * java 实现 更新 APK
	 * 
	 * @param apkFullPath
	 *            存放包路径
	 */
	public static void updateApk(String apkFullPath) {
		EglsDebugUtil.logPrint("update APK in Java :" + apkFullPath);
		try {
			PackageManager packageManager = EglsAppInfo.getMainActivity().getPackageManager();
			// Reads the archive's metadata without installing it. A null result means the file is
			// missing or not a parseable package, and then nothing happens.
			PackageInfo newPackageInfo = packageManager.getPackageArchiveInfo(apkFullPath, PackageManager.GET_ACTIVITIES);
			int newApkVersion;
			String currVersionName;
			int currApkVersion;
			if (newPackageInfo != null) {
				newApkVersion = EglsStringUtil.convertVersionStrToInt(newPackageInfo.versionName);
				currVersionName = packageManager.getPackageInfo(EglsAppInfo.getPackageName(), 0).versionName;
				EglsDebugUtil.logPrint("newApkVersion:" + newApkVersion + "   currVersionName" + currVersionName);
				currApkVersion = EglsStringUtil.convertVersionStrToInt(currVersionName);
				// Installation starts only for a strictly higher version number; equal or lower
				// versions are ignored.
				if (newApkVersion > currApkVersion) {
					installAPK(apkFullPath);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			EglsDebugUtil.logPrint("update APK in Java NameNotFoundException");
		}
	}

	/**
	 * java 实现 安装 APK
	 * 
	 * @param apkFullPath
	 *            存放包路径
	 */
	public static void installAPK(String apkFullPath) {
		EglsDebugUtil.logPrint("install APK in Java :" + apkFullPath);

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkFullPath), "application/vnd.android.package-archive");
		EglsAppInfo.getMainActivity().startActivity(i);
	}

	/**
	 * 打开浏览器，java 实现
	 * 
	 * @param url
	 *            打开链接地址
	 */
	public static void openURL(String url) {
		EglsDebugUtil.logPrint("Open URL in Java :" + url);
		// Any app registered for the URI's scheme may handle this view intent. With no handler,
		// startActivity throws ActivityNotFoundException.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		EglsAppInfo.getMainActivity().startActivity(browserIntent);
	}

	/**
	 * 获取当前正在运行的程序的名称 java 实现
	 */
	public static String getRunnigApkName() {
		String result = "";
		ActivityManager mActivityManager = (ActivityManager) EglsAppInfo.getMainActivity().getSystemService(
				Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = mActivityManager.getRunningAppProcesses();

		// Process names are joined with '|' and no leading separator, so processes a and b give
		// "a|b". An empty list returns an empty string.
		int num = 0;
		for (ActivityManager.RunningAppProcessInfo running : appList) {
			if (num == 0) {
				result = running.processName;
			} else {
				result += "|" + running.processName;
			}
			num++;
		}
		return result;
	}
}
