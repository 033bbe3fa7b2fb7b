/*
 * Builds a login form with a notice line, an account and password input block and a login button,
 * added to the container that the base frame layout provides. Heights are mHeight times ratios
 * from Constant.ViewSize, looked up by the base class's index, and widths are derived from those
 * heights. The title bar comes from the getTitleView override, which sets the title image, the
 * sizes of the back and settings icons, and hides the settings button. Callers read the fields and
 * wire the login through the two getters.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class BigPlayerView extends BaseFrameLayout {

	private BaseInputView mInputLayoutView;
	private BaseButtonView mLoginBtn;

	public BigPlayerView(Context context) {
		super(context);
		init();
	}

	public BigPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {

		TextView noteView = new TextView(mContext);
		noteView.setTextColor(Color.WHITE);
		noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		noteView.setText(EfunResourceUtil.findStringIdByName(mContext,
				"hint_big_player_notify"));

		params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = marginSize;
		params.topMargin = marginSize;
		// Portrait screens push the notice down three margins instead of one.
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(noteView, params);

		mInputLayoutView = getInputLayout();
		// The input block gets twice the item height because it holds two rows.
		int height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height * 2);
		mContainerLayout.addView(mInputLayoutView, params);

		// Must run before the button is added below, since it creates mLoginBtn.
		initButtonViews();

		height = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				height);
		params.setMargins(0, marginSize, 0, marginSize);
		if (isPortrait) {
			params.topMargin = marginSize * 2;
		}
		mContainerLayout.addView(mLoginBtn, params);
	}

	/** 初始化button的UI */
	private void initButtonViews() {
		// The button height is half the common button height, and the login image width is that
		// height times a per-index ratio.
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_LOGIN_WIDTH[index]);
		mLoginBtn = new BaseButtonView(mContext);
		mLoginBtn.setBtnType(2);
		mLoginBtn.setContentName("efun_login_btn");
		mLoginBtn.setTitleText(getResources().getString(R.string.btn_title_login));
		mLoginBtn.setContentSize(new int[] { width, height });
		// Reset so the arrow icon on the right is square, height by height.
		width = height;
		mLoginBtn.setRightName("efun_arrow");
		mLoginBtn.setRightSize(new int[] { width, height });
		mLoginBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,
				"btn_bg"));
		// Called last, after the content, title, right icon, sizes and background are set.
		mLoginBtn.invalidateView();
	}

	private BaseInputView getInputLayout() {
		// All four overrides are parallel arrays or a count for two fields, account first and
		// password second; their lengths must match inputNums.
		return new BaseInputView(mContext) {

			@Override
			public int[] setInputImeOptions() {
				// The account field offers Next to move on, and the password field offers Done.
				return new int[] { EditorInfo.IME_ACTION_NEXT,
						EditorInfo.IME_ACTION_DONE };
			}

			@Override
			public String[] setInputHints() {
				return new String[] { "hint_big_player_account",
						"hint_big_player_password" };
			}

			@Override
			public boolean[] passwordTypes() {
				// Only the second field, the password, is masked.
				return new boolean[] { false, true };
			}

			@Override
			public int inputNums() {
				return 2;
			}
		};
	}

	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			// These fields are shared by the size getters and overwritten on each call, so each
			// returned array is built fresh.
			int width = 0;
			int height = 0;

			@Override
			public String titleName() {

				return "efun_big_player_title";
			}

			@Override
			public int[] getTitleSize() {

				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// The title image width is derived from its height by a per-index aspect ratio.
				width = (int) (height * Constant.ViewSize.TITLE_BIG_PLAYER_WIDTH[index]);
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

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public BaseButtonView getLoginBtn() {
		return mLoginBtn;
	}
}
