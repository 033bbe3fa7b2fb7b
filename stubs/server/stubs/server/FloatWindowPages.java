/*
 * Stands in for the pages the floating menu's items open in PritaLioWebsit (url_float_window_info,
 * url_float_window_deposite, url_float_window_service): the player's info page, the customer service page,
 * and the recharge page, which checks the order's md5Str the way the pay server does (md5 of gameCode,
 * serverCode, efunLevel, roleId, userId, payFrom, payType, time and the float pay salt) before it shows it.
 */
package stubs.server;

import com.pritalio.core.tools.EfunStringUtil;

import java.util.Map;

enum FloatWindowPages implements StubServer.Endpoint {
	INFO, DEPOSIT, SERVICE;

	private static final String SALT = "YOUR_FLOAT_PAY_SALT";

	@Override
	public String answer(Map<String, String> p) {
		if (this == INFO) {
			return StubServer.page("Player info", "");
		} else if (this == SERVICE) {
			return StubServer.page("Customer service", "");
		}
		StringBuilder signed = new StringBuilder();
		for (String name : new String[] { "gameCode", "serverCode", "efunLevel", "roleId", "userId", "payFrom", "payType", "time" }) {
			signed.append(p.get(name) == null ? "" : p.get(name));
		}
		if (!EfunStringUtil.toMd5(signed.append(SALT).toString(), false).equals(p.get("md5Str"))) {
			return StubServer.page("Recharge", "<p class=\"error\">bad signature</p>");
		}
		return GooglePayPage.orderPage("Recharge", p, "<p>signature ok</p>");
	}
}
