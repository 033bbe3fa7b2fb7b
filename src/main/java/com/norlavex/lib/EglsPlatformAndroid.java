/*
 * Static gate in front of the native entry points: each method forwards to a native method on
 * AInputConnection, DemoGLSurfaceView or DemoRenderer only while the library-loaded flag is set,
 * and otherwise does nothing or returns a fallback value. All methods share that one flag, and
 * only setLibLoadState changes it, so callers must set it to true after the native library is
 * loaded and before any forwarded call should reach native code. Lifecycle, key and pointer calls
 * go to the surface view class, while init, render, script, word and message calls go to the
 * renderer class.
 */
package com.norlavex.lib;

/*
 * 
 * 全体平台Android
 * 
 * */
public class EglsPlatformAndroid {
	// Libraryload状況
	private static boolean mIsLibLoaded = false;
	/**
	 * Setting false turns every later forwarding call into a no-op with a fallback result; it does
	 * not unload anything.
	 */
	public static void setLibLoadState(boolean isLoaded) {
		mIsLibLoaded = isLoaded;
	}
	/**
	 * This is the only call routed to AInputConnection rather than to the surface view or
	 * renderer.
	 */
	public static void nativeSetInputString(String str) {
		if (mIsLibLoaded)
			AInputConnection.nativeSetInputString(str);
	}
	public static void nativePause() {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativePause();
	}

	public static void nativeResume() {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeResume();
	}

	public static void nativeKeyDown(int value) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeKeyDown(value);
	}

	public static void nativeKeyRock(int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeKeyRock(x, y);
	}

	public static void nativeKeyUp(int value) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeKeyUp(value);
	}

	public static void nativePointerReleased(int index, int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativePointerReleased(index, x, y);
	}

	public static void nativePointerDragged(int index, int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativePointerDragged(index, x, y);
	}

	public static void nativePointerPressed(int index, int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativePointerPressed(index, x, y);
	}

	public static void nativeSetString(String key, String value) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeSetString(key, value);
	}

	public static void nativeSetVirtualPointerEnable(int enable) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeSetVirtualPointerEnable(enable);
	}

	public static void nativeVirtualPointerMove(int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeVirtualPointerMove(x, y);
	}

	public static void nativeVirtualPointerPressed(int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeVirtualPointerPressed(x, y);
	}

	public static void nativeVirtualPointerReleased(int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeVirtualPointerReleased(x, y);
	}

	public static void nativeVirtualPointerDragged(int x, int y) {
		if (mIsLibLoaded)
			DemoGLSurfaceView.nativeVirtualPointerDragged(x, y);
	}

	public static boolean nativeInit(int w, int h) {
		if (mIsLibLoaded)
			return DemoRenderer.nativeInit(w, h);
		// Returns false when the library isn't loaded, without calling native code.
		return false;
	}

	public static void nativeReload(int w, int h) {
		if (mIsLibLoaded)
			DemoRenderer.nativeReload(w, h);
	}
	public static void nativeResize(int w, int h) {
		if (mIsLibLoaded)
			DemoRenderer.nativeResize(w, h);
	}
	public static void nativeRender() {
		if (mIsLibLoaded)
			DemoRenderer.nativeRender();
	}
	public static void nativeDone() {
		if (mIsLibLoaded)
			DemoRenderer.nativeDone();
	}
	public static int nativeGetInputState() {
		if (mIsLibLoaded)
			return DemoRenderer.nativeGetInputState();
		// Falls back to -1 when the library isn't loaded.
		return -1;
	}
	public static void nativeRunScript(String name, String argv) {
		if (mIsLibLoaded)
			DemoRenderer.nativeRunScript(name, argv);
	}
	/**
	 * Overload for binary script arguments, forwarded to the differently named native method
	 * nativeRunScriptByteArray.
	 */
	public static void nativeRunScript(String name, byte[] dataArray) {
		if (mIsLibLoaded)
			DemoRenderer.nativeRunScriptByteArray(name, dataArray);
	}
	public static String nativeGetInputString() {
		if (mIsLibLoaded)
			return DemoRenderer.nativeGetInputString();
		// Each String getter here returns an empty string rather than null when the library isn't
		// loaded, so callers get a usable value either way.
		return "";
	}
	public static String nativeGetWord(int index) {
		if (mIsLibLoaded)
			return DemoRenderer.nativeGetWord(index);
		return "";
	}
	public static String nativeGetWords(String key) {
		if (mIsLibLoaded)
			return DemoRenderer.nativeGetWords(key);
		return "";
	}
	/**
	 * Like the other void forwards, the data is silently dropped when the library isn't loaded.
	 */
	public static void nativeSendRecordData(byte[] data) {
		if (mIsLibLoaded)
			DemoRenderer.nativeSendRecordData(data);
	}
	public static String nativeGetMessage() {
		if (mIsLibLoaded)
			return DemoRenderer.nativeGetMessage();
		return "";
	}
	public static void nativeSendResult(String str) {
		if (mIsLibLoaded)
			DemoRenderer.nativeSendResult(str);
	}
}
