/*
 * Turns login and bind-status JSON responses into LoginParameters and HadBindResParams beans. It
 * also stores View.GONE for the MAC and Baha buttons on the shared ThirdPlatformControl instance.
 * Account, user name and channel values are saved and read as simple entries in the "PritaLio.db"
 * store through EfunDatabase, and each getter reads the same key its saver writes.
 */
package com.pritalio.tc.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.pritalio.core.db.EfunDatabase;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.bean.HadBindResParams;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.tc.control.ThirdPlatformControl;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunHelper {

	/* チャンネルKey */
    private static final String EFUN_CHANNEL_KEY        = "CHANNEL_KEY";
    
	/* 保存用ファイルを使って保存*/
	private static final String EUFN_USER_NAME = "EUFN_USER_NAME";
    
	private static final String TAG                     = EfunHelper.class.getCanonicalName();
    
	/**
	 * Loginメソッド
	 *
	 * @param request
	 * @return loginResParams
	 */
	public static LoginParameters StrToLoginParameters(String request, Object... objects) {
		LoginParameters loginResParams = null;
		String mType = null;
		if (request == null || "".equals(request)) {
			return null;
		}
		// An optional first extra argument works as a switch: any non-null value skips parsing and
		// the method returns null. The argument is cast to String, so any other type throws
		// ClassCastException.
		if (objects.length > 0) {
			mType = (String) objects[0];
		}
		if (mType == null) {
			try {
				JSONObject jsonObject = new JSONObject(request);

				// Responses that fail EfunJSONUtil's verification give null before any bean is
				// created.
				if (!EfunJSONUtil.efunVerificationRequest(jsonObject)) {
					return null;
				}

				loginResParams = new LoginParameters();

				String code = jsonObject.optString("code", "");
				String message = jsonObject.optString("message", "");
				String sign = jsonObject.optString("sign", "");
				String timestamp = jsonObject.optString("timestamp", "");
				String userid = jsonObject.optString("userid", "");

				// Absent or empty fields become null rather than empty strings, so callers test
				// for presence with a null check.
				loginResParams.setCode("".equals(code) ? null : code);
				loginResParams.setMessage("".equals(message) ? null : message);
				loginResParams.setSign("".equals(sign) ? null : sign);
				// timestamp and userid are parsed as long, and a non-numeric value throws
				// NumberFormatException, which the JSONException handler below does not catch.
				loginResParams.setTimestamp("".equals(timestamp) ? null : Long
						.parseLong(timestamp));
				loginResParams.setUserId("".equals(userid) ? null : Long
						.parseLong(userid));
				Log.i(TAG, "code: " + code + "    message:" + message);
			} catch (JSONException e) {
				// Malformed JSON gives null, the same result as an empty request.
				Log.i(TAG, "jsonObject exception");
				e.printStackTrace();
				return null;
			}
		}

		return loginResParams;
	}
	

	/**
	 * バインド済み情報の解析
	 *
	 * @param request
	 * @return hadBindResParams
	 */
	public static HadBindResParams StrToHadBindResParams(String request, Object... objects) {
		HadBindResParams hadBindResParams = null;
		String mType = null;
		if (request == null || "".equals(request)) {
			return null;
		}
		if (objects.length > 0) {
			mType = (String) objects[0];
		}
		// Uses the same switch as the login parser, but no verification step runs before the bean
		// is filled.
		if (mType == null) {
			try {
				JSONObject jsonObject = new JSONObject(request);

				hadBindResParams = new HadBindResParams();
				String code = jsonObject.optString("code", "");
				String message = jsonObject.optString("message", "");
				String timestamp = jsonObject.optString("timestamp", "");
				String userName = jsonObject.optString("username", "");

				hadBindResParams.setCode("".equals(code) ? null : code);
				hadBindResParams.setMessage("".equals(message) ? null : message);
				// Example: {"code":"0","timestamp":""} yields code "0", with a null timestamp,
				// message and userName.
				hadBindResParams.setTimestamp("".equals(timestamp) ? null
						: Long.parseLong(timestamp));
				hadBindResParams.setUserName("".equals(userName) ? null
						: userName);

				Log.i(TAG, "code: " + code + "    message:" + message);
			} catch (JSONException e) {
				Log.i(TAG, "jsonObject exception");
				e.printStackTrace();
				return null;
			}
		}

		return hadBindResParams;
	}
	

	/**
	 * MAC・Bahaのボタンを非表示にする
	 */
	public static void initThirdPlatform() {
		// Each platform has a login button and a bind button, and both get View.GONE.
		ThirdPlatformControl.instance().setIsMacBtnVisible(View.GONE);
		ThirdPlatformControl.instance().setIsBindMacBtnVisible(View.GONE);

		ThirdPlatformControl.instance().setIsBahaBtnVisible(View.GONE);
		ThirdPlatformControl.instance().setIsBindBahaBtnVisible(View.GONE);
	}

	/**
	 * ログイン情報を保存
	 * @param id アカウント
	 * @param pwd 密码
	 */
	public static void saveAccountInfo(Context mContext, String id, String pwd) {
		// Id and password are written as two separate entries in the same store.
		EfunDatabase.saveSimpleInfo(mContext, "PritaLio.db", "LOGIN_USERNAME", id);
		EfunDatabase.saveSimpleInfo(mContext, "PritaLio.db", "LOGIN_PASSWORD", pwd);
	}
	
	/**
	 *保存したUSER NAME
	 *@param userName
	 */
	public static void saveUserName(Context mContext,String userName)
	{
		EfunDatabase.saveSimpleInfo(mContext, "PritaLio.db", EUFN_USER_NAME, userName);
	}
	/**
	 *取得保存したUSER NAME
	 *@return userName
	 */
	public static String takeUserName(Context mContext)
	{
		// Reads back the value saveUserName wrote, using the same store name and key.
		return EfunDatabase.getSimpleString(mContext, "PritaLio.db", EUFN_USER_NAME);
	}
    
    /**
     * 保存したChannel
     * @param mContext
     * @param channel
     */
	public static void saveChannel(Context mContext,String channel)
	{
		EfunDatabase.saveSimpleInfo(mContext, "PritaLio.db", EFUN_CHANNEL_KEY, channel);
	}
    
    public static String getChannel(Context mContext)
	{
		// Reads back the value saveChannel wrote under CHANNEL_KEY.
		return EfunDatabase.getSimpleString(mContext, "PritaLio.db", EFUN_CHANNEL_KEY);
	}

}
