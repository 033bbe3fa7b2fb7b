/*
 * Stands in for the notification server's passport/daily (EglsNotificationService): keeps one message
 * per game and locale. A request with "message" sets it (answer JSON, code 1000; 1001 when game or
 * locale is missing); a request without it (the service's poll: game, chanId, locale, mac) gets the
 * message as it is, plain text "type\ntitle\ncontent[\nmore...]", or nothing when none is set.
 */
package stubs.server;

import java.util.HashMap;
import java.util.Map;

class PassportDaily implements StubServer.Endpoint {

	/** "game/locale" -> message */
	private final Map<String, String> messages = new HashMap<String, String>();

	@Override
	public String answer(Map<String, String> p) {
		String key = p.get("game") + "/" + p.get("locale");
		if (!p.containsKey("message")) {
			String message = messages.get(key);
			return message == null ? "" : message;
		}
		if (p.get("game") == null || p.get("locale") == null) {
			return StubServer.json("code", "1001", "message", "game or locale is missing");
		}
		messages.put(key, p.get("message"));
		return StubServer.json("code", "1000", "message", "notification set", "game", p.get("game"), "locale",
				p.get("locale"));
	}
}
