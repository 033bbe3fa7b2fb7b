/*
 * Checks the ads module's install reports and its referrer handling against the stub server by
 * reading what the module logs through ShadowLog. Install reports go out through
 * AdvertisingService directly or through PritalioAdsS2SService, which an activity starts and the
 * test runs until it stops itself. The server's JSON answers are cut from the log and checked for
 * code, reports value and the parameters sent. Each test makes its advertiser or server code
 * unique with System.nanoTime, so the server's reports value for it starts at 1. The referrer test
 * follows an INSTALL_REFERRER broadcast into preferences, a GA listener and PritalioGAService.
 */
package com.pritalio.ads.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.pritalio.ads.activity.PritalioAdsS2SService;
import com.pritalio.ads.activity.PritalioGAService;
import com.pritalio.ads.bean.AdsHttpParams;
import com.pritalio.ads.server.AdvertService;
import com.pritalio.ads.server.AdvertisingService;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PritalioAdsPlatformTest {

	/**
	 * Starts one stub server, shared by every test in the class.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** Messages logged under tag that contain part. */
	private static List<String> logs(String tag, String part) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// Keeps each message that contains part anywhere in it, in log order.
			if (item.msg.contains(part)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	/** The server's answers to the install reports the app sent (AdvertisingService logs each). */
	private static List<JSONObject> installAnswers() throws Exception {
		List<JSONObject> answers = new ArrayList<JSONObject>();
		for (String msg : logs("pritalioLog", "install report ")) {
			// Each message reads "install report <url> -> <answer>", and the JSON starts 4
			// characters after the start of the separator.
			answers.add(new JSONObject(msg.substring(msg.indexOf(" -> ") + 4)));
		}
		return answers;
	}

	/** Runs the service the activity started, as the system would, until it stops itself. */
	private static ServiceController<PritalioAdsS2SService> runStartedService(Activity activity) throws Exception {
		// Takes the intent the activity handed to startService, so a later call sees the next one.
		Intent started = shadowOf(activity).getNextStartedService();
		ServiceController<PritalioAdsS2SService> service = Robolectric.buildService(PritalioAdsS2SService.class, started)
				.create().startCommand(0, 1);
		// Idles the main looper every 10 ms, for 20 s at most, so anything the service posts there
		// runs, and stops once the service calls stopSelf.
		for (long end = System.currentTimeMillis() + 20000; !shadowOf(service.get()).isStoppedBySelf()
				&& System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		return service;
	}

	@Test
	public void installReportFallsBackToSpareAndIsSentOncePerInstall() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Map<String, String> params = AdvertService.getInstance().initAdsPostParams(app);
		// Uses a new advertiser name each run, so reports from earlier runs on the stub server do
		// not count.
		params.put("advertiser", "adv" + System.nanoTime());
		String spare = "http://127.0.0.1:" + StubServer.port() + "/spare/ads/ads_installStatistics.shtml";
		for (int i = 0; i < 2; i++) {
			// Port 1 refuses the connection, so each call must reach the spare URL, and both
			// futures must complete true within 20 s.
			assertTrue(AdvertisingService.getInstance().egActivationAdvertising(app, "http://127.0.0.1:1/ads/ads_installStatistics.shtml",
					spare, params, "pritalio", "pritalio-app-key").get(20, TimeUnit.SECONDS));
		}
		List<JSONObject> answers = installAnswers();
		// There are two calls but only one answer, because the second call sent no report.
		assertEquals(1, answers.size());
		assertEquals("1000", answers.get(0).getString("code"));
		assertEquals("1", answers.get(0).getString("reports"));
		assertEquals(params.get("advertiser"), answers.get(0).getString("advertiser"));
		// The logged URL is the spare one, which shows the fallback was taken.
		assertTrue(logs("pritalioLog", "install report ").get(0).startsWith("install report " + spare));
	}

	@Test
	public void s2sServiceReportsInstallWithExtraParamsAndRunsListenerHooks() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String serverCode = "s" + System.nanoTime();
		PritalioAdsPlatform.initPritalioAdsS2S(activity, new AdsHttpParams().put("serverCode", serverCode), false);
		// destroy() drives the service to onDestroy, so the s2sonDestroy hook runs.
		runStartedService(activity).destroy();

		List<JSONObject> answers = installAnswers();
		assertEquals(1, answers.size());
		assertEquals("1000", answers.get(0).getString("code"));
		assertEquals(serverCode, answers.get(0).getString("serverCode"));
		// This single run must log each hook of the S2S listener exactly once.
		for (String hook : new String[] { "onlyOnceForADS", "s2sRunEvery", "s2sResultRunOnlyOne", "s2sonStopServic", "s2sonDestroy" }) {
			assertEquals(hook, 1, logs("pritalioLog", "S2SListener " + hook).size());
		}
		// Exactly one tracking call is logged under the AppsFlyerLib tag.
		assertEquals(1, logs("AppsFlyerLib", "sendTracking").size());
	}

	@Test
	public void sendTwoPostSavesNamesForEfdUtilAndReportsThemOnce() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		String advertiser = "adv" + System.nanoTime();
		String partner = "partner" + System.nanoTime();
		PritalioAdsPlatform.initPritalioAdsSendTwoPost(activity, advertiser, partner);
		// The names are already in the Efun.db preferences under these keys before the service
		// runs.
		SharedPreferences efun = activity.getSharedPreferences("Efun.db", Context.MODE_PRIVATE);
		assertEquals(advertiser, efun.getString("ADS_ADVERTISERS_NAME", null));
		assertEquals(partner, efun.getString("ADS_PARTNER_NAME", null));
		runStartedService(activity);

		List<JSONObject> answers = installAnswers();
		assertEquals(1, answers.size());
		// The report carries both saved names.
		assertEquals("1", answers.get(0).getString("reports"));
		assertEquals(advertiser, answers.get(0).getString("advertiser"));
		assertEquals(partner, answers.get(0).getString("partner"));
	}

	@Test
	public void installReferrerIsSavedAndReachesGAServiceAndGAAdvert() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String referrer = "utm_source=test" + System.nanoTime();
		// The broadcast targets the app's package and carries the referrer extra; idling delivers
		// it to the receivers.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
				.putExtra("referrer", referrer));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(referrer, app.getSharedPreferences("Efun.db", Context.MODE_PRIVATE).getString("ADS_EFUN_REFERRER", null));
		// The GA listener logs its onReceive exactly once.
		assertEquals(1, logs("pritalioLog", "GAListener com.pritalio.tc.ads.GAAdvert GAonReceive").size());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PritalioGAService.class.getName(), started.getComponent().getClassName());
		// Running the started service passes the referrer to the tracker and tracks the
		// /ADS_PRITALIO page.
		Robolectric.buildService(PritalioGAService.class, started).create().startCommand(0, 1);
		assertEquals(1, logs("GoogleAnalyticsTracker", "setReferrer " + referrer).size());
		assertEquals(1, logs("GoogleAnalyticsTracker", "trackPageView /ADS_PRITALIO").size());
	}
}
