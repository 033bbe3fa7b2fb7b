package com.norlavex.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.pritalio.ah.MainActivity;

import java.io.RandomAccessFile;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

/** The game as the engine and a player meet it: MainActivity started once per JVM, the engine's log read. */
public final class Game {
	/**
	 * This is one activity for the whole JVM, because the library's singletons would keep pointing
	 * at the first one.
	 */
	private static MainActivity activity;

	private Game() {
	}

	/**
	 * Starts MainActivity on first use (singletons live for the JVM) and returns it. Robolectric makes a new
	 * Instrumentation for each test: the activity started in an earlier test starts activities through the current one.
	 */
	public static MainActivity start() throws Exception {
		if (activity != null) {
			ReflectionHelpers.setField(Activity.class, activity, "mInstrumentation", ShadowInstrumentation.getInstrumentation());
		} else {
			// These are set only on the first start, before MainActivity is set up.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			final ViewGroup content = activity.findViewById(android.R.id.content);
			// The content view gets its game layout later, through the main looper, so this waits
			// for it.
			waitUntil(new Check() {
				public boolean done() {
					return content.getChildCount() > 0;
				}
			});
		}
		return activity;
	}

	/** Resource folder, where the engine's files are. */
	public static String res() {
		return com.norlavex.lib.tool.EglsFileUtil.getResRootPath();
	}

	/** What the engine stand-in has logged so far: its length marks where the next job's lines begin. */
	public static long mark() throws Exception {
		// EGLS_ENGINE_LOG must be set. Without it the path is null and opening the file throws.
		RandomAccessFile f = new RandomAccessFile(System.getenv("EGLS_ENGINE_LOG"), "r");
		try {
			return f.length();
		} finally {
			f.close();
		}
	}

	/** The engine's lines since the mark. */
	public static String engine(long mark) throws Exception {
		RandomAccessFile f = new RandomAccessFile(System.getenv("EGLS_ENGINE_LOG"), "r");
		try {
			// The mark must not be past the current length. The int cast limits one read to 2 GB.
			byte[] b = new byte[(int) (f.length() - mark)];
			f.seek(mark);
			f.readFully(b);
			return new String(b, "UTF-8");
		} finally {
			f.close();
		}
	}

	/** Sends a message as the engine's message thread does and runs what it posts to the main looper. */
	public static long send(String message) throws Exception {
		start();
		// The mark is taken before the message, so expect() sees only this job's lines.
		long mark = mark();
		EglsLibController.ShareInstance().handleMessage(message);
		// This runs only work posted to the main looper. Lines written from other threads may come
		// later, which is why expect() waits.
		idle();
		return mark;
	}

	/** Waits (bounded) until the engine has received a line holding the text since the mark; returns its lines. */
	public static String expect(final long mark, final String text) throws Exception {
		waitUntil(new Check() {
			public boolean done() throws Exception {
				return engine(mark).contains(text);
			}
		});
		String lines = engine(mark);
		// The check after the wait fails with the lines received so far once the 15 s run out.
		assertTrue("engine got no '" + text + "' in:\n" + lines, lines.contains(text));
		return lines;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public interface Check {
		boolean done() throws Exception;
	}

	/** Sleeps and idles the main looper until the check holds, 15 s at most. */
	public static void waitUntil(Check check) throws Exception {
		// 300 rounds of 50 ms make 15 s. Running out is not a failure here, so callers check for
		// themselves.
		for (int i = 0; i < 300 && !check.done(); i++) {
			Thread.sleep(50);
			idle();
		}
	}
}
