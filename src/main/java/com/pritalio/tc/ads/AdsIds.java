package com.pritalio.tc.ads;

public class AdsIds {
	/**
	 * KEY for AppsFlyer 
	 */
	public static final String APPFLYER_DevKey = "YOUR_APPSFLYER_DEV_KEY";
}
