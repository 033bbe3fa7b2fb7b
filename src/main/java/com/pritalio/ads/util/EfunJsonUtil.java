/*
 * Reads the "code" field out of a JSON reply string.
 */
package com.pritalio.ads.util;

import com.pritalio.core.tools.EfunStringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 解析广告 JSON 工具助手类
 * 
 */
public class EfunJsonUtil {

	/**
	 * Returns null for empty input, "" when the text is not valid JSON or lacks "code", else that
	 * field as a string.
	 */
	public static String adsJsonCode(String jsonObject) {
		if (EfunStringUtil.isEmpty(jsonObject)) {
			return null;
		}
		String resultCode = "";
		JSONObject json;
		try {
			json = new JSONObject(jsonObject);
			resultCode =  json.optString("code", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultCode;
	}
}
