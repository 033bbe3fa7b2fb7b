/*
 * Builds the registration screen in the inherited container. It holds four inputs, with the second
 * and third masked, and an agreement row with a checkbox that starts checked, followed by text
 * images and word buttons for the terms and privacy pages. A register button sits below. Sizes are
 * fractions of mHeight from the Constant tables at the inherited index, and the agreement row and
 * register button share the common button width. Getters expose the inputs, button, checkbox and
 * the two word buttons.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class RegisterView extends BaseFrameLayout {
	private BaseInputView mInputLayoutView;
	private BaseButtonView mRegisterBtn;
	
	private BaCheckBox checkCB;
	private TextView protorlIV;
	private TextView privacyIV;
	
	public RegisterView(Context context) {
		super(context);
		init();
	}

	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Children go into mContainerLayout top to bottom in call order. initButtonViews must run
	 * first because mRegisterBtn is added at the end.
	 */
	private void init() {
		mInputLayoutView = getInputLayout();
		int mInputLayoutViewHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(mInputLayoutView, params);
		
		initButtonViews();
		
		TextView tempText = new TextView(mContext);
		checkCB = new BaCheckBox(mContext);
		// The agreement checkbox starts checked; its state is read through getCheckCB.
		checkCB.setChecked(true);
		
		ImageView ok01IV = new ImageView(mContext);
		ok01IV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "txt_ok_01"));
		
		protorlIV = BitmapUtil.createWordButton(mContext, "provision_btn_selecter", R.string.title_view_clause);
		
		ImageView ok03IV = new ImageView(mContext);
		ok03IV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "txt_ok_03"));
		
		privacyIV = BitmapUtil.createWordButton(mContext, "privacy_btn_selecter", R.string.btn_title_privacy);
		
		// tempLayout is the outer row: a weighted spacer, the checkbox, then temp1Layout.
		// temp1Layout holds the four text pieces in reading order: ok01, terms button, ok03,
		// privacy button.
		LinearLayout tempLayout = new LinearLayout(mContext);
		tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		LinearLayout temp1Layout = new LinearLayout(mContext);
		temp1Layout.setOrientation(LinearLayout.HORIZONTAL);
		
		// Weight 1.0 lets the empty tempText take the leftover width, pushing the checkbox and
		// text to the right.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		tempLayout.addView(tempText, params);
		
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, marginSize / 2, 0);
		tempLayout.addView(checkCB, params);
		
		int height = (int) (mHeight * Constant.ViewSize.TEXT_HEIGHT[index]);
		// Each of the four text pieces uses the text height and its own width factor; Gravity.TOP
		// lines up their tops.
		int width = (int) (height * Constant.ViewSize.TEXT_OK01_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.TOP;
		temp1Layout.addView(ok01IV, params);
		
		height = (int) (mHeight * Constant.ViewSize.TEXT_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.TEXT_PROTORL_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.TOP;
		temp1Layout.addView(protorlIV, params);
		
		height = (int) (mHeight * Constant.ViewSize.TEXT_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.TEXT_OK03_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.TOP;
		temp1Layout.addView(ok03IV, params);
		
		height = (int) (mHeight * Constant.ViewSize.TEXT_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.TEXT_PRIVACY_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.TOP;
		temp1Layout.addView(privacyIV, params);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		tempLayout.addView(temp1Layout, params);
		
		// theight and this width follow the same formula as the register button below, so the
		// agreement row is exactly as wide as that button.
		int theight = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]);
		width = (int) (theight * Constant.ViewSize.COMMON_BUTTON_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, marginSize / 2, 0, marginSize / 2);
		mContainerLayout.addView(tempLayout, params);
		
		height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.COMMON_BUTTON_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, height);
		params.setMargins(0, marginSize, 0, marginSize);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Only the top margin changes here; for example, with marginSize 10 portrait gets 20 above
		// and keeps 10 below, while landscape keeps 10 on both.
		if (isPortrait) {
			params.topMargin = marginSize * 2;
		}
		mContainerLayout.addView(mRegisterBtn, params);
		
	}
	
	/**
	 * Creates the register button with its resource title and the btn_bg drawable; invalidateView
	 * runs after the title and background are set.
	 */
	private void initButtonViews() {
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_REGISTER_WIDTH[index]);
		mRegisterBtn = new BaseButtonView(mContext);
		mRegisterBtn.setTitleText(getResources().getString(R.string.btn_title_register));
		mRegisterBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
		mRegisterBtn.invalidateView();
	}
	
	/**
	 * 注册输入框：账号、密码、确认密码、邮箱
	 * @return 输入框布局
	 */
	private BaseInputView getInputLayout() {
		// The arrays describe the four fields by position: the first three move the keyboard
		// action to the next field and the last finishes with DONE. Only the second and third
		// fields are masked.
		return new BaseInputView(mContext) {
			@Override
			public int[] setInputImeOptions() {
				return new int[] { EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_DONE };
			}
			
			@Override
			public int inputNums() {
				return 4;
			}

			@Override
			public String[] setInputHints() {
				return new String[]{"hint_account", "hint_password", "hint_confirn_password", "hint_email_address"};
			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[] { false, true, true, false };
			}
		};
	}

	@Override
	public BaseTitleView getTitleView() {
		// The register title gives its text from resources and null for titleName, and shows no
		// set button. Back and set sizes are square, and each getter overwrites the shared width
		// and height fields.
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;
			
			@Override
			public String titleText() {
				return getResources().getString(R.string.title_view_register);
			}

			@Override
			public String titleName() {
				return null;
			}

			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				width = (int) (height * Constant.ViewSize.TITLE_REGISTER_WIDTH[index]);
				return new int[] { width, height };
			}

			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}
			
			@Override
			public int[] getSetSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_SET_HEIGHT[index]);
				width = height;
				return new int[] { width, height };
			}

			@Override
			public boolean hasSetButton() {
				return false;
			}
		};
	}

	public BaseButtonView getRegisterBtn() {
		return mRegisterBtn;
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public BaCheckBox getCheckCB() {
		return checkCB;
	}

	public TextView getProtorlIV() {
		return protorlIV;
	}

	public TextView getPrivacyIV() {
		return privacyIV;
	}

}
