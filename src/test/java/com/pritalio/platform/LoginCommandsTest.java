/*
 * Drives the login platform's commands and DAOs against the local server started by StubServer.
 * Each test calls execute() on the test thread and parses getResponse() as JSON, checking the
 * "code" and other fields. The tests cover register, login, password change and reset, guest
 * login, binding, third-party id bind/unbind, and the efd register/login commands. Blank or null
 * inputs must give MISSING. Accounts stay on the server between tests and runs, so names come from
 * System.nanoTime.
 */
package com.pritalio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pritalio.core.task.command.abstracts.EfunCommand;
import com.pritalio.platform.efdlogin.common.command.EfunEfdLoginCommand;
import com.pritalio.platform.efdlogin.common.command.EfunEfdRegCommand;
import com.pritalio.platform.login.comm.dao.impl.EfunBaseLoginDao;
import com.pritalio.platform.login.comm.dao.impl.EfunBindImpl2;
import com.pritalio.platform.login.comm.dao.impl.EfunRegisterImpl;
import com.pritalio.platform.login.comm.dao.impl.EfunThirdAccountBindThirdAccountImpl;
import com.pritalio.platform.login.comm.execute.EfunBaseCmd;
import com.pritalio.platform.login.comm.execute.EfunBindEmailCmd;
import com.pritalio.platform.login.comm.execute.EfunChangePasswordCmd;
import com.pritalio.platform.login.comm.execute.EfunForgetPasswordCmd;
import com.pritalio.platform.login.comm.execute.EfunThirdAccountUnbindThirdAccountCmd;
import com.pritalio.platform.login.comm.execute.EfunThirdPlatLoginOrRegCmd;
import com.pritalio.platform.login.comm.execute.PritalioEfunBindHintTextCmd;
import com.pritalio.platform.login.comm.execute.PritalioEfunLoginCmd;
import com.pritalio.platform.login.comm.execute.PritalioHadBindCmd;
import com.pritalio.platform.login.comm.execute.PritalioUserLoginCmd;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

/** The login platform's commands against the server stand-in; "params_error" is answered without a request. */
@RunWith(RobolectricTestRunner.class)
public class LoginCommandsTest {

	/**
	 * Commands put this value in their "code" when a needed input is empty, so tests compare it
	 * like any server code.
	 */
	private static final String MISSING = "params_error";

	private final Context context = RuntimeEnvironment.getApplication();
	/** unique per run: the stand-in may outlive this JVM */
	private final String name = "u" + System.nanoTime() % 100000000000L;

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/**
	 * execute() runs synchronously here, so no looper idling is needed; a response that is not a
	 * JSON object makes the constructor throw and fails the test.
	 */
	private static JSONObject run(EfunCommand cmd) throws Exception {
		cmd.execute();
		return new JSONObject(cmd.getResponse());
	}

	private static String code(EfunCommand cmd) throws Exception {
		return run(cmd).getString("code");
	}

	/** EfunRegisterImpl and the bind daos run through an EfunBaseCmd, as the SdkManager does. */
	private static class DaoCmd extends EfunBaseCmd {
		private static final long serialVersionUID = 1L;
		private String response;

		DaoCmd(EfunBaseLoginDao dao, String userName, String password, String thirdPlateId, String efunUserId) {
			super(RuntimeEnvironment.getApplication(), dao);
			listenerParameters.setUserName(userName);
			listenerParameters.setPassword(password);
			listenerParameters.setThirdPlateId(thirdPlateId);
			// The third-party type is fixed to "mac", the same type guestLogin uses, so binds here
			// reach guest accounts made by device id.
			listenerParameters.setThirdPlate("mac");
			listenerParameters.setEfunUserId(efunUserId);
		}

		@Override
		public void execute() throws Exception {
			super.execute();
			// EfunRegisterImpl is sent to efunRegister(); every other DAO goes through
			// pritalioBind().
			response = dao instanceof EfunRegisterImpl ? dao.efunRegister() : dao.pritalioBind();
		}

		@Override
		public String getResponse() {
			return response;
		}
	}

	private JSONObject register(String user, String password) throws Exception {
		// Plain registration needs only a name and password, so the third-party id and user id
		// stay null.
		return run(new DaoCmd(new EfunRegisterImpl(), user, password, null, null));
	}

	private JSONObject guestLogin(String mac) throws Exception {
		return run(new EfunThirdPlatLoginOrRegCmd(context, mac, "ads", "partner", "android", "mac"));
	}

	@Test
	public void registerMakesAnAccountOrSaysItExists() throws Exception {
		JSONObject answer = register(name, "pw1");
		assertEquals("1000", answer.getString("code"));
		assertTrue(answer.getString("userid").length() > 0);
		// Registering the same name again gives 1006 whatever the password, and an empty password
		// gives MISSING.
		assertEquals("1006", register(name, "pw2").getString("code"));
		assertEquals(MISSING, register(name, "").getString("code"));
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		String userid = register(name, "pw1").getString("userid");
		JSONObject answer = run(new PritalioUserLoginCmd(context, name, "pw1", "ads", "partner"));
		assertEquals("1000", answer.getString("code"));
		assertEquals(userid, answer.getString("userid"));
		// Only the sign's length, 32 characters, is checked, not its value.
		assertEquals(32, answer.getString("sign").length());
		assertTrue(answer.getLong("timestamp") > 0);
		assertEquals("1002", code(new PritalioUserLoginCmd(context, name, "bad", "ads", "partner")));
		assertEquals(MISSING, code(new PritalioUserLoginCmd(context, name, null, "ads", "partner")));
	}

	@Test
	public void preferredUrlGivingNothingFallsBackToSpare() throws Exception {
		register(name, "pw1");
		// The anonymous subclass's instance initializer points the protected preferredUrl at a
		// loopback port that accepts nothing, so success shows the command fell back to its spare
		// address.
		assertEquals("1000", code(new PritalioUserLoginCmd(context, name, "pw1", "ads", "partner") {
			{
				preferredUrl = "http://127.0.0.1:1/login/";
			}
		}));
	}

	@Test
	public void changePasswordNeedsTheOldOne() throws Exception {
		register(name, "pw1");
		// The rejected change (1002) leaves pw1 valid, so the next change from pw1 works, and
		// logging in with pw2 proves the change took effect.
		assertEquals("1002", code(new EfunChangePasswordCmd(context, name, "bad", "pw2")));
		assertEquals("1000", code(new EfunChangePasswordCmd(context, name, "pw1", "pw2")));
		assertEquals("1000", code(new PritalioUserLoginCmd(context, name, "pw2", "ads", "partner")));
		assertEquals(MISSING, code(new EfunChangePasswordCmd(context, "", "pw2", "pw3")));
	}

	@Test
	public void forgetPasswordNeedsTheBoundEmail() throws Exception {
		register(name, "pw1");
		String email = name + "@example.com";
		assertEquals("1002", code(new EfunBindEmailCmd(context, name, "bad", email)));
		assertEquals("1000", code(new EfunBindEmailCmd(context, name, "pw1", email)));
		assertEquals(MISSING, code(new EfunBindEmailCmd(context, name, null, email)));
		// Asking with an address other than the bound one gives 1005; the bound address gives
		// 1000.
		assertEquals("1005", code(new EfunForgetPasswordCmd(context, name, "other@example.com")));
		assertEquals("1000", code(new EfunForgetPasswordCmd(context, name, email)));
		assertEquals(MISSING, code(new EfunForgetPasswordCmd(context, "", null)));
	}

	@Test
	public void guestBindsAnAccount() throws Exception {
		String mac = "mac-" + name;
		String userid = guestLogin(mac).getString("userid");
		// Logging in twice with the same device id gives the same userid, so a guest account is
		// made once per id.
		assertEquals(userid, guestLogin(mac).getString("userid"));
		assertEquals(MISSING, guestLogin("").getString("code"));
		// Before any bind, asking whether this device id is bound gives 1003.
		assertEquals("1003", code(new PritalioHadBindCmd(context, mac, "mac", "ads", "partner")));

		// Binding a name and password to the guest's device id keeps the guest's userid, and the
		// had-bind answer then carries the name.
		JSONObject bound = run(new DaoCmd(new EfunBindImpl2(), name, "pw1", mac, null));
		assertEquals("1000", bound.getString("code"));
		assertEquals(userid, bound.getString("userid"));
		assertEquals(name, run(new PritalioHadBindCmd(context, mac, "mac", "ads", "partner")).getString("username"));
		// The name is already bound, so binding it to a second device id gives 1006.
		assertEquals("1006", code(new DaoCmd(new EfunBindImpl2(), name, "pw1", mac + "-2", null)));
		assertEquals(MISSING, code(new DaoCmd(new EfunBindImpl2(), name, "", mac, null)));
		// no check before the request: the server says what is missing
		assertEquals("1001", code(new PritalioHadBindCmd(context, "", "mac", "ads", "partner")));
	}

	@Test
	public void thirdPartyIdBindsToAUserAndUnbinds() throws Exception {
		String userid = guestLogin("mac-" + name).getString("userid");
		String fb = "fb-" + name;
		// A third-party id is bound to the guest's userid. The first unbind gives 1000; a second
		// gives 1003, since nothing is bound any more.
		assertEquals("1000", code(new DaoCmd(new EfunThirdAccountBindThirdAccountImpl(), null, null, fb, userid)));
		assertEquals("1000", code(new EfunThirdAccountUnbindThirdAccountCmd(context, userid, fb, "mac", "ads", "partner")));
		assertEquals("1003", code(new EfunThirdAccountUnbindThirdAccountCmd(context, userid, fb, "mac", "ads", "partner")));
		assertEquals(MISSING, code(new EfunThirdAccountUnbindThirdAccountCmd(context, "", fb, "mac", "ads", "partner")));
	}

	@Test
	public void efunLoginAndBindHint() throws Exception {
		// The login answers 1000 with a 32-character sign, and the bind-hint command needs only
		// the context.
		JSONObject answer = run(new PritalioEfunLoginCmd(context, name, "gp", "mac", "efun", "c0de", "ads", "partner"));
		assertEquals("1000", answer.getString("code"));
		assertEquals(32, answer.getString("sign").length());
		PritalioEfunBindHintTextCmd hint = new PritalioEfunBindHintTextCmd(context);
		assertEquals("1000", code(hint));
	}

	@Test
	public void evatarRegisterAndLogin() throws Exception {
		// The efd registration uses "m" plus the name as its first argument. The name is
		// registered normally afterwards, so efd login can check its password.
		JSONObject reg = run(new EfunEfdRegCommand(context, "m" + name, name, "hash", "1", "ads", "partner"));
		assertEquals("1000", reg.getString("code"));
		assertEquals(MISSING, code(new EfunEfdRegCommand(context, "", name, "hash", "1", "ads", "partner")));
		register(name, "pw1");
		assertEquals("1000", code(new EfunEfdLoginCommand(context, name, "pw1", "ads", "partner")));
		assertEquals("1002", code(new EfunEfdLoginCommand(context, name, "bad", "ads", "partner")));
		assertEquals(MISSING, code(new EfunEfdLoginCommand(context, "", "pw1", "ads", "partner")));
	}
}
