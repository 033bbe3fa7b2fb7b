/*
 * Draws a custom checkbox from two centered images, a frame and a tick laid over it, and keeps the
 * checked state in beTick. The tick is shown, or removed from layout, to match that state, and
 * click flips it. No touch listener is attached here, so callers must invoke click or setChecked
 * themselves.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.view.base.BaseRelativeLayout;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class BaCheckBox extends BaseRelativeLayout {

	private ImageView frameIV;
	private ImageView checkedIV;
	private boolean beTick = false;
	
	public BaCheckBox(Context context) {
		super(context);
		
		init();
	}
	
	public BaCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init();
	}
	
	public BaCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init();
	}
	
	private void init() {
		frameIV = new ImageView(mContext);
		frameIV.setBackgroundResource(BitmapUtil.createDrawable(mContext, "box_check"));

		
		checkedIV = new ImageView(mContext);
		checkedIV.setBackgroundResource(BitmapUtil.createDrawable(mContext,"box_check_tick"));
		
		int height = (int) (mHeight * Constant.ViewSize.CHECK_BOX_HEIGHT[index]); 
		int width = height;
		LayoutParams frameParams = new LayoutParams(width, height);
		frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(frameIV, frameParams);

		// The tick is added after the frame, so it is drawn on top of it; its size comes from its
		// own table.
		height = (int) (mHeight * Constant.ViewSize.CHECK_BOX_TICK_HEIGHT[index]);
		width = height;
		LayoutParams checkedParams = new LayoutParams(width, height);
		checkedParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(checkedIV, checkedParams);
		
		// Applies the initial unchecked state, which hides the tick.
		setChecked(beTick);
	}
	
	public void click() {
		this.beTick = !this.beTick;
		
		setChecked(this.beTick);
	}
	
	public void setChecked(boolean en) {
		beTick = en;

		if ( en ) {
			checkedIV.setVisibility(View.VISIBLE);
		}
		else {
			checkedIV.setVisibility(View.GONE);
		}
	}
	
	public boolean isChecked() {
		return this.beTick;
	}
	
}
