/*
 * Binds an e-mail address to an account by posting the inherited parameters to
 * standard_bindEmail.shtml and returning the reply as a JSON string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Efun綁定E-MAIL系統實作
 * 
 * 
 */
public class EfunBindEmailImpl extends EfunBaseLoginDao {

	@Override
	public String efunBindEmail() throws EfunException {
		String tag = null;
		super.efunBindEmail();

		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			// A non-null result from checkUserAndPwd is returned as the answer and no request is
			// sent.
			if (checkUserAndPwd(parameters) != null) {
				tag = checkUserAndPwd(parameters);
			} else {
				
				List<NameValuePair> paramList =EfunParamsBuilder.buildBindEmail(parameters) ;

				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"standard_bindEmail.shtml", paramList));
				}
			}
		}
		// Stays null if parameters or the built pair list is null.
		return tag;
	}
}
