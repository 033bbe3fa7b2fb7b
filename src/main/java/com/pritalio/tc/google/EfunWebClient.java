/*
 * Full-screen landscape payment screen that supplies its layout's WebView to the inherited billing
 * activity and closes when its close button is tapped.
 */
package com.pritalio.tc.google;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.pritalio.ah.R;
import com.pritalio.googlepay.EfunWebBillActivity;

public class EfunWebClient extends EfunWebBillActivity {

	private WebView efunWebView;

	private ImageButton closeBtn;

	public EfunWebClient() {
		super();
		efunWebView = null;
		closeBtn = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this comes
		// before the layout call.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		setContentView(R.layout.efun_pay_tc_otherpay);
		// Without this id in the layout, closeBtn is null and the next line throws.
		closeBtn = (ImageButton) findViewById(R.id.gw_pay_close);
		closeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected WebView initEfunWebView() {
		// Returns null if the current content view lacks this id.
		efunWebView = (WebView) findViewById(R.id.web_pay);
		return efunWebView;
	}
}
