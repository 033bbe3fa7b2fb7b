/*
 * A subclass supplies the two orders. onCreate pauses background consume retries, loads the
 * product page and starts billing setup. A buy link starts the purchase flow, whose result comes
 * back through onActivityResult to purchaseFinishedListener. A successful purchase has its sku
 * saved, is verified on a worker thread, and is consumed on the UI thread only if verification
 * passes. onDestroy disposes the helper and resumes retries.
 */
package com.pritalio.googlepay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import com.pritalio.ah.R;
import com.pritalio.core.tools.PritalioLogUtil;
import com.pritalio.googlepay.bean.EfunQueryInventoryState;
import com.pritalio.googlepay.bean.GoogleOrderBean;
import com.pritalio.googlepay.bean.WebOrderBean;
import com.pritalio.tc.google.consumeretry.GWalletConsumeRetry;
import com.pritalio.tc.google.consumeretry.GWalletHelper;
import com.pritalio.tc.google.consumeretry.GWalletResult;
import com.pritalio.util.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Google 钱包储值：在 WebView 里显示支付服务器上这张订单的商品页，玩家点选的商品（页面链接
 * efunpay://buy?sku=...）以 GWalletHelper 向 Google Play 购买，购买交支付服务器验证后消费，
 * 其 sku 留给 GWalletConsumeRetry 补消费；billing 不能用或购买失败时告诉玩家
 */
public abstract class BaseGoogleWebActivity extends Activity {
	private static final String BUY_URL = "efunpay://buy";
	private static final int RC_REQUEST = 10001;

	private GoogleOrderBean googleOrderBean;
	private GWalletHelper mHelper;

	/** Google 钱包的订单（购买验证用） */
	protected abstract GoogleOrderBean initGoogleOrderBean();

	/** 商品页的订单（页面参数） */
	protected abstract WebOrderBean initWebOrderBean();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		googleOrderBean = initGoogleOrderBean();
		WebOrderBean webOrderBean = initWebOrderBean();
		// 本页自己购买、消费，补消费先停下，离开时再开始
		GWalletConsumeRetry.getInstance(getApplicationContext()).stop(null);

		WebView webView = new WebView(this);
		setContentView(webView);
		new PayWebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links without the buy prefix load normally. A buy link is handled here, and
				// returning true keeps the WebView from loading the custom scheme.
				if (!url.startsWith(BUY_URL)) {
					return false;
				}
				buy(Uri.parse(url).getQueryParameter("sku"));
				return true;
			}
		}.load(webView, "google_pay.shtml", webOrderBean);

		// Setup finishes asynchronously. Until then, buy() refuses and shows the unavailable
		// message.
		mHelper = new GWalletHelper(this, googleOrderBean, new EfunQueryInventoryState());
		mHelper.startSetup(new GWalletHelper.OnGWalletSetupFinishedListener() {
			@Override
			public void onGWalletSetupFinished(GWalletResult result) {
				PritalioLogUtil.logI("google billing setup: " + result);
				if (result.isFailure()) {
					tell(R.string.efun_pay_google_unavailable);
				}
			}
		});
	}

	private void buy(String sku) {
		PritalioLogUtil.logI("buy " + sku + " for order " + googleOrderBean.getCreditId());
		// A tap before isSetupDone reports true gets the unavailable message instead of a
		// purchase.
		if (!mHelper.isSetupDone()) {
			tell(R.string.efun_pay_google_unavailable);
			return;
		}
		mHelper.launchPurchaseFlow(this, sku, RC_REQUEST, purchaseFinishedListener, googleOrderBean.getCreditId());
	}

	private GWalletHelper.OnGWalletPurchaseFinishedListener purchaseFinishedListener = new GWalletHelper.OnGWalletPurchaseFinishedListener() {
		@Override
		public void onGWalletPurchaseFinished(GWalletResult result, final Purchase purchase) {
			PritalioLogUtil.logI("purchase finished: " + result);
			if (result.isFailure()) {
				tell(R.string.efun_pay_failed);
				return;
			}
			// The sku is stored before verification starts, so it is recorded even if verification
			// or consumption fails later or the activity is closed.
			keepSku(purchase.getSku());
			final GWalletHelper helper = mHelper;
			// Verification runs off the UI thread. Its result is handed back with runOnUiThread
			// for the toast and the consume.
			new Thread() {
				@Override
				public void run() {
					final boolean verified = helper.verifyQueryInventory(purchase.getOriginalJson(), purchase.getSignature(), "isPurchase");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!verified) {
								// 已存入 EFUN_WALLET.db，GWalletConsumeRetry 稍后再送
								tell(R.string.efun_pay_verify_later);
								return;
							}
							tell(R.string.efun_pay_success);
							// Reached only when verified is true, so an unverified purchase stays
							// unconsumed here.
							helper.consumeAsync(purchase, new GWalletHelper.OnConsumeFinishedListener() {
								@Override
								public void onConsumeFinished(Purchase purchase, GWalletResult result) {
									PritalioLogUtil.logI("consume " + purchase.getSku() + ": " + result);
								}
							});
						}
					});
				}
			}.start();
		}
	};

	/** 把 sku 加进 GWalletConsumeRetry 保存的 sku */
	private void keepSku(String sku) {
		// Rebuilds the list from the JSON array stored under GWalletConsumeRetry_SKUS, where each
		// element is an object with a skus field. For example, [{"skus":"gem_100"}] gives
		// [gem_100].
		List<String> skus = new ArrayList<String>();
		try {
			JSONArray saved = new JSONArray(getSharedPreferences("GWalletConsumeRetry.db", MODE_PRIVATE)
					.getString("GWalletConsumeRetry_SKUS", "[]"));
			for (int i = 0; i < saved.length(); i++) {
				skus.add(saved.getJSONObject(i).getString("skus"));
			}
		} catch (JSONException e) {
			// If the stored array is malformed, the error is logged and the list keeps the entries
			// read before it, plus the new sku.
			PritalioLogUtil.logE(e);
		}
		// The list is written only when the sku is new, so repeat purchases of one sku add no
		// duplicate.
		if (!skus.contains(sku)) {
			skus.add(sku);
			GWalletConsumeRetry.getInstance(getApplicationContext()).set_skus(skus);
		}
	}

	private void tell(int message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onDestroy() {
		// The helper is disposed first, then the retries paused in onCreate resume.
		mHelper.dispose();
		GWalletConsumeRetry.getInstance(getApplicationContext()).retry();
		super.onDestroy();
	}
}
