package com.pritalio.http;

/**
 * 请求参数：一个名字和它的值
 */
public interface NameValuePair {

	public String getName();

	public String getValue();
}
