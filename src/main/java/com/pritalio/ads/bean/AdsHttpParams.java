/*
 * Serializable ordered name/value map; put returns this for chaining, and a repeated name replaces
 * the value in its first position.
 */
package com.pritalio.ads.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 游戏要随安装上报一起送出的参数（名字与值），作为 EFUN_ADSHTTP_PARAMS 传给 PritalioAdsS2SService
 */
public class AdsHttpParams implements Serializable {
	private static final long serialVersionUID = 1L;

	private final LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

	public AdsHttpParams put(String name, String value) {
		params.put(name, value);
		return this;
	}

	public Map<String, String> getParams() {
		// Returns the map itself, not a copy.
		return params;
	}
}
