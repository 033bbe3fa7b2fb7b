package com.pritalio.tc.util.res.drawable;

import android.content.Context;

import com.pritalio.core.tools.EfunResourceUtil;

/**
 *     根据名称查找drawable资源ID
 */
public class BitmapUtil {


	public static int createDrawable(Context context, String name) {

		return EfunResourceUtil.findDrawableIdByName(context, name);

	}

}
