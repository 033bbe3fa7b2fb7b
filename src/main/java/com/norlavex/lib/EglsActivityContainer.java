/*
 * Builds and owns the activity's root layout: a GL surface view with an on-screen text field, a
 * confirm button and a transparent full-screen button stacked over it. init must run before
 * updateContentView, showInputView, hideInputView or changeInputView, since those use the views it
 * creates. showInputView sets up the field and raises the soft keyboard. hideInputView, reached
 * from the buttons, the Enter key or a Done/Next action, hides them all and hands the typed text
 * to native code. mIsInputShow gates both, so a repeated show or hide does nothing until the
 * opposite call.
 */
package com.norlavex.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavex.lib.debug.EglsDebugUtil;
import com.norlavex.lib.tool.EglsAppInfo;

public class EglsActivityContainer {
	/* attrbute */
	private static final int TEXT_WIDTH = 620;
	/**
	 * Created on the first ShareInstance call and reused after that.
	 */
	private static EglsActivityContainer gActivityContainer = null;
	/* data */
	private int			   mWinWidth = 0;
	private int 		   mWinHeight = 0;
	/**
	 * Flipped by showInputView and hideInputView so that each does its work once per show/hide
	 * cycle; EglsInputKeyControl reads it to hold back game keys while typing.
	 */
	private boolean		mIsInputShow = false;
	private DemoGLSurfaceView 	mGLSurfaceView = null;
	private EditText 	 		mEditText = null;
	private Button				mButton = null;
	/**
	 * Transparent button covering the display while input is shown, so a tap outside the field
	 * closes the input.
	 */
	private Button				mBgButton = null;
	private RelativeLayout 		mMainLayout = null;
	private Activity			mMainActivity = null;
	public boolean getIsInputShow()
	{
		return mIsInputShow;
	}
	public int getWinWidth()
	{
		return mWinWidth;
	}
	public int getWinHeight()
	{
		return mWinHeight;
	}
	public DemoGLSurfaceView getGLSurfaceView()
	{
		return mGLSurfaceView;
	}
	/* constructor */
	private EglsActivityContainer(Activity activity){
		EglsDebugUtil.logPrint("--------------new EglsLibController-----------");
		mMainActivity = activity;
	}
	/**
	 * The activity is taken from EglsAppInfo only on the first call; later calls return the same
	 * instance even if that activity has changed.
	 */
	public static EglsActivityContainer ShareInstance()
	{
		if(gActivityContainer == null) 
		{
			gActivityContainer = new EglsActivityContainer(EglsAppInfo.getMainActivity());
		}

		return gActivityContainer;
	}
	public void init()
	{
		EglsDebugUtil.logPrint("--------------EglsActivityContainer init-----------");
		// API level 14 and above gets the DemoGLSurfaceViewUpFour subclass; older devices get the
		// base view.
		if (Build.VERSION.SDK_INT>=14)
			mGLSurfaceView = new DemoGLSurfaceViewUpFour(mMainActivity);
		else 
			mGLSurfaceView = new DemoGLSurfaceView(mMainActivity);
		
		mGLSurfaceView.setFocusable(true);
		mGLSurfaceView.setFocusableInTouchMode(true);

		mEditText = new EditText(mMainActivity, null, android.R.attr.editTextStyle);
		mButton = new Button(mMainActivity, null, android.R.attr.buttonStyle);
		mBgButton = new Button(mMainActivity, null, android.R.attr.buttonStyle);
		mButton.setText(mMainActivity.getResources().getString(R.string.newsure));
		mButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				EglsActivityContainer.ShareInstance().hideInputView();
				EglsActivityContainer.this.hideInputView();
			}
			
		});
		mBgButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				EglsActivityContainer.ShareInstance().hideInputView();
			}
			
		});

		// All three overlays start hidden and become visible only in showInputView.
		mButton.setVisibility(View.INVISIBLE);
		mBgButton.setVisibility(View.INVISIBLE);

		// The background button is sized once to the display's pixel size at init; changeInputView
		// does not resize it.
		DisplayMetrics dm = new DisplayMetrics();
		mMainActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mBgButton.setWidth(dm.widthPixels);
		mBgButton.setHeight(dm.heightPixels);
		mBgButton.setBackgroundColor(Color.TRANSPARENT);
		mMainLayout = new RelativeLayout(mMainActivity);
		// RelativeLayout draws later children above earlier ones, so the GL view is at the bottom
		// and the transparent button is topmost.
		mMainLayout.addView(mGLSurfaceView);
		mMainLayout.addView(mEditText);
		mMainLayout.addView(mButton);
		mMainLayout.addView(mBgButton);
		mEditText.setText("");
		mEditText.setMinWidth(TEXT_WIDTH);
		mEditText.setMaxWidth(TEXT_WIDTH);
		mEditText.setWidth(TEXT_WIDTH);
		mEditText.setVisibility(View.INVISIBLE);
		// Enter closes the input, but returning false lets the EditText still handle the key
		// itself.
		mEditText.setOnKeyListener(
				new View.OnKeyListener(){
					@Override
					public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
						System.out.println("----------key---------"+arg2);
						if (arg2!=null && arg2.getKeyCode()==KeyEvent.KEYCODE_ENTER)
						{
							EglsActivityContainer.ShareInstance().hideInputView();
						}
						return false;
					}
			
		});

		// Done or Next from the keyboard closes the input; returning true consumes every editor
		// action, including the other actions.
		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    @Override
		    public boolean onEditorAction(TextView tv, int arg1, KeyEvent key) {
		    	System.out.println("tv = "+tv+" int = "+arg1+" key = "+key);
		        if (arg1 == EditorInfo.IME_ACTION_DONE || arg1 == EditorInfo.IME_ACTION_NEXT) {
		            EglsActivityContainer.ShareInstance().hideInputView();
		        }
		        return true;
		    }
		});
	}
	/**
	 * Only valid after init, because mMainLayout is null before it.
	 */
	public void updateContentView()
	{
		mMainActivity.setContentView(mMainLayout);
	}
	/**
	 * Type codes 0–5 pick the keyboard kind, and any other value keeps the field's previous input
	 * type. The length filter is set before setText, so preset text is cut as well: with maxLen 4
	 * and text "abcdef" the field shows "abcd".
	 */
	public void showInputView(String text, int type, int maxLen) {
		EglsDebugUtil.logPrint("--------------EglsActivityContainer showInputView-----------");
		if (!mIsInputShow)
		{
			mIsInputShow = true;
		    mEditText.setVisibility(View.VISIBLE);
		    if (type == 0)
		    	mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		    else if (type == 1)
		    	mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
		    else if (type == 2)
		    	mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		    else if (type == 3)
		    	mEditText.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
		    else if (type == 4)
		    	mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		    else if (type == 5)
		    	mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		    mEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)}); 
		    mEditText.setText(text);
		    Editable etable = mEditText.getText();
		    // Puts the caret after the preset text so typing appends to it.
		    Selection.setSelection(etable, etable.length());
		    mEditText.requestFocus();
		    mButton.setText(mMainActivity.getResources().getString(R.string.newsure));
		    mButton.setVisibility(View.VISIBLE);
		    mBgButton.setVisibility(View.VISIBLE);
		    
		    InputMethodManager inputMManager = (InputMethodManager)mMainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    // The keyboard is toggled and then requested for the field directly.
		    inputMManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		    inputMManager.showSoftInput(mEditText, 0);
		}
	}
	/**
	 * Does nothing unless input is shown. Otherwise it hides the keyboard and overlays and sends
	 * the field's current text to native code.
	 */
	public void hideInputView() {
		EglsDebugUtil.logPrint("--------------EglsActivityContainer hideInputView-----------");
		if (mIsInputShow)
		{
			mIsInputShow = false;
		    InputMethodManager inputMManager = (InputMethodManager)mMainActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		    inputMManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
		    
		    mEditText.setVisibility(View.INVISIBLE);
		    mButton.setVisibility(View.INVISIBLE);
		    mBgButton.setVisibility(View.INVISIBLE);
		    Editable inputStr = mEditText.getText();
		    // 入力結果をnative層へ渡す
		    EglsPlatformAndroid.nativeSetInputString(inputStr.toString());
		}
	}
	/**
	 * Centers the 620-pixel field at the top. For example, width 1280 gives leftMargin
	 * (1280−620)/2 = 330, so the field spans 330–950. The button starts at 640+310 = 950, just
	 * right of the field, because 310 is half of 620. A width under 620 gives a negative margin.
	 */
	public void changeInputView(int width, int height) {
		EglsDebugUtil.logPrint("--------------EglsActivityContainer changeInputView-----------");
		mWinWidth = width;
		mWinHeight = height;
		RelativeLayout.LayoutParams textViewLayout = (RelativeLayout.LayoutParams)mEditText.getLayoutParams();
		textViewLayout.leftMargin = (width-TEXT_WIDTH)/2;
		textViewLayout.topMargin = 0;
		mEditText.setLayoutParams(textViewLayout);
		RelativeLayout.LayoutParams btnLayout = (RelativeLayout.LayoutParams)mButton.getLayoutParams();
		btnLayout.leftMargin = width/2+310;
		btnLayout.topMargin = 0;
		mButton.setLayoutParams(btnLayout);
	}
}
