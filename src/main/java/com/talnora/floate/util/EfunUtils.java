/*
 * Helpers for the floating window. There is a single instance whose display metrics are refreshed
 * from the given context on every getInStance call, plus static lookups of resource ids and the
 * version code. Call getInStance before the pixel getters, because they read the metrics it
 * stored.
 */
package com.talnora.floate.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tools.OSInfo;

/**
 * 悬浮窗工具类：按名字查资源、版本号、屏幕尺寸
 */
public class EfunUtils {

	private static EfunUtils utils;
	private DisplayMetrics dm;

	private EfunUtils() {
	}

	/**
	 * 取得工具实例，每次都按当前 context 重新读屏幕尺寸（横竖屏会变）
	 */
	public static EfunUtils getInStance(Context context) {
		if (utils == null) {
			utils = new EfunUtils();
		}
		// Overwritten on each call, so every holder of the instance sees the metrics of the last
		// context passed in.
		utils.dm = context.getResources().getDisplayMetrics();
		return utils;
	}

	/** 屏幕宽（像素） */
	public int getPxWidth() {
		return dm.widthPixels;
	}

	/** 屏幕高（像素） */
	public int getPxHeight() {
		return dm.heightPixels;
	}

	/** 是否竖屏 */
	public boolean isPortrait(Context context) {
		// Reads the configuration's orientation rather than the stored metrics, so it does not
		// depend on a fresh getInStance call.
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/** 按名字找 string 资源的 id，找不到返回 0 */
	public static int findStringIdByName(Context context, String name) {
		return EfunResourceUtil.findStringIdByName(context, name);
	}

	/** 按名字找 view 的 id，找不到返回 0 */
	public static int findViewIdByName(Context context, String name) {
		// Looks names up only in the app's own package.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	/** 应用的 versionCode，取不到返回 "" */
	public static String getVersionCode(Context context) {
		return OSInfo.getVersionCode(context);
	}
}
