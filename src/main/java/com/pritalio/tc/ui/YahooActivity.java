/*
 * Gets an account id for a login or a bind. An id already stored in the "efun.Yahoo" preferences
 * is returned at once. Otherwise a web page is shown, and the id is taken from the URL the page
 * navigates to when that URL contains a fixed callback prefix. The result goes back through
 * setResult with code 1006 when the "bind" extra is true and 1005 otherwise, which PageContainer
 * routes to BIND_YAHOO or LOGIN.
 */
package com.pritalio.tc.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.tc.ui.view.CommonWebView;

import org.apache.commons.lang3.StringUtils;

public class YahooActivity extends Activity{
	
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
        isBind = getIntent().getBooleanExtra("bind", false);//true：表示绑定过来,false表示登录过来
        PritalioLogUtil.logD("isBind:"+isBind);
        settings = getSharedPreferences("efun.Yahoo", 0);
        id = settings.getString("yahooId", null);
        // With a stored id, the activity finishes inside onCreate, and onPostCreate then skips the
        // web page because id is not empty.
        if(StringUtils.isNotEmpty(id)){
        	Intent it = new Intent();
        	it.putExtra("data", id);
        	if(isBind){
        		setResult(1006, it);
        	}else{
            	setResult(1005, it);
        	}
            finish();
        }
    }  
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
    	super.onPostCreate(savedInstanceState);
    	// The web page is shown only when no stored id was found.
    	if (StringUtils.isEmpty(id)) {
    		this.startWebViewLogin("https://tw.games.yahoo.com/playweb/reg.php?gamename=M_ZZWS");
    	}
    }
    
    
    private void startWebViewLogin(String uri) {
    	LinearLayout layout = new LinearLayout(this);
    	CommonWebView commonWebView = new CommonWebView(this);
    	layout.addView(commonWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setContentView(layout);
		commonWebView.setWebViewClient(new WebViewClient(){
			 /** 
             * 填写点击链接后执行的方法 
             */  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url){   
                // Only URLs containing the callback prefix are parsed; any other URL is loaded in
                // the same view.
                if(url != null && url.indexOf("http://login.gamesdk.example/") != -1){
                	String uriString = url.toString();
                	String[] separatedStrings = uriString.split("[?]");
                	// For example, a URL ending "?gid=123&x=1" splits into the query
                	// "gid=123&x=1", and the first pair yields "123" after its '='. URLs with no
                	// '?' or more than one are not parsed and are loaded instead.
                	if(separatedStrings.length == 2){
                		String[] parameterStrings = separatedStrings[1].split("&");
                		YahooActivity.this.id = parameterStrings[0].substring(parameterStrings[0].indexOf('=')+1);
                		PritalioLogUtil.logD("id:"+YahooActivity.this.id);
                		Intent intent = new Intent();
                		// Only when the query starts with "gid=" is the id put into "data" and
                		// saved for next time. Otherwise the result intent carries no data, even
                		// though the id field is set.
                		if (uriString.indexOf("?gid=") != -1) {
                			intent.putExtra("data", YahooActivity.this.id);
                    	    PritalioLogUtil.logD("save yahoo id:"+YahooActivity.this.id);
                    	    Editor editor = YahooActivity.this.settings.edit();
                    	    editor.putString("yahooId", YahooActivity.this.id);
                    	    editor.commit();
                		}
                		// setResult and finish run later in the handler's handleMessage rather
                		// than inside the WebView callback. The handler was created with the
                		// activity, so it runs them on the activity's thread.
                		Message message = YahooActivity.this.handler.obtainMessage();
            			message.obj = intent;
            			message.sendToTarget();
                		return true;
                	}
                }
                PritalioLogUtil.logD("load url");
                view.loadUrl(url);  
                return true;  
            }  
		});
    	commonWebView.loadUrl(uri);
    }
    
    private Handler handler = new Handler(){
    	@Override  
        public void handleMessage(Message msg) {  
            Intent it = (Intent)msg.obj; 
        	// Chooses the result code the same way onCreate does for a stored id.
        	if(isBind){
        		setResult(1006, it);
        	}else{
        		setResult(1005, it);
        	}
            finish();
        }  
    };

}
