/*
 * Logs in or registers through a third-party platform by posting the inherited parameters, built
 * by buildThirdPlat2, to third_thirdPlateLoginSID.shtml and returning the reply as a JSON string.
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
 * Efun第三方系統實作2
 * 
 * 
 */
public class EfunThirdPlatImpl2 extends EfunBaseLoginDao {

	@Override
	public String efunThirdPlatLoginOrReg() throws EfunException {
		String tag = null;
		super.efunThirdPlatLoginOrReg();
		if (parameters != null) {
			PritalioLogUtil.logD(parameters.toString());
			// Only the third-party platform id is required; when it is empty the emptyReturn value
			// is returned and nothing is sent.
			if (LoinStringUtil.isEmpty(parameters.getThirdPlateId())) {
				tag = emptyReturn();
			} else {
				List<NameValuePair> paramList = EfunParamsBuilder
						.buildThirdPlat2(parameters);

				if (paramList != null) {
					tag = EfunJSONUtil.efunTransformToJSONStr(doRequest(
							"third_thirdPlateLoginSID.shtml", paramList));
				}
			}
		}
		return tag;
	}

}
