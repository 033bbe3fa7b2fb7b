/*
 * Builds a terms screen: a scrollable clause text above a centered row holding an agree button and
 * a cancel button. init makes the container vertical, adds the ScrollView with weight 1, then the
 * button row, then nests a linear layout that holds the black 15sp TextView inside the scroll
 * view. No clause text is set here; getClauseContentView hands the TextView to other code, and the
 * two button getters expose the buttons. The title override gives the clause title and no set
 * button.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseFrameLayout;
import com.pritalio.tc.ui.view.base.BaseTitleView;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class ClauseView extends BaseFrameLayout {
	
	private BaseButtonView mSureBtn; // 同意按钮
	private BaseButtonView mCannelBtn; // 取消按钮
	private TextView mClauseContentView; // 条款

	private ScrollView mScrollView; // 可滚动界面
	
	public ClauseView(Context context) {
		super(context);
		init();
	}
	
	public ClauseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		
		// The buttons must exist before they are added to the bottom row.
		initButtonViews();
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]);
		// Each button gets half the common button width; with a height of 80 and a width factor of
		// 4, each is 160 wide, so the two together roughly span one common button.
		int width = (int) (height * Constant.ViewSize.COMMON_BUTTON_WIDTH[index]/2.0);
		
		mContainerLayout.setOrientation(LinearLayout.VERTICAL);
		
		mScrollView = new ScrollView(mContext);
		// Wrapped height with weight 1.0 lets the scroll view take all vertical space the button
		// row leaves, keeping the buttons at the bottom.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		mContainerLayout.addView(mScrollView,params);
		
		LinearLayout bottomLinearLayout = new LinearLayout(mContext);
		bottomLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		params = new LinearLayout.LayoutParams(width, height);
		// The same params instance is used for both buttons, so they share one size and the same
		// half-size margins.
		params.setMargins(marginSize/2, marginSize/2, marginSize/2, marginSize/2);
		bottomLinearLayout.addView(mSureBtn,params);
		bottomLinearLayout.addView(mCannelBtn,params);
		// The row wraps both buttons and is centered horizontally.
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		mContainerLayout.addView(bottomLinearLayout,params);
		
		LinearLayout viewContainerLayout = new LinearLayout(mContext);
		// The content column is 80% of mWidth, centered inside the scroll view.
		FrameLayout.LayoutParams sPrams = new FrameLayout.LayoutParams((int) (mWidth * 0.8), FrameLayout.LayoutParams.MATCH_PARENT);
		sPrams.gravity = Gravity.CENTER_HORIZONTAL;
		mScrollView.addView(viewContainerLayout,sPrams);
		
		// 条款
		mClauseContentView = new TextView(mContext);
		mClauseContentView.setTextColor(Color.BLACK);
		// Scaled pixels, so the text follows the user's font size setting.
		mClauseContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		int mainMarign = marginSize;
		// An equal marginSize on all four sides keeps the text off the background edges.
		params.setMargins(mainMarign, mainMarign, mainMarign, mainMarign);
		viewContainerLayout.addView(mClauseContentView,params);
		
		// The scroll area background drawable is looked up by the name "efun_clause_bg".
		mScrollView.setBackgroundResource(BitmapUtil.createDrawable(mContext, "efun_clause_bg"));
		
	}
	
	
	
	private void initButtonViews() {
		
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index])/2;
		
		int sureWidth = (int) (height * Constant.ViewSize.COMMON_BUTTON_CLAUSE_SURE_WIDTH[index]);
		mSureBtn = new BaseButtonView(mContext);
		mSureBtn.setTitleText(getResources().getString(R.string.btn_title_ok));
		mSureBtn.setBackgroundResource((BitmapUtil.createDrawable(mContext, "btn_bg")));
		mSureBtn.invalidateView();

		int cannelWidth = (int) (height * Constant.ViewSize.COMMON_BUTTON_CLAUSE_CANNEL_WIDTH[index]);
		// The cancel button is built the same way as the agree button; only the title differs.
		mCannelBtn = new BaseButtonView(mContext);
		mCannelBtn.setTitleText(getResources().getString(R.string.btn_title_cancel));
		mCannelBtn.setBackgroundResource((BitmapUtil.createDrawable(mContext, "btn_bg")));
		mCannelBtn.invalidateView();
		
	}
	

	

	
	@Override
	public BaseTitleView getTitleView() {
		
		return new BaseTitleView(mContext) {
			int width = 0;
			int height = 0;

			@Override
			public String titleText() {
				return getResources().getString(R.string.title_view_clause);
			}

			@Override
			public String titleName() {
				// No title name, only the title text.
				return null;
			}
			
			@Override
			public int[] getTitleSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
				// The title width is the title height times a clause-specific ratio.
				width = (int) (height * Constant.ViewSize.TITLE_CLAUSE_WIDTH[index]);
				return new int[]{width,height};
			}
			
			@Override
			public int[] getBackSize() {
				height = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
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
				
				// The set button is hidden on this screen.
				return false;
			}

		};
	}

	public BaseButtonView getSureBtn() {
		return mSureBtn;
	}

	public BaseButtonView getCannelBtn() {
		return mCannelBtn;
	}

	/**
	 * The TextView stays empty until other code sets the clause text.
	 */
	public TextView getClauseContentView() {
		return mClauseContentView;
	}
	
	

	
}
