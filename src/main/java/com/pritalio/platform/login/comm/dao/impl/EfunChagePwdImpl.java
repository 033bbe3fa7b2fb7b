/*
 * Changes an account password by posting the inherited parameters to standard_changePwd.shtml once
 * they pass the user name and password check, returning the reply as a JSON string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Efun更改密碼系統實作
 * 
 * 
 */
public class EfunChagePwdImpl extends EfunBaseLoginDao {
	
	@Override
	public String efunChangePwd() throws EfunException {
		String tag = null;
		super.efunChangePwd();

		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			if (checkUserAndPwd(parameters) != null) {
				tag = checkUserAndPwd(parameters);
			} else {
				List<NameValuePair> paramList =EfunParamsBuilder.buildChagePwd(parameters) ;

				// If buildChagePwd gives null, no request is made and null is returned.
				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_changePwd.shtml", paramList));
				}
			}
		}
		return tag;
	}
}
