/*
 * Stand-in for the native game engine (libegls.so), which is a host program and is not rebuilt here.
 * It holds every native of DemoGLSurfaceView, DemoRenderer and AInputConnection with neutral answers
 * (nativeInit true, nativeGetMessage NULL, nativeGetInputState 0, nativeGetJniInterfaceVersion 0) and
 * appends one line per call (name and arguments, byte arrays as their length) to the file named by
 * the environment variable EGLS_ENGINE_LOG when it is set.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <stdarg.h>

static void logCall(const char *fmt, ...)
{
	const char *path = getenv("EGLS_ENGINE_LOG");
	FILE *f;
	va_list ap;
	if (path == NULL || (f = fopen(path, "a")) == NULL)
		return;
	va_start(ap, fmt);
	vfprintf(f, fmt, ap);
	va_end(ap);
	fputc('\n', f);
	fclose(f);
}

static void logString(JNIEnv *env, const char *name, jstring a, jstring b)
{
	const char *sa = a ? (*env)->GetStringUTFChars(env, a, 0) : NULL;
	const char *sb = b ? (*env)->GetStringUTFChars(env, b, 0) : NULL;
	if (b != NULL)
		logCall("%s %s %s", name, sa ? sa : "null", sb);
	else
		logCall("%s %s", name, sa ? sa : "null");
	if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
	if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);
}

#define VIEW(n) JNIEXPORT void JNICALL Java_com_norlavex_lib_DemoGLSurfaceView_##n
#define RENDER(t, n) JNIEXPORT t JNICALL Java_com_norlavex_lib_DemoRenderer_##n

VIEW(nativePointerPressed)(JNIEnv *e, jclass c, jint id, jint x, jint y) { logCall("nativePointerPressed %d %d %d", id, x, y); }
VIEW(nativePointerReleased)(JNIEnv *e, jclass c, jint id, jint x, jint y) { logCall("nativePointerReleased %d %d %d", id, x, y); }
VIEW(nativePointerDragged)(JNIEnv *e, jclass c, jint id, jint x, jint y) { logCall("nativePointerDragged %d %d %d", id, x, y); }
VIEW(nativeSetVirtualPointerEnable)(JNIEnv *e, jclass c, jint enable) { logCall("nativeSetVirtualPointerEnable %d", enable); }
VIEW(nativeVirtualPointerPressed)(JNIEnv *e, jclass c, jint x, jint y) { logCall("nativeVirtualPointerPressed %d %d", x, y); }
VIEW(nativeVirtualPointerMove)(JNIEnv *e, jclass c, jint x, jint y) { logCall("nativeVirtualPointerMove %d %d", x, y); }
VIEW(nativeVirtualPointerDragged)(JNIEnv *e, jclass c, jint x, jint y) { logCall("nativeVirtualPointerDragged %d %d", x, y); }
VIEW(nativeVirtualPointerReleased)(JNIEnv *e, jclass c, jint x, jint y) { logCall("nativeVirtualPointerReleased %d %d", x, y); }
VIEW(nativeKeyRock)(JNIEnv *e, jclass c, jint x, jint y) { logCall("nativeKeyRock %d %d", x, y); }
VIEW(nativePause)(JNIEnv *e, jclass c) { logCall("nativePause"); }
VIEW(nativeResume)(JNIEnv *e, jclass c) { logCall("nativeResume"); }
VIEW(nativeKeyDown)(JNIEnv *e, jclass c, jint key) { logCall("nativeKeyDown %d", key); }
VIEW(nativeKeyUp)(JNIEnv *e, jclass c, jint key) { logCall("nativeKeyUp %d", key); }
VIEW(nativeSetString)(JNIEnv *e, jclass c, jstring key, jstring value) { logString(e, "nativeSetString", key, value); }

JNIEXPORT void JNICALL Java_com_norlavex_lib_AInputConnection_nativeSetInputString(JNIEnv *e, jclass c, jstring s) { logString(e, "nativeSetInputString", s, NULL); }

RENDER(void, nativeSetAssetMgr)(JNIEnv *e, jclass c, jobject mgr) { logCall("nativeSetAssetMgr"); }
RENDER(jboolean, nativeInit)(JNIEnv *e, jclass c, jint w, jint h) { logCall("nativeInit %d %d", w, h); return JNI_TRUE; }
RENDER(void, nativeResize)(JNIEnv *e, jclass c, jint w, jint h) { logCall("nativeResize %d %d", w, h); }
RENDER(void, nativeRender)(JNIEnv *e, jclass c) { }
RENDER(void, nativeDone)(JNIEnv *e, jclass c) { logCall("nativeDone"); }
RENDER(void, nativeReload)(JNIEnv *e, jclass c, jint w, jint h) { logCall("nativeReload %d %d", w, h); }
RENDER(jint, nativeGetInputState)(JNIEnv *e, jclass c) { return 0; }
RENDER(jstring, nativeGetInputString)(JNIEnv *e, jclass c) { return NULL; }
RENDER(jint, nativeGetJniInterfaceVersion)(JNIEnv *e, jclass c) { return 0; }
RENDER(jstring, nativeGetMessage)(JNIEnv *e, jclass c) { return NULL; }
RENDER(void, nativeRunScript)(JNIEnv *e, jclass c, jstring name, jstring arg) { logString(e, "nativeRunScript", name, arg); }
RENDER(void, nativeRunScriptByteArray)(JNIEnv *e, jclass c, jstring name, jbyteArray data)
{
	const char *s = (*e)->GetStringUTFChars(e, name, 0);
	logCall("nativeRunScriptByteArray %s %d", s, data ? (int)(*e)->GetArrayLength(e, data) : -1);
	(*e)->ReleaseStringUTFChars(e, name, s);
}
RENDER(jstring, nativeGetWords)(JNIEnv *e, jclass c, jstring file) { logString(e, "nativeGetWords", file, NULL); return NULL; }
RENDER(jstring, nativeGetWord)(JNIEnv *e, jclass c, jint i) { logCall("nativeGetWord %d", i); return NULL; }
RENDER(void, nativeSendResult)(JNIEnv *e, jclass c, jstring s) { logString(e, "nativeSendResult", s, NULL); }
RENDER(void, nativeSendRecordData)(JNIEnv *e, jclass c, jbyteArray data) { logCall("nativeSendRecordData %d", data ? (int)(*e)->GetArrayLength(e, data) : -1); }
