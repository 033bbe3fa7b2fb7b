/*
 * Each public builder names its request fields in a fixed order and hands them to build, which
 * adds the shared fields and the signature. The order of the name-value pairs is also the order
 * their values enter the signature, so reordering a builder's arguments changes the signature the
 * server must match.
 */
package com.pritalio.platform.login.comm.efun;

import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.constant.HttpParamsKey;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 組成登入系統各請求的表單參數：請求自己的欄位，加上遊戲設定、裝置資訊、timestamp 與 signature。
 * signature = md5(appKey + timestamp + 請求自己的欄位值依序 + gameCode)，與 EfdUserDaoImpl 的簽名方式相同。
 * 
 * 
 */
public class EfunParamsBuilder {

	/** standard_login：帳號、密碼 */
	public static List<NameValuePair> buildLogin(LoginParameters p) {
		return build(p, HttpParamsKey.loginName, p.getUserName(), HttpParamsKey.loginPwd, p.getPassword());
	}

	/** standard_register：帳號、密碼、E-MAIL（可無） */
	public static List<NameValuePair> buildRegister(LoginParameters p) {
		// Email is signed after the password, and a null email still adds an empty field.
		return build(p, HttpParamsKey.loginName, p.getUserName(), HttpParamsKey.loginPwd, p.getPassword(),
				HttpParamsKey.email, p.getEmail());
	}

	/** standard_accountBind、third_accountBind：第三方 id 綁定新帳號 */
	public static List<NameValuePair> buildBind(LoginParameters p) {
		return build(p, HttpParamsKey.loginName, p.getUserName(), HttpParamsKey.loginPwd, p.getPassword(),
				HttpParamsKey.email, p.getEmail(), HttpParamsKey.loginid, p.getThirdPlateId(),
				HttpParamsKey.thirdPlate, p.getThirdPlate());
	}

	/** standard_changePwd：帳號、舊密碼、新密碼 */
	public static List<NameValuePair> buildChagePwd(LoginParameters p) {
		return build(p, HttpParamsKey.loginName, p.getUserName(), HttpParamsKey.loginPwd, p.getPassword(),
				HttpParamsKey.newPwd, p.getNewPassword());
	}

	/** standard_bindEmail：帳號、密碼、E-MAIL */
	public static List<NameValuePair> buildBindEmail(LoginParameters p) {
		return build(p, HttpParamsKey.loginName, p.getUserName(), HttpParamsKey.loginPwd, p.getPassword(),
				HttpParamsKey.email, p.getEmail());
	}

	/** standard_findPwdByEmail：帳號、E-MAIL */
	public static List<NameValuePair> buildForgetPwd(LoginParameters p) {
		return build(p, HttpParamsKey.loginName, p.getUserName(), HttpParamsKey.email, p.getEmail());
	}

	/** third_bindThird：Efun 使用者綁定第三方 id */
	public static List<NameValuePair> build_third_bindThird(LoginParameters p) {
		return build(p, HttpParamsKey.userid, p.getEfunUserId(), HttpParamsKey.loginid, p.getThirdPlateId(),
				HttpParamsKey.thirdPlate, p.getThirdPlate());
	}

	/** third_unbindThird：Efun 使用者解除第三方 id */
	public static List<NameValuePair> build_third_unbindThird(LoginParameters p) {
		return build_third_bindThird(p);
	}

	/** standard_thirdPlateLogin：第三方 id 登入 */
	public static List<NameValuePair> buildThirdPlat(LoginParameters p) {
		// thirdPlateId is sent under the loginid key here, as in the bind builders.
		return build(p, HttpParamsKey.loginid, p.getThirdPlateId(), HttpParamsKey.thirdPlate, p.getThirdPlate());
	}

	/** third_thirdPlateLoginSID：第三方 id 登入，另帶平台 */
	public static List<NameValuePair> buildThirdPlat2(LoginParameters p) {
		return build(p, HttpParamsKey.loginid, p.getThirdPlateId(), HttpParamsKey.thirdPlate, p.getThirdPlate(),
				HttpParamsKey.platForm, p.getPlatForm());
	}

	/** third_efunLogin：以 Efun 使用者 id 與授權碼登入 */
	public static List<NameValuePair> buildEfunLogin(LoginParameters p) {
		// Five fields, signed in this order: userid, gpid, loginid, thirdPlate, code.
		return build(p, HttpParamsKey.userid, p.getUserId(), HttpParamsKey.gpid, p.getGpId(),
				HttpParamsKey.loginid, p.getLoginId(), HttpParamsKey.thirdPlate, p.getThirdPlate(),
				HttpParamsKey.code, p.getCode());
	}

	/** third_hasBind8888：第三方 id（如 MAC）是否已綁定帳號 */
	public static List<NameValuePair> buildHadBind(LoginParameters p) {
		return build(p, HttpParamsKey.loginid, p.getLoginId(), HttpParamsKey.thirdPlate, p.getThirdPlate());
	}

	/**
	 * @param p 請求內容
	 * @param namesAndValues 請求自己的欄位，名稱與值交替
	 */
	private static List<NameValuePair> build(LoginParameters p, String... namesAndValues) {
		// One timestamp value is used both as a sent field and inside the signature, so the two
		// agree.
		String timestamp = String.valueOf(System.currentTimeMillis());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		StringBuilder signature = new StringBuilder();
		// A null appKey or gameCode appends the text null to the signature, since
		// StringBuilder.append(String) writes null that way.
		signature.append(p.getAppKey()).append(timestamp);
		// Steps through name-value pairs. The check i + 1 < length drops a trailing name without a
		// value, so five arguments give two fields.
		for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
			// A null value is sent and signed as "", so these fields never add the text null to
			// the signature.
			String value = namesAndValues[i + 1] == null ? "" : namesAndValues[i + 1];
			params.add(new BasicNameValuePair(namesAndValues[i], value));
			signature.append(value);
		}
		signature.append(p.getGameCode());

		// The shared fields below are sent as stored, null included. Apart from gameCode, they are
		// not part of the signature.
		params.add(new BasicNameValuePair(HttpParamsKey.gameCode, p.getGameCode()));
		params.add(new BasicNameValuePair(HttpParamsKey.partner, p.getPartner()));
		params.add(new BasicNameValuePair(HttpParamsKey.advertiser, p.getAdvertisersName()));
		params.add(new BasicNameValuePair(HttpParamsKey.language, p.getLanguage()));
		params.add(new BasicNameValuePair(HttpParamsKey.appPlatform, p.getAppPlatform()));
		params.add(new BasicNameValuePair(HttpParamsKey.mac, p.getMac()));
		params.add(new BasicNameValuePair(HttpParamsKey.imei, p.getImei()));
		params.add(new BasicNameValuePair(HttpParamsKey.androidid, p.getAndroidId()));
		params.add(new BasicNameValuePair(HttpParamsKey.systemVersion, p.getSystemVersion()));
		params.add(new BasicNameValuePair(HttpParamsKey.deviceType, p.getDeviceType()));
		params.add(new BasicNameValuePair(HttpParamsKey.timestamp, timestamp));
		// Lower-case 32-character hex MD5 of the joined text. For example, a login with appKey k1,
		// timestamp 123, user u, password p and game code g1 signs the text k1123upg1.
		params.add(new BasicNameValuePair(HttpParamsKey.signature, EfunStringUtil.toMd5(signature.toString(), false)));
		return params;
	}
}
