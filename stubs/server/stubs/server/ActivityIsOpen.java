/*
 * Stands in for the activity server's fb_checkActivityisOpen.shtml: the login screen asks whether the
 * game's announcement activity is open (EfunAnnouncementOpenCmd). Every activity a well-formed request
 * names is open: the answer carries the address of its page (ActivityPage).
 */
package stubs.server;

import java.util.Map;

class ActivityIsOpen implements StubServer.Endpoint {

	@Override
	public String answer(Map<String, String> p) {
		for (String name : new String[] { "gameCode", "activityCode", "timestamp", "signature" }) {
			if (p.get(name) == null || p.get(name).isEmpty()) {
				return StubServer.json("code", "1001", "message", name + " is missing");
			}
		}
		return StubServer.json("code", "1000", "message", "activity is open", "activityUrl",
				"http://127.0.0.1:" + StubServer.port() + "/activity/activity_page.shtml?gameCode=" + p.get("gameCode")
						+ "&activityCode=" + p.get("activityCode"));
	}
}
