/*
 * Gets a Facebook id for a login or a bind flow and returns it to the caller as an activity
 * result. onCreate first looks for an id cached in SharedPreferences and, if one is there,
 * finishes at once. Only when no id is cached does onPostCreate open the Facebook OAuth dialog in
 * a web view. The web view client watches each navigation for the login server's redirect that
 * carries fbid, caches the id and finishes the activity.
 */
package com.pritalio.tc.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.tc.ui.view.CommonWebView;

import org.apache.commons.lang3.StringUtils;

/**
 * Facebook 登录：已保存的 Facebook id 直接返回，否则在网页中打开 Facebook 登录页，
 * 登录服务器最后转到 "http://login.gamesdk.example/?fbid=..."，从中取出 id。
 * 结果：登录 1002、绑定（extra "bind"）1003，id 在 "data" 中。
 */
public class FacebookActivity extends Activity {

	private static final String LOGIN_SERVER = "http://login.gamesdk.example/";

	private String id = null;
	private boolean isBind = false;//true：表示绑定过来,false表示登录过来
	private SharedPreferences settings = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// This flag picks the result code: true gives 1003, while false or a missing extra gives
		// 1002.
		isBind = getIntent().getBooleanExtra("bind", false);
		PritalioLogUtil.logD("isBind:" + isBind);
		// The cache lives in private preferences and persists across launches, so later launches
		// skip the web login while the entry exists.
		settings = getSharedPreferences("efun.Facebook", 0);
		id = settings.getString("facebookId", null);
		if (StringUtils.isNotEmpty(id)) {
			Intent it = new Intent();
			it.putExtra("data", id);
			setResult(isBind ? 1003 : 1002, it);
			finish();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// onPostCreate runs after onCreate; if onCreate already found a cached id and called
		// finish, id is non-empty here and no web view is built.
		if (StringUtils.isEmpty(id)) {
			startWebViewLogin("https://www.facebook.com/dialog/oauth?client_id="
					+ EfunResConfiguration.getApplicationId(this)
					+ "&redirect_uri=" + LOGIN_SERVER + "fb_login.shtml");
		}
	}

	private void startWebViewLogin(String uri) {
		LinearLayout layout = new LinearLayout(this);
		CommonWebView commonWebView = new CommonWebView(this);
		layout.addView(commonWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setContentView(layout);
		commonWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 登录服务器把 Facebook id 放在 fbid 参数中交回
				if (url != null && url.startsWith(LOGIN_SERVER) && url.contains("fbid=")) {
					// Keeps the text after the first "fbid=" up to the next "&", so
					// "...?fbid=123&x=1" gives "123". An empty value still finishes the activity,
					// but with no "data" extra and with the cache unchanged.
					String fbid = url.substring(url.indexOf("fbid=") + 5).split("&")[0];
					Intent intent = new Intent();
					if (StringUtils.isNotEmpty(fbid)) {
						FacebookActivity.this.id = fbid;
						intent.putExtra("data", fbid);
						PritalioLogUtil.logD("save facebook id:" + fbid);
						Editor editor = settings.edit();
						editor.putString("facebookId", fbid);
						editor.commit();
					}
					setResult(isBind ? 1003 : 1002, intent);
					finish();
					return true;
				}
				// Every other URL loads in this same web view instead of going to an external
				// browser.
				view.loadUrl(url);
				return true;
			}
		});
		commonWebView.loadUrl(uri);
	}
}
