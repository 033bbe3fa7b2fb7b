/*
 * Stores the screen size, orientation, a size-class flag and a margin at construction. Subclasses
 * use them to size their children in proportion to the screen.
 */
package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.pritalio.core.tools.EfunScreenUtil;

/**
 * LinearLayout 基类：屏幕尺寸、方向与边距，供子类按比例排版
 */
public class BaseLinearLayout extends LinearLayout {
	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected int marginSize;
	/** Constant 中尺寸数组的下标：0 竖屏，1 横屏 */
	protected int index;
	protected boolean isPortrait;
	protected boolean isPhone;

	public BaseLinearLayout(Context context) {
		super(context);
		initSize(context);
	}

	public BaseLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize(context);
	}

	private void initSize(Context context) {
		mContext = context;
		EfunScreenUtil screen = EfunScreenUtil.getInStance(context);
		mWidth = screen.getPxWidth();
		mHeight = screen.getPxHeight();
		// Equal width and height count as landscape, so index becomes 1.
		isPortrait = mHeight > mWidth;
		// True for small and normal screen layouts, false for large and above.
		isPhone = (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
		index = isPortrait ? 0 : 1;
		// One twentieth of the width, for example 54 px on a 1080 px wide screen.
		marginSize = mWidth / 20;
	}
}
