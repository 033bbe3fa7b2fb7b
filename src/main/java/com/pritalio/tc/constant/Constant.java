/*
 * Holds only static arrays of size factors for the login and account screens, split into view
 * sizes and font sizes. The view sizes cover title bars, input boxes, buttons, third-party login
 * buttons, text images, check boxes and pop-up dialogs. Nothing here computes a value. Each height
 * pair is meant to be read together with the matching width ratio.
 */
package com.pritalio.tc.constant;

/**
 * 界面尺寸常量：每个数组按 index 取值，[0] 竖屏、[1] 横屏。
 * HEIGHT 是占屏幕高度的比例，WIDTH 是宽与高之比（图片的宽高比）。
 */
public class Constant {

	/**
	 * Landscape height fractions are larger because a landscape screen is shorter. By the class
	 * rule, TITLE_HEIGHT on a 1280-pixel portrait height gives 0.07 × 1280 = 89.6 pixels; on a
	 * 720-pixel landscape height it gives 0.11 × 720 = 79.2 pixels.
	 */
	public static class ViewSize {
		/** 标题栏 */
		public static final double[] TITLE_HEIGHT = { 0.07, 0.11 };
		public static final double[] TITLE_NAME_HEIGHT = { 0.05, 0.08 };
		public static final double[] TITLE_BACK_HEIGHT = { 0.055, 0.09 };
		public static final double[] TITLE_SET_HEIGHT = { 0.055, 0.09 };
		/**
		 * Title image width ratios are the same in both orientations, so each image keeps its
		 * shape at whatever height it is drawn.
		 */
		public static final double[] TITLE_LOGIN_WIDTH = { 3.2, 3.2 };
		public static final double[] TITLE_REGISTER_WIDTH = { 2.6, 2.6 };
		public static final double[] TITLE_RETRIEVE_WIDTH = { 3.0, 3.0 };
		public static final double[] TITLE_RESETPASSWORD_WIDTH = { 3.0, 3.0 };
		public static final double[] TITLE_ACCOUNT_MANAGER_WIDTH = { 3.0, 3.0 };
		public static final double[] TITLE_CLAUSE_WIDTH = { 2.6, 2.6 };
		public static final double[] TITLE_BIND_WIDTH = { 3.0, 3.0 };
		public static final double[] TITLE_BIND_FB_WIDTH = { 4.0, 4.0 };
		public static final double[] TITLE_BIND_BAHA_WIDTH = { 4.0, 4.0 };
		public static final double[] TITLE_BIG_PLAYER_WIDTH = { 4.0, 4.0 };

		/** 输入框 */
		public static final double[] INPUT_ITEM_HEIGHT = { 0.06, 0.08 };
		/**
		 * Unlike most width ratios, this one changes with orientation. Portrait is 0.06 × 1280 =
		 * 76.8 pixels high and 7.0 × 76.8 = 537.6 wide; landscape is 0.08 × 720 = 57.6 high and
		 * 8.5 × 57.6 = 489.6 wide.
		 */
		public static final double[] INPUT_ITEM_WIDTH = { 7.0, 8.5 };

		/** 按钮 */
		public static final double[] COMMON_BUTTON_HEIGHT = { 0.06, 0.09 };
		/**
		 * The common button is also wider in landscape relative to its height: 7.5 against 6.4.
		 */
		public static final double[] COMMON_BUTTON_WIDTH = { 6.4, 7.5 };
		public static final double[] COMMON_BUTTON_LOGIN_WIDTH = { 2.2, 2.2 };
		public static final double[] COMMON_BUTTON_REGISTER_WIDTH = { 2.2, 2.2 };
		public static final double[] COMMON_BUTTON_RETRIEVE_WIDTH = { 4.4, 4.4 };
		public static final double[] COMMON_BUTTON_BIND_WIDTH = { 2.2, 2.2 };
		public static final double[] COMMON_BUTTON_CLAUSE_SURE_WIDTH = { 2.2, 2.2 };
		public static final double[] COMMON_BUTTON_CLAUSE_CANNEL_WIDTH = { 2.2, 2.2 };
		public static final double[] COMMON_BUTTON_ACCOUNT_MANAGER_RESET_WIDTH = { 4.4, 4.4 };
		public static final double[] COMMON_BUTTON_ACCOUNT_MANAGER_FREEBIND_WIDTH = { 4.4, 4.4 };
		public static final double[] COMMON_BUTTON_ACCOUNT_MANAGER_FACEBOOKBIND_WIDTH = { 5.5, 5.5 };

		/** 第三方登录按钮 */
		public static final double[] THIRD_LOGIN_BUTTON_HEIGHT = { 0.07, 0.12 };
		/**
		 * A ratio of 1.0 makes third-party login buttons square; on a 720-pixel landscape height
		 * each side is 0.12 × 720 = 86.4 pixels.
		 */
		public static final double[] THIRD_LOGIN_BUTTON_FREE_WIDTH = { 1.0, 1.0 };
		public static final double[] THIRD_LOGIN_BUTTON_FACEBOOK_WIDTH = { 1.0, 1.0 };

		/** 文字图片（忘记密码、加入会员、条款） */
		public static final double[] TEXT_HEIGHT = { 0.03, 0.045 };
		public static final double[] TEXT_RETRIVE_WIDTH = { 4.0, 4.0 };
		public static final double[] TEXT_REGISTER_WIDTH = { 4.0, 4.0 };
		public static final double[] TEXT_OK01_WIDTH = { 2.0, 2.0 };
		public static final double[] TEXT_OK03_WIDTH = { 1.0, 1.0 };
		public static final double[] TEXT_PROTORL_WIDTH = { 4.0, 4.0 };
		public static final double[] TEXT_PRIVACY_WIDTH = { 4.0, 4.0 };
		public static final double[] TEXT_PASS_WIDTH = { 2.0, 2.0 };

		/** 勾选框 */
		public static final double[] CHECK_BOX_HEIGHT = { 0.035, 0.055 };
		public static final double[] CHECK_BOX_TICK_HEIGHT = { 0.03, 0.045 };

		/** 弹框 */
		public static final double[] POP_BG_BOX_HEIGHT = { 0.3, 0.5 };
		/**
		 * The pop-up box is 1.6 times as wide as it is high; a 1280-pixel portrait height gives
		 * 0.3 × 1280 = 384 high and 614.4 wide.
		 */
		public static final double[] POP_BG_BOX_WIDTH = { 1.6, 1.6 };
		public static final double[] POP_TXT_HEIGHT = { 0.12, 0.2 };
		public static final double[] POP_TXT_WIDTH = { 3.0, 3.0 };
		public static final double[] POP_LINK_EFUN_LOGIN_HEIGHT = { 0.03, 0.05 };
		public static final double[] POP_LINK_EFUN_LOGIN_WIDTH = { 4.0, 4.0 };
		public static final double[] POP_BTN_BG_HEIGHT = { 0.065, 0.11 };
		public static final double[] POP_BTN_BG_WIDTH = { 3.0, 3.0 };
	}

	/**
	 * Uses the same two slots as the view sizes, portrait first and landscape second.
	 */
	public static class TextFontSize {
		/** 按钮、标题文字 */
		public static final double[] COMMON_BTN_TITLE = { 0.03, 0.05 };
		/** 说明文字 */
		public static final double[] LABEL = { 0.022, 0.038 };
		/** 只有图片的按钮上的字 */
		public static final double[] WORD_BUTTON = { 0.018, 0.03 };
	}
}
