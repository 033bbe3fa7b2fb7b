/*
 * Gives the current display width and height in pixels through one shared instance that keeps the
 * application context.
 */
package com.pritalio.core.tools;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸（像素）
 */
public class EfunScreenUtil {
	private static EfunScreenUtil instance;

	private Context context;

	private EfunScreenUtil(Context context) {
		// The application context is kept instead of the caller's, so the long-lived instance does
		// not hold on to an Activity.
		this.context = context.getApplicationContext();
	}

	public static EfunScreenUtil getInStance(Context context) {
		if (instance == null) {
			instance = new EfunScreenUtil(context);
		}
		return instance;
	}

	/**
	 * 当前屏幕宽度（随横竖屏变化）
	 */
	public int getPxWidth() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public int getPxHeight() {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
