/*
 * Follows one start of the game: assets are unpacked into the resource folder, the engine library
 * loads, the GL view is shown, and the engine logs its first script. It then checks that a second
 * init keeps the player's game.prop. It also checks that a lost GL context makes the engine reload
 * at the last surface size. The engine's calls are read from its log through Game.mark and
 * Game.engine.
 */
package com.pritalio.ah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.norlavex.lib.DemoGLSurfaceView;
import com.norlavex.lib.EglsPlatformBridge;
import com.norlavex.lib.EglsResourceManager;
import com.norlavex.lib.Game;
import com.norlavex.lib.tool.EglsAppInfo;
import com.norlavex.lib.tool.EglsFileUtil;
import com.norlavex.lib.tool.EglsPropUser;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
	@Test
	public void startUnpacksAssetsLoadsEngineAndShowsGlView() throws Exception {
		// no wifi MAC, no phone ID, no Bluetooth: the unique ID stands for the device
		WifiInfo noMac = ShadowWifiInfo.newInstance();
		shadowOf(noMac).setMacAddress(null);
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(noMac);
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		MainActivity activity = Game.start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		String res = Game.res();
		// The unpacked engine library must not be empty, and the font must be present.
		assertTrue(new File(res + "libs/egls.so").length() > 0);
		assertTrue(new File(res + "fonts/wqymhei.ttc").exists());
		File gameProp = new File(res + "game.prop");
		// The default game.prop points notifications at the stub server on 18080.
		assertTrue(new String(Files.readAllBytes(gameProp.toPath()), "UTF-8").contains("notifyurl=127.0.0.1:18080"));
		assertTrue(EglsResourceManager.ShareInstance().getIsSoLibLoaded());
		DemoGLSurfaceView gl = (DemoGLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		String engineLog = Game.engine(0);
		System.out.println(engineLog);
		// Game.engine(0) returns the whole log, which must include the setup call
		// integration_lib_set 2@0@0.
		assertTrue(engineLog.contains("nativeRunScript integration_lib_set 2@0@0"));
		// The UID is saved in the user props, in the mac address field.
		assertEquals(EglsPlatformBridge.getUID(activity), EglsPropUser.Create().getMacAddress());

		// a later start keeps the player's own game.prop (on a device a new process; here the loaded library's file is
		// set aside, so that the start writes a new one)
		Files.write(gameProp.toPath(), "game=mine\n".getBytes("UTF-8"));
		File lib = new File(EglsFileUtil.getPrivateDataPath() + EglsAppInfo.getSoFileName() + ".so");
		assertTrue(lib.renameTo(new File(lib.getPath() + ".loaded")));
		long mark = Game.mark();
		// init runs the start again and logs integration_lib_set, and game.prop must still hold
		// the player's text afterwards.
		EglsResourceManager.ShareInstance().init();
		Game.expect(mark, "nativeRunScript integration_lib_set");
		assertEquals("game=mine\n", new String(Files.readAllBytes(gameProp.toPath()), "UTF-8"));

		// the GL context lost and made again: the engine reloads at the size it runs in
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(gl, "mRenderer");
		// Builds a GL10 whose every call returns null, so the renderer can be called without a
		// real GL context.
		GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				return null;
			}
		});
		// The size is given first, so the onSurfaceCreated that follows knows what size to reload
		// at.
		renderer.onSurfaceChanged(gl10, 800, 480);
		mark = Game.mark();
		renderer.onSurfaceCreated(gl10, null);
		// After the mark, the engine got only the reload, with width 800 and height 480.
		assertEquals("nativeReload 800 480", Game.engine(mark).trim());
	}
}
