/*
 * Builds text buttons whose background is a drawable looked up by resource name, with the label
 * sized from the screen's pixel height so it scales with the display.
 */
package com.pritalio.tc.util.res.drawable;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.constant.Constant.TextFontSize;

/**
 *     根据名称查找drawable资源ID
 */
public class BitmapUtil {


	public static int createDrawable(Context context, String name) {

		return EfunResourceUtil.findDrawableIdByName(context, name);

	}

	/** 只有图片的按钮：以名称对应的 drawable 为背景，写上按钮的字 */
	public static TextView createWordButton(Context context, String name, int textId) {
		EfunScreenUtil screen = EfunScreenUtil.getInStance(context);
		// Index 0 is chosen in portrait, where height exceeds width, and 1 otherwise, selecting
		// one of the WORD_BUTTON scale factors.
		int index = screen.getPxHeight() > screen.getPxWidth() ? 0 : 1;
		TextView button = new TextView(context);
		button.setBackgroundResource(createDrawable(context, name));
		button.setText(textId);
		button.setTextColor(0xFF6A3906);
		// Size is in raw pixels: a 1920 px high screen with a factor of 0.03 gives 57.6, truncated
		// to 57 px.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screen.getPxHeight() * TextFontSize.WORD_BUTTON[index]));
		button.setGravity(Gravity.CENTER);
		return button;
	}

}
