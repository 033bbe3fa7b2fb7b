/*
 * Builds the login screen inside the container layout inherited from BaseFrameLayout. From top to
 * bottom it holds an account and password input, a login button, a right-aligned row with
 * forgot-password and register word buttons, a label, and a row of third-party login buttons.
 * Every size is a fraction of the inherited mHeight, read from the Constant tables at the
 * inherited index, so the layout scales with that height. Both constructors call init, which must
 * run initButtonViews before it adds mLoginBtn and before addThirdLogin reads map. Getters hand
 * the created views to callers.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.control.ThirdPlatformControl;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class LoginView extends BaseFrameLayout {
	/**
	 * The most buttons one row holds when addThirdLogin splits the third-party buttons into two
	 * rows on a portrait phone; with 7 buttons, 5 go in the first row and 2 in the second.
	 */
	private static final int LINE_ITEM_TOTAL_SUM = 5;
	
	private BaseInputView mInputLayoutView;
	
	private BaseButtonView mLoginBtn;
	private BaseButtonView mEfunOrgBtn;
	
	private BaseButtonView mFreeBtn;
	private BaseButtonView mFacebookBtn;
    private BaseButtonView mYahooBtn;
    private BaseButtonView bahaBtn;
	
	private View registerIV;
	private View retriveIV;
	
	/**
	 * Holds the visible third-party buttons keyed 1, 2, 3… in creation order. LinkedHashMap keeps
	 * that order, so addThirdLogin lays them out as free, Facebook, Yahoo, Baha, leaving out any
	 * that were hidden.
	 */
	private Map<Integer, BaseButtonView> map;
	
	public LoginView(Context context) {
		super(context);
		init();
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Adds children to mContainerLayout in call order, which is also their on-screen order, so
	 * moving a block here moves it on screen. A fresh params object is built for most children
	 * before its addView.
	 */
	private void init() {
		mInputLayoutView = getInputLayout();
		int mInputLayoutViewHeight = (int) (mHeight * Constant.ViewSize.INPUT_ITEM_HEIGHT[index]);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only portrait gets a gap of three margins above the inputs; landscape leaves the top
		// margin at zero.
		if (isPortrait) {
			params.topMargin = marginSize * 3;
		}
		mContainerLayout.addView(mInputLayoutView, params);
		
		/** 创建登录按钮及第三方登录按钮，并添加登录按钮 */
		initButtonViews();
		
		// The login button takes its size from getCommontBtnSize and is centred with one
		// marginSize above and below.
		params = new LinearLayout.LayoutParams(getCommontBtnSize()[0], getCommontBtnSize()[1]);
		params.setMargins(0, marginSize, 0, marginSize);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(mLoginBtn, params);
		
		/***************** 添加忘记密码和注册按钮 *****************/
		retriveIV = BitmapUtil.createWordButton(mContext, "retrive_password_btn_selecter", R.string.btn_title_forgot);
		
		registerIV = BitmapUtil.createWordButton(mContext, "join_btn_selecter", R.string.btn_title_register);
		
		// This row is as wide as the login button. tempText has weight 1.0 and takes all space
		// left after the two fixed-size word buttons, so they sit against the right edge.
		LinearLayout login_retrive_Layout = new LinearLayout(mContext);
		login_retrive_Layout.setOrientation(LinearLayout.HORIZONTAL);
		TextView tempText = new TextView(mContext);
		//忘记密码和加入会员前的占位
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		login_retrive_Layout.addView(tempText, params);
		
		// Both word buttons share the text height and get their width from it; for example, a
		// height of 40 with a width factor of 3 gives 120.
		int height = (int) (mHeight * Constant.ViewSize.TEXT_HEIGHT[index]);
		int width = (int) (height * Constant.ViewSize.TEXT_RETRIVE_WIDTH[index]);
		
		params = new LinearLayout.LayoutParams(width, height);
		// Gap between the forgot-password and register buttons; the register button has no margin
		// of its own.
		params.rightMargin = marginSize * 2;
		login_retrive_Layout.addView(retriveIV, params);
		
		width = (int) (height * Constant.ViewSize.TEXT_REGISTER_WIDTH[index]);
		params = new LinearLayout.LayoutParams(width, height);
		login_retrive_Layout.addView(registerIV, params);
		
		params = new LinearLayout.LayoutParams(getCommontBtnSize()[0], height);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(login_retrive_Layout, params);
		
		/***************** 添加忘记密码和注册按钮 *****************/
		
		/***************** 添加其他登录方式按钮 *****************/
		height = (int) (mHeight * Constant.ViewSize.TEXT_HEIGHT[index]);
		width = getCommontBtnSize()[0];
		
		TextView tempText1 = new TextView(mContext);
		tempText1.setText(R.string.label_other_login);
		// COMPLEX_UNIT_PX makes the size raw pixels scaled from mHeight, so the system font-size
		// setting does not scale it again.
		tempText1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mHeight * Constant.TextFontSize.LABEL[index]));
		// Fully opaque ARGB colour for the label text.
		tempText1.setTextColor(0xFF6A3906); 
		params = new LinearLayout.LayoutParams(width, height);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Portrait puts two margins above the label, landscape half a margin; the space below is
		// half a margin in both.
		if (isPortrait) {
			params.setMargins(0, marginSize * 2, 0, marginSize / 2);
		} else {
			params.setMargins(0, marginSize / 2, 0, marginSize / 2);
		}
		mContainerLayout.addView(tempText1, params);

		LinearLayout third_login_Layout = new LinearLayout(mContext);
		// addThirdLogin fills this row from map, which initButtonViews built. With an empty map
		// the row is still added but stays empty.
		addThirdLogin(third_login_Layout, map);
		params = new LinearLayout.LayoutParams(getCommontBtnSize()[0], LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// This top margin is 5 raw pixels, not scaled from marginSize like the other gaps.
		params.topMargin = 5;
		mContainerLayout.addView(third_login_Layout, params);
		/***************** 添加其他登录方式按钮 *****************/
		
	}
	
	/**
	 * Places the buttons of map into itemGroup as squares whose side is THIRD_LOGIN_BUTTON_HEIGHT
	 * times mHeight. A portrait phone with more than LINE_ITEM_TOTAL_SUM buttons gets two
	 * horizontal rows stacked vertically; every other case gets one horizontal row. A null or
	 * empty map returns without touching itemGroup, and null button values are skipped.
	 */
	private void addThirdLogin(LinearLayout itemGroup, Map<Integer, BaseButtonView> map) {
		if ((null == map) || map.isEmpty()) {
			return;
		}
		
		int loginItemHeight = (int) (mHeight * Constant.ViewSize.THIRD_LOGIN_BUTTON_HEIGHT[index]);
		
		// 设置每个第三方登录子项的[横向排列]
		itemGroup.setOrientation(LinearLayout.HORIZONTAL);
		
		// 第三方登录按钮子项的布局参数
		LinearLayout.LayoutParams loginItemParams = new LinearLayout.LayoutParams(loginItemHeight, loginItemHeight);
		// 手机与平板使用不同的左边距
		if (isPhone) {
			// For example, with marginSize 20 a phone gets 10 px left and 2 px right, and a tablet
			// 4 px left and 2 px right. One params object is shared by every button.
			loginItemParams.setMargins(marginSize / 2, 0, marginSize / 10, 0);
		} else {
			loginItemParams.setMargins(marginSize / 5, 0, marginSize / 10, 0);
		}
		
		if (isPhone && isPortrait) {
			// 如果第三方登录的数目大于5，为手机且为竖屏的时候，在布局中设置第三方登录子项项用两行显示
			if (map.size() > LINE_ITEM_TOTAL_SUM) {
				// 将itemGroup[即第三方登录项]的方向设为纵向
				itemGroup.setOrientation(LinearLayout.VERTICAL);

				// 定义第三方登录子组布局参数(即分为两行时每一行的第三方登录按钮的布局参数)
				LinearLayout.LayoutParams itemLineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);

				LinearLayout itemLineOne = new LinearLayout(mContext);
				LinearLayout itemLineTwo = new LinearLayout(mContext);
				// 设置每行中第三方登录子项横向排列
				itemLineOne.setOrientation(LinearLayout.HORIZONTAL);
				itemLineTwo.setOrientation(LinearLayout.HORIZONTAL);

				// Counts only non-null buttons, so a null entry does not take a place in the first
				// row.
				int mItemSum = 0;// 记录添加的第三方登录子项数目
				// 遍历父容器中的所有子项，向itemGroup中添加
				for (Map.Entry<Integer, BaseButtonView> entity : map.entrySet()) {
					View view = entity.getValue();
					if (null != view) {
						// 第一个子组，添加指定子项数目的第三方登录子项
						if (mItemSum < LINE_ITEM_TOTAL_SUM) {
							itemLineOne.addView(entity.getValue(), loginItemParams);
						// 第二个子组，添加指定子项之外的所有第三方登录子项
						} else {
							itemLineTwo.addView(entity.getValue(), loginItemParams);
						}
						mItemSum++;
					}
				}

				// Both rows use FILL_PARENT with weight 1.0, so they split the vertical space of
				// itemGroup.
				itemGroup.addView(itemLineOne, itemLineParams);
				itemLineParams.setMargins(0, marginSize / 2, 0, marginSize / 10);
				itemGroup.addView(itemLineTwo, itemLineParams);
				return;
			// 其他情况按一行显示
			} else {
				// 将itemGroup[即第三方登录项]的方向设为横向
				itemGroup.setOrientation(LinearLayout.HORIZONTAL);

				for (Map.Entry<Integer, BaseButtonView> entity : map.entrySet()) {
					if (null != entity.getValue()) {
						itemGroup.addView(entity.getValue(), loginItemParams);
					}
				}
			}
		// 非手机竖屏时，按map的项目数横向依次排列
		} else {
			// 遍历父容器中的所有子项，向itemGroup中添加
			for (Map.Entry<Integer, BaseButtonView> entity : map.entrySet()) {
				if (null != entity.getValue()) {
					itemGroup.addView(entity.getValue(), loginItemParams);
				}
			}
		}
	}
	
	/**
	 * 创建登录按钮，并按配置创建可见的第三方登录按钮集合
	 */
	private void initButtonViews() {
		// This local mHeight hides the field, so sizes in this method start from 85 percent of it;
		// for example, 1000 becomes 850.
		int mHeight = (int) (this.mHeight * 0.85);
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]) / 2;
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_LOGIN_WIDTH[index]);
		
		mLoginBtn = new BaseButtonView(mContext);
		mLoginBtn.setBtnType(0);
		mLoginBtn.setTitleText(getResources().getString(R.string.btn_title_login));
		mLoginBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext, "btn_bg"));
		mLoginBtn.invalidateView();
		
		height = height / 1;
		map = new LinkedHashMap<Integer, BaseButtonView>();
		int count = 0;
		// A return value of 0 from ThirdPlatformControl creates the button; any other value leaves
		// its field null and keeps it out of map. count is raised before put, so keys start at 1
		// and rise by one per visible button.
		if (ThirdPlatformControl.instance().getIsMacBtnVisible() == 0) {
			count++;
			width = (int) (height * Constant.ViewSize.THIRD_LOGIN_BUTTON_FREE_WIDTH[index]);
			mFreeBtn = new BaseButtonView(mContext);
			mFreeBtn.setContentName("icon_no_register");
			mFreeBtn.setTitleText(getResources().getString(R.string.btn_title_free_login));
			mFreeBtn.invalidateView();
			map.put(count, mFreeBtn);
		}
		
		if (ThirdPlatformControl.instance().getIsFacebookBtnVisible() == 0) {
			count++;
			width = (int) (height * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
			mFacebookBtn = new BaseButtonView(mContext);
			mFacebookBtn.setContentName("icon_fb");
			mFacebookBtn.setTitleText(getResources().getString(R.string.btn_title_facebook));
			mFacebookBtn.invalidateView();
			map.put(count, mFacebookBtn);
		}

        if (ThirdPlatformControl.instance().getIsYahooBtnVisible() == 0) {
            count++;
            width = (int) (height * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
            mYahooBtn = new BaseButtonView(mContext);
            mYahooBtn.setContentName("efun_third_yahoo_btn_new");
            mYahooBtn.setTitleText(getResources().getString(R.string.btn_title_yahoo));
            mYahooBtn.invalidateView();
            map.put(count, mYahooBtn);
        }

        if (ThirdPlatformControl.instance().getIsBahaBtnVisible() == 0) {
            count++;
            width = (int) (height * Constant.ViewSize.THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH[index]);
            bahaBtn = new BaseButtonView(mContext);
            bahaBtn.setContentName("efun_third_baha_btn_new");
            bahaBtn.setTitleText(getResources().getString(R.string.btn_title_baha));
            bahaBtn.invalidateView();
            map.put(count, bahaBtn);
        }

		PritalioLogUtil.logD("显示的第三方登录按钮： " + count);
	}

	/**
	 * Each answer describes the two fields by position: the account field moves the keyboard
	 * action to the next field and is not masked; the password field finishes with DONE and is
	 * masked. A change to one array needs the matching change in the others.
	 */
	private BaseInputView getInputLayout() {
		return new BaseInputView(mContext) {
			@Override
			public int[] setInputImeOptions() {
				return new int[] { EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE };
			}
			
			@Override
			public String[] setInputHints() {
				return new String[] { "hint_account", "hint_password" };
			}

			@Override
			public boolean[] passwordTypes() {
				return new boolean[] { false, true };
			}

			@Override
			public int inputNums() {
				return 2;
			}
		};
	}
	
	/**
	 * 获取登陆、注册按钮大小
	 * @return 宽、高
	 */
	public int[] getCommontBtnSize() {
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]);
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_WIDTH[index]);
		return new int[] { width, height };
	}

	/**
	 * Each getter overwrites the shared width and height fields, so they hold only the last size
	 * asked for. Back and set buttons are square, and this title shows a set button.
	 */
	@Override
	public BaseTitleView getTitleView() {
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;
			
			@Override
			public String titleName() {
				return "top_logo";
			}

			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				width = (int) (height * Constant.ViewSize.TITLE_LOGIN_WIDTH[index]);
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
				return true;
			}
		};
	}

	public BaseInputView getInputLayoutView() {
		return mInputLayoutView;
	}

	public BaseButtonView getLoginBtn() {
		return mLoginBtn;
	}

	public BaseButtonView getEfunOrgBtn() {
		return mEfunOrgBtn;
	}

	public BaseButtonView getFacebookBtn() {
		return mFacebookBtn;
	}

	public BaseButtonView getFreeBtn() {
		return mFreeBtn;
	}

	public View getRetriveIV() {
		return retriveIV;
	}

	public View getRegisterIV() {
		return registerIV;
	}

    public BaseButtonView getYahooBtn() {
        return mYahooBtn;
    }

    public BaseButtonView getBahaBtn() {
        return bahaBtn;
    }

    /**
     * Replaces only the field; the new view is neither added to the layout nor put in map.
     */
    public void setBahaBtn(BaseButtonView bahaBtn) {
        this.bahaBtn = bahaBtn;
    }


}
