/*
 * Queries third_hasBind8888.shtml with the name-value pairs from buildHadBind, after the base
 * class's efunLogin has run.
 */
package com.pritalio.platform.login.comm.dao.impl;

import com.pritalio.core.exception.EfunException;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.platform.login.comm.efun.EfunParamsBuilder;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Baplay確認綁定系統文字實作
 * 
 *
 */
public class PritalioHadBindImpl extends EfunBaseLoginDao {

	@Override
	public String pritalioHadBind() throws EfunException {
		String tag = null;
		super.efunLogin();

		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			List<NameValuePair> paramList =EfunParamsBuilder.buildHadBind(parameters) ;

			if (paramList != null) {
				// The reply is returned as doRequest gives it, without the JSON conversion the
				// other calls apply.
				tag = doRequest("third_hasBind8888.shtml", paramList);
			}
		}
		return tag;
	}
}
