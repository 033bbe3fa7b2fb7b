/*
 * Runs the SDK features that the engine's messages start from the live game: login (1001), payment
 * (1006), the floating menu (1005, closed by 1002) and the install report (1021). Each test sends
 * a message through Game.send and takes the activity or service MainActivity started from its
 * shadow. It then builds that with Robolectric, drives its views and checks the engine log, the
 * loaded page URL or the logs. Accounts, float settings and the pages all come from the stub
 * server.
 */
package com.pritalio.ah;

import static com.talnora.entrance.EfunPlatformFloatViewManagerTest.button;
import static com.talnora.entrance.EfunPlatformFloatViewManagerTest.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.norlavex.lib.Game;
import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.tc.entrance.PritalioPlatform;
import com.pritalio.tc.google.EfunWebClient;
import com.pritalio.tc.google.EfunWebGoogleActivity;
import com.pritalio.tc.identification.ChannelType;
import com.pritalio.tc.ui.PageContainer;
import com.pritalio.tc.ui.PritaLioWebsit;
import com.pritalio.tc.ui.view.LoginView;
import com.talnora.floate.window.R;

import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.server.StubServer;

/** The SDK's jobs reached from the started game, as the engine's messages start them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySdkTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/**
	 * Pairs the form's entries as name then value; integer division drops an odd last entry.
	 */
	private static String post(String url, String... form) {
		NameValuePair[] pairs = new NameValuePair[form.length / 2];
		for (int i = 0; i < pairs.length; i++) {
			pairs[i] = new BasicNameValuePair(form[2 * i], form[2 * i + 1]);
		}
		return EfunHttpUtil.efunExecutePostRequest(url, Arrays.asList(pairs));
	}

	/**
	 * Takes the next activity the game started and checks its class, so each call uses up one
	 * start.
	 */
	private static Intent started(MainActivity activity, Class<?> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void loginGivesTheEngineTheUserId() throws Exception {
		MainActivity activity = Game.start();
		// Builds a name with at most 11 digits after the g, new for each run, so registering it
		// does not collide with earlier accounts.
		String name = "g" + System.nanoTime() % 100000000000L;
		// Registers the account on the stub server first, so the login below can succeed.
		post(activity.getString(com.pritalio.ah.R.string.efunLoginPreferredUrl) + "standard_register.shtml", "loginName", name, "loginPwd", "secret1");
		long mark = Game.send("1001");
		PageContainer page = Robolectric.buildActivity(PageContainer.class, started(activity, PageContainer.class)).setup().get();
		Game.idle();
		// The login view is the first child of the LOGIN fragment inside the page's current stack
		// fragment.
		LoginView login = (LoginView) ((ViewGroup) page.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag("LOGIN").getView()).getChildAt(0);
		((EditText) login.getInputLayoutView().getChildAt(0)).setText(name);
		((EditText) login.getInputLayoutView().getChildAt(1)).setText("secret1");
		login.getLoginBtn().performClick();
		// The engine must get a line of digits, then '@', then 32 lowercase hex characters; (?s)
		// lets .* span the other lines.
		assertTrue(Game.expect(mark, "nativeSendResult ").matches("(?s).*nativeSendResult \\d+@[0-9a-f]{32}\n.*"));
		// A successful login closes the page.
		assertTrue(page.isFinishing());
	}

	@Test
	public void paymentOpensTheOrderPageOfTheChannel() throws Exception {
		MainActivity activity = Game.start();
		Game.send("1006@7@c42@s1@Hero@10@gems@r9");
		EfunWebGoogleActivity google = Robolectric.buildActivity(EfunWebGoogleActivity.class, started(activity, EfunWebGoogleActivity.class)).setup().get();
		Game.idle();
		Uri page = Uri.parse(shadowOf((WebView) ((ViewGroup) google.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
		assertEquals("google_pay.shtml", page.getLastPathSegment());
		// The message's fields after 1006 come back, in order, as userId, creditId, serverCode,
		// efunRole, efunLevel, remark and roleId.
		assertEquals(Arrays.asList("7", "c42", "s1", "Hero", "10", "gems", "r9"), Arrays.asList(page.getQueryParameter("userId"), page.getQueryParameter("creditId"),
				page.getQueryParameter("serverCode"), page.getQueryParameter("efunRole"), page.getQueryParameter("efunLevel"), page.getQueryParameter("remark"), page.getQueryParameter("roleId")));

		// Under Efun_Efun the same job opens EfunWebClient with web_wallet instead; the page is
		// chosen when the message is handled, so the channel can be set back to Efun_Google first,
		// and later tests in this JVM see it.
		PritalioPlatform.getInstance().pritalioSetIdentification(activity, ChannelType.Efun_Efun);
		Game.send("1006@7@c43@s1@Hero@10@gems@r9");
		PritalioPlatform.getInstance().pritalioSetIdentification(activity, ChannelType.Efun_Google);
		EfunWebClient wallet = Robolectric.buildActivity(EfunWebClient.class, started(activity, EfunWebClient.class)).setup().get();
		page = Uri.parse(shadowOf((WebView) wallet.findViewById(com.pritalio.ah.R.id.web_pay)).getLastLoadedUrl());
		assertEquals("web_wallet.shtml", page.getLastPathSegment());
		assertEquals("c43", page.getQueryParameter("creditId"));
	}

	@Test
	public void floatingMenuItemsOpenTheirPagesAndFollowPauseAndResume() throws Exception {
		MainActivity activity = Game.start();
		// Float settings saved on the stub server for the game decide which items the menu gets.
		post(activity.getString(com.pritalio.ah.R.string.efun_float_control_url), "gameCode", "pritalio", "flag", "setting", "buttonLevel", "1", "store", "1");
		Game.send("1005@7@s1@r9@10@Hero");
		Game.waitUntil(new Game.Check() {
			public boolean done() {
				return button() != null;
			}
		});
		button().performClick();
		ViewGroup body = (ViewGroup) menu().findViewById(R.id.efun_platform_body_layout);
		String[] pages = new String[3];
		for (int i = 0; i < 3; i++) {
			// Clicking an item may hide the menu, so it is reopened before each of the three
			// clicks.
			if (menu().getVisibility() != View.VISIBLE) {
				button().performClick();
			}
			body.getChildAt(i).performClick();
			pages[i] = started(activity, PritaLioWebsit.class).getStringExtra("loadURL");
		}
		assertTrue(pages[0].endsWith("float_info.shtml"));
		assertTrue(pages[2].endsWith("float_service.shtml"));
		// The second item's page is fetched from the stub server, and its body must contain
		// "signature ok".
		assertTrue(new Scanner(new URL(pages[1]).openStream()).useDelimiter("\\A").next().contains("signature ok"));

		// The button follows the activity's pause and resume, and 1002 closes an open menu.
		activity.onPause();
		assertEquals(View.GONE, button().getVisibility());
		activity.onResume();
		assertEquals(View.VISIBLE, button().getVisibility());
		button().performClick();
		assertEquals(View.VISIBLE, menu().getVisibility());
		Game.send("1002");
		assertEquals(View.GONE, menu().getVisibility());
	}

	@Test
	public void startAppSendsTheInstallReport() throws Exception {
		MainActivity activity = Game.start();
		Game.send("1021");
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals("com.pritalio.ads.activity.PritalioAdsS2SService", service.getComponent().getClassName());
		// Runs the service by hand, as the system would start it.
		Robolectric.buildService(com.pritalio.ads.activity.PritalioAdsS2SService.class, service).create().startCommand(0, 1);
		// waitUntil idles and sleeps until a report is logged, for 15 s at most.
		Game.waitUntil(new Game.Check() {
			public boolean done() {
				return installReports().size() > 0;
			}
		});
		// The first report's logged answer carries code 1000.
		assertTrue(installReports().get(0).msg.contains("\"code\":\"1000\""));
	}

	private static List<ShadowLog.LogItem> installReports() {
		List<ShadowLog.LogItem> found = new java.util.ArrayList<ShadowLog.LogItem>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pritalioLog")) {
			if (item.msg.startsWith("install report ")) {
				found.add(item);
			}
		}
		return found;
	}
}
