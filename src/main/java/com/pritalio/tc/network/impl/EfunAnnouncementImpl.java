/*
 * Asks a server whether an activity is open. It POSTs the caller's parameters to a preferred base
 * URL first, and to a spare base URL only if that gives nothing. The reply is passed through the
 * JSON utility before it is returned. The parameter map is first flattened into name-value pairs,
 * and an empty map means no request is sent at all.
 */
package com.pritalio.tc.network.impl;

import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunJSONUtil;
import com.pritalio.tc.network.EfunAnnouncement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EfunAnnouncementImpl implements EfunAnnouncement {

	@Override
	public String checkAnnouncementIsOpen(Map<String, String> mParams,
			String preURL, String spaURL) {

		List<NameValuePair> params = this.makeParams(mParams);
		// A null or empty parameter map returns null before any network call, so a null result
		// means no check was made, not that the server said no.
		if (null == params || params.isEmpty()) {
			return null;
		}

		String resultStr = "";
		if (!StringUtils.isEmpty(preURL)) {

			// A missing trailing slash is added before the page name, so a base of "host/app"
			// becomes "host/app/fb_checkActivityisOpen.shtml".
			if (!preURL.endsWith("/")) {
				preURL = preURL + "/";
			}
			preURL += "fb_checkActivityisOpen.shtml";

			PritalioLogUtil.logI("CHECKACTIVITYISOPEN preUrl:  " + preURL);

			resultStr = EfunHttpUtil.efunExecutePostRequest(preURL, params);
		} else {
			PritalioLogUtil.logE("没有配置首选地址！");
		}

		// The spare URL is tried only when the preferred one is unset or its request returned an
		// empty string. If neither is configured, the empty string is what goes to the JSON
		// utility.
		if (StringUtils.isEmpty(resultStr)) {
			if (!StringUtils.isEmpty(spaURL)) {

				if (!spaURL.endsWith("/")) {
					spaURL = spaURL + "/";
				}
				spaURL += "fb_checkActivityisOpen.shtml";

				PritalioLogUtil.logI("CHECKACTIVITYISOPEN spaUrl:  " + spaURL);

				resultStr = EfunHttpUtil.efunExecutePostRequest(spaURL, params);

			} else {
				PritalioLogUtil.logE("没有配置备用地址！");
			}
		}

		return EfunJSONUtil.efunTransformToJSONStr(resultStr);
	}

	/**
	 * 
	 * 将参数Map转化为参数列表.
	 * 
	 * @param mParams
	 * @return List<NameValuePair>
	 */
	private List<NameValuePair> makeParams(Map<String, String> mParams) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		if (null == mParams || mParams.isEmpty()) {
			return params;
		}

		// Pairs are added in the map's own iteration order, so the order of fields in the POST
		// body depends on the map type the caller passes.
		Iterator<Entry<String, String>> entries = mParams.entrySet().iterator();
		Entry<String, String> entry = null;
		while (entries.hasNext()) {
			entry = entries.next();
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		return params;
	}
}
