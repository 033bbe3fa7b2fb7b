/*
 * Binds an account through third_accountBind.shtml: the inherited parameters are checked, turned
 * into name-value pairs and posted, and the reply is returned as a JSON string.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Baplay綁定帳號系統實作2
 * 
 * 
 */
public class EfunBindImpl2 extends EfunBaseLoginDao {

	@Override
	public String pritalioBind() throws EfunException {
		String tag = null;
		super.pritalioBind();

		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			// When the user name and password check gives a non-null value, that value is the
			// result and nothing is sent.
			if (checkUserAndPwd(parameters) != null) {
				tag = checkUserAndPwd(parameters);
			} else {
				List<NameValuePair> paramList = EfunParamsBuilder
						.buildBind(parameters);

				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"third_accountBind.shtml", paramList));
				}
			}
		}
		return tag;
	}
}
