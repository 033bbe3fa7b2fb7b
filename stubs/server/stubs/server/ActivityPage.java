/*
 * Stands in for the activity server's announcement page (the activityUrl ActivityIsOpen hands out, shown
 * by the login screen's AnnouncementView): an HTML page naming the game and activity it is asked for.
 */
package stubs.server;

import java.util.Map;

class ActivityPage implements StubServer.Endpoint {

	@Override
	public String answer(Map<String, String> p) {
		return StubServer.page("Announcement", "<p>" + p.get("activityCode") + " of " + p.get("gameCode") + " is on now.</p>");
	}
}
