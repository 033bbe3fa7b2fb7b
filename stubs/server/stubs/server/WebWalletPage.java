/*
 * Stands in for the pay server's web wallet page (web_wallet.shtml, EfunWebBillActivity / EfunWebClient): an
 * HTML page for the order it is sent (userId, creditId, serverCode, efunRole, efunLevel, remark, appPlatFrom)
 * naming the order and the wallet's ways to pay (shown only: the stand-in takes no payment).
 */
package stubs.server;

import java.util.Map;

class WebWalletPage implements StubServer.Endpoint {

	@Override
	public String answer(Map<String, String> p) {
		return GooglePayPage.orderPage("Web wallet", p, "<ul><li>Credit card</li><li>Points card</li><li>Bank transfer</li></ul>");
	}
}
