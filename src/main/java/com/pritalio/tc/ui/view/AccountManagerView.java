/*
 * Builds the account-management screen: five buttons for resetting the password and binding the
 * account, stacked in a vertical scroll area that is centered in the inherited container layout.
 * Both constructors run init, which first creates the buttons in initButtonViews and then lays
 * them out. Sizes come from the inherited screen height mHeight, scaled by per-index tables in
 * Constant.ViewSize, and widths are derived as ratios of heights.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * 帳號管理頁面
 */
public class AccountManagerView extends BaseFrameLayout {

	/**
	 * Created in initButtonViews and added to the layout in this order, from top to bottom.
	 */
	private BaseButtonView mResetPasswordBtn, mFreeBindBtn, mFacebookBindBtn,mYahooBindBtn, mBahaBindBtn;

	public AccountManagerView(Context context) {
		super(context);
		init();
	}

	public AccountManagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * mContext, mHeight, index, marginSize, params and mContainerLayout are not declared here, so
	 * they come from BaseFrameLayout; initButtonViews must run first because addView below needs
	 * the button instances.
	 */
	private void init() {
		initButtonViews();

		ScrollView scrollView = new ScrollView(mContext);

		LinearLayout subLinearLayout = new LinearLayout(mContext);
		subLinearLayout.setOrientation(LinearLayout.VERTICAL);
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]);
		// Width is a multiple of the height, so buttons keep their aspect ratio on every screen;
		// for example, if mHeight were 720, a height factor of 0.1 would give 72 px and a width
		// ratio of 4 would give 288 px.
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width,
				height);
		params.topMargin = marginSize / 2;
		// All five buttons share this one LayoutParams object, so each gets the same size and the
		// same half-margin above it; reassigning params further down does not affect them.
		subLinearLayout.addView(mResetPasswordBtn, params);
		subLinearLayout.addView(mFreeBindBtn, params);
		subLinearLayout.addView(mFacebookBindBtn, params);
		subLinearLayout.addView(mYahooBindBtn, params);
		subLinearLayout.addView(mBahaBindBtn, params);
		scrollView.addView(subLinearLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// The scroll view is as wide as one button and as tall as its content.
		params = new LinearLayout.LayoutParams(width,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(scrollView, params);
	}

	/** 初始化button的UI */
	private void initButtonViews() {
		// Every button gets the same btn_bg background and takes its title from string resources,
		// so the text follows the device locale.
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_RESET_WIDTH[index]);
		mResetPasswordBtn = new BaseButtonView(mContext);
		mResetPasswordBtn.setBackgroundResource(BitmapUtil.createDrawable(
				mContext, "btn_bg"));
		mResetPasswordBtn.setTitleText(getResources().getString(
				R.string.btn_title_reset_password));

		width = (int) (height * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH[index]);
		mFreeBindBtn = new BaseButtonView(mContext);
		mFreeBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,
				"btn_bg"));
		mFreeBindBtn.setTitleText(getResources().getString(
				R.string.btn_title_free_bind));

		width = (int) (height * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH[index]);
		mFacebookBindBtn = new BaseButtonView(mContext);
		mFacebookBindBtn.setBackgroundResource(BitmapUtil.createDrawable(
				mContext, "btn_bg"));
		mFacebookBindBtn.setTitleText(getResources().getString(
				R.string.btn_title_facebook_bind));

		width = (int) (height * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH[index]);
		mYahooBindBtn = new BaseButtonView(mContext);
		mYahooBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,
				"btn_bg"));
		mYahooBindBtn.setTitleText(getResources().getString(
				R.string.btn_title_yahoo_bind));
		
		width = (int) (height * Constant.ViewSize.COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH[index]);
		mBahaBindBtn = new BaseButtonView(mContext);
		mBahaBindBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,
				"btn_bg"));
		mBahaBindBtn.setTitleText(getResources().getString(
				R.string.btn_title_baha_bind));

		// invalidateView is called on each button only after its background and title are set.
		mResetPasswordBtn.invalidateView();
		mFreeBindBtn.invalidateView();
		mFacebookBindBtn.invalidateView();
		mYahooBindBtn.invalidateView();
		mBahaBindBtn.invalidateView();
	}

	/**
	 * Returns a new anonymous title bar on each call, with its title from title_view_AccountMng,
	 * no title name and no settings button.
	 */
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {

			// Scratch values that each size getter overwrites before it returns a new {width,
			// height} array.
			int width = 0;
			int height = 0;

			@Override
			public String titleText() {
				return getResources().getString(
						R.string.title_view_AccountMng);
			}

			@Override
			public String titleName() {

				return null;
			}

			@Override
			public int[] getTitleSize() {

				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				width = (int) (height * Constant.ViewSize.TITLE_ACCOUNT_MANAGER_WIDTH[index]);
				return new int[] { width, height };
			}

			@Override
			public int[] getBackSize() {

				// The back and settings buttons are square: width equals the height computed from
				// the screen height.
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

	public BaseButtonView getResetPasswordBtn() {
		return mResetPasswordBtn;
	}

	public BaseButtonView getFreeBindBtn() {
		return mFreeBindBtn;
	}

	public BaseButtonView getFacebookBindBtn() {
		return mFacebookBindBtn;
	}

	public BaseButtonView getYahooBindBtn() {
		return mYahooBindBtn;
	}

	/**
	 * @return the mBahaBindBtn
	 */
	public BaseButtonView getBahaBindBtn() {
		return mBahaBindBtn;
	}

	/**
	 * @param mBahaBindBtn the mBahaBindBtn to set
	 */
	public void setBahaBindBtn(BaseButtonView mBahaBindBtn) {
		// Replaces only the field; the button that init already added to the scroll layout stays
		// on screen.
		this.mBahaBindBtn = mBahaBindBtn;
	}

}
