/*
 * Builds the common frame of a page: a vertical LinearLayout that fills this FrameLayout, with the
 * subclass's title bar on top and a content container that takes the rest of the height. Sizes
 * come from the screen's pixel width and height, read once in init. index picks the portrait or
 * the landscape entry of the Constant size arrays. getBackIV and getSetIV return buttons of the
 * title view created during construction.
 */
package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.constant.Constant;

/**
 * 每个页面的框架：上方是 getTitleView() 给出的标题栏（返回、设置按钮），
 * 下方是纵向排列的内容容器 mContainerLayout，子类把输入框、按钮加到其中。
 */
public abstract class BaseFrameLayout extends FrameLayout {
	protected Context mContext;
	protected int mWidth;
	protected int mHeight;
	protected int marginSize;
	/** Constant 中尺寸数组的下标：0 竖屏，1 横屏 */
	protected int index;
	protected boolean isPortrait;
	protected boolean isPhone;

	/** 内容容器 */
	protected LinearLayout mContainerLayout;
	/** 子类向 mContainerLayout 添加子项时用的布局参数 */
	protected LinearLayout.LayoutParams params;

	private BaseTitleView mTitleView;

	public BaseFrameLayout(Context context) {
		super(context);
		init(context);
	}

	public BaseFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		EfunScreenUtil screen = EfunScreenUtil.getInStance(context);
		mWidth = screen.getPxWidth();
		mHeight = screen.getPxHeight();
		// Orientation is judged from pixel sizes at construction, not from the configuration; a
		// square screen counts as landscape.
		isPortrait = mHeight > mWidth;
		// Any size class below LARGE counts as a phone.
		isPhone = (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) < Configuration.SCREENLAYOUT_SIZE_LARGE;
		index = isPortrait ? 0 : 1;
		// On a 1280-pixel-wide screen this gives a 64-pixel margin.
		marginSize = mWidth / 20;

		setBackgroundColor(0xFFFFF6D5);

		LinearLayout frame = new LinearLayout(context);
		frame.setOrientation(LinearLayout.VERTICAL);
		addView(frame, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// 标题栏
		mTitleView = getTitleView();
		// getTitleView was just called from the constructor, before the subclass's field
		// initializers and constructor body run, so an override must not rely on subclass fields.
		frame.addView(mTitleView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (mHeight * Constant.ViewSize.TITLE_HEIGHT[index])));

		// 内容
		mContainerLayout = new LinearLayout(context);
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		mContainerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		// Height 0 with weight 1 makes the container take all the height left below the title bar.
		frame.addView(mContainerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	/** 页面的标题栏 */
	public abstract BaseTitleView getTitleView();

	/** 标题栏的返回按钮 */
	public TextView getBackIV() {
		return mTitleView.backIV;
	}

	/** 标题栏的设置按钮 */
	public TextView getSetIV() {
		return mTitleView.settingIV;
	}
}
