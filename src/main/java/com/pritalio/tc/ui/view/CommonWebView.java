/*
 * Builds a WebView for third-party login pages. JavaScript and DOM storage are on, and the wide
 * viewport with overview mode makes the page fit the screen width. It also asks for focus when
 * created.
 */
package com.pritalio.tc.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 第三方登录网页用的 WebView：打开 JavaScript、DOM 存储，页面适应屏幕宽度
 */
public class CommonWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public CommonWebView(Context context) {
		super(context);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		requestFocus();
	}
}
