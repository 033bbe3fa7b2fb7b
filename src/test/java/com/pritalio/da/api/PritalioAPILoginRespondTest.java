/*
 * Sends PritalioAPILoginRespond requests to the local server started by StubServer and checks the
 * JSON that reaches the listener. run() starts the asynchronous request, then idles the main
 * looper until the listener has stored an answer. If no answer comes within twenty seconds, it
 * returns null. Each test makes its roleId from System.nanoTime, so repeated runs do not meet
 * earlier roles.
 */
package com.pritalio.da.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritalio.http.RestGetJson;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PritalioAPILoginRespondTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StubServer.start();
	}

	/** Runs the request as PritalioPlatform does and waits on the main looper for the listener. */
	private static JSONObject run(PritalioAPILoginRespond respond) throws Exception {
		// The one-element array lets the anonymous listener pass its answer out, since a captured
		// local must be final.
		final JSONObject[] answer = new JSONObject[1];
		respond.asyncExecute(new RestGetJson.Listener() {
			@Override
			public void done(JSONObject data) {
				answer[0] = data;
			}
		});
		// The listener is called through the main looper, which Robolectric runs only when idled,
		// so idling every 10 ms lets the answer through.
		for (long end = System.currentTimeMillis() + 20000; answer[0] == null && System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return answer[0];
	}

	@Test
	public void postsRoleLoginAndListenerGetsAnswer() throws Exception {
		String roleId = "r" + System.nanoTime();
		JSONObject answer = run(new PritalioAPILoginRespond(RuntimeEnvironment.getApplication(), "s1", "1001", roleId, "Hero"));
		assertEquals("1000", answer.getString("code"));
		assertEquals(roleId, answer.getString("roleId"));
		assertEquals("Hero", answer.getString("roleName"));
	}

	@Test
	public void answerWithAnOpeningBracketAloneIsReadAsItIs() throws Exception {
		// The role name begins with "([", the start of a wrapper; the answer must still parse and
		// echo the name unchanged.
		JSONObject answer = run(new PritalioAPILoginRespond(RuntimeEnvironment.getApplication(), "s1", "1001", "r" + System.nanoTime(), "([Hero"));
		assertEquals("([Hero", answer.getString("roleName"));
	}

	@Test
	public void preferredUrlUnreachableFallsBackToSpare() throws Exception {
		String roleId = "r" + System.nanoTime();
		PritalioAPILoginRespond respond = new PritalioAPILoginRespond(RuntimeEnvironment.getApplication(), "s1", "1001", roleId, "Hero");
		// Port 1 on the loopback address accepts no connection, so code 1000 can only come from
		// the fallback request.
		respond.setUrl("http://127.0.0.1:1/login/role_serverLogin.shtml");
		assertEquals("1000", run(respond).getString("code"));
	}
}
