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
		StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
				.append("</title></head><body><h3>").append(title).append("</h3>");
		for (String name : new String[] { "userId", "creditId", "serverCode" }) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				return page.append("<p class=\"error\">order incomplete: ").append(name).append(" is missing</p></body></html>")
						.toString();
			}
		}
		return page.append("<p>").append(esc(p.get("efunRole"))).append(" (level ").append(esc(p.get("efunLevel")))
				.append(", role id ").append(esc(p.get("roleId"))).append(") on server ").append(esc(p.get("serverCode")))
				.append(", user ").append(esc(p.get("userId"))).append(", order ").append(esc(p.get("creditId")))
				.append(" ").append(esc(p.get("remark"))).append("</p>").append(body).append("</body></html>").toString();
	}

	private static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
