/*
 * Posts a parameter map to an activity server, trying the preferred address and then the spare
 * one, and returns the reply as JSON text.
 */
package com.pritalio.tc.network;

import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.core.tools.PritalioLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 活动服务器的请求：把参数 POST 到首选地址，没有回答时改用备用地址
 */
public class EfunTcUiRequest {

	/**
	 * @param params 参数
	 * @param preferedUrl 首选地址（含接口名）
	 * @param spareUrl 备用地址（含接口名）
	 * @return 服务器返回的 JSON 文本，都没有回答时为 ""
	 */
	public static String doEfunTcUiRequest(Map<String, String> params, String preferedUrl, String spareUrl) {
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}

		String result = null;
		// An address that is null or does not start with http is skipped, so a missing preferred
		// address goes straight to the spare.
		if (StringUtils.startsWith(preferedUrl, "http")) {
			result = EfunHttpUtil.efunExecutePostRequest(preferedUrl, list);
		}
		// The spare is tried only when the first reply is null or empty, and it reuses the same
		// list of pairs.
		if (StringUtils.isEmpty(result) && StringUtils.startsWith(spareUrl, "http")) {
			PritalioLogUtil.logI("preferred url gave no answer, trying spare: " + spareUrl);
			result = EfunHttpUtil.efunExecutePostRequest(spareUrl, list);
		}
		// Whatever came back, including null when neither address was tried, goes through
		// efunTransformToJSONStr.
		return EfunJSONUtil.efunTransformToJSONStr(result);
	}
}
