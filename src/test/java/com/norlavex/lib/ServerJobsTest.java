/*
 * Drives the engine's server-bound jobs through Game.send and checks what reaches the engine log
 * or the Android shadows. Job 2002 fetches a URL by get or post and hands the script the status
 * and the body as bytes. The tests measure this against the stub server's echo and against a local
 * socket that cuts its answer short. Jobs 55 and 56 switch notifications on and off, which shows
 * in the saved flag and in an alarm that starts EglsNotificationService; BOOT_COMPLETED brings
 * that alarm back only while the flag is on. Each poll of the service reads a message set through
 * the stub server and posts it.
 */
package com.norlavex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.norlavex.lib.https.EglsHttpsUtil;
import com.norlavex.lib.notification.EglsNotificationService;
import com.norlavex.lib.tool.EglsFileUtil;
import com.norlavex.lib.tool.EglsPropConfig;
import com.norlavex.lib.tool.EglsPropGame;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.http.NameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import stubs.server.StubServer;

/** The jobs that go to a server: 2002 https get/post, and the notification service (55, 56) with the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {
	/**
	 * Gives a URL on the stub server; as the tests expect it, the answer holds code 1000, message
	 * echo and each query parameter, and StubServer.start() supplies the port.
	 */
	private static String echo() throws Exception {
		return "http://127.0.0.1:" + StubServer.start() + "/game/echo";
	}

	/** Bytes the script gets: the status as a 4-byte int, then the body. */
	private static int bytes(String... body) throws Exception {
		// Gives the count the engine line shows: for bytes("code", "1000") it is 4 plus the UTF-8
		// length of StubServer.json's text for that pair, so multi-byte characters count by their
		// bytes.
		return 4 + StubServer.json(body).getBytes("UTF-8").length;
	}

	@Test
	public void httpsGetGivesStatusAndBodyWithAtInsideUrl() throws Exception {
		Game.expect(Game.send("2002@get@5000@on_page@4@" + echo() + "?name=Tom&mail=tom@example.com"),
				"nativeRunScriptByteArray on_page " + bytes("code", "1000", "message", "echo", "name", "Tom", "mail", "tom@example.com"));
	}

	@Test
	public void httpsPostSendsTheQueryAsFormOrNoneWithoutOne() throws Exception {
		// A parameter with no '=' (empty) still arrives, with an empty value.
		Game.expect(Game.send("2002@post@5000@on_post@4@" + echo() + "?name=Tom&score=9&empty"),
				"nativeRunScriptByteArray on_post " + bytes("code", "1000", "message", "echo", "name", "Tom", "score", "9", "empty", ""));
		// With no query at all the post still succeeds, and the echo holds only code and message.
		Game.expect(Game.send("2002@post@5000@on_bare@4@" + echo()), "nativeRunScriptByteArray on_bare " + bytes("code", "1000", "message", "echo"));
	}

	@Test
	public void unreachableUrlGivesStatusAlone() throws Exception {
		// Port 1 on localhost refuses the connection, so for get and post alike the script gets
		// just the 4 status bytes and no body.
		Game.expect(Game.send("2002@get@2000@on_get@4@http://127.0.0.1:1/game/echo?a=1"), "nativeRunScriptByteArray on_get 4");
		Game.expect(Game.send("2002@post@2000@on_post@4@http://127.0.0.1:1/game/echo?a=1"), "nativeRunScriptByteArray on_post 4");
	}

	/** A server on a free port that answers every request 200 and closes before the announced length is sent. */
	private static int cutShort(final String body) throws Exception {
		final ServerSocket server = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		Thread answering = new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						Socket s = server.accept();
						BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
						long length = 0;
						// Reads header lines up to the blank line that ends them and keeps the
						// Content-Length value; 15 is the length of "content-length:".
						for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
							if (line.toLowerCase().startsWith("content-length:")) {
								length = Long.parseLong(line.substring(15).trim());
							}
						}
						// Consumes the request body, such as a post's form, before answering, so
						// the client has finished sending.
						in.skip(length);
						// Announces 1000 body bytes but sends only the given body and then closes,
						// so the client sees the stream end early.
						s.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n" + body).getBytes("UTF-8"));
						s.close();
					}
				} catch (IOException e) {
				}
			}
		};
		// A daemon thread, so the endless accept loop does not keep the JVM alive; the loop ends
		// when accept or a read throws.
		answering.setDaemon(true);
		answering.start();
		return server.getLocalPort();
	}

	@Test
	public void answerCutShortIsNoAnswer() throws Exception {
		String url = "http://127.0.0.1:" + cutShort("{\"code\":\"1000\"") + "/game/echo?a=1";
		// The first 4 bytes hold the status, and 0 means the shortened answer counts as no answer
		// rather than as status 200 with a partial body.
		assertEquals(0, ByteBuffer.wrap(EglsHttpsUtil.httpsGetByteArray(2000, url)).getInt());
		assertEquals(0, ByteBuffer.wrap(EglsHttpsUtil.httpsPostByteArray(2000, url, new ArrayList<NameValuePair>())).getInt());
		Game.start();
		// The notification poll is pointed at a shortened answer too, and it must post nothing.
		EglsPropGame.Create().setValue("notifyurl", "127.0.0.1:" + cutShort("0\nGift\nLog in"));
		try {
			poll(Robolectric.buildService(EglsNotificationService.class).create(), 0);
		} finally {
			// Restores the stub server address even when the poll fails, because the started game
			// and its settings outlive this test in the JVM.
			EglsPropGame.Create().setValue("notifyurl", "127.0.0.1:" + StubServer.port());
		}
	}

	/** The alarm that polls for notifications, or null. */
	private static ShadowAlarmManager.ScheduledAlarm polling(Context context) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			// Matches the component class of the intent saved in the alarm's PendingIntent, and
			// returns the first alarm that matches.
			if (EglsNotificationService.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
				return alarm;
			}
		}
		return null;
	}

	@Test
	public void openSavesFlagAndPollsCloseStops() throws Exception {
		Context game = Game.start();
		Game.send("55");
		assertEquals("true", EglsPropConfig.Create().getNotifyFlag());
		// Job 55 saves the flag and schedules the poll every 10 minutes, which is 600000 ms.
		assertEquals(10 * 60 * 1000, polling(game).interval);
		Game.send("56");
		assertEquals("false", EglsPropConfig.Create().getNotifyFlag());
		// Job 56 both clears the flag and cancels the alarm.
		assertNull(polling(game));
	}

	@Test
	public void settingsKeepTheirTextAndAFailedSaveIsReported() throws Exception {
		Game.start();
		EglsPropGame.Create().setValue("title", "天天 Pritalio");
		assertEquals("天天 Pritalio", EglsPropGame.Create().getValue("title"));
		// Saving to the resource folder's path, which names a folder and not a file, must return
		// false rather than throw.
		assertFalse(EglsFileUtil.savePropertiesByPath(Game.res(), new HashMap<String, String>()));
	}

	/** A restart of the device: its alarms are gone, then BOOT_COMPLETED goes to the manifest's receivers. */
	private static void reboot(Context app) {
		ShadowAlarmManager.ScheduledAlarm alarm = polling(app);
		// Cancelling through AlarmManager removes the alarm from the shadow's list, as a restart
		// would.
		if (alarm != null) {
			((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarm.operation);
		}
		assertNull(polling(app));
		// Idling the main looper lets the receivers handle the broadcast before the caller checks
		// the alarm.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Game.idle();
	}

	@Test
	public void bootCompletedPollsAgainOnlyWhenOpen() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Game.send("55");
		reboot(app);
		// With the flag on, the receiver schedules the same 10-minute poll again.
		assertEquals(10 * 60 * 1000, polling(app).interval);
		Game.send("56");
		reboot(app);
		// With the flag off, nothing is scheduled after the restart.
		assertNull(polling(app));
	}

	/** Sets the message the notification server gives this game, through the server. */
	private static void serve(String message) throws Exception {
		// start() returns the port the stub server listens on, which may differ from 18080.
		if (StubServer.start() != 18080) {
			// game.prop's notifyurl names the stand-in on 18080: follow STUB_SERVER_PORT when it moves it
			EglsPropGame.Create().setValue("notifyurl", "127.0.0.1:" + StubServer.port());
		}
		// /passport/daily stores the message for a game and locale, and later polls of the service
		// get it back.
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.port() + "/passport/daily").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		// The message holds newlines and markup, so it is URL-encoded into the form.
		out.write(("game=pritalio&locale=en_US&message=" + URLEncoder.encode(message, "UTF-8")).getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
	}

	/** One poll of the service, as its alarm starts it; returns what it has posted so far. */
	private static List<Notification> poll(ServiceController<EglsNotificationService> service, int expected) throws Exception {
		// Starts the service with flags 0 and startId 1, as a delivery from the alarm does.
		service.startCommand(0, 1);
		// The poll runs on a thread whose nested class is named PollingThread; joining each such
		// thread, for 15 s at most, lets its fetch finish before counting.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getClass().getName().endsWith("$PollingThread")) {
				t.join(15000);
			}
		}
		final NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
		final int count = expected;
		// waitUntil idles the main looper until the count reaches expected or 15 s pass, so a post
		// that goes through the looper is counted.
		Game.waitUntil(new Game.Check() {
			public boolean done() {
				return shadowOf(nm).size() >= count;
			}
		});
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Checks the exact count, so a poll that posts an extra notification fails here as well as
		// one that posts none.
		assertEquals(expected, all.size());
		return all;
	}

	/**
	 * Notifications pile up across polls of one manager, so the newest is the last in the list.
	 */
	private static Notification last(List<Notification> all) {
		return all.get(all.size() - 1);
	}

	@Test
	public void serviceFetchesAndPostsEachType() throws Exception {
		Game.start();
		ServiceController<EglsNotificationService> service = Robolectric.buildService(EglsNotificationService.class).create();
		// Type 0 has the lines type, title and text; the <b> tags are gone from the shown text,
		// and a tap opens MainActivity.
		serve("0\nGift\nLog in for <b>100</b> gems");
		Notification n = last(poll(service, 1));
		assertEquals("Gift", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Log in for 100 gems", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("com.pritalio.ah.MainActivity", shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

		// Type 1 adds a fourth line, the URL that a tap opens as the intent's data.
		serve("1\nNews\nA new map\nhttp://127.0.0.1:18080/news");
		n = last(poll(service, 2));
		assertEquals("http://127.0.0.1:18080/news", shadowOf(n.contentIntent).getSavedIntent().getDataString());

		// A 64 by 32 PNG written into the resource folder serves as the picture, and its file URI
		// is the fourth line of type 10.
		File picture = new File(Game.res(), "big.png");
		ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", picture);
		serve("10\nPicture\nLook\n" + picture.toURI());
		n = last(poll(service, 3));
		assertEquals(64, ((android.graphics.Bitmap) n.extras.getParcelable(Notification.EXTRA_PICTURE)).getWidth());

		// Type 20 has the lines type, title, text, big title, URL and summary.
		serve("20\nStory\nShort\nChapter 2\nhttp://127.0.0.1:18080/story\nPart one");
		n = last(poll(service, 4));
		assertEquals("Chapter 2", n.extras.getCharSequence(Notification.EXTRA_TITLE_BIG).toString());
		assertEquals("Part one", n.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT).toString());
		assertEquals("http://127.0.0.1:18080/story", shadowOf(n.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void sameMessageTwiceIsPostedOnce() throws Exception {
		Game.start();
		ServiceController<EglsNotificationService> service = Robolectric.buildService(EglsNotificationService.class).create();
		serve("0\nEvent\nDouble gold today");
		poll(service, 1);
		// The second poll reads the same message and posts nothing new, so the count stays at 1.
		poll(service, 1);
	}
}
