package com.pritalio.platform.login.comm.constant;

/**
 * Object網路連線的Json KEY對照
 * 
 *
 */
public class HttpParamsKey {

	/** Json key用參數userid */
	public static final String userid = "userid";
	/** Json key用參數loginName */
	public static final String loginName = "loginName";
	public static final String loginPwd = "loginPwd";
	public static final String code = "code";
	/** Json key用參數partner */
	public static final String partner = "partner";
	/** Json key用參數serialId */
	public static final String serialId = "serialId";
	/** Json key用參數referrer */
	public static final String referrer = "referrer";
	/** Json key用參數advertiser */
	public static final String advertiser = "advertiser";
	/** Json key用參數platForm */
	public static final String platForm = "platForm";
	/** Json key用參數language */
	public static final String language = "language";
	/** Json key用參數email */
	public static final String email = "email";
	/** Json key用參數gameCode */
	public static final String gameCode = "gameCode";
	/** Json key用參數thirdPlate */
	public static final String thirdPlate = "thirdPlate";
	/** Json key用參數signature */
	public static final String signature = "signature";
	/** Json key用參數loginid */
	public static final String loginid = "loginid";
	/** Json key用參數systemVersion */
	public static final String systemVersion = "systemVersion";
	/** Json key用參數ip */
	public static final String ip = "ip";
	/** Json key用參數mac */
	public static final String mac = "mac";
	/** Json key用參數timestamp */
	public static final String timestamp = "timestamp";
	/** Json key用參數deviceType */
	public static final String deviceType = "deviceType";
	/** Json key用參數params */
	public static final String params = "params";
	/** Json key用參數appKey */
    public static final String appKey = "appKey";
    /** Json key用參數androidid */
    public static final String androidid = "androidid";
    /** Json key用參數appPlatform */
    public static final String appPlatform = "appPlatform";
    /** Json key用參數newPwd */
    public static final String newPwd = "newPwd";
    /** Json key用參數imei */
    public static final String imei = "imei";
    /** Json key用參數gpid */
    public static final String gpid = "gpid";
}
