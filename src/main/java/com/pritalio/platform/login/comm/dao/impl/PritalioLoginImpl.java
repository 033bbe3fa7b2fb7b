/*
 * Performs a standard login: the inherited parameters pass the user name and password check, are
 * built by buildLogin and posted to standard_login.shtml, and the reply is returned as a JSON
 * string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Baplay標準登入系統之DAO實作
 * 
 * 
 */
public class PritalioLoginImpl extends EfunBaseLoginDao {
	

	@Override
	public String pritalioLogin() throws EfunException {
		String tag = null;
		super.pritalioLogin();

		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			// A non-null check result is returned as is and no request is sent.
			if (checkUserAndPwd(parameters) != null) {
				tag = checkUserAndPwd(parameters);
			} else {

				List<NameValuePair> paramList =EfunParamsBuilder.buildLogin(parameters) ;

				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_login.shtml", paramList));
				}
			}
		}
		return tag;
	}
}
