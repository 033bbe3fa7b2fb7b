/*
 * Removes a third-party account binding; it overrides pritalioBind, so callers use the bind entry
 * point, and posts the parameters to third_unbindThird.shtml, returning the reply as a JSON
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
 * 第三方帳號解除绑定帳號系統之實作
 *
 */
public class EfunThirdAccountUnbindThirdAccountImpl extends EfunBaseLoginDao {

	@Override
	public String pritalioBind() throws EfunException {
		String tag = null;
		super.pritalioBind();

		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			// Here the guard is checkEfunUserId instead of the user name and password check; a
			// non-null result is returned without a request.
			if (checkEfunUserId(parameters) != null) {
				tag = checkEfunUserId(parameters);
			} else {
				List<NameValuePair> paramList =EfunParamsBuilder.build_third_unbindThird(parameters) ;

				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"third_unbindThird.shtml", paramList));
				}
			}
		}
		return tag;
	}
}
