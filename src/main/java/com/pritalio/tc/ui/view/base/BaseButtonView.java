/*
 * Builds a button's children from stored settings. The setters only record values;
 * invalidateView() removes every child and adds an optional content image, an optional right image
 * and an optional centered title. Sizes come from BaseRelativeLayout's screen fields, so the text
 * size follows the screen height and orientation. Nothing appears until invalidateView() runs, and
 * each later call rebuilds from scratch.
 */
package com.pritalio.tc.ui.view.base;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.tc.constant.Constant.TextFontSize;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * 按钮：先用 setBtnType、setTitleText、setContentName 等设好内容，再调用 invalidateView() 生成。
 * 类型 0（默认）：居中的文字和/或铺满的内容图片；
 * 类型 2：居中的内容图片（setContentSize 的大小）加右侧的箭头图片（setRightName、setRightSize）。
 */
public class BaseButtonView extends BaseRelativeLayout {
	private int btnType = 0;
	private String titleText;
	private String contentName;
	/**
	 * Width and height in pixels, read only for type 2.
	 */
	private int[] contentSize;
	private String rightName;
	private int[] rightSize;

	public BaseButtonView(Context context) {
		super(context);
	}

	public void setBtnType(int btnType) {
		this.btnType = btnType;
	}

	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}

	/** 内容图片的 drawable 名称 */
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setContentSize(int[] contentSize) {
		this.contentSize = contentSize;
	}

	/** 右侧图片的 drawable 名称 */
	public void setRightName(String rightName) {
		this.rightName = rightName;
	}

	public void setRightSize(int[] rightSize) {
		this.rightSize = rightSize;
	}

	/** 按设置重新生成按钮的内容 */
	public void invalidateView() {
		// Clearing first lets invalidateView() run again without piling up duplicate views.
		removeAllViews();
		setClickable(true);

		if (contentName != null) {
			ImageView contentIV = new ImageView(mContext);
			contentIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, contentName));
			RelativeLayout.LayoutParams lp;
			// Outside type 2, or with no size set, the content image fills the whole button.
			if (btnType == 2 && contentSize != null) {
				lp = new RelativeLayout.LayoutParams(contentSize[0], contentSize[1]);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			} else {
				lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			}
			addView(contentIV, lp);
		}

		// The right image appears only in type 2; without rightSize it takes its drawable's own
		// size.
		if (btnType == 2 && rightName != null) {
			ImageView rightIV = new ImageView(mContext);
			rightIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, rightName));
			RelativeLayout.LayoutParams lp = rightSize == null
					? new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
					: new RelativeLayout.LayoutParams(rightSize[0], rightSize[1]);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Half the base margin, for example 36 px on a 1440 px wide screen (1440 / 20 / 2).
			lp.rightMargin = marginSize / 2;
			addView(rightIV, lp);
		}

		// Added last, so the text sits above both images.
		if (titleText != null) {
			TextView titleTV = new TextView(mContext);
			titleTV.setText(titleText);
			titleTV.setGravity(Gravity.CENTER);
			titleTV.setTextColor(0xFF6A3906);
			// Screen height times the orientation's ratio, in pixels, cut to an int.
			titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (mHeight * TextFontSize.COMMON_BTN_TITLE[index]));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			addView(titleTV, lp);
		}
	}
}
