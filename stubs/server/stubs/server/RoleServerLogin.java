/*
 * Stands in for the login server's role_serverLogin.shtml: the game reports that a role entered a
 * server (PritalioAPILoginRespond). Roles are kept in memory per game, server, user and role id.
 */
package stubs.server;

import java.util.HashMap;
import java.util.Map;

class RoleServerLogin implements StubServer.Endpoint {

	/** "gameCode/serverCode/uid/roleId" -> role name */
	private final Map<String, String> roles = new HashMap<String, String>();

	@Override
	public String answer(Map<String, String> p) {
		for (String name : new String[] { "gameCode", "serverCode", "uid", "roleId" }) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				return StubServer.json("code", "1001", "message", name + " is missing");
			}
		}
		String key = p.get("gameCode") + "/" + p.get("serverCode") + "/" + p.get("uid") + "/" + p.get("roleId");
		String before = roles.put(key, p.get("roleName"));
		if (before != null) {
			// PritalioAPILoginRespond.ALREADY_EXIST
			return StubServer.json("code", "1006", "message", "role already logged in", "roleId", p.get("roleId"),
					"roleName", p.get("roleName"));
		}
		return StubServer.json("code", "1000", "message", "role logged in", "roleId", p.get("roleId"),
				"roleName", p.get("roleName"));
	}
}
