package com.pritalio.platform.efdlogin.common.bean;

/**
 * 伊凡达 注册、登录请求的参数
 */
public class EfdLoginParams {

	/**
	 * Mutable bag of request values with a getter and setter per field and no logic. Nothing is
	 * validated, defaulted or derived, so every field stays null until set. Unlike
	 * LoginParameters, it has no toString, so logging an instance shows no field values.
	 */
	private String userName;
	/**
	 * Stored exactly as given; this class does no hashing or masking.
	 */
	private String password;
	/**
	 * Spelled loginid here, unlike loginId in LoginParameters, and the accessor names follow that
	 * spelling.
	 */
	private String loginid;
	/**
	 * Only stored; this class computes no hash from the other fields.
	 */
	private String hash;
	/**
	 * A String here, while LoginParameters keeps its timestamp as a Long.
	 */
	private String timestamp;
	private String gameCode;
	/**
	 * Kept separate from gameCode; neither is derived from the other here.
	 */
	private String gameShortName;
	private String partner;
	private String advertisersName;
	private String referrer;
	private String thirdPlate;
	/**
	 * platForm and appPlatform are separate fields, and setting one leaves the other unchanged.
	 */
	private String platForm;
	private String appKey;
	private String appPlatform;
	private String imei;
	private String mac;
	private String ip;
	private String androidId;
	private String systemVersion;
	private String deviceType;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getLoginid() {
		return loginid;
	}

	public void setLoginid(String loginid) {
		this.loginid = loginid;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getGameShortName() {
		return gameShortName;
	}

	public void setGameShortName(String gameShortName) {
		this.gameShortName = gameShortName;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getAdvertisersName() {
		return advertisersName;
	}

	public void setAdvertisersName(String advertisersName) {
		this.advertisersName = advertisersName;
	}

	public String getReferrer() {
		return referrer;
	}

	public void setReferrer(String referrer) {
		this.referrer = referrer;
	}

	public String getThirdPlate() {
		return thirdPlate;
	}

	public void setThirdPlate(String thirdPlate) {
		this.thirdPlate = thirdPlate;
	}

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppPlatform() {
		return appPlatform;
	}

	public void setAppPlatform(String appPlatform) {
		this.appPlatform = appPlatform;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getAndroidId() {
		return androidId;
	}

	public void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	public String getSystemVersion() {
		return systemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}
}
