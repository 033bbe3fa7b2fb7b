/*
 * Tests the Google Play billing wrapper: GWalletConsumeRetry's retry and stop life cycle, Purchase
 * parsing, GWalletHelper setup followed by an inventory query, and GWalletResult's success flag
 * and messages. playStore, also used by PaymentPagesTest, makes the Robolectric package manager
 * resolve the billing bind intent and bind it to a given IInAppBillingService.Stub. The billing
 * code then talks to an in-process object. Setup and query callbacks arrive through the main
 * looper, so tests idle it before checking results.
 */
package com.pritalio.tc.google.consumeretry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.pritalio.googlepay.bean.EfunQueryInventoryState;
import com.pritalio.util.Inventory;
import com.pritalio.util.Purchase;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GWalletTest {

	/**
	 * A purchase record with product, state 0, the order id as developerPayload, and token
	 * "tok60"; the Purchase test and the inventory test both use it.
	 */
	private static final String GEM60 = "{\"orderId\":\"GPA.1\",\"productId\":\"pritalio.gem60\",\"purchaseState\":0,"
			+ "\"developerPayload\":\"c100\",\"purchaseToken\":\"tok60\"}";

	/** The device has Google Play: its billing service resolves and binds to the given stand-in. */
	public static void playStore(IInAppBillingService.Stub service) {
		Application app = RuntimeEnvironment.getApplication();
		// Resolution only finds a service for an intent with this action and package, and the
		// component named here is then mapped to the given binder.
		ResolveInfo info = new ResolveInfo();
		info.serviceInfo = new ServiceInfo();
		info.serviceInfo.packageName = "com.android.vending";
		info.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"), info);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), service);
	}

	@Test
	public void retrySetsUpBillingOnlyWithSavedSkusAndStopsWhenUnavailable() {
		// asked[0] counts isBillingSupported calls and asked[1] counts getPurchases calls.
		final int[] asked = new int[2]; // isBillingSupported, getPurchases
		playStore(new IInAppBillingService.Stub() {
			@Override
			public int isBillingSupported(int apiVersion, String packageName, String type) {
				asked[0]++;
				return GWalletHelper.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE;
			}

			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
				asked[1]++;
				return new Bundle();
			}
		});
		GWalletConsumeRetry retry = GWalletConsumeRetry.getInstance(RuntimeEnvironment.getApplication());
		// With no saved SKUs, retry does not set up billing, so isBillingSupported is never asked.
		retry.retry();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, asked[0]);

		retry.set_skus(new ArrayList<String>(Arrays.asList("pritalio.gem60")));
		retry.retry();
		shadowOf(Looper.getMainLooper()).idle();
		// With one saved SKU, setup asks isBillingSupported once. The answer is "unavailable", so
		// purchases are never queried.
		assertEquals(1, asked[0]);
		assertEquals(0, asked[1]);

		// the failed setup ended the task: a stop is heard at once and a later retry sets up again
		final int[] stopped = new int[1];
		GWalletConsumeRetry.TaskStateListener heard = new GWalletConsumeRetry.TaskStateListener() {
			@Override
			public void stop() {
				stopped[0]++;
			}
		};
		retry.stop(heard);
		assertEquals(1, stopped[0]);
		retry.retry();
		shadowOf(Looper.getMainLooper()).idle();
		// The count reaching 2 shows this retry ran setup again rather than treating the task as
		// still running.
		assertEquals(2, asked[0]);
		// no billing service to bind: the setup fails at once, within retry
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
		retry.retry();
		// The looper is not idled between retry and stop, so the second count shows the failed
		// bind ended the task inside retry.
		retry.stop(heard);
		assertEquals(2, stopped[0]);
	}

	@Test
	public void purchaseParsesSkuStateAndToken() throws Exception {
		// The arguments are the item type, the purchase JSON and the signature.
		Purchase purchase = new Purchase("inapp", GEM60, "sig");
		assertEquals("pritalio.gem60", purchase.getSku());
		assertEquals(0, purchase.getPurchaseState());
		assertEquals("tok60", purchase.getToken());
		assertEquals("sig", purchase.getSignature());
		// The JSON carries "token" rather than "purchaseToken", and only the state, 2, is checked.
		assertEquals(2, new Purchase("inapp", "{\"productId\":\"a\",\"purchaseState\":2,\"token\":\"t\"}", "").getPurchaseState());
		try {
			new Purchase("inapp", "not json", "sig");
			// AssertionError is not a JSONException, so it passes through the catch and fails the
			// test when parsing does not throw.
			throw new AssertionError("parsed");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void inventoryHoldsThePurchasesBillingOwns() throws Exception {
		playStore(new IInAppBillingService.Stub() {
			@Override
			public Bundle getPurchases(int apiVersion, String packageName, String type, String token) throws RemoteException {
				// The Stub's own getPurchases returns a bundle already holding both lists. Adding
				// at matching positions pairs GEM60 with "sig60".
				Bundle owned = super.getPurchases(apiVersion, packageName, type, token);
				owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(GEM60);
				owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST").add("sig60");
				return owned;
			}
		});
		// The helper gets a null second argument and a fresh EfunQueryInventoryState.
		GWalletHelper helper = new GWalletHelper(RuntimeEnvironment.getApplication(), null, new EfunQueryInventoryState());
		final Object[] answer = new Object[3];
		helper.startSetup(new GWalletHelper.OnGWalletSetupFinishedListener() {
			@Override
			public void onGWalletSetupFinished(GWalletResult result) {
				answer[0] = result;
			}
		});
		// One idle delivers the setup callback, so the result is checked right away.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((GWalletResult) answer[0]).isSuccess());
		helper.queryInventoryAsync(new GWalletHelper.QueryInventoryFinishedListener() {
			@Override
			public void onQueryInventoryFinished(GWalletResult result, Inventory inventory) {
				answer[1] = result;
				answer[2] = inventory;
			}
		});
		// The inventory query finishes on another thread, so the loop idles until the listener has
		// stored the inventory, for up to ten seconds.
		for (long end = System.currentTimeMillis() + 10000; answer[2] == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		Inventory inventory = (Inventory) answer[2];
		assertTrue(((GWalletResult) answer[1]).isSuccess());
		assertTrue(inventory.hasPurchase("pritalio.gem60"));
		assertEquals("tok60", inventory.getPurchase("pritalio.gem60").getToken());
		assertEquals("sig60", inventory.getPurchase("pritalio.gem60").getSignature());
		// A SKU never added is not in the inventory.
		assertFalse(inventory.hasPurchase("pritalio.gem300"));
	}

	@Test
	public void resultSucceedsOnlyOnOkAndDescribesItsCode() {
		// Only code 0 counts as success. With an empty or null message, the text is
		// "code:description", so 3 gives "3:Billing Unavailable". Otherwise the message comes
		// first with "(response: code:description)" after it. -1099 and 42 fall back to the
		// unknown descriptions.
		assertTrue(new GWalletResult(0, "Setup successful.").isSuccess());
		assertTrue(new GWalletResult(1, null).isFailure());
		assertTrue(new GWalletResult(GWalletHelper.GWALLET_REMOTE_EXCEPTION, "x").isFailure());
		assertEquals("3:Billing Unavailable", new GWalletResult(3, "").getMessage());
		assertEquals("Unable to buy item (response: 1:User Canceled)", new GWalletResult(1, "Unable to buy item").getMessage());
		assertEquals("-1005:User cancelled", new GWalletResult(-1005, null).getMessage());
		assertEquals("-1099:Unknown GWallet Helper Error", new GWalletResult(-1099, null).getMessage());
		assertEquals("42:Unknown", new GWalletResult(42, null).getMessage());
	}
}
