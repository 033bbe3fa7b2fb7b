/*
 * Performs the combined login by posting the inherited parameters, built by buildEfunLogin, to
 * third_efunLogin.shtml and returning the reply as a JSON string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Baplay整合系統之實作
 * 
 * 
 */
public class PritalioEfunLoginImpl extends EfunBaseLoginDao {
	
	@Override
	public String efunLogin() throws EfunException {
		String tag = null;
		super.efunLogin();

		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			
			// No user name and password check runs here; the parameters go straight to the
			// builder.
			List<NameValuePair> paramList =EfunParamsBuilder.buildEfunLogin(parameters) ;

			if (paramList != null) {
				tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
						"third_efunLogin.shtml", paramList));
			}
		}
		return tag;
	}
}
