/*
 * Looks up string resources by name through the application context. init() must run before
 * getString(), which otherwise has no context to use.
 */
package com.pritalio.tools;

import android.content.Context;

/**
 * 按名字读取 res/values 里的字符串配置（efunGameCode、efunAppKey...）
 */
public class ResourceUtil {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * 取名为 name 的字符串资源，没有配置时返回 null
	 */
	public static String getString(String name) {
		// getIdentifier returns 0 when no such string exists, and that case returns null.
		int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		if (id == 0) {
			return null;
		}
		return context.getResources().getString(id);
	}
}
