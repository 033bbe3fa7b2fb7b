/*
 * onCreate only reads the order. The page loads in onPostCreate, which runs after the subclass's
 * whole onCreate, so initEfunWebView is called once its views exist.
 */
package com.pritalio.googlepay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.pritalio.googlepay.bean.WebOrderBean;
import com.pritalio.googlepay.efuntask.EfunPayUtil;

/**
 * 其他储值方式（web 钱包）：以 EfunPayUtil.startOtherWallet 交来的订单打开支付服务器的 web 钱包页，
 * 显示在子类的 WebView 里（子类在 onCreate 里放好自己的布局，页面在那之后打开）
 */
public abstract class EfunWebBillActivity extends Activity {
	private WebOrderBean webOrderBean;

	/** 显示 web 钱包页的 WebView */
	protected abstract WebView initEfunWebView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webOrderBean = (WebOrderBean) getIntent().getSerializableExtra(EfunPayUtil.WEB_ORDER_BEAN);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// initEfunWebView is called once per creation, and the WebView it returns gets a new
		// PayWebViewClient as its client.
		new PayWebViewClient().load(initEfunWebView(), "web_wallet.shtml", webOrderBean);
	}
}
