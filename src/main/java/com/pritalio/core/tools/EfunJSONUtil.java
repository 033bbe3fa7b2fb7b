package com.pritalio.core.tools;

import org.json.JSONException;
import org.json.JSONObject;

public class EfunJSONUtil {

	/**
	 * 从服务器返回的文本中取出 JSON 对象的文本。
	 * 回调包装（如 callback({...}) 或 ([{...}])）会被去掉；
	 * 空文本或不是 JSON 对象（如出错的网页）时返回 ""。
	 * @param result 服务器返回的文本
	 * @return JSON 文本或 ""
	 */
	public static String efunTransformToJSONStr(String result) {
		if (EfunStringUtil.isEmpty(result)) {
			return "";
		}
		int start = result.indexOf('{');
		int end = result.lastIndexOf('}');
		if (start < 0 || end < start) {
			return "";
		}
		String json = result.substring(start, end + 1);
		try {
			new JSONObject(json);
		} catch (JSONException e) {
			return "";
		}
		return json;
	}

	/**
	 * 服务器的回答是否有效：必须带有非空的 code
	 * @param jsonObject 服务器返回的 JSON
	 * @return 有效时为 true
	 */
	public static boolean efunVerificationRequest(JSONObject jsonObject) {
		return jsonObject != null && EfunStringUtil.isNotEmpty(jsonObject.optString("code", ""));
	}
}
