/*
 * Requests a password reset by e-mail: the inherited parameters are posted to
 * standard_findPwdByEmail.shtml and the reply is returned as a JSON string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;
import com.pritalio.platform.login.comm.utils.LoinStringUtil;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Efun忘記密碼系統實作
 * 
 * 
 */
public class EfunForgetPwdImpl extends EfunBaseLoginDao {

	@Override
	public String efunForgetPwdByEmail() throws EfunException {
		String tag = null;
		super.efunForgetPwdByEmail();
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			// Unlike the other account calls, only the user name and e-mail are checked here; when
			// isAllEmpty is true for them, the emptyReturn value is the result and no request is
			// sent.
			if (LoinStringUtil.isAllEmpty(parameters.getUserName(), parameters
					.getEmail())) {
				tag = emptyReturn();
			} else {
				List<NameValuePair> paramList =EfunParamsBuilder.buildForgetPwd(parameters) ;

				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_findPwdByEmail.shtml", paramList));
				}
			}
		}
		return tag;
	}
}
