/*
 * Builds a Yahoo account binding screen: a group of four input fields and a confirm-bind button,
 * stacked into mContainerLayout inherited from BaseFrameLayout, plus a title view without a
 * settings button. Both constructors run init, which adds the input group first and the button
 * second, sizing the button from mHeight and ratio tables picked by index. The getters hand out
 * the input group and button once init has created them.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class BindYahooView extends BaseFrameLayout {
	
	private BaseInputView mInputLayoutView; // 存放输入框
	private BaseButtonView mBindBtn; // 绑定按钮

	/**
	 * 绑定yahoo界面
	 * @param context
	 */
	public BindYahooView(Context context) {
		super(context);
		init();
	}
	
	public BindYahooView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	
	private void init() {
		
		mInputLayoutView = getInputLayout(); // 帐号、密码、确认密码、邮箱输入框
		// params is an inherited field, replaced with a new object before each addView so the two
		// children do not share margins.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		if(isPortrait){// 当前是竖屏
			params.setMargins(0,marginSize*3,0,marginSize); // 设置外边距:左,顶,右,下
		}
		
		mContainerLayout.addView(mInputLayoutView, params);
		// Must run before the addView below, otherwise mBindBtn would still be null.
		initButtonViews();
		// Height is a fraction of mHeight and width a multiple of that height, keeping the aspect
		// ratio; e.g. if mHeight is 800, a height ratio of 0.08 gives 64 and a width ratio of 3
		// gives 192.
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]);
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		params.setMargins(0, marginSize, 0, marginSize); // 设置外边距:左,顶,右,下
		if(isPortrait){ // 当前是竖屏
			
			// Portrait only raises the top margin to twice marginSize; the bottom margin stays at
			// marginSize.
			params.topMargin = marginSize * 2;
		}
		
		
		mContainerLayout.addView(mBindBtn, params);

	}
	
	/**
	 * 按钮
	 * 
	 */
	private void initButtonViews() {

		mBindBtn = new BaseButtonView(mContext);
		mBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
		mBindBtn.setTitleText(getResources().getString(R.string.btn_title_confirm_bind));
		mBindBtn.invalidateView();
	}

	/**
	 * 帐号、密码、确认密码、邮箱输入框
	 */
	private BaseInputView getInputLayout() {
		BaseInputView view = new BaseInputView(mContext) {
			
			@Override
			public int[] setInputImeOptions() {
				// account,password,confirmPassword在输入法点击下一项,email出来done
				int[] infos = new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT
						, EditorInfo.IME_ACTION_DONE};
				
				return infos;
			}

			@Override
			public String[] setInputHints() {
				// These are resource names passed as strings, not R ids, in the same field order
				// as the other arrays.
				String[] strs = new String[] { "hint_account", "hint_password","hint_confirn_password",
						"hint_email" };
				return strs;
			}

			// Must equal the length of the hint, IME and password arrays, which are read in
			// parallel.
			@Override
			public int inputNums() {
				return 4;
			}

			@Override
			public boolean[] passwordTypes() {
				// Only the password and confirm password fields are masked.
				boolean[] types = new boolean[] { false, true,true, false };
				return types;
			}

		};
		return view;

	}
	

	
	@Override
	public BaseTitleView getTitleView() {
		
		return new BaseTitleView(mContext) {
			// Shared scratch values; each size method overwrites both before returning a new
			// array.
			int width = 0;
			int height = 0;

			@Override
			public String titleText() {
				return getResources().getString(R.string.title_view_yahoo_bind);
			}

			@Override
			public String titleName() {
				return null;
			}
			
			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				width = (int) (height * Constant.ViewSize.TITLE_BIND_WIDTH[index]);
				return new int[]{width,height};
			}
			
			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				// Back and settings buttons are square, so width copies height.
				width = height;
				return new int[]{width,height};
			}
			
			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[]{width,height};
			}
			
			@Override
			public boolean hasSetButton() {
				
				return false;
			}

		};
	}
	
	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}
	
	public BaseButtonView getBindBtn() {
		return mBindBtn;
	}

}
