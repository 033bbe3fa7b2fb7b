package com.pritalio.platform.efdlogin.common.config;

import android.net.Uri;

/**
 * 伊凡达的设定
 */
public class Config {

	/**
	 * 伊凡达 App 的 ContentProvider：登录过的会员（memberId、timestamp、hash、username）
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.evatar.provider/member");
}
