/*
 * Builds one query string from the game settings and the order, loads the page under the preferred
 * pay URL with that query, and keeps the same page and query under the spare URL. A load error for
 * any other URL switches the WebView to the spare URL, at most once.
 */
package com.pritalio.googlepay;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritalio.core.res.EfunResConfiguration;
import com.pritalio.googlepay.bean.WebOrderBean;

/**
 * 支付页的 WebViewClient：以订单的各字段为参数打开支付服务器的页面，首选地址打不开时改开备用地址
 */
class PayWebViewClient extends WebViewClient {
	private String spareUrl;

	/**
	 * 在 webView 里打开支付服务器的 page 页
	 * @param page 页面名（接在 efunPayPreferredUrl / efunPaySpareUrl 之后）
	 * @param order 订单
	 */
	void load(WebView webView, String page, WebOrderBean order) {
		Context context = webView.getContext();
		// Building on an empty Uri yields only the encoded query, such as
		// ?gameCode=g1&language=zh..., which is appended after the page name. Null order fields
		// are sent as empty values.
		String query = Uri.parse("").buildUpon()
				.appendQueryParameter("gameCode", EfunResConfiguration.getGameCode(context))
				.appendQueryParameter("language", EfunResConfiguration.getLanguage(context))
				.appendQueryParameter("userId", valueOf(order.getUserId()))
				.appendQueryParameter("creditId", valueOf(order.getCreditId()))
				.appendQueryParameter("serverCode", valueOf(order.getServerCode()))
				.appendQueryParameter("roleId", valueOf(order.getRoleId()))
				.appendQueryParameter("efunRole", valueOf(order.getEfunRole()))
				.appendQueryParameter("efunLevel", valueOf(order.getEfunLevel()))
				.appendQueryParameter("remark", valueOf(order.getRemark()))
				.appendQueryParameter("appPlatFrom", valueOf(order.getAppPlatFrom()))
				.build().toString();
		spareUrl = EfunResConfiguration.getPaySpareUrl(context) + page + query;
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(this);
		webView.loadUrl(EfunResConfiguration.getPayPreferredUrl(context) + page + query);
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Clearing spareUrl after the switch allows only one fallback. An error on the spare URL
		// itself is ignored.
		if (spareUrl != null && !spareUrl.equals(failingUrl)) {
			view.loadUrl(spareUrl);
			spareUrl = null;
		}
	}
}
