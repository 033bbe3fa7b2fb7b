/*
 * Stands in for the float-menu control server (efun_float_control_url, IPlatFloatTask and
 * IPlatReChargeTask): flag "platformButton" answers whether the floating menu is on for the game and
 * the role level sent, flag "platformStore" whether recharge is open for the game sent. The client reads
 * code "1" as on/open, anything else as off/closed. Kept in memory per game, set through the server with
 * flag "setting": gameCode, buttonLevel (lowest role level with the menu on; empty: menu off) and
 * store ("1" open, "0" closed). Games never set have the menu off and recharge closed.
 */
package stubs.server;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class FloatControl implements StubServer.Endpoint {

	/** gameCode -> lowest role level that gets the menu */
	private final Map<String, Integer> buttonLevel = new HashMap<String, Integer>();
	/** games with recharge open */
	private final Set<String> storeOpen = new HashSet<String>();

	@Override
	public String answer(Map<String, String> p) {
		String game = p.get("gameCode");
		if (game == null || game.isEmpty()) {
			return StubServer.json("code", "1001", "message", "gameCode is missing");
		}
		String flag = p.get("flag");
		if ("platformButton".equals(flag)) {
			int level = number(p.get("roleLevel"));
			Integer from = buttonLevel.get(game);
			boolean on = from != null && level >= from;
			return StubServer.json("code", on ? "1" : "0", "message", "menu " + (on ? "on" : "off") + " for "
					+ game + " at level " + level + (from == null ? "" : " (on from " + from + ")"));
		}
		if ("platformStore".equals(flag)) {
			boolean open = storeOpen.contains(game);
			return StubServer.json("code", open ? "1" : "0", "message", "recharge " + (open ? "open" : "closed")
					+ " for " + game);
		}
		if ("setting".equals(flag)) {
			String from = p.get("buttonLevel");
			if (from == null || from.isEmpty()) {
				buttonLevel.remove(game);
			} else {
				buttonLevel.put(game, number(from));
			}
			if ("1".equals(p.get("store"))) {
				storeOpen.add(game);
			} else {
				storeOpen.remove(game);
			}
			return StubServer.json("code", "1000", "message", "set " + game, "buttonLevel",
					String.valueOf(buttonLevel.get(game)), "store", storeOpen.contains(game) ? "1" : "0");
		}
		return StubServer.json("code", "1001", "message", "unknown flag " + flag);
	}

	/** a role level as sent; empty or not a number counts as 0 */
	private static int number(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
