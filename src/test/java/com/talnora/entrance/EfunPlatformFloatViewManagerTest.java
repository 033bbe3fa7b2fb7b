/*
 * Tests drive the float view manager under Robolectric. Each test first posts float-control
 * settings for one game to StubServer. It then creates the float view and waits until its
 * background tasks have run. Finally it inspects the views added to the shadow window manager,
 * finding the floating button and its menu by type. Taps and drags are simulated as raw touch
 * events, and pause, resume and destroy are judged by visibility and by the views left in the
 * window.
 */
package com.talnora.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.talnora.floate.util.EfunHttpUtil;
import com.talnora.floate.window.R;
import com.talnora.floate.window.bean.FunctionBean;
import com.talnora.floate.window.listener.EfunPopItemClickListener;
import com.talnora.floate.window.view.EfunFloatingBtn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EfunPlatformFloatViewManagerTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets its own freshly created
	 * activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
	private final EfunPlatformFloatViewManager manager = EfunPlatformFloatViewManager.getInstance();
	/**
	 * Collects every bean the menu's click listener receives, in order.
	 */
	private final List<FunctionBean> clicked = new ArrayList<FunctionBean>();

	@BeforeClass
	public static void startServer() throws Exception {
		// Runs once for the class, before any test posts settings to the server.
		StubServer.start();
	}

	@After
	public void destroy() {
		// Takes the float view off the window after each test, so button() and menu() in the next
		// test cannot find views left from an earlier one.
		manager.efunDestroyFloatView(activity);
	}

	/** Sets the stand-in's float control for game "pritalio", then creates the float view as PritalioPlatform does. */
	private void create(String buttonLevel, String store, String roleLevel) throws Exception {
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("gameCode", "pritalio"));
		pairs.add(new BasicNameValuePair("flag", "setting"));
		pairs.add(new BasicNameValuePair("buttonLevel", buttonLevel));
		pairs.add(new BasicNameValuePair("store", store));
		EfunHttpUtil.efunExecutePostRequest(activity.getString(com.pritalio.ah.R.string.efun_float_control_url), pairs);
		manager.efunCreateFloatView(activity, "7", "player", "pritalio", "s1", "r9", roleLevel,
				new EfunPopItemClickListener() {
					@Override
					public void itemClicked(FunctionBean function) {
						clicked.add(function);
					}
				});
		for (int task = 0; task < 2; task++) { // the recharge task, then the float task it starts (one serial queue)
			final CountDownLatch done = new CountDownLatch(1);
			// A serial executor runs tasks in the order they are queued. When this no-op's latch
			// reaches zero, every task queued before it has finished.
			AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
				@Override
				public void run() {
					done.countDown();
				}
			});
			// Idling the main looper runs the callbacks that tasks post there, which may queue the
			// next task. The wait gives up after 20 seconds.
			for (long end = System.currentTimeMillis() + 20000; done.getCount() > 0 && System.currentTimeMillis() < end;) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
			// Runs whatever the last finished task posted to the main thread.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static List<View> windowViews() {
		WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
		return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
	}

	/**
	 * Returns null when nothing was added to the window.
	 */
	public static EfunFloatingBtn button() {
		for (View v : windowViews()) {
			if (v instanceof EfunFloatingBtn) {
				return (EfunFloatingBtn) v;
			}
		}
		return null;
	}

	/**
	 * Any window view that is not the button is taken as the menu.
	 */
	public static ViewGroup menu() {
		for (View v : windowViews()) {
			if (!(v instanceof EfunFloatingBtn)) {
				return (ViewGroup) v;
			}
		}
		return null;
	}

	/** Names of the menu items shown, or "closed". */
	private static String items() {
		if (menu().getVisibility() != View.VISIBLE) {
			return "closed";
		}
		ViewGroup body = (ViewGroup) menu().findViewById(R.id.efun_platform_body_layout);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < body.getChildCount(); i++) {
			// Only visible items count. Names are joined by spaces and the trailing space is
			// trimmed, giving for example "Info Recharge Service".
			if (body.getChildAt(i).getVisibility() == View.VISIBLE) {
				names.append(((TextView) body.getChildAt(i).findViewById(R.id.function_view)).getText()).append(' ');
			}
		}
		return names.toString().trim();
	}

	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		// Lets work posted by the touch handler run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void tap(View v) {
		// Down and up at the same point, so no movement is seen.
		touch(v, MotionEvent.ACTION_DOWN, 5, 5);
		touch(v, MotionEvent.ACTION_UP, 5, 5);
	}

	private static String position(View v) {
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) v.getLayoutParams();
		return p.x + "," + p.y;
	}

	@Test
	public void serverOffPutsNothingOnTheWindow() throws Exception {
		// Here the role level 9 is below the button level 10; in the next test a role level of 10
		// shows the button.
		create("10", "1", "9");
		assertNull(button());
		assertEquals(0, windowViews().size());
	}

	@Test
	public void tapOpensMenuWithItemsSecondTapClosesIt() throws Exception {
		create("10", "1", "10");
		assertEquals(View.VISIBLE, button().getVisibility());
		assertEquals("closed", items());
		tap(button());
		assertEquals("Info Recharge Service", items());
		tap(button());
		assertEquals("closed", items());
	}

	@Test
	public void itemCallsListenerWithItsBean() throws Exception {
		// With store "0", the Recharge item is hidden.
		create("1", "0", "30");
		tap(button());
		assertEquals("Info Service", items());
		ViewGroup body = (ViewGroup) menu().findViewById(R.id.efun_platform_body_layout);
		// Index 2 is Service: Info is 0 and the hidden Recharge item still holds 1.
		body.getChildAt(2).performClick();
		assertEquals(1, clicked.size());
		assertEquals("1003", clicked.get(0).getIconID());
		assertEquals("Service", clicked.get(0).getName());
		assertEquals("closed", items());
	}

	@Test
	public void dragMovesButtonAndEndsAtTheNearerSide() throws Exception {
		create("1", "1", "1");
		EfunFloatingBtn b = button();
		touch(b, MotionEvent.ACTION_DOWN, 100, 100);
		touch(b, MotionEvent.ACTION_MOVE, 130, 160);
		// Moving (30,60) from the down point moves the window by the same delta, from 0,0 to
		// 30,60.
		assertEquals("30,60", position(b));
		touch(b, MotionEvent.ACTION_MOVE, 300, 170);
		touch(b, MotionEvent.ACTION_UP, 300, 170);
		int right = activity.getResources().getDisplayMetrics().widthPixels - b.getWidth();
		// At x 300 the nearer side is the right, so x snaps to the screen width minus the button
		// width. y keeps its drag offset, 170 minus 100, which gives 70.
		assertEquals(right + ",70", position(b));
		assertEquals("closed", items());
		tap(b); // the open menu holds the button still
		touch(b, MotionEvent.ACTION_DOWN, 300, 170);
		touch(b, MotionEvent.ACTION_MOVE, 200, 100);
		touch(b, MotionEvent.ACTION_UP, 200, 100);
		// While the menu is open the drag leaves the position unchanged.
		assertEquals(right + ",70", position(b));
		assertEquals("Info Recharge Service", items());
	}

	@Test
	public void pauseHidesButtonAndOpenMenuResumeShowsBoth() throws Exception {
		create("1", "1", "5");
		tap(button());
		// Pausing hides the menu that was opened; resuming shows it again, still open.
		manager.efunPauseAndStopFloatView(activity);
		assertEquals(View.GONE, button().getVisibility());
		assertEquals("closed", items());
		manager.efunResumeFloatView(activity);
		assertEquals(View.VISIBLE, button().getVisibility());
		assertEquals("Info Recharge Service", items());
	}

	@Test
	public void destroyRemovesButton() throws Exception {
		create("1", "1", "5");
		assertEquals(View.VISIBLE, button().getVisibility());
		manager.efunDestroyFloatView(activity);
		assertNull(button());
	}
}
