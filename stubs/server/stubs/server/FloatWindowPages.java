/*
 * Stands in for the pages the floating menu's items open in PritaLioWebsit (url_float_window_info,
 * url_float_window_deposite, url_float_window_service): the player's info page, the customer service page,
 * and the recharge page, which checks the order's md5Str the way the pay server does (md5 of gameCode,
 * serverCode, efunLevel, roleId, userId, payFrom, payType, time and the float pay salt) before it shows it.
 */
package stubs.server;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

enum FloatWindowPages implements StubServer.Endpoint {
	INFO, DEPOSIT, SERVICE;

	private static final String SALT = "YOUR_FLOAT_PAY_SALT";

	@Override
	public String answer(Map<String, String> p) {
		if (this == INFO) {
			return "<html><body><h3>Player info</h3></body></html>";
		} else if (this == SERVICE) {
			return "<html><body><h3>Customer service</h3></body></html>";
		}
		StringBuilder signed = new StringBuilder();
		for (String name : new String[] { "gameCode", "serverCode", "efunLevel", "roleId", "userId", "payFrom", "payType", "time" }) {
			signed.append(p.get(name) == null ? "" : p.get(name));
		}
		if (!md5(signed.append(SALT).toString()).equals(p.get("md5Str"))) {
			return "<html><body><p class=\"error\">bad signature</p></body></html>";
		}
		return GooglePayPage.orderPage("Recharge", p, "<p>signature ok</p>");
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
