/*
 * Looks up the app's own resources by name instead of by generated R id, and reads application
 * meta-data from the manifest. All lookups use the context's package name, so they resolve
 * resources of the running app package.
 */
package com.pritalio.core.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 按名字查找资源 id，读取 application 的 meta-data
 */
public class EfunResourceUtil {

	/**
	 * 名为 name、类型为 type 的资源 id，找不到时为 0
	 */
	private static int findIdByName(Context context, String name, String type) {
		// getIdentifier returns 0 when nothing matches, and findStringByName treats 0 as missing.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int findStringIdByName(Context context, String name) {
		return findIdByName(context, name, "string");
	}

	public static int findDrawableIdByName(Context context, String name) {
		return findIdByName(context, name, "drawable");
	}

	public static int findAnimIdByName(Context context, String name) {
		return findIdByName(context, name, "anim");
	}

	/**
	 * 名为 name 的字符串资源的文字，没有时返回 ""
	 */
	public static String findStringByName(Context context, String name) {
		int id = findStringIdByName(context, name);
		// Checking for 0 first avoids the Resources.NotFoundException that getString would throw
		// for id 0.
		return id == 0 ? "" : context.getResources().getString(id);
	}

	/**
	 * AndroidManifest.xml 中 application 的 meta-data，没有时返回 null
	 */
	public static String getApplicationMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			if (metaData != null && metaData.get(key) != null) {
				// String.valueOf turns non-string meta-data values, such as integers or booleans,
				// into text.
				return String.valueOf(metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			PritalioLogUtil.logE(e);
		}
		return null;
	}
}
