/*
 * Stands in for the pay server's Google Play purchase verification (google_verify.shtml, GWalletHelper
 * .verifyQueryInventory): takes a purchase (purchaseData JSON, signature) for an order and credits it once.
 * 1000 credited (or already credited: the same purchase token again), 1001 purchaseData or signature missing,
 * 1002 not a purchase (no productId / purchaseToken), 1003 not paid (purchaseState other than 0).
 * Credited purchases are kept in memory by purchase token.
 */
package stubs.server;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class GoogleVerify implements StubServer.Endpoint {

	/** purchase token -> the order it was credited to */
	private final Map<String, String> credited = new HashMap<String, String>();

	@Override
	public String answer(Map<String, String> p) {
		String data = p.get("purchaseData");
		if (data == null || data.isEmpty() || p.get("signature") == null || p.get("signature").isEmpty()) {
			return StubServer.json("code", "1001", "message", "purchaseData or signature is missing");
		}
		String sku = field(data, "productId");
		String token = field(data, "purchaseToken");
		if (sku == null || token == null) {
			return StubServer.json("code", "1002", "message", "not a purchase");
		}
		if (!"0".equals(field(data, "purchaseState"))) {
			return StubServer.json("code", "1003", "message", "purchase not paid", "sku", sku);
		}
		// the order it was bought for, or (sent again later without the order) the purchase's developer payload
		String order = p.get("creditId") != null ? p.get("creditId") : field(data, "developerPayload");
		String before = credited.get(token);
		if (before != null) {
			return StubServer.json("code", "1000", "message", "already credited", "sku", sku, "creditId", before);
		}
		credited.put(token, order);
		return StubServer.json("code", "1000", "message", "credited", "sku", sku, "creditId", order);
	}

	/** A field of the purchase JSON, string or number. */
	private static String field(String json, String name) {
		Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
		return m.find() ? m.group(1).trim() : null;
	}
}
