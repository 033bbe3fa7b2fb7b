/*
 * Copies the form pairs with null values turned into empty strings, posts them through
 * HttpUtilNew, and maps an empty answer to null, so callers only have to test for null.
 */
package com.pritalio.core.http;

import com.pritalio.core.tools.EfunStringUtil;
import com.pritalio.http.HttpUtilNew;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class EfunHttpUtil {

	/**
	 * 以表单（application/x-www-form-urlencoded）POST 参数，由 HttpUtilNew 送出
	 * @param url 接口地址
	 * @param params 参数，值为 null 时送出 ""
	 * @return 服务器返回的文本；连不上、出错或没有内容时返回 null
	 */
	public static String efunExecutePostRequest(String url, List<NameValuePair> params) {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		for (NameValuePair pair : params) {
			// New pairs are built, so the caller's list is left unchanged.
			pairs.add(new BasicNameValuePair(pair.getName(), pair.getValue() == null ? "" : pair.getValue()));
		}
		String result = HttpUtilNew.executePostRequest(url, pairs);
		return EfunStringUtil.isEmpty(result) ? null : result;
	}
}
