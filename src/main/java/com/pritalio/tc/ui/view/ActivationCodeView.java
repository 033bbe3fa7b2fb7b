/*
 * Builds a blue panel for entering an activation code. The panel's size is a fraction of the
 * screen dimensions held by the base layout, picked by phone or tablet and by orientation. From
 * top to bottom the panel holds a title, a thin white divider, a single-line text field, and a
 * bottom strip with a centred activate button and a text link at the bottom right. The constructor
 * builds every child, so callers can take the button and field from the getters, attach their own
 * click handling and read the entered code.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.EfunResourceUtil;
import com.pritalio.tc.ui.view.base.BaseLinearLayout;

public class ActivationCodeView extends BaseLinearLayout {

	/**
	 * Vertical child that holds all the content; this view itself only wraps it at the computed
	 * size.
	 */
	private LinearLayout conLayout;
	private Button activationBtn;
	private EditText et;
	
	public ActivationCodeView(Context context) {
		super(context);
		initView();
	}

	private void initView(){
		conLayout = new LinearLayout(mContext);
		conLayout.setOrientation(LinearLayout.VERTICAL);
		conLayout.setBackgroundColor(Color.rgb(45, 110, 214));

		int width,height;
		
		// Phones use a larger share of the screen than tablets, e.g. a 1080x1920 portrait phone
		// gives a 972x768 panel.
		if(isPhone){
			if(isPortrait){
				width = (int) (mWidth*0.9);
				height = (int) (mHeight*0.4);
			}
			else{
				width = (int) (mWidth*0.55);
				height = (int) (mHeight*0.55);
			}
		}else{
			if(isPortrait){
				width = (int) (mWidth*0.7);
				height = (int) (mHeight*0.2);
			}
			else{
				width = (int) (mWidth*0.35);
				height = (int) (mHeight*0.3);
			}
		}
		
		LayoutParams params = new LayoutParams(width,height);
		addView(conLayout, params);

		// Child sizes below are fractions of this panel size, not of the screen.
		initContentView(conLayout,width,height);
	}
	
	/**
	 * Adds the children in top-to-bottom order; pHeight drives the divider, strip and button
	 * heights, while pWidth is not read.
	 */
	private void initContentView(LinearLayout contentLayout,int pWidth,int pHeight){
		int pHeight1;
		LayoutParams params;
		
		//Title
		TextView title = new TextView(mContext);
		title.setTextColor(Color.WHITE);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		
		if(isPhone){
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
		}else{
			title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
		}
		
		title.setText(EfunResourceUtil.findStringByName(mContext, "hint_activation_title"));
	
		params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		params.topMargin = marginSize/2;
		contentLayout.addView(title,params);

		//title_bottom
		ImageView line = new ImageView(mContext);
		line.setBackgroundColor(Color.WHITE);
		
		// Divider is 2% of the panel height, e.g. 768 gives 15 px.
		pHeight1 = (int) (pHeight*0.02);

		params = new LayoutParams(LayoutParams.MATCH_PARENT,pHeight1);
		// Tablets get a quarter of the phone margins so the shorter panel still fits all rows.
		if(isPhone){
			params.setMargins(0, marginSize, 0, marginSize);	
		}else{
			params.setMargins(0, marginSize/4, 0, marginSize/4);
		}
		contentLayout.addView(line,params);
		
		//EditText
		et = new EditText(mContext);
		et.setSingleLine();
		// The hint reuses the title string.
		et.setHint(EfunResourceUtil.findStringByName(mContext, "hint_activation_title"));
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		if(isPhone){		
			params.setMargins(marginSize, marginSize, marginSize, marginSize);
		}else{
			params.setMargins(marginSize, marginSize/4, marginSize, marginSize/4);
		}
		contentLayout.addView(et,params);
		
		//bottom
		RelativeLayout bottom = new RelativeLayout(mContext);
		// Bottom strip is a quarter of the panel height, e.g. 768 gives 192 px; pHeight1 is reused
		// below for the button.
		pHeight1 = (int) (pHeight * 0.25);
		
		params = new LayoutParams(LayoutParams.MATCH_PARENT,pHeight1);
		contentLayout.addView(bottom,params);
		
		//Button
		activationBtn = new Button(mContext);
		activationBtn.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(mContext, "efun_activition_btn"));
		activationBtn.setText(EfunResourceUtil.findStringByName(mContext, "btn_title_activate"));
		activationBtn.setTextColor(Color.WHITE);
		// The button fills 75% of the strip height in portrait and 90% in landscape, e.g. 192
		// gives 144 px in portrait.
		if(isPortrait){
			pHeight1 = (int) (pHeight1*0.75);
		}else{
			pHeight1 = (int) (pHeight1*0.9);
		}
			
		// Width keeps a fixed 2.57:1 ratio to height, e.g. 144 gives 370 px.
		int pWidth1 = (int) (pHeight1*2.57);
		
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(pWidth1, pHeight1);
		params1.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		bottom.addView(activationBtn,params1);
		
		//TextView want
		TextView want = new TextView(mContext);
		want.setTextColor(Color.WHITE);
		want.setText(EfunResourceUtil.findStringByName(mContext, "hint_activation_require"));

		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params2.rightMargin = marginSize;
		bottom.addView(want, params2);
		
		// Tapping the text opens a web page with ACTION_VIEW, passing the configured game code as
		// a query parameter.
		want.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri contentUrl = Uri.parse("http://portal.example/skipLink/index.html?gameCode=" + EfunResConfiguration.getGameCode(mContext));
				intent.setData(contentUrl);
				mContext.startActivity(intent);	
			}
		});
	}
	
	/**
	 * Returns the button created in the constructor so the owner can attach the activation action.
	 */
	public Button getActivationBtn(){
		return activationBtn;
	}
	
	public EditText getActivationEditText(){
		return et;
	}
}
