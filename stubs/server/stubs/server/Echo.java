/*
 * Stands in for any page the game fetches itself over http(s) (engine message 2002, get or post):
 * answers with the parameters it was sent, query and form alike, in the order they came.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Echo implements StubServer.Endpoint {

	@Override
	public String answer(Map<String, String> p) {
		List<String> fields = new ArrayList<String>();
		fields.add("code");
		fields.add("1000");
		fields.add("message");
		fields.add("echo");
		for (Map.Entry<String, String> e : p.entrySet()) {
			fields.add(e.getKey());
			fields.add(e.getValue());
		}
		return StubServer.json(fields.toArray(new String[0]));
	}
}
