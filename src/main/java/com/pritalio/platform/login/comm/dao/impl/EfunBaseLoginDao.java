/*
 * A command fills parameters and the two server URLs through the setters, then calls one
 * IEfunLoginDao method. doRequest tries the preferred URL and falls back to the spare one. The
 * check methods return null when input is present, or else the ready params_error answer, so a
 * non-null result can be returned at once.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.dao.IEfunLoginDao;
import com.pritalio.platform.login.comm.utils.LoinStringUtil;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 登入系統DAO的共同部分：請求的參數、伺服器地址、送出請求、檢查輸入。
 * 子類覆寫自己的那個介面方法（先呼叫 super 的），其餘的方法回傳 null。
 * 
 * 
 */
public class EfunBaseLoginDao implements IEfunLoginDao {

	/** 命令（EfunBaseCmd）交來的請求內容 */
	protected LoginParameters parameters;
	/** 伺服器首選地址 */
	protected String preferredUrl;
	/** 伺服器備用地址 */
	protected String sparedUrl;

	public void setParameters(LoginParameters parameters) {
		this.parameters = parameters;
	}

	public void setPreferredUrl(String preferredUrl) {
		this.preferredUrl = preferredUrl;
	}

	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}

	/**
	 * 將參數 POST 到首選地址的 action，沒有回答時再送到備用地址
	 * 
	 * @param action 介面名稱，如 standard_login.shtml
	 * @param params 表單參數
	 * @return 伺服器回答的文字，兩者都沒有回答時為 null
	 */
	protected String doRequest(String action, List<NameValuePair> params) {
		String result = null;
		// Preferred URL first, spare second. An empty URL is skipped, and the first non-empty
		// answer ends the loop. A base without a trailing slash gets one, so base and action never
		// run together.
		for (String url : new String[] { preferredUrl, sparedUrl }) {
			if (LoinStringUtil.isEmpty(url)) {
				continue;
			}
			if (!url.endsWith("/")) {
				url = url + "/";
			}
			PritalioLogUtil.logI("login request: " + url + action);
			result = EfunHttpUtil.efunExecutePostRequest(url + action, params);
			// An empty answer counts like no answer, so the spare URL is then tried.
			if (!LoinStringUtil.isEmpty(result)) {
				break;
			}
		}
		return result;
	}

	/**
	 * 帳號、密碼都有時為 null，否則為參數異常的回答
	 */
	protected String checkUserAndPwd(LoginParameters params) {
		if (LoinStringUtil.isEmpty(params.getUserName()) || LoinStringUtil.isEmpty(params.getPassword())) {
			return emptyReturn();
		}
		return null;
	}

	/**
	 * 有 Efun 使用者 id 時為 null，否則為參數異常的回答
	 */
	protected String checkEfunUserId(LoginParameters params) {
		if (LoinStringUtil.isEmpty(params.getEfunUserId())) {
			return emptyReturn();
		}
		return null;
	}

	/**
	 * 缺少輸入時不送請求，直接回答參數異常（與 EfdUserDaoImpl 相同）
	 */
	protected String emptyReturn() {
		// Logs the whole request through its toString before answering, so the log shows which
		// fields were set.
		PritalioLogUtil.logI("login params missing: " + parameters);
		// This has the same shape as a server answer, with code params_error, so callers parse it
		// like any response. For example, EfunJSONUtil.efunVerificationRequest accepts it because
		// its code is non-empty.
		return "{\"message\":\"傳遞參數異常\",\"code\":\"params_error\"}";
	}

	@Override
	public String pritalioLogin() throws EfunException {
		return null;
	}

	@Override
	public String pritalioBind() throws EfunException {
		return null;
	}

	@Override
	public String efunBindHintText() throws EfunException {
		return null;
	}

	@Override
	public String efunChangePwd() throws EfunException {
		return null;
	}

	@Override
	public String efunLogin() throws EfunException {
		return null;
	}

	@Override
	public String efunRegister() throws EfunException {
		return null;
	}

	@Override
	public String pritalioHadBind() throws EfunException {
		return null;
	}

	@Override
	public String efunBindEmail() throws EfunException {
		return null;
	}

	@Override
	public String efunForgetPwdByEmail() throws EfunException {
		return null;
	}

	@Override
	public String efunThirdPlatLoginOrReg() throws EfunException {
		return null;
	}
}
