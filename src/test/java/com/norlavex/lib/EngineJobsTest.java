/*
 * Sends engine messages through Game and checks what MainActivity does for each: lib status,
 * resource path, running processes, sharing, vibration, recording, opening URLs, installing APKs,
 * video playback, exit and restart, QR code drawing and image composition. Results are read from
 * Robolectric shadows, from the engine call log kept by Game, or from files written under
 * Game.res(), the resource folder. The APK test also needs the host's aapt tool, the
 * framework-res.apk path it names and the build's resources.ap_.
 */
package com.norlavex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norlavex.lib.notification.EglsRestartService;
import com.norlavex.lib.tool.EglsDrawUtil;
import com.norlavex.lib.tool.EglsVideoView;
import com.pritalio.ah.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The framework's jobs that the engine starts with a message, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {
	@Test
	public void libStatusResourcePathAndRunningApps() throws Exception {
		// Code 2001 reports lib status to an engine script, and code 104 returns the resource
		// folder path, the same path as Game.res().
		Game.expect(Game.send("2001"), "nativeRunScript integration_lib_set 2@0@0");
		Game.expect(Game.send("104"), "nativeSendResult " + Game.res());
		List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		running.add(new ActivityManager.RunningAppProcessInfo("com.pritalio.ah", 1, null));
		running.add(new ActivityManager.RunningAppProcessInfo("com.other.app", 2, null));
		shadowOf((ActivityManager) Game.start().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
		// Process names are joined with '|' in list order. The callback script depends on the game
		// type: 0 uses the Platform callback and 1 uses the game one.
		Game.expect(Game.send("1041"), "nativeRunScript Platform_getRunningAppCallBack com.pritalio.ah|com.other.app");
		EglsLibController.ShareInstance().setGameType(1);
		Game.expect(Game.send("1041"), "nativeRunScript game_getRunningApkName com.pritalio.ah|com.other.app");
		// The game type lives on the shared controller, so it is set back to 0 for other tests.
		EglsLibController.ShareInstance().setGameType(0);
	}

	@Test
	public void wxShareWithoutWeChatToastsNotInstalled() throws Exception {
		// No client app for this share is installed here, so the message ends with a toast.
		Game.send("2003@0@text@img.png@title@desc@true@false@x@http://127.0.0.1/");
		assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vibrates() throws Exception {
		// Code 120 with 250 vibrates for 250 ms.
		Game.send("120@250");
		Vibrator vibrator = (Vibrator) Game.start().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(250, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void recordingGoesToTheEngine() throws Exception {
		Game.send("140");
		// the recorder stand-in writes no sound: put what the microphone gave where the recorder writes
		Files.write(new File(Game.res() + "temp.amr").toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n', 0 });
		// Code 141 sends the recording, and the engine receives its byte count: 7 for the seven
		// bytes written above.
		Game.expect(Game.send("141"), "nativeSendRecordData 7");
	}

	@Test
	public void openUrlAndInstallOnlyNewerApk() throws Exception {
		ShadowActivity shadow = shadowOf(Game.start());
		// Code 100 opens the URL with an ACTION_VIEW intent.
		Game.send("100@http://127.0.0.1:18080/news?id=3");
		Intent view = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:18080/news?id=3", view.getDataString());

		File dir = new File(Game.res(), "apk");
		dir.mkdirs();
		// Builds an APK for the same package with versionCode 2 and versionName 1.1; the test
		// fails if aapt is missing or exits with a nonzero status.
		Files.write(new File(dir, "AndroidManifest.xml").toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\""
				+ " package=\"com.pritalio.ah\" android:versionCode=\"2\" android:versionName=\"1.1\"/>").getBytes("UTF-8"));
		String newer = new File(dir, "newer.apk").getPath();
		assertEquals(0, new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-I",
				"/usr/share/android-framework-res/framework-res.apk", "-F", newer).inheritIO().start().waitFor());
		// Code 101 takes an APK path. The two cases here show that an APK newer than the installed
		// package leads to an install intent with a file URI and the package-archive type, and one
		// at the installed version leads to none.
		Game.send("101@" + newer);
		Intent install = shadow.getNextStartedActivity();
		assertEquals("file://" + newer, install.getDataString());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// the build's own package has the installed versionName 1.0
		Game.send("101@" + new File("target/resources.ap_").getAbsolutePath());
		assertNull(shadow.getNextStartedActivity());
	}

	/**
	 * setup() takes the video activity through create, start, resume and visible with the given
	 * intent.
	 */
	private static EglsVideoPlayActivity play(Intent intent) {
		return Robolectric.buildActivity(EglsVideoPlayActivity.class, intent).setup().get();
	}

	@Test
	public void videoPlaysWithSkipButtonAndClosesOnItOrAtTheEnd() throws Exception {
		ShadowActivity shadow = shadowOf(Game.start());
		// Code 150 starts playback for result with request code 111. A relative name resolves
		// under the resource folder, and flag 1 shows the skip button.
		Game.send("150@intro.mp4@1");
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(111, started.requestCode);
		EglsVideoPlayActivity video = play(started.intent);
		EglsVideoView view = video.findViewById(R.id.egls_videoview);
		assertEquals(Game.res() + "intro.mp4", shadowOf(view).getVideoURIString());
		View skip = video.findViewById(R.id.egls_skip);
		assertEquals(View.VISIBLE, skip.getVisibility());
		skip.performClick();
		assertTrue(video.isFinishing());

		// An absolute path is used as given. Flag 0 hides the skip button, and the activity then
		// finishes when playback completes.
		Game.send("150@/data/movies/end.mp4@0@false");
		video = play(shadow.getNextStartedActivityForResult().intent);
		view = video.findViewById(R.id.egls_videoview);
		assertEquals("/data/movies/end.mp4", shadowOf(view).getVideoURIString());
		assertEquals(View.GONE, video.findViewById(R.id.egls_skip).getVisibility());
		shadowOf(view).getOnCompletionListener().onCompletion(null);
		assertTrue(video.isFinishing());

		// Without the skip flag field the message starts nothing.
		Game.send("150@intro.mp4");
		assertNull(shadow.getNextStartedActivityForResult());

		// on a device with an orientation sensor the video listens to it until it is destroyed
		SensorManager sensors = (SensorManager) video.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// A second activity, built from the first intent, registers with the sensor just added.
		ActivityController<EglsVideoPlayActivity> controller = Robolectric.buildActivity(EglsVideoPlayActivity.class, started.intent).setup();
		assertEquals(1, shadowOf(sensors).getListeners().size());
		controller.destroy();
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
	}

	/** Runs the message; the System.exit it ends with is caught and its status returned (-1: none). */
	private static int exitStatus(String message) throws Exception {
		// The one-element array lets the anonymous manager store the status that checkExit
		// receives.
		final int[] status = { -1 };
		System.setSecurityManager(new SecurityManager() {
			// The empty checkPermission allows everything else, so only exit is stopped.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				// The status is stored before the throw, and the throw keeps the JVM running.
				throw new SecurityException("exit " + code);
			}
		});
		try {
			Game.send(message);
		} finally {
			// The finally block removes the manager even if send throws, so exits work normally
			// again afterwards.
			System.setSecurityManager(null);
		}
		return status[0];
	}

	@Test
	public void exitEndsRenderAndProcess() throws Exception {
		Game.start();
		long mark = Game.mark();
		// Code 99 tells the renderer it is done, kills the process and exits with status 0.
		assertEquals(0, exitStatus("99"));
		Game.expect(mark, "nativeDone");
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void restartExitsAndTheRestartServiceStartsTheGameAgain() throws Exception {
		MainActivity activity = Game.start();
		long mark = Game.mark();
		// Code 98 does the same, and also schedules an alarm whose pending intent starts the
		// restart service.
		assertEquals(0, exitStatus("98"));
		Game.expect(mark, "nativeDone");
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		Intent restart = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(EglsRestartService.class.getName(), restart.getComponent().getClassName());
		// Running the service's start command launches MainActivity again.
		EglsRestartService service = Robolectric.buildService(EglsRestartService.class, restart).create().startCommand(0, 1).get();
		Intent launch = shadowOf(service).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
	}

	private static BufferedImage image(String name) throws Exception {
		File file = new File(Game.res(), name);
		// Returns null when no file was written, which makes size() report "none".
		return file.exists() ? ImageIO.read(file) : null;
	}

	private static String size(String name) throws Exception {
		BufferedImage image = image(name);
		return image == null ? "none" : image.getWidth() + "x" + image.getHeight();
	}

	@Test
	public void qrCodeWithAndWithoutWordBoard() throws Exception {
		// Code 2004 writes a 120 by 120 QR code without a word board, and the image must decode
		// back to the URL.
		Game.send("2004@qr.png@#ffffff@120@120@false@0@0@0@#000000@0@0@#000000@0@-@http://127.0.0.1:18080/qr?id=7");
		BufferedImage qr = image("qr.png");
		int[] pixels = qr.getRGB(0, 0, 120, 120, null, 0, 120);
		assertEquals("http://127.0.0.1:18080/qr?id=7", new QRCodeReader().decode(
				new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(120, 120, pixels)))).getText());
		// board on top, right, bottom, left: the shared side takes the larger length
		String[] sizes = { "120x180", "200x120", "120x180", "200x120" };
		// Sides 1 to 4 place the 80 by 60 board on top, right, bottom and left. Side 1 gives width
		// max(120, 80) = 120 and height 120 + 60 = 180; side 2 gives 120 + 80 = 200 by max(120,
		// 60) = 120.
		for (int side = 1; side <= 4; side++) {
			Game.send("2004@qr" + side + ".jpg@#ffffff@120@120@true@" + side
					+ "@80@60@#ffcc00@2@14@#000000@0@Scan me\\nfor the gift@http://127.0.0.1:18080/qr?id=" + side);
			assertEquals(sizes[side - 1], size("qr" + side + ".jpg"));
		}
	}

	@Test
	public void imageCombinationAndComposite() throws Exception {
		Game.start();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_ARGB), "png", new File(Game.res(), "a.png"));
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), "png", new File(Game.res(), "b.png"));
		// The images are 40 by 30 and 20 by 10. Odd operations stack them, giving 40 by 30 + 10;
		// even ones place them side by side, giving 40 + 20 by 30.
		String[] sizes = { "40x40", "60x30", "40x40", "60x30" };
		for (int op = 1; op <= 4; op++) {
			Game.send("2005@" + op + "@a.png@b.png@0@0@4096@{\"fileName\":\"c" + op + ".png\"}");
			assertEquals(sizes[op - 1], size("c" + op + ".png"));
		}
		// Operation 17 with offset (3, 4) draws b onto a, so the output keeps a's 40 by 30 size.
		Game.send("2005@17@a.png@b.png@3@4@4096@{\"fileName\":\"c17.jpg\"}");
		assertEquals("40x30", size("c17.jpg"));
		// no operation on a decoded (immutable) bitmap: its copy is saved, the caller's bitmap stays usable
		Bitmap decoded = BitmapFactory.decodeFile(Game.res() + "a.png");
		// Operation 0 is called directly, with no second image.
		EglsDrawUtil.doImage(Game.start(), 0, decoded, null, 0, 0, 4096, "{\"fileName\":\"c0.png\"}");
		assertFalse(decoded.isRecycled());
		assertEquals("40x30", size("c0.png"));
	}

	@Test
	public void imageOutsideResourceFolderOrWithoutFirstFileIsRefused() throws Exception {
		Game.start();
		ImageIO.write(new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB), "png", new File(Game.res(), "b.png"));
		// A fileName that leaves the resource folder is refused, and nothing is written outside
		// it.
		Game.send("2005@2@b.png@b.png@0@0@4096@{\"fileName\":\"../out.png\"}");
		assertFalse(new File(Game.res(), "../out.png").exists());
		// A missing first image makes the message write nothing.
		Game.send("2005@2@missing.png@b.png@0@0@4096@{\"fileName\":\"out.png\"}");
		assertEquals("none", size("out.png"));
	}
}
