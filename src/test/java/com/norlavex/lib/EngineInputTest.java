/*
 * Drives MainActivity through the Game helper and checks the native calls it makes. Messages 300
 * and 303 open the input box, and 301, the OK button or Enter closes it and sends the text back.
 * Keys and touches reach the engine as encoded native calls. A connectivity broadcast updates the
 * global network flags and notifies both the lib interface and the engine. Game.mark notes a point
 * in the engine call log; Game.engine(mark) returns the calls made after that point, one per line,
 * and Game.expect checks them.
 */
package com.norlavex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.InputType;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.norlavex.lib.tool.EglsContants;
import com.norlavex.lib.tool.EglsGlobal;
import com.pritalio.ah.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The input box (300, 301, 303), keys and touch, and the network broadcast, as the engine and a player start them.
 * Receivers that MainActivity registers live for the test that started it: the connectivity test runs first by name.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EngineInputTest {
	/**
	 * The activity's root layout is child 0 of the content frame. Its children are found by
	 * position: 0 takes touch, 1 is the input box and 2 is the button that closes it.
	 */
	private static ViewGroup layout() throws Exception {
		return (ViewGroup) ((ViewGroup) Game.start().findViewById(android.R.id.content)).getChildAt(0);
	}

	private static EditText box() throws Exception {
		return (EditText) layout().getChildAt(1);
	}

	@Test
	public void showInputThenCloseSendsTheText() throws Exception {
		// The text may itself hold '@'. Here the last two fields are the input type (2, number)
		// and the length limit (8), and everything between the code and those two fields, "a@b",
		// is the text.
		Game.send("300@a@b@2@8");
		EditText box = box();
		assertEquals(View.VISIBLE, box.getVisibility());
		assertEquals("a@b", box.getText().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, box.getInputType());
		assertEquals(8, ((InputFilter.LengthFilter) box.getFilters()[0]).getMax());
		// Nine digits against a limit of 8: only the first eight reach the engine.
		box.setText("123456789");
		Game.expect(Game.send("301"), "nativeSetInputString 12345678");
		assertEquals(View.INVISIBLE, box.getVisibility());
		// date (3) and e-mail (4) boxes carry their input class
		int[] types = { InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS };
		// Types 3 and 4 are checked against types[type - 3].
		for (int type = 3; type <= 4; type++) {
			Game.send("300@x@" + type + "@8");
			assertEquals(types[type - 3], box.getInputType());
			Game.send("301");
		}
	}

	@Test
	public void encodedInputClosedByOkButtonOrEnter() throws Exception {
		// Code 303 carries URL-encoded text, so %40 becomes '@' and '+' becomes a space; type 5
		// gives a password box, and 16 is the length limit.
		Game.send("303@a%40b+c@5@16");
		EditText box = box();
		assertEquals("a@b c", box.getText().toString());
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, box.getInputType());
		long mark = Game.mark();
		// Clicking the OK button (child 2) sends the current text, just as 301 does.
		layout().getChildAt(2).performClick();
		Game.expect(mark, "nativeSetInputString a@b c");
		assertEquals(View.INVISIBLE, box.getVisibility());

		Game.send("300@hi@0@16");
		mark = Game.mark();
		// Enter in the box also closes it, sends the text and clears the container's input-shown
		// flag.
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Game.expect(mark, "nativeSetInputString hi");
		assertFalse(EglsActivityContainer.ShareInstance().getIsInputShow());
	}

	@Test
	public void encodedInputWithTooFewFieldsIsRefused() throws Exception {
		// A 303 message with only the text and one more field is refused: the box stays hidden and
		// the flag stays false.
		Game.send("303@text@1");
		assertFalse(EglsActivityContainer.ShareInstance().getIsInputShow());
		assertEquals(View.INVISIBLE, box().getVisibility());
	}

	/**
	 * Builds a key event with the given repeat count and scan code; times, meta state and device
	 * id are 0.
	 */
	private static KeyEvent key(int action, int code, int repeat, int scanCode) {
		return new KeyEvent(0, 0, action, code, repeat, 0, 0, scanCode);
	}

	@Test
	public void keysReachTheEngineEncodedAndRepeatsAreIgnored() throws Exception {
		MainActivity activity = Game.start();
		long mark = Game.mark();
		// After this first key-down the activity also tells the engine "joypad true", as the
		// expected list below shows.
		activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 30));
		// A repeat count above 0 returns false and sends nothing, so a held key gives a single
		// key-down.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 1, 30)));
		activity.onKeyUp(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, 0, 30));
		Thread.sleep(10);
		activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP, 0, 103));
		activity.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP, 0, 103));
		Thread.sleep(10);
		// Back is consumed on both down and up, so the system's default back handling does not
		// run.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 158)));
		assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 158)));
		Thread.sleep(10);
		// Volume keys are left to the system, so neither the down nor the up appears in the engine
		// list.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0, 115));
		// A: 29 + 30 * 31; up: 0xfffa; back goes as it is; volume stays with the system
		assertEquals(Arrays.asList("nativeKeyDown 959", "nativeSetString joypad true", "nativeKeyUp 959",
				"nativeKeyDown 65530", "nativeKeyUp 65530", "nativeKeyDown 4", "nativeKeyUp 4"),
				Arrays.asList(Game.engine(mark).trim().split("\n")));
		// Releasing volume after the check leaves no key held for later tests.
		activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP, 0, 115));
	}

	@Test
	public void touchReachesTheEngineAsPointerEvents() throws Exception {
		// Child 0 is the view that passes touch to the engine.
		View gl = layout().getChildAt(0);
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 + 100 * i;
			coords[i].y = 20 + 100 * i;
		}
		long mark = Game.mark();
		// Pointer 0 goes down at (10, 20), then pointer 1 at (110, 120), with its index placed in
		// the action's pointer-index bits by 1 << 8.
		gl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		gl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		coords[0].x = 15;
		// Only pointer 0 moves, yet every pointer in the move event is reported as dragged.
		gl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		// Pointer 1 lifts first; pointer 0 then lifts with its last position, (15, 20).
		gl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_POINTER_UP | (1 << 8), 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		gl.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		assertEquals(Arrays.asList("nativePointerPressed 0 10 20", "nativePointerPressed 1 110 120",
				"nativePointerDragged 0 15 20", "nativePointerDragged 1 110 120", "nativePointerReleased 1 110 120",
				"nativePointerReleased 0 15 20"), Arrays.asList(Game.engine(mark).trim().split("\n")));
		mark = Game.mark();
		// A mouse hover with no button becomes a virtual pointer move that carries its
		// coordinates.
		MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 30, 40, 0);
		hover.setSource(InputDevice.SOURCE_MOUSE);
		gl.dispatchGenericMotionEvent(hover);
		assertEquals("nativeVirtualPointerMove 30 40", Game.engine(mark).trim());
	}

	@Test
	public void connectivityBroadcastSetsFlagsAndTellsTheGame() throws Exception {
		final MainActivity activity = Game.start();
		final List<String> calls = new ArrayList<String>();
		// Swaps the controller's private interface field for a proxy that logs each call and then
		// forwards it to the activity, so the test can see what the receiver reports.
		Field field = EglsLibController.class.getDeclaredField("mLibInterface");
		field.setAccessible(true);
		field.set(EglsLibController.ShareInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { EglsLibInterface.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Each entry is the method name followed by the elements of the call's
						// first argument, read as an Object array.
						calls.add(method.getName() + (args == null ? "" : Arrays.toString((Object[]) args[0])));
						return method.invoke(activity, args);
					}
				}));
		try {
			ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Wi-Fi is connected and active and mobile is down, so the Wi-Fi and connection flags
			// should be set and GPRS clear.
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
			shadowOf(cm).setActiveNetworkInfo(wifi);
			long mark = Game.mark();
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// Game.idle runs pending work, so the receiver has handled the broadcast before the
			// asserts.
			Game.idle();
			assertTrue(EglsGlobal.STATUS_WIFI && EglsGlobal.STATUS_CONNECTION && !EglsGlobal.STATUS_GPRS);
			assertEquals(Arrays.asList("netConnChange[3969, " + EglsContants.TYPE_WIFI + "]"), calls);
			assertEquals("nativeSetString wifi true", Game.engine(mark).trim());

			// When Wi-Fi drops and mobile is still down, all three flags clear and the reported
			// type is 0.
			wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
			shadowOf(cm).setActiveNetworkInfo(wifi);
			mark = Game.mark();
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			Game.idle();
			assertFalse(EglsGlobal.STATUS_WIFI || EglsGlobal.STATUS_CONNECTION || EglsGlobal.STATUS_GPRS);
			assertEquals("netConnChange[3969, 0]", calls.get(1));
			assertEquals("nativeSetString wifi false", Game.engine(mark).trim());

			// a device without a mobile radio has no mobile network info
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
			// With the mobile info null the change is still reported, again with type 0.
			activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			Game.idle();
			assertEquals("netConnChange[3969, 0]", calls.get(2));
		} finally {
			// Puts the activity back as the interface, so later tests do not go through the proxy.
			field.set(EglsLibController.ShareInstance(), activity);
		}
	}
}
