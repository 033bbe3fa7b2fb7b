/*
 * Opens the two payment screens under Robolectric. EfunWebGoogleActivity is started with a
 * creditId extra and a billing service bound by GWalletTest.playStore. Its page's buy request ends
 * in the pay-failed toast. EfunWebClient is started through EfunPayUtil.startOtherWallet, and its
 * close button finishes it.
 */
package com.pritalio.tc.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.vending.billing.IInAppBillingService;
import com.pritalio.ah.R;
import com.pritalio.googlepay.bean.WebOrderBean;
import com.pritalio.googlepay.efuntask.EfunPayUtil;
import com.pritalio.tc.google.consumeretry.GWalletTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentPagesTest {

	@Test
	public void productPickedEndsInPlayerToldPurchaseDidNotGoThrough() {
		// The billing intent binds to a Stub with no overridden methods, so billing calls get
		// whatever the Stub's own methods return.
		GWalletTest.playStore(new IInAppBillingService.Stub());
		// started as PritalioPlatform.pritalioGooglePlay starts it (Google channel), with the order in its extras
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EfunWebGoogleActivity.class).putExtra("creditId", "c100");
		EfunWebGoogleActivity activity = Robolectric.buildActivity(EfunWebGoogleActivity.class, intent).setup().get();
		// Setup work posted to the main looper runs before the page is inspected.
		shadowOf(Looper.getMainLooper()).idle();
		// The WebView is the first child of the activity's content frame.
		WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// A true return shows the activity's WebViewClient handles the efunpay: scheme itself
		// instead of loading it; the buy request then ends in the pay-failed toast.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "efunpay://buy?sku=pritalio.gem60"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.efun_pay_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webWalletCloseButtonCloses() {
		Application app = RuntimeEnvironment.getApplication();
		EfunPayUtil.startOtherWallet(app, new WebOrderBean(), new Intent(app, EfunWebClient.class));
		// getNextStartedActivity returns the intent startOtherWallet started, and the wallet
		// activity is built from it.
		EfunWebClient wallet = Robolectric.buildActivity(EfunWebClient.class, shadowOf(app).getNextStartedActivity()).setup().get();
		wallet.findViewById(R.id.gw_pay_close).performClick();
		assertTrue(wallet.isFinishing());
	}
}
