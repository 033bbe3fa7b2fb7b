/*
 * Static helpers that read device, network and package facts from Android system services and the
 * Build constants. They share no state beyond the log tag, so they can be called in any order.
 * Most string getters swap a null or failed lookup for a default, and some log the value they
 * return.
 */
package com.pritalio.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class OSInfo {
	private static final String TAG = OSInfo.class.getName();
	
	/**
	 * Delegates to getLocalSerialId; the context is passed through but not read there.
	 */
	public static String getSerialId(Context ctx) {
			return getLocalSerialId(ctx);
	}
	
	public static String getLocalMacAddress(Context ctx) {
		// This default is returned unless an interface named wlan0 reports a hardware address,
		// including when enumeration throws.
		String macAddress = "999999999999999";
		try {
					Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface iF = interfaces.nextElement();
				byte[] addr = iF.getHardwareAddress();
				if (addr == null || addr.length == 0) 
					continue;
				// Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A and 0x1B
				// give "0A:1B:" before the trailing colon is removed.
				StringBuilder buf = new StringBuilder();
				for (byte b : addr)
					buf.append(String.format("%02X:", b));
				if (buf.length() > 0)
					buf.deleteCharAt(buf.length()-1);
				String mac = buf.toString();

				// Every interface is formatted, but only wlan0 replaces the default.
				if (iF.getName().equals("wlan0"))
					macAddress = mac;
			}
		} catch (SocketException e) {
			Log.i(TAG, "get MacAddress Failed!");
			e.printStackTrace();
		}
		Log.i(TAG, "MAC Address = "+ macAddress);

		return macAddress;
	}
	
	public static String getLocalSerialId(Context ctx) {

		// The literal "null" survives only below Gingerbread; a null serial or an exception yields
		// an empty string instead.
		String serial = "null";
		
		try {
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			{		
				serial = Build.SERIAL;
				if(serial == null)
				{
					serial = "";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			serial = "";
		}
		Log.i(TAG, "Serial Id = "+ serial);
		return serial;
	}
	
	public static String getLocalIpAddress(Context ctx) {
			WifiManager wifi  = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info     = wifi.getConnectionInfo();
			int ipInt 	      = info.getIpAddress();
			String ipAddress  = 
					String.format("%d.%d.%d.%d", (ipInt & 0xff),(ipInt >> 8 & 0xff),(ipInt >> 16 & 0xff),(ipInt >> 24 & 0xff));
			
			return ipAddress;
	}
	
	public static String getLocalAndroidId(Context ctx) {
		String mAndroidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// Falls back to the Settings.System table with the same key, and may still return null.
		if(mAndroidId == null) {
			mAndroidId = Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		return mAndroidId;
	}

    public static boolean isNetworkAvaiable(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// A null active network means no connection, which yields false.
		if (activeNetInfo != null)
			return activeNetInfo.isConnected();
		return false;
    }

    public static boolean isWifiAvailable(Context context) {
    boolean isAviable = false;
		ConnectivityManager connectivityManager = (ConnectivityManager)
		context.getSystemService(
		Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo mobNetInfoActivity = connectivityManager.getActiveNetworkInfo();
		// Unlike isNetworkAvaiable, this tests isAvailable rather than isConnected, and gives true
		// only when the active network's type is TYPE_WIFI.
		if (mobNetInfoActivity == null || !mobNetInfoActivity.isAvailable()) {
		// not connected to the internet
		isAviable = false;
		} 
		else {
		// connected to the internet
		int netType = mobNetInfoActivity.getType();
		Log.i("pritalioLog", "netType:"+netType);
		if (netType == android.net.ConnectivityManager.TYPE_WIFI) {
		isAviable = true;
		}
		}
		return isAviable;
	}
	/**
	 * 获取设备类型 "厂家@@型号"
	 * @return
	 */
	public static String getDeviceType(){
		
		String manufacturer = android.os.Build.MANUFACTURER; //type
		String modle = android.os.Build.MODEL;
		if(manufacturer == null){
			manufacturer = "";
		}
		if(modle == null){
			modle = "";
		}
		// Null parts become empty, so the separator is always present: "Acme" and "X1" give
		// "Acme@@X1", two nulls give "@@".
		final String deviceType = manufacturer + "@@" + modle;
		return deviceType;
	}
	
	/**
	 * 获取操作系统版本
	 * @return
	 */
	public static String getOsVersion() {
		String systemVersion = android.os.Build.VERSION.RELEASE;  //System versions1.0.1
		if(systemVersion == null){
			systemVersion = "";
		}
		return systemVersion;
	}
	/**
	 * 获取当前运营商
	 * @param context
	 * @return
	 */
	public static String getSimOperator(Context context){
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String simOperator = telephonyManager.getSimOperator();
		// Whatever StringUtil.isEmpty treats as empty is normalized to an empty string.
		if(StringUtil.isEmpty(simOperator)){
			simOperator = "";
		}
		return simOperator;
	}
	
	public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            // Flag 0 asks for no extra package details; the version code is returned as a decimal
            // string, or empty if the package lookup fails.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
	
	public static String getVersionName(Context context) {
        String versionName = "";
        try {
            // Same lookup as getVersionCode; on NameNotFoundException the empty default is
            // returned.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
