/*
 * One mutable object carries a login call both ways: request and device fields are set before the
 * request, and answer fields after it. Fields are plain nullable values. Only userId has a Long
 * setter overload, which converts to the String form, and toString builds a log line from the
 * non-null fields.
 */
package com.pritalio.platform.login.comm.bean;

/**
 * 登入系統的參數：命令交給DAO的請求內容，以及交給Listener的登入資訊
 * 
 * 
 */
public class LoginParameters {

	/* 伺服器的回答 */
	private String code;
	/**
	 * message has a setter but no getter, so its value is visible only through toString.
	 */
	private String message;
	private String userId;
	/**
	 * A Long, so an absent timestamp stays null and toString leaves it out.
	 */
	private Long timestamp;
	private String sign;
	/* 請求的內容 */
	private String userName;
	private String password;
	private String newPassword;
	private String email;
	/**
	 * EfunParamsBuilder sends this under the loginid form key in the bind and third-party login
	 * builders.
	 */
	private String thirdPlateId;
	private String thirdPlate;
	private String efunUserId;
	/**
	 * Also sent under the loginid key, but only by buildEfunLogin and buildHadBind.
	 */
	private String loginId;
	/**
	 * Sent as gpid, and only by buildEfunLogin.
	 */
	private String gpId;
	private String platForm;
	private String advertisersName;
	private String partner;
	/* 設定與裝置（EfunBaseCmd 填入） */
	private String gameCode;
	/**
	 * Used only as the first part of the request signature in EfunParamsBuilder; it is never sent
	 * as its own parameter.
	 */
	private String appKey;
	/**
	 * Sent with every request EfunParamsBuilder builds, but not included in its signature.
	 */
	private String language;
	private String appPlatform;
	private String mac;
	private String imei;
	private String androidId;
	private String systemVersion;
	private String deviceType;

	/**
	 * Besides holding the answer, code is sent as a request field by buildEfunLogin.
	 */
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserId(Long userId) {
		// A null Long clears userId instead of storing the text "null". For example, 123L is
		// stored as "123".
		this.userId = userId == null ? null : String.valueOf(userId);
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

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

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getThirdPlateId() {
		return thirdPlateId;
	}

	public void setThirdPlateId(String thirdPlateId) {
		this.thirdPlateId = thirdPlateId;
	}

	public String getThirdPlate() {
		return thirdPlate;
	}

	public void setThirdPlate(String thirdPlate) {
		this.thirdPlate = thirdPlate;
	}

	public String getEfunUserId() {
		return efunUserId;
	}

	public void setEfunUserId(String efunUserId) {
		this.efunUserId = efunUserId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getGpId() {
		return gpId;
	}

	public void setGpId(String gpId) {
		this.gpId = gpId;
	}

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public String getAdvertisersName() {
		return advertisersName;
	}

	public void setAdvertisersName(String advertisersName) {
		this.advertisersName = advertisersName;
	}

	public String getPartner() {
		return partner;
	}

	public void setPartner(String partner) {
		this.partner = partner;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAppPlatform() {
		return appPlatform;
	}

	public void setAppPlatform(String appPlatform) {
		this.appPlatform = appPlatform;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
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

	/** 記錄用：只列出有值的欄位，密碼以 *** 代替，不列 appKey */
	@Override
	public String toString() {
		// For example, with code "1000" and a password set, the result is
		// LoginParameters[code=1000 password=*** ], with null fields skipped.
		StringBuilder sb = new StringBuilder("LoginParameters[");
		// values and names must list the same 25 fields in the same order, because the loop pairs
		// them by index.
		Object[] values = { code, message, userId, timestamp, sign, userName, password == null ? null : "***", newPassword == null ? null : "***",
				email, thirdPlateId, thirdPlate, efunUserId, loginId, gpId, platForm, advertisersName, partner,
				gameCode, language, appPlatform, mac, imei, androidId, systemVersion, deviceType };
		String[] names = { "code", "message", "userId", "timestamp", "sign", "userName", "password", "newPassword",
				"email", "thirdPlateId", "thirdPlate", "efunUserId", "loginId", "gpId", "platForm", "advertisersName", "partner",
				"gameCode", "language", "appPlatform", "mac", "imei", "androidId", "systemVersion", "deviceType" };
		// The loop runs over names.length. A value added without a name is left out, and a name
		// added without a value throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < names.length; i++) {
			if (values[i] != null) {
				sb.append(names[i]).append('=').append(values[i]).append(' ');
			}
		}
		return sb.append(']').toString();
	}
}
