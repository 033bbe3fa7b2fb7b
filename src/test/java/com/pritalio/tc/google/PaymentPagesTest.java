package com.pritalio.tc.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

	private static final String[] ORDER = { "userId", "7", "creditId", "c100", "serverCode", "s1", "efunRole", "Hero",
			"efunLevel", "30", "remark", "gift", "roleId", "9" };

	/** EfunWebGoogleActivity started as PritalioPlatform.pritalioGooglePlay starts it (Google channel). */
	private static WebView googlePage() {
		Bundle bundle = new Bundle();
		for (int i = 0; i < ORDER.length; i += 2) {
			bundle.putString(ORDER[i], ORDER[i + 1]);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EfunWebGoogleActivity.class).putExtras(bundle);
		EfunWebGoogleActivity activity = Robolectric.buildActivity(EfunWebGoogleActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void assertOrderUrl(String page, String url, int fields) {
		Uri uri = Uri.parse(url);
		assertEquals("http://127.0.0.1:18080/pay/" + page, url.substring(0, url.indexOf('?')));
		for (int i = 0; i < fields; i += 2) {
			assertEquals(ORDER[i], ORDER[i + 1], uri.getQueryParameter(ORDER[i]));
		}
	}

	@Test
	public void googlePageOpensForTheOrder() {
		assertOrderUrl("google_pay.shtml", shadowOf(googlePage()).getLastLoadedUrl(), ORDER.length);
	}

	@Test
	public void productPickedEndsInPlayerToldPurchaseDidNotGoThrough() {
		GWalletTest.playStore(new IInAppBillingService.Stub());
		WebView page = googlePage();
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "efunpay://buy?sku=pritalio.gem60"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.efun_pay_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webWalletOpensForTheOrderAndItsCloseButtonCloses() {
		Application app = RuntimeEnvironment.getApplication();
		WebOrderBean order = new WebOrderBean();
		order.setUserId("7");
		order.setCreditId("c100");
		order.setServerCode("s1");
		order.setEfunRole("Hero");
		order.setEfunLevel("30");
		order.setRemark("gift");
		order.setAppPlatFrom("e00000");
		EfunPayUtil.startOtherWallet(app, order, new Intent(app, EfunWebClient.class));
		EfunWebClient wallet = Robolectric.buildActivity(EfunWebClient.class, shadowOf(app).getNextStartedActivity()).setup().get();

		assertOrderUrl("web_wallet.shtml", shadowOf((WebView) wallet.findViewById(R.id.web_pay)).getLastLoadedUrl(), ORDER.length - 2);
		assertEquals("e00000", Uri.parse(shadowOf((WebView) wallet.findViewById(R.id.web_pay)).getLastLoadedUrl()).getQueryParameter("appPlatFrom"));
		wallet.findViewById(R.id.gw_pay_close).performClick();
		assertTrue(wallet.isFinishing());
	}
}
