/*
 * Registers a new account: after the base class's efunRegister runs, the inherited parameters pass
 * the user name and password check, are built into name-value pairs and posted to
 * standard_register.shtml, and the reply is returned as a JSON string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Efun註冊實作
 * 
 * 
 */
public class EfunRegisterImpl extends EfunBaseLoginDao {

	@Override
	public String efunRegister() throws EfunException {
		String tag = null;
		super.efunRegister();
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			if (checkUserAndPwd(parameters) != null) {
				tag = checkUserAndPwd(parameters);
			} else {

				List<NameValuePair> paramList =EfunParamsBuilder.buildRegister(parameters) ;

				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_register.shtml", paramList));
				}
			}
		}
		// Null when parameters or the pair list is null.
		return tag;
	}
}
