/*
 * Creates one shared set of server URLs on the first getInstance(Context) call. It reads preferred
 * and spare addresses for login and pay from resource strings through ResourceUtil. getInstance()
 * returns that instance, or null before it exists. The app and game URL fields are not assigned in
 * this class, so their getters return null here. The pay URLs can be replaced later through
 * setters, and the change is seen by every caller of the shared instance.
 */
package com.pritalio.core;

import android.content.Context;

import com.pritalio.tools.ResourceUtil;

public class PritalioSDKConfig {
	private static PritalioSDKConfig instance;

	protected String loginPreferredUrl;
	
	protected String loginSparedUrl;

	protected String appPreferredUrl;
	
	protected String gamePreferredUrl;
	
	protected String gameSparedUrl;
	
	protected String payPreferredUrl;
	
	protected String paySparedUrl;
	
	/**
	 * The context argument is not read; every value comes from ResourceUtil by resource name.
	 */
	private PritalioSDKConfig(Context context) {
		super();
		
		loginPreferredUrl = ResourceUtil.getString("efunLoginPreferredUrl");
		
		loginSparedUrl = ResourceUtil.getString("efunLoginSpareUrl");
		
		payPreferredUrl = ResourceUtil.getString("efunPayPreferredUrl");
		
		paySparedUrl = ResourceUtil.getString("efunPaySpareUrl");
	}
	
	/**
	 * Only the first call's context is passed on; later calls return the cached instance.
	 */
	public static PritalioSDKConfig getInstance(Context context) {
		if(instance == null) {
			instance = new PritalioSDKConfig(context);
		}
		
		return instance;
	}
	
	public static PritalioSDKConfig getInstance() {
		return instance;
	}
	
	public String getLoginPreferredUrl() {
		return loginPreferredUrl;
	}
	
	public String getLoginSparedUrl() {
		return loginSparedUrl;
	}

	public String getAppPreferredUrl() {
		return appPreferredUrl;
	}

	public String getGamePreferredUrl() {
		return gamePreferredUrl;
	}

	public String getGameSparedUrl() {
		return gameSparedUrl;
	}

	public String getPayPreferredUrl() {
		return payPreferredUrl;
	}

	public void setPayPreferredUrl(String payPreferredUrl) {
		this.payPreferredUrl = payPreferredUrl;
	}

	public String getPaySparedUrl() {
		return paySparedUrl;
	}

	public void setPaySparedUrl(String paySparedUrl) {
		this.paySparedUrl = paySparedUrl;
	}
	
	
}
