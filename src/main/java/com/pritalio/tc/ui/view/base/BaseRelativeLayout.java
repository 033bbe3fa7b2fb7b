/*
 * Stores the screen size, orientation and a margin at construction so subclasses can lay out
 * children in proportion. Every constructor runs initSize.
 */
package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pritalio.core.tools.EfunScreenUtil;

/**
 * RelativeLayout 基类：屏幕尺寸、方向与边距，供子类按比例排版
 */
public class BaseRelativeLayout extends RelativeLayout {
	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected int marginSize;
	/** Constant 中尺寸数组的下标：0 竖屏，1 横屏 */
	protected int index;
	protected boolean isPortrait;

	public BaseRelativeLayout(Context context) {
		super(context);
		initSize(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSize(context);
	}

	public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSize(context);
	}

	private void initSize(Context context) {
		mContext = context;
		EfunScreenUtil screen = EfunScreenUtil.getInStance(context);
		mWidth = screen.getPxWidth();
		mHeight = screen.getPxHeight();
		// Portrait only when the height is strictly greater, so a square screen uses index 1.
		isPortrait = mHeight > mWidth;
		index = isPortrait ? 0 : 1;
		// Integer division: a 1080 px width gives 54 px, and any width below 20 px gives 0.
		marginSize = mWidth / 20;
	}
}
