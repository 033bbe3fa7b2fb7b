/*
 * Shows an announcement overlay: a dimmed full-screen background with a centered yellow panel, 80%
 * of the screen in each direction, that holds a title, a WebView loading the given URL and an OK
 * button. Links tapped in the page never load inside this WebView; each one starts either the
 * external browser or the PritaLioWebsit activity. Sizes come from the inherited mWidth, mHeight,
 * index and marginSize.
 */
package com.pritalio.tc.ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritalio.ah.R;
import com.pritalio.tc.constant.Constant;
import com.pritalio.tc.ui.PritaLioWebsit;
import com.pritalio.tc.ui.view.base.BaseButtonView;
import com.pritalio.tc.ui.view.base.BaseRelativeLayout;
import com.pritalio.tc.util.res.drawable.BitmapUtil;

public class AnnouncementView extends BaseRelativeLayout {

	private BaseButtonView mSureBtn;
	private WebView webView;
	
	public AnnouncementView(Context context, String announcementUrl) {
		super(context);

		init(announcementUrl);
	}

	public AnnouncementView(Context context, String announcementUrl, AttributeSet attrs) {
		super(context, attrs);

		init(announcementUrl);
	}

	private void init(String url) {
		View bg = new View(mContext);
		// Semi-transparent black layer, sized to the whole view and added before the panel so it
		// is drawn behind it.
		bg.setBackgroundColor(0xCD000000);
		
		TextView title = new TextView(mContext);
		title.setText("系統公告");
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(mHeight * Constant.TextFontSize.COMMON_BTN_TITLE[index]));
		title.setTextColor(0xFF6A3906);
		
		webView = new WebView(mContext);
		
		WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
		
        // Links marked "redirect=open" go to the external browser, others to the in-app page
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // contains matches the marker anywhere in the URL, including its query string.
                if (url.contains("redirect=open")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    mContext.startActivity(browserIntent);
                }
                else {
                	
                	Bundle bundle = new Bundle();
        			// PritaLioWebsit receives the link under the extra keys loadURL and mode, with
        			// mode set to normal.
        			bundle.putString("loadURL", url);
        			bundle.putInt("mode", PritaLioWebsit.normalMode);
        			Intent intent = new Intent(mContext, PritaLioWebsit.class);
        			intent.putExtras(bundle);
                	mContext.startActivity(intent);
                    
                }
                // Returning true tells the WebView that the app handled the link, so the
                // announcement page itself stays loaded.
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
		
		mSureBtn = new BaseButtonView(mContext);
		mSureBtn.setBtnType(0);
		mSureBtn.setTitleText(getResources().getString(R.string.btn_title_ok));
		mSureBtn.setBackgroundResource(BitmapUtil.createDrawable(mContext,"btn_bg"));
		mSureBtn.invalidateView();
		
		LayoutParams bgParams = new LayoutParams(mWidth, mHeight);
		bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(bg,bgParams);
		
		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(0xFFFFE400);
		
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.gravity = Gravity.CENTER_HORIZONTAL;
		contentLayout.addView(title, titleParams);		

		// The panel is 80% of mWidth and the page is 95% of that; for example, an mWidth of 1000
		// gives an 800 px panel and a 760 px WebView. Weight 1 lets it fill the panel height left
		// after the title and the button.
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams((int)(mWidth * 0.8 * 0.95), LayoutParams.FILL_PARENT);			
		webViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		webViewParams.weight = 1;
		webViewParams.setMargins(0,marginSize/2,0,0);
		contentLayout.addView(webView, webViewParams);
		
		int height = (int) (mHeight * Constant.ViewSize.COMMON_BUTTON_HEIGHT[index]);
		int width;
		// In portrait the OK button matches the WebView width; in landscape its width is a ratio
		// of its height.
		if (isPortrait) {
			width = (int) (mWidth * 0.80 * 0.95);
		}else {
			width = (int) (height * Constant.ViewSize.COMMON_BUTTON_WIDTH[index]);
		}		
		LinearLayout.LayoutParams sureParams = new LinearLayout.LayoutParams(width, height);
		sureParams.gravity = Gravity.CENTER_HORIZONTAL;
		sureParams.setMargins(0,marginSize/2,0,marginSize/2);
		contentLayout.addView(mSureBtn, sureParams);
		
		LayoutParams wrapperParams = new LayoutParams((int)(mWidth*0.8), (int)(mHeight*0.8));
		wrapperParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(contentLayout, wrapperParams);
		// The page loads last, after the client above is attached, so links tapped in it go
		// through shouldOverrideUrlLoading.
		webView.loadUrl(url);
	}

	/**
	 * This class sets no click listener on the OK button; callers reach it through this getter.
	 */
	public BaseButtonView getSureBtn() {
		return mSureBtn;
	}

}
