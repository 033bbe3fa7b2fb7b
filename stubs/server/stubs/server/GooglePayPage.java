/*
 * Stands in for the pay server's Google Play page (google_pay.shtml, BaseGoogleWebActivity): an HTML page for
 * the order it is sent (userId, creditId, serverCode, efunRole, efunLevel, roleId, remark) listing the game's
 * products, each linked as efunpay://buy?sku=... (the link BaseGoogleWebActivity buys through Google Play).
 */
package stubs.server;

import java.util.Map;

class GooglePayPage implements StubServer.Endpoint {

	private static final String[][] PRODUCTS = { { "pritalio.gem60", "60 gems", "US$1.99" },
			{ "pritalio.gem300", "300 gems", "US$9.99" }, { "pritalio.gem980", "980 gems", "US$29.99" } };

	@Override
	public String answer(Map<String, String> p) {
		StringBuilder products = new StringBuilder("<ul>");
		for (String[] product : PRODUCTS) {
			products.append("<li><a href=\"efunpay://buy?sku=").append(product[0]).append("\">").append(product[1])
					.append(" ").append(product[2]).append("</a></li>");
		}
		return orderPage("Google Play", p, products.append("</ul>").toString());
	}

	/** A page naming the order ("who, where, which order") followed by body, or saying why the order is incomplete. */
	static String orderPage(String title, Map<String, String> p, String body) {
		for (String name : new String[] { "userId", "creditId", "serverCode" }) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				return StubServer.page(title, "<p class=\"error\">order incomplete: " + name + " is missing</p>");
			}
		}
		return StubServer.page(title, "<p>" + esc(p.get("efunRole")) + " (level " + esc(p.get("efunLevel")) + ", role id "
				+ esc(p.get("roleId")) + ") on server " + esc(p.get("serverCode")) + ", user " + esc(p.get("userId"))
				+ ", order " + esc(p.get("creditId")) + " " + esc(p.get("remark")) + "</p>" + body);
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
