/*
 * Opens PageContainer the way the login entry point does and drives its screens as a player would.
 * The login listener records every finished login in logins. Screens are child fragments found by
 * tag; the test types into their input fields, clicks buttons, and checks toasts, popups and
 * started activities. Requests reach the server started by StubServer on worker threads, so
 * waitUntil keeps sleeping and idling the main looper until a condition holds. Third-party pages
 * are built as separate activities and their results are handed back to the page.
 */
package com.pritalio.tc.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pritalio.core.http.EfunHttpUtil;
import com.pritalio.platform.login.comm.bean.LoginParameters;
import com.pritalio.platform.login.comm.callback.OnPritalioLoginListener;
import com.pritalio.tc.control.SdkManager;
import com.pritalio.tc.ui.view.AccountManagerView;
import com.pritalio.tc.ui.view.AnnouncementView;
import com.pritalio.tc.ui.view.BindFacebookView;
import com.pritalio.tc.ui.view.BindYahooView;
import com.pritalio.tc.ui.view.CommonWebView;
import com.pritalio.tc.ui.view.LoginView;
import com.pritalio.tc.ui.view.NotPritalioUserDialogView;
import com.pritalio.tc.ui.view.RegisterView;
import com.pritalio.tc.ui.view.ResetPasswordView;
import com.pritalio.tc.ui.view.RetrievePasswordView;
import com.pritalio.tc.ui.view.base.BaseInputView;
import com.pritalio.tc.util.EfunHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** The login screens, opened as PritalioPlatform.pritalioLogin opens them, driven as a player would. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

	/**
	 * Each LoginParameters the listener receives is added here, including null when the player
	 * leaves without logging in.
	 */
	private final List<LoginParameters> logins = new ArrayList<LoginParameters>();
	private PageContainer page;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** PritalioPlatform.pritalioLogin without its payment part. */
	private PageContainer open(boolean isShowAnnouncement) throws Exception {
		// Each open() sets a new listener that adds to the same list, so a second open in one test
		// keeps earlier entries.
		SdkManager.setPritalioLoginListener(new OnPritalioLoginListener() {
			@Override
			public void onFinishLoginProcess(LoginParameters params) {
				logins.add(params);
			}
		});
		EfunHelper.initThirdPlatform();
		// The extra decides whether the announcement popup appears once the page is open.
		Intent intent = new Intent(app(), PageContainer.class).putExtra("isShowAnnouncement", isShowAnnouncement);
		page = Robolectric.buildActivity(PageContainer.class, intent).setup().get();
		idle();
		return page;
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private static void idle() {
		// idleFor moves the paused looper's clock 500 ms ahead, so posts delayed up to half a
		// second run too, not just those already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Idles the main looper until the command threads' answers have come back. */
	private static void waitUntil(Callable<Boolean> done) throws Exception {
		// Sleeping gives the worker threads time to answer, and idling then delivers their
		// callbacks. After twenty seconds the final assertion fails with "timed out".
		for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			idle();
		}
		assertTrue("timed out", done.call());
	}

	private void waitForToast(final int before) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The count is taken before the click, so any toast shown after it ends the wait.
				return ShadowToast.shownToastCount() > before;
			}
		});
	}

	/** The view of the screen shown under tag, once it is visible. */
	@SuppressWarnings("unchecked")
	private <T extends View> T screen(String tag) {
		// Screens are child fragments of the current stack fragment, looked up by tags such as
		// "LOGIN" or "MANAGER". The visibility check keeps a hidden screen left on the back stack
		// from passing.
		Fragment f = page.getCurrentStackFragment().getChildFragmentManager().findFragmentByTag(tag);
		assertTrue(tag + " visible", f != null && f.isVisible());
		// the support library wraps the fragment's view in a NoSaveStateFrameLayout
		return (T) ((ViewGroup) f.getView()).getChildAt(0);
	}

	private static void type(BaseInputView input, String... texts) {
		// The i-th text goes into the i-th child, so type(register, "ab!") fills only the first
		// field and leaves the others as they were.
		for (int i = 0; i < texts.length; i++) {
			((EditText) input.getChildAt(i)).setText(texts[i]);
		}
	}

	private static void click(View v) {
		v.performClick();
		idle();
	}

	/** Clicks and expects exactly one toast saying the string named. */
	private static void clickTold(View v, String stringName) {
		int before = ShadowToast.shownToastCount();
		click(v);
		// Exactly one new toast must appear: none, or two, fails.
		assertEquals(before + 1, ShadowToast.shownToastCount());
		assertEquals(string(stringName), ShadowToast.getTextOfLatestToast());
	}

	/** Clicks a button that sends a request and waits for the server's toast. */
	private void clickServerTold(View v, String text) throws Exception {
		int before = ShadowToast.shownToastCount();
		click(v);
		waitForToast(before);
		// Only part of the server's message is matched; the full toast text serves as the failure
		// message.
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains(text));
	}

	private static String string(String name) {
		// The string resource is looked up by name at runtime; an unknown name gives id 0, and
		// getString then throws Resources.NotFoundException.
		return app().getString(app().getResources().getIdentifier(name, "string", app().getPackageName()));
	}

	/** An account made on the account server, as another device would have registered it. */
	private static String account(String password, String email) {
		// Posts straight to the registration endpoint on StubServer's port without going through
		// any screen; the answer must contain "1000" in quotes.
		String name = "p" + (System.nanoTime() % 100000000000L);
		List<NameValuePair> form = Arrays.<NameValuePair>asList(new BasicNameValuePair("loginName", name),
				new BasicNameValuePair("loginPwd", password), new BasicNameValuePair("email", email));
		String answer = EfunHttpUtil.efunExecutePostRequest(
				"http://127.0.0.1:" + StubServer.port() + "/login/standard_register.shtml", form);
		assertTrue(answer, answer.contains("\"1000\""));
		return name;
	}

	private void waitForLogin() throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !logins.isEmpty();
			}
		});
		// The first recorded login must carry code 1000 and a user id, and the page must finish
		// after handing it over.
		assertEquals("1000", logins.get(0).getCode());
		assertTrue(logins.get(0).getUserId() != null);
		assertTrue(page.isFinishing());
	}

	private PopupWindow popup() {
		// Robolectric's most recently shown popup window for the application, or null if none has
		// been shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Finds the first view of a class under v. */
	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> type) {
		// Depth-first and pre-order, so v itself wins if it matches; null means no view of that
		// class is under v.
		if (type.isInstance(v)) {
			return (T) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Runs the third-party login page started for a result and hands its result back to the page. */
	private void thirdPartyAnswers(String redirect) {
		// The class of the activity the page started for a result is loaded by name, so the test
		// runs whatever activity the page chose.
		Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
		ActivityController<? extends Activity> controller;
		try {
			controller = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		Activity third = controller.get();
		// A null redirect means the page is expected to finish with no web step.
		if (redirect != null) {
			WebView web = find(third.getWindow().getDecorView(), CommonWebView.class);
			// The first page loads over https.
			assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("https://"));
			// the player leaves the page mid-login and comes back to it as it was
			controller.pause().stop().restart().resume();
			// The same WebView instance after restart shows the activity kept its view instead of
			// rebuilding the page.
			assertSame(web, find(third.getWindow().getDecorView(), CommonWebView.class));
			// Handing the redirect to the WebViewClient acts as if the web page had navigated
			// there; the query carries the third-party id.
			shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, redirect);
			idle();
		}
		assertTrue(third.isFinishing());
		// The third-party page's result code and intent reach the page's onActivityResult through
		// receiveResult.
		shadowOf(page).receiveResult(started, shadowOf(third).getResultCode(), shadowOf(third).getResultIntent());
		idle();
	}

	@Test
	public void announcementPopsUpWhenTheActivityIsOpen() throws Exception {
		open(true);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return popup() != null && popup().isShowing();
			}
		});
		AnnouncementView announcement = (AnnouncementView) popup().getContentView();
		String url = shadowOf(find(announcement, WebView.class)).getLastLoadedUrl();
		// The announcement WebView must have loaded the activity page for this game's announcement
		// code.
		assertTrue(url, url.contains("activity_page.shtml?gameCode=pritalio&activityCode=pritalioannouncement"));
		click(announcement.getSureBtn());
		assertFalse(popup().isShowing());
	}

	@Test
	public void accountLogin() throws Exception {
		String name = account("secret1", "");
		open(false);
		LoginView login = screen("LOGIN");
		// With the announcement off, no popup is shown at all.
		assertNull(popup());
		// Empty fields are caught on the device with a toast before any request; the wrong
		// password is rejected by the server.
		clickTold(login.getLoginBtn(), "toast_empty_account");
		type(login.getInputLayoutView(), name, "");
		clickTold(login.getLoginBtn(), "toast_empty_password");
		type(login.getInputLayoutView(), name, "wrong");
		clickServerTold(login.getLoginBtn(), "wrong password");

		// An unknown name opens NotPritalioUserDialogView in a popup, which its OK view closes.
		type(login.getInputLayoutView(), name + "x", "secret1");
		click(login.getLoginBtn());
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return popup() != null && popup().isShowing();
			}
		});
		NotPritalioUserDialogView noUser = (NotPritalioUserDialogView) popup().getContentView();
		click(noUser.getOkView());
		assertFalse(popup().isShowing());

		type(login.getInputLayoutView(), name, "secret1");
		click(login.getLoginBtn());
		waitForLogin();

		// Reopening the page fills the login fields with the name and password that just logged
		// in.
		open(false);
		assertEquals(Arrays.asList(name, "secret1"), Arrays.asList(((LoginView) screen("LOGIN")).getInputLayoutView().getContentValues()));
	}

	@Test
	public void registerTellsEachMistakeOnceThenLogsIn() throws Exception {
		open(false);
		// Each mistake is fixed in turn, so every click shows exactly the next toast in the form's
		// order.
		click(((LoginView) screen("LOGIN")).getRegisterIV());
		RegisterView register = screen("REGISTER");
		View btn = register.getRegisterBtn();
		String name = "r" + (System.nanoTime() % 100000000000L);

		clickTold(btn, "toast_empty_account");
		// The name "ab!" is rejected by its format before the password is checked.
		type(register.getInputLayoutView(), "ab!");
		clickTold(btn, "toast_login_format_error");
		type(register.getInputLayoutView(), name);
		clickTold(btn, "toast_empty_password");
		type(register.getInputLayoutView(), name, "pass12");
		clickTold(btn, "toast_empty_confirm_password");
		type(register.getInputLayoutView(), name, "pass12", "pass13");
		clickTold(btn, "toast_frond_behind_password_different");
		type(register.getInputLayoutView(), name, "pass12", "pass12", "not-an-email");
		clickTold(btn, "toast_email_match");
		type(register.getInputLayoutView(), name, "pass12", "pass12", "me@example.com");
		// The terms box starts ticked, so this click unticks it and the next register click asks
		// for the terms.
		click(register.getCheckCB());
		clickTold(btn, "toast_empty_clause");

		// The terms and privacy links each start PritaLioWebsit with a loadURL extra taken from a
		// string resource.
		click(register.getProtorlIV());
		Intent terms = shadowOf(page).getNextStartedActivity();
		assertEquals(PritaLioWebsit.class.getName(), terms.getComponent().getClassName());
		assertEquals(string("url_trems_member"), terms.getStringExtra("loadURL"));
		click(register.getPrivacyIV());
		Intent privacy = shadowOf(page).getNextStartedActivity();
		assertEquals(PritaLioWebsit.class.getName(), privacy.getComponent().getClassName());
		assertEquals(string("url_trems_privacy"), privacy.getStringExtra("loadURL"));
		// Building the website activity from the privacy intent checks that its WebView loads that
		// address.
		PritaLioWebsit website = Robolectric.buildActivity(PritaLioWebsit.class, privacy).setup().get();
		assertEquals(string("url_trems_privacy"), shadowOf(find(website.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());

		// Ticking the box again lets registration go through, and the new account is logged in at
		// once.
		click(register.getCheckCB());
		click(btn);
		waitForLogin();
	}

	@Test
	public void retrievePassword() throws Exception {
		// The account is registered with an email, so retrieval by that email succeeds and its
		// toast names the address.
		String name = account("secret1", "me@example.com");
		open(false);
		click(((LoginView) screen("LOGIN")).getRetriveIV());
		RetrievePasswordView retrieve = screen("FORGET_PASSWORD");
		type(retrieve.getInputLayoutView(), name, "");
		clickTold(retrieve.getRetrieveBtn(), "toast_empty_email");
		type(retrieve.getInputLayoutView(), name, "other@example.com");
		clickServerTold(retrieve.getRetrieveBtn(), "does not match");
		type(retrieve.getInputLayoutView(), name, "me@example.com");
		clickServerTold(retrieve.getRetrieveBtn(), "me@example.com");
		// After a successful retrieval the page returns to the login screen.
		screen("LOGIN");
	}

	@Test
	public void resetPasswordFromAccountManager() throws Exception {
		// The new passwords are checked on the device first; only matching ones go to the server.
		String name = account("secret1", "");
		open(false);
		click(((LoginView) screen("LOGIN")).getSetIV());
		click(((AccountManagerView) screen("MANAGER")).getResetPasswordBtn());
		ResetPasswordView reset = screen("RESET_PASSWORD");
		type(reset.getInputLayoutView(), name, "secret1", "secret2", "secret3");
		clickTold(reset.getResetPasswordBtn(), "toast_frond_behind_password_different");
		type(reset.getInputLayoutView(), name, "secret1", "secret2", "secret2");
		clickServerTold(reset.getResetPasswordBtn(), "password changed");
		// A successful change returns to the login screen with the new password already filled in.
		LoginView login = screen("LOGIN");
		assertEquals(Arrays.asList(name, "secret2"), Arrays.asList(login.getInputLayoutView().getContentValues()));
		click(login.getLoginBtn());
		waitForLogin();
	}

	@Test
	public void facebookLogin() throws Exception {
		open(false);
		// The third-party page is answered with a new id each run, so a new account logs in.
		click(((LoginView) screen("LOGIN")).getFacebookBtn());
		thirdPartyAnswers("http://login.gamesdk.example/?fbid=fb" + System.nanoTime());
		waitForLogin();
	}

	@Test
	public void facebookBindFromAccountManager() throws Exception {
		String name = "f" + (System.nanoTime() % 100000000000L);
		// A facebookId is already stored in the efun.Facebook preferences, and the started page is
		// expected to finish without a web step.
		app().getSharedPreferences("efun.Facebook", 0).edit().putString("facebookId", "fb" + System.nanoTime()).commit();
		open(false);
		click(((LoginView) screen("LOGIN")).getSetIV());
		click(((AccountManagerView) screen("MANAGER")).getFacebookBindBtn());
		BindFacebookView bind = screen("BIND_FB");
		type(bind.getInputLayoutView(), name, "pass12", "pass12", "");
		click(bind.getBindBtn());
		// The count is taken after the bind click, so only a toast following the third-party
		// result ends the wait.
		int before = ShadowToast.shownToastCount();
		thirdPartyAnswers(null);
		waitForToast(before);
		screen("MANAGER");
		// After the bind, the stored user name is the one just typed.
		assertEquals(name, EfunHelper.takeUserName(app()));
	}

	@Test
	public void yahooBindFromAccountManager() throws Exception {
		String name = "y" + (System.nanoTime() % 100000000000L);
		open(false);
		click(((LoginView) screen("LOGIN")).getSetIV());
		click(((AccountManagerView) screen("MANAGER")).getYahooBindBtn());
		BindYahooView bind = screen("BIND_YAHOO");
		type(bind.getInputLayoutView(), name, "pass12", "pass12", "");
		click(bind.getBindBtn());
		int before = ShadowToast.shownToastCount();
		// The redirect carries a new id each run, and the bind then stores the typed name as the
		// user name.
		thirdPartyAnswers("http://login.gamesdk.example/?gid=y" + System.nanoTime());
		waitForToast(before);
		screen("MANAGER");
		assertEquals(name, EfunHelper.takeUserName(app()));
	}

	@Test
	public void backGoesToThePreviousScreenThenLeaves() throws Exception {
		open(false);
		click(((LoginView) screen("LOGIN")).getRegisterIV());
		click(((RegisterView) screen("REGISTER")).getBackIV());
		click(((LoginView) screen("LOGIN")).getSetIV());
		screen("MANAGER");
		// Back from the manager returns to the login screen; back from there finishes the page.
		page.onBackPressed();
		idle();
		screen("LOGIN");
		page.onBackPressed();
		assertTrue(page.isFinishing());
		// Leaving without logging in reports exactly once to the listener, with null.
		assertEquals(1, logins.size());
		assertNull(logins.get(0));
	}
}
