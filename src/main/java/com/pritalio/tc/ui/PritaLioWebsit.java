/*
 * Shows a URL in a WebView below a top bar. The bar holds a back button, a logo and, outside the
 * two named modes, a to-game button. The URL and the mode come from intent extras, and the mode
 * decides whether back closes the page or moves back through the page history. Bar parts are sized
 * as fractions of the screen height taken from the Constant.ViewSize tables at row index.
 */
package com.pritalio.tc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.core.tools.EfunScreenUtil;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

/**
 * 显示網頁
 */
public class PritaLioWebsit extends Activity implements OnClickListener{
	private static final String TAG="baplaylog";
	
	
	private WebView webView;	
	private EfunScreenUtil mScreen;	
	private LinearLayout baseView;

	private String loadURL;
	private int mWidth, mHeight;
    private TextView backIV;
	private TextView toGameIV;
	private int marginSize;
	private int index;
    
	
	/**
	 * These are compared with the "mode" extra. Any other value, including the 0 read when the
	 * extra is absent, is the default mode, which shows the to-game button.
	 */
	public static int termsMode = 1;
	public  static int normalMode = 2;
	
	private int mode=0;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// init must run before genTopBar, since every bar size reads mWidth, mHeight, marginSize
		// and index.
		init();        

		Intent intent=this.getIntent();
		Bundle bundle=intent.getExtras();
		loadURL=bundle.getString("loadURL");
		// A fixed page is loaded when no URL extra was given.
		if(loadURL==null)
			loadURL="https://www.google.com.tw";		
		PritalioLogUtil.logD(TAG, "PritaLioWebsit.loadURL=["+loadURL+"]");
		// mode must be read before genTopBar, which uses it to decide whether to build the to-game
		// button.
		mode=bundle.getInt("mode");

        baseView=new LinearLayout(this);
        setContentView(baseView);         
	    baseView.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout topBar = genTopBar();
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);			
		baseView.addView(topBar,lParams);        

	    webView=new WebView(this);
	    	WebSettings webSettings=webView.getSettings();
	    	webSettings.setJavaScriptEnabled(true);

	    
	    // Returning false makes the WebView load every link itself rather than handing it to
	    // another app.
	    webView.setWebViewClient(new WebViewClient(){  
	    	@Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url){  	    		
	    		return false;
	    	}
	    });  
	    webView.loadUrl(loadURL);
		LinearLayout.LayoutParams lParams1 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1.0f);			
		baseView.addView(webView,lParams1);    
			
		backIV.setOnClickListener(this);
		// toGameIV is only created in the default mode, so its listener is only set there.
		if(mode!=termsMode && mode!=normalMode)
			toGameIV.setOnClickListener(this);
								
	}
	
	private void init()
	{ 
		mScreen = EfunScreenUtil.getInStance(this);
		mWidth = mScreen.getPxWidth();
		mHeight = mScreen.getPxHeight();			
		// For example, a screen 1080 px wide gives a 54 px side margin for both buttons.
		this.marginSize = mWidth / 20;
		index = 1;
		
	}
	  

    /**
     * Builds the top bar: a full-width yellow strip centred in the bar, the back button on the
     * left, the logo centred and, in default mode only, the to-game button on the right.
     */
    private RelativeLayout genTopBar() {

		RelativeLayout rtn = new RelativeLayout(this);
	
		View titleBar = new View(this);
		titleBar.setBackgroundColor(0xffffe400);
		LayoutParams params =
			new LayoutParams(
				getTitleBarSize()[0], getTitleBarSize()[1]);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rtn.addView(titleBar, params);
	
		backIV = BitmapUtil.createWordButton(this, "top_bar_back_selecter", R.string.btn_title_back);
		params = new LayoutParams(getBackSize()[0], getBackSize()[1]);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.setMargins(this.marginSize, 0, 0, 0);
		rtn.addView(backIV, params);
	
		ImageView titleIV = new ImageView(this);
		titleIV.setBackgroundResource(BitmapUtil.createDrawable(this,"top_logo"));
		params = new LayoutParams(getTitleSize()[0], getTitleSize()[1]);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		rtn.addView(titleIV, params);
	
		if(mode!=termsMode && mode!=normalMode)
		{			
			
			toGameIV = BitmapUtil.createWordButton(this, "top_bar_to_game_selecter", R.string.btn_title_to_game);
			params = new LayoutParams(getBackSize()[0], getBackSize()[1]);
			params.addRule(RelativeLayout.CENTER_VERTICAL);			
			params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			params.setMargins(0, 0, this.marginSize, 0);
			rtn.addView(toGameIV, params);			
		}
		return rtn;
    }
    
	private int[] getBackSize() {
		// The back button is square, so a 720 px height with a table entry of 0.1 gives 72 by 72
		// px.
		int h1 = (int) (mHeight * Constant.ViewSize.TITLE_BACK_HEIGHT[index]);
		int w1 = h1;
		int[] rtn = { w1, h1 };
		return rtn;
	}
	
	private int[] getTitleSize() {
		int h1 = (int) (mHeight * Constant.ViewSize.TITLE_NAME_HEIGHT[index]);
		// The logo width is its height times the width table entry, so the table sets the logo's
		// aspect ratio.
		int w1 = (int) (h1 * Constant.ViewSize.TITLE_LOGIN_WIDTH[index]);
	
		int[] rtn = { w1, h1 };
		return rtn;
	}
	
	private int[] getTitleBarSize() {
		int h1 = (int) (mHeight * Constant.ViewSize.TITLE_HEIGHT[index]);
		int w1 = mWidth;
		int[] rtn = { w1, h1 };
		return rtn;
	}
	
	@Override
	public void onClick(View v)
	{
		// In terms mode back always closes the page. In normal mode it moves back through history
		// and closes when there is none. In the default mode it only moves back and never closes,
		// so leaving goes through the to-game button.
		if(v==backIV)
		{							
			if(mode==termsMode)
				finish();//	不顯示webView
			else
			if(mode==normalMode)
			{
				if(webView.canGoBack())
				    webView.goBack();				
				else
					finish();
			}
			else
			if(webView.canGoBack())
			    webView.goBack();				
			
		}
		else  
		if(v==toGameIV)
		{
			finish();
		}
	}	
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // The hardware back key is handled here only when history exists. In terms mode it
        // finishes and still falls through to the default handling; otherwise it moves back and
        // consumes the key. With no history the default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {  
        	if(mode==termsMode)
        		finish();//	不顯示webView
        	else {
        		webView.goBack();  
        		return true;  
        	}
        }  
        return super.onKeyDown(keyCode, event);  
    }
   
}
