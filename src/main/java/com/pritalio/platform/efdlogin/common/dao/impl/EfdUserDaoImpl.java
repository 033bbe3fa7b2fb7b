/*
 * Sends registration and login requests for a partner account system as form-encoded POSTs and
 * returns each response converted to a JSON string. Each method checks its required input and
 * returns a fixed params_error JSON if it is missing. It throws a RuntimeException if the primary
 * domain is empty, and otherwise makes sure that domain ends in a slash. It then signs the request
 * with an MD5 over the app key and selected fields, posts to the primary domain, and retries once
 * against the backup domain only when the first response is empty. No state is kept between calls.
 */
package com.pritalio.platform.efdlogin.common.dao.impl;

import android.text.TextUtils;
import android.util.Log;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.platform.efdlogin.common.bean.EfdLoginParams;
import com.pritalio.platform.efdlogin.common.dao.EfdUserDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 接口相关的数据实现类
 */
public class EfdUserDaoImpl implements EfdUserDao{

	/**
	 * 访问伊凡达 注册地址
	 */
	public static final String URL_EFD_REGISTER = "partner_thirdPlateLogin.shtml";
	/**
	 * 访问伊凡达 登录校验地址
	 */
	public static final String URL_EFD_LOGIN_CHECK = "partner_login.shtml";
	
	private static final String ACTION_PARTNER= "partner_";
	
	/**
	 * True only when both values are non-empty; TextUtils.isEmpty treats null and "" alike, so
	 * either one missing fails the check.
	 */
	private static boolean validate(String loginName, String loginPwd) {
		if (TextUtils.isEmpty(loginName)) {
			return false;
		} else if (TextUtils.isEmpty(loginPwd)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Registration flow: only the loginid is required, and it is checked before the domain so a
	 * missing id yields error JSON rather than an exception.
	 */
	@Override
	public String registerByEfd(EfdLoginParams efdLoginParams,
			String sdkDomainUrl, String sdkBackupDomainUrl) throws EfunException {

		if (TextUtils.isEmpty(efdLoginParams.getLoginid())) {
			PritalioLogUtil.logI("Method thirdPartRegister params userName is null");
			return "{\"message\":\"傳遞參數異常\",\"code\":\"params_error\"}";
		}
		String resultData = null;
		// An empty primary domain is a setup error and is thrown, not returned as JSON; having
		// only a backup domain is not enough.
		if (EfunStringUtil.isEmpty(sdkDomainUrl)) {
			throw new RuntimeException("请先配置接口地址url");
		} else {
			// The endpoint name is relative, so a domain of "base" becomes "base/" and the request
			// goes to "base/partner_thirdPlateLogin.shtml".
			if (!sdkDomainUrl.endsWith("/")) {
				sdkDomainUrl = sdkDomainUrl + "/";
			}
		}
	
		
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", efdLoginParams.getUserName()));//用戶
		params.add(new BasicNameValuePair("hash", efdLoginParams.getHash()));//hash
		params.add(new BasicNameValuePair("loginid", efdLoginParams.getLoginid()));//loginId
		params.add(new BasicNameValuePair("timestamp", efdLoginParams.getTimestamp())); // 时间戳
		params.add(new BasicNameValuePair("imei",  efdLoginParams.getImei())); //imei
		params.add(new BasicNameValuePair("mac", efdLoginParams.getMac()));//mac
		params.add(new BasicNameValuePair("ip", efdLoginParams.getIp()));//ip
		params.add(new BasicNameValuePair("systemVersion", efdLoginParams.getSystemVersion()));
		params.add(new BasicNameValuePair("deviceType", efdLoginParams.getDeviceType()));//设备型号
		params.add(new BasicNameValuePair("androidid",  efdLoginParams.getAndroidId()));//安卓id
		params.add(new BasicNameValuePair("advertiser", efdLoginParams.getAdvertisersName()));//广告商名字
		params.add(new BasicNameValuePair("referrer", efdLoginParams.getReferrer()));//广告来源
		params.add(new BasicNameValuePair("appPlatform", efdLoginParams.getAppPlatform()));//渠道
		
		// Joins five values with commas in the fixed order gameCode, partner, gameShortName,
		// thirdPlate, platForm. The result is sent as one field and reused verbatim in the
		// signature, so reordering changes both. A null getter becomes the text "null".
		String paramsValue =  efdLoginParams.getGameCode()+","+efdLoginParams.getPartner()+","+efdLoginParams.getGameShortName()+","+efdLoginParams.getThirdPlate()+","+efdLoginParams.getPlatForm(); 
		
		params.add(new BasicNameValuePair("params", paramsValue));//参数
		
		//签名
		StringBuilder signature = new StringBuilder();
		
		// The signature is built over appKey, timestamp, loginid, advertisersName and the joined
		// params, in that order. The appKey is hashed but never sent as a field, and StringBuilder
		// appends a null as "null".
		signature.append(efdLoginParams.getAppKey())
		         .append(efdLoginParams.getTimestamp())
		         .append(efdLoginParams.getLoginid())
		         .append(efdLoginParams.getAdvertisersName())
		         .append(paramsValue);
						
		
		
		// The resulting hash is added last, after all signed fields are in the list.
		String signatureValue = EfunStringUtil.toMd5(signature.toString(), false);
		
		params.add(new BasicNameValuePair("signature",signatureValue));//签名
		PritalioLogUtil.logI("伊凡达注册url： "+sdkDomainUrl+URL_EFD_REGISTER);
		if (EfunStringUtil.isNotEmpty(sdkDomainUrl)) {
			resultData = EfunHttpUtil.efunExecutePostRequest(sdkDomainUrl + URL_EFD_REGISTER, params);
		}
		// The fallback runs only when the primary response is empty; a non-empty error response
		// from the primary domain is returned without trying the backup.
		if (EfunStringUtil.isEmpty(resultData) && EfunStringUtil.isNotEmpty(sdkBackupDomainUrl)) {
			resultData = EfunHttpUtil.efunExecutePostRequest(sdkBackupDomainUrl + URL_EFD_REGISTER, params);
		}
		// If both requests give nothing, the still-empty result is passed to the JSON converter as
		// is.
		return EfunJSONUtil.efunTransformToJSONStr(resultData);
	}
	
	/**
	 * Login flow: needs both user name and password, unlike registration, which needs only the
	 * loginid.
	 */
	@Override
	public String loginByEFD(EfdLoginParams efdLoginParams,
			String sdkDomainUrl, String sdkBackupDomainUrl) {
		if (!validate(efdLoginParams.getUserName(), efdLoginParams.getPassword())) {
			PritalioLogUtil.logI("Method onClickLogin params userName or userPwd is null");
			return "{\"message\":\"傳遞參數異常\",\"code\":\"params_error\"}";
		}
		String resultData = null;
		if (EfunStringUtil.isEmpty(sdkDomainUrl)) {
			throw new RuntimeException("请先配置接口地址url");
		} else {
			if (!sdkDomainUrl.endsWith("/")) {
				sdkDomainUrl = sdkDomainUrl + "/";
			}
		}
		
		// The login fields differ from registration: they include the login name, password,
		// gameCode, partner, platForm and thirdPlate as separate fields instead of one joined
		// params value.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		//伊凡達参数
		params.add(new BasicNameValuePair("loginName", efdLoginParams.getUserName()));//用戶
		params.add(new BasicNameValuePair("loginPwd",  efdLoginParams.getPassword()));//密碼
		
		params.add(new BasicNameValuePair("timestamp", efdLoginParams.getTimestamp())); // 时间戳
		params.add(new BasicNameValuePair("gameCode",  efdLoginParams.getGameCode())); //gameCode
		params.add(new BasicNameValuePair("mac",  efdLoginParams.getMac()));
		params.add(new BasicNameValuePair("partner", efdLoginParams.getPartner()));
		params.add(new BasicNameValuePair("platForm", efdLoginParams.getPlatForm()));//平台账号
		params.add(new BasicNameValuePair("thirdPlate", efdLoginParams.getThirdPlate())); //第三方平台
		params.add(new BasicNameValuePair("advertiser", efdLoginParams.getAdvertisersName()));//广告商名字参数
		
		params.add(new BasicNameValuePair("imei",  efdLoginParams.getImei())); //参数imei
		params.add(new BasicNameValuePair("systemVersion",  efdLoginParams.getSystemVersion())); //参数systemVersion
		params.add(new BasicNameValuePair("deviceType",  efdLoginParams.getDeviceType())); //参数deviceType
		params.add(new BasicNameValuePair("androidid",  efdLoginParams.getAndroidId())); //参数androidid
		
		params.add(new BasicNameValuePair("referrer", efdLoginParams.getReferrer()));//广告来源
		params.add(new BasicNameValuePair("appPlatform", efdLoginParams.getAppPlatform()));//渠道

		StringBuilder signature = new StringBuilder();
		// Signed in the order appKey, timestamp, userName, password, gameCode, mac, partner,
		// platForm, thirdPlate. The advertiser, device fields, referrer and appPlatform are sent
		// but are not part of the signature.
		signature.append(efdLoginParams.getAppKey())
		         .append(efdLoginParams.getTimestamp())
		         .append(efdLoginParams.getUserName())
		         .append(efdLoginParams.getPassword())
		         .append(efdLoginParams.getGameCode())
		         .append(efdLoginParams.getMac())
		         .append(efdLoginParams.getPartner())
		         .append(efdLoginParams.getPlatForm())
		         .append(efdLoginParams.getThirdPlate());
		
		String signatureValue = EfunStringUtil.toMd5(signature.toString(), false);
		params.add(new BasicNameValuePair("signature", signatureValue));
		
		PritalioLogUtil.logI("伊凡达登录url： "+sdkDomainUrl+URL_EFD_LOGIN_CHECK);
		Log.i("pritalio", "伊凡达登录url： "+sdkDomainUrl+URL_EFD_LOGIN_CHECK);
	
		// The primary post is unconditional here because an empty domain was already thrown on
		// above.
		resultData = EfunHttpUtil.efunExecutePostRequest(sdkDomainUrl + URL_EFD_LOGIN_CHECK, params);
		// Same empty-response fallback to the backup domain as registration.
		if (EfunStringUtil.isEmpty(resultData) && EfunStringUtil.isNotEmpty(sdkBackupDomainUrl)) {
			resultData = EfunHttpUtil.efunExecutePostRequest(sdkBackupDomainUrl + URL_EFD_LOGIN_CHECK, params);
		}
		return EfunJSONUtil.efunTransformToJSONStr(resultData);
	}//end of method

}//end of class
