/*
 * Builds one shared holder of app settings read through ResourceUtil and device details read
 * through OSInfo, then serves them through getters. The object is created on the first
 * getInstance(Context) call. getInstance() returns that cached object, or null before it exists.
 * The constructor throws when the platform setting is empty and replaces an empty language with
 * "". Region stays "" and partner keeps its default value.
 */
package com.pritalio.core;

import android.content.Context;

import com.pritalio.tools.OSInfo;
import com.pritalio.tools.ResourceUtil;
import com.pritalio.tools.StringUtil;

public class AppCore {
	private static AppCore instance;
	
	protected Context context;
	protected String gameCode;
	protected String appKey;
	protected String packageName;
	protected String versionCode;
	protected String versionName;
	protected String appPlatform;
	protected String language = "";
	protected String region = "";
	protected String serialId;
	protected String mac;
	protected String ip;
	protected String androidId;
	protected String systemVersion;
	protected String deviceType;
	protected boolean isLogined = false;
	protected String partner = "efun";
	protected String gameShortName;
	
	/**
	 * Resource values are read first, so an empty platform setting throws before any device lookup
	 * runs.
	 */
	private AppCore(Context context) {
		gameCode = ResourceUtil.getString("efunGameCode");
		appKey = ResourceUtil.getString("efunAppKey");
		gameShortName = ResourceUtil.getString("efunGameShortName");
		appPlatform = ResourceUtil.getString("efunAppPlatform");
		if(StringUtil.isEmpty(appPlatform)) {
			throw new NullPointerException("please configure the efunAppPlatform in xml file,must not be null or “”");
		}
		language = ResourceUtil.getString("efunLanguage");
		// Any value StringUtil treats as empty becomes "", so later string work on the language
		// has a non-null value.
		if(StringUtil.isEmpty(language)) {
			language = "";
		}
		serialId = OSInfo.getSerialId(context);
		mac = OSInfo.getLocalMacAddress(context);
		ip  = OSInfo.getLocalIpAddress(context);
		androidId = OSInfo.getLocalAndroidId(context);
		systemVersion = OSInfo.getOsVersion();
		deviceType =  OSInfo.getDeviceType();
		packageName = context.getPackageName();
		versionCode = OSInfo.getVersionCode(context);
		versionName = OSInfo.getVersionName(context);
	}

	/**
	 * Only the first call's context is used; later calls return the cached object and ignore their
	 * argument.
	 */
	public static AppCore getInstance(Context context) {
		if(instance == null) {
			instance = new AppCore(context);
		}
		
		return instance;
	}
	
	/**
	 * Returns null until getInstance(Context) has run once.
	 */
	public static AppCore getInstance() {
		return instance;
	}

	public String getGameCode() {
		return gameCode;
	}

	public String getAppKey() {
		return appKey;
	}
	
	public String getGameShortName() {
		return gameShortName;
	}
	
	public String getAppPlatform() {
		return appPlatform;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public String getRegion() {
		return region;
	}

	public String getSerialId() {
		return serialId;
	}

	public String getMac() {
		return mac;
	}

	public String getIp() {
		return ip;
	}

	public String getAndroidId() {
		return androidId;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}
	
	public String getPartner() {
		return partner;
	}
}
