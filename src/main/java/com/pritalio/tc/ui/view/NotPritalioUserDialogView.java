/*
 * Builds a full-screen overlay: a partly transparent black layer of mWidth by mHeight with a
 * vertical stack centred on it. The stack holds a box image carrying a message image and a login
 * word button, and below that an OK button. Sizes are fractions of mHeight from the Constant
 * tables at the inherited index. The two clickable views are exposed through getEfunLoingView and
 * getOkView.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseRelativeLayout;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 *  Baplay账户不存在时的提示页面
 */
public class NotPritalioUserDialogView extends BaseRelativeLayout {
	private BaseButtonView btnBg;
	private TextView efunLogin;
	
	public NotPritalioUserDialogView(Context context) {
		super(context);
		init();
	}

	public NotPritalioUserDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Drawing order follows addView order. bg is added first so it lies beneath lnLayout, and
	 * inside raLayout bgBox goes first so txt and efunLogin draw over it.
	 */
	private void init() {
		View bg = new View(mContext);
		// The ARGB alpha byte 0xCD is below fully opaque, so the screen behind stays faintly
		// visible.
		bg.setBackgroundColor(0xCD000000);

		ImageView bgBox = new ImageView(mContext);
		bgBox.setBackgroundResource(BitmapUtil.createDrawable(mContext, "pop_bg_box"));
		
		btnBg = new BaseButtonView(mContext);
		btnBg.setTitleText(getResources().getString(R.string.btn_title_ok));
		btnBg.setBackgroundResource(BitmapUtil.createDrawable(mContext, "pop_btn_bg"));
		btnBg.invalidateView();
		
		ImageView txt = new ImageView(mContext);
		txt.setBackgroundResource(BitmapUtil.createDrawable(mContext, "pop_txt"));
		
		efunLogin = BitmapUtil.createWordButton(mContext, "no_user_pop_efun_login_selecter", R.string.btn_title_login);
		
		// The dark layer covers the full mWidth by mHeight and is centred in this view.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth, mHeight);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(bg, params);
		
		LinearLayout lnLayout = new LinearLayout(mContext);
		lnLayout.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout raLayout = new RelativeLayout(mContext);
		int height = (int) (mHeight * Constant.ViewSize.POP_BG_BOX_HEIGHT[index]);
		// The box width comes from its height; for example, a height of 300 and a factor of 1.6
		// give 480.
		int width = (int) (height * Constant.ViewSize.POP_BG_BOX_WIDTH[index]);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width, height);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		raLayout.addView(bgBox, params1);
		
		// 提示文字图片
		height = (int) (mHeight * Constant.ViewSize.POP_TXT_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.POP_TXT_WIDTH[index]);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);
		params2.addRule(RelativeLayout.CENTER_IN_PARENT);
		raLayout.addView(txt, params2);

		// 登录链接按钮，按弹框尺寸比例定位
		int pHeight = (int) (mHeight * Constant.ViewSize.POP_BG_BOX_HEIGHT[index]);
		// pHeight and pWidth repeat the box size so the login link can be placed against the box's
		// top-left corner.
		int pWidth = (int) (pHeight * Constant.ViewSize.POP_BG_BOX_WIDTH[index]);
		height = (int) (mHeight * Constant.ViewSize.POP_LINK_EFUN_LOGIN_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.POP_LINK_EFUN_LOGIN_WIDTH[index]);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(width, height);
		// For example, a box of 500 by 300 places the link 310 px from the left and 174 px from
		// the top.
		params3.setMargins((int) (pWidth * 0.62), (int) (pHeight * 0.58), 0, 0);
		raLayout.addView(efunLogin, params3);
		
		// raLayout gets exactly the box size, so the centred images and the offset link are
		// measured inside that area.
		height = (int) (mHeight * Constant.ViewSize.POP_BG_BOX_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.POP_BG_BOX_WIDTH[index]);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(width, height);
		lnLayout.addView(raLayout, lParams);
		
		height = (int) (mHeight * Constant.ViewSize.POP_BTN_BG_HEIGHT[index]);
		width = (int) (height * Constant.ViewSize.POP_BTN_BG_WIDTH[index]);
		LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(width, height);
		lnLayout.addView(btnBg, lParams1);
		
		// The stack wraps its content and is centred over the dark layer.
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params4.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(lnLayout, params4);

	}
	
	public View getEfunLoingView() {
		return efunLogin;
	}
	
	public View getOkView() {
		return btnBg;
	}
	
}
