/*
 * Stands in for the account server's login platform (com.pritalio.platform: login.comm.dao.impl and
 * efdlogin): register, login, change and find password, bind an e-mail, third-party ids (guest MAC,
 * Facebook, Efun, Evatar...) that log in or get an account, bind to a new account, to a user or unbind.
 * One constant per family of paths, registered in StubServer with one line per path; all share the
 * accounts kept here. Codes: 1000 success, 1001 missing field, 1002 wrong password, 1003 no such
 * account or binding, 1005 e-mail does not match, 1006 account exists, 1007 id bound elsewhere.
 */
package stubs.server;

import com.pritalio.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

enum AccountEndpoints implements StubServer.Endpoint {

	/** standard_register: makes an account, or says the name exists */
	REGISTER("loginName", "loginPwd") {
		String serve(Map<String, String> p) {
			if (BY_NAME.containsKey(p.get("loginName"))) {
				return StubServer.json("code", "1006", "message", "account exists");
			}
			return login(named(new Account(), p));
		}
	},
	/** standard_login, partner_login: checks the password */
	LOGIN("loginName", "loginPwd") {
		String serve(Map<String, String> p) {
			Account a = BY_NAME.get(p.get("loginName"));
			return a == null ? NO_ACCOUNT : !a.password.equals(p.get("loginPwd")) ? WRONG_PASSWORD : login(a);
		}
	},
	/** standard_changePwd: needs the old password */
	CHANGE_PWD("loginName", "loginPwd", "newPwd") {
		String serve(Map<String, String> p) {
			Account a = BY_NAME.get(p.get("loginName"));
			if (a == null || !a.password.equals(p.get("loginPwd"))) {
				return a == null ? NO_ACCOUNT : WRONG_PASSWORD;
			}
			a.password = p.get("newPwd");
			return StubServer.json("code", "1000", "message", "password changed");
		}
	},
	/** standard_bindEmail: needs the password */
	BIND_EMAIL("loginName", "loginPwd", "email") {
		String serve(Map<String, String> p) {
			Account a = BY_NAME.get(p.get("loginName"));
			if (a == null || !a.password.equals(p.get("loginPwd"))) {
				return a == null ? NO_ACCOUNT : WRONG_PASSWORD;
			}
			a.email = p.get("email");
			return StubServer.json("code", "1000", "message", "e-mail bound");
		}
	},
	/** standard_findPwdByEmail: needs the account's e-mail */
	FIND_PWD("loginName", "email") {
		String serve(Map<String, String> p) {
			Account a = BY_NAME.get(p.get("loginName"));
			if (a == null || !p.get("email").equalsIgnoreCase(a.email)) {
				return a == null ? NO_ACCOUNT : StubServer.json("code", "1005", "message", "e-mail does not match");
			}
			return StubServer.json("code", "1000", "message", "password sent to " + a.email);
		}
	},
	/** standard_accountBind, third_accountBind: the third-party id (a guest) gets a new account name */
	ACCOUNT_BIND("loginName", "loginPwd", "loginid", "thirdPlate") {
		String serve(Map<String, String> p) {
			Account a = BY_THIRD.get(third(p));
			if (BY_NAME.containsKey(p.get("loginName")) || a != null && a.name != null) {
				return a == null || a.name == null ? StubServer.json("code", "1006", "message", "account exists")
						: StubServer.json("code", "1007", "message", "already bound to " + a.name);
			}
			return login(named(a == null ? guest(p) : a, p));
		}
	},
	/** standard_thirdPlateLogin, third_thirdPlateLoginSID, third_efunLogin, partner_thirdPlateLogin */
	THIRD_LOGIN("loginid") {
		String serve(Map<String, String> p) {
			Account a = BY_THIRD.get(third(p));
			return login(a == null ? guest(p) : a);
		}
	},
	/** third_hasBind8888: whether the third-party id is bound to an account name */
	HAS_BIND("loginid", "thirdPlate") {
		String serve(Map<String, String> p) {
			Account a = BY_THIRD.get(third(p));
			return a == null || a.name == null ? StubServer.json("code", "1003", "message", "not bound")
					: StubServer.json("code", "1000", "message", "bound", "username", a.name, "timestamp", now());
		}
	},
	/** third_bindThird: ties a third-party id to a user */
	BIND_THIRD("userid", "loginid", "thirdPlate") {
		String serve(Map<String, String> p) {
			Account a = BY_ID.get(p.get("userid")), before = BY_THIRD.get(third(p));
			if (a == null || before != null && before != a) {
				return a == null ? NO_ACCOUNT : StubServer.json("code", "1007", "message", "bound to another user");
			}
			BY_THIRD.put(third(p), a);
			return StubServer.json("code", "1000", "message", "bound", "userid", a.userid);
		}
	},
	/** third_unbindThird: unties a third-party id from its user */
	UNBIND_THIRD("userid", "loginid", "thirdPlate") {
		String serve(Map<String, String> p) {
			Account a = BY_ID.get(p.get("userid"));
			if (a == null || BY_THIRD.get(third(p)) != a) {
				return StubServer.json("code", "1003", "message", "not bound to this user");
			}
			BY_THIRD.remove(third(p));
			return StubServer.json("code", "1000", "message", "unbound", "userid", a.userid);
		}
	},
	/** efunBindAccount.html: the text that asks a guest to bind an account */
	BIND_HINT() {
		String serve(Map<String, String> p) {
			return StubServer.json("code", "1000", "message", "Bind your guest play to an account to keep it.");
		}
	};

	private static final class Account {
		String userid = String.valueOf(nextId++), name, password, email;
	}

	private static final String NO_ACCOUNT = StubServer.json("code", "1003", "message", "no such account");
	private static final String WRONG_PASSWORD = StubServer.json("code", "1002", "message", "wrong password");
	private static long nextId = 1000001;
	private static final Map<String, Account> BY_NAME = new HashMap<String, Account>();
	private static final Map<String, Account> BY_ID = new HashMap<String, Account>();
	/** "thirdPlate/loginid" -> user */
	private static final Map<String, Account> BY_THIRD = new HashMap<String, Account>();

	private final String[] required;

	private AccountEndpoints(String... required) {
		this.required = required;
	}

	abstract String serve(Map<String, String> p);

	@Override
	public String answer(Map<String, String> p) {
		for (String name : required) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				return StubServer.json("code", "1001", "message", name + " is missing");
			}
		}
		synchronized (BY_NAME) {
			return serve(p);
		}
	}

	/** The third-party platform: thirdPlate, or Evatar's "gameCode,partner,gameShortName,thirdPlate,platForm". */
	private static String third(Map<String, String> p) {
		String[] params = String.valueOf(p.get("params")).split(",");
		return (p.get("thirdPlate") != null || params.length < 4 ? p.get("thirdPlate") : params[3]) + "/" + p.get("loginid");
	}

	private static Account guest(Map<String, String> p) {
		Account a = new Account();
		BY_ID.put(a.userid, a);
		BY_THIRD.put(third(p), a);
		return a;
	}

	private static Account named(Account a, Map<String, String> p) {
		a.name = p.get("loginName");
		a.password = p.get("loginPwd");
		a.email = p.get("email");
		BY_NAME.put(a.name, a);
		BY_ID.put(a.userid, a);
		return a;
	}

	private static String now() {
		return String.valueOf(System.currentTimeMillis());
	}

	/** Logged in: userid, timestamp and sign = md5(userid + timestamp). */
	private static String login(Account a) {
		String timestamp = now();
		return StubServer.json("code", "1000", "message", "logged in", "userid", a.userid, "timestamp", timestamp,
				"sign", EfunStringUtil.toMd5(a.userid + timestamp, false), "username", a.name);
	}
}
