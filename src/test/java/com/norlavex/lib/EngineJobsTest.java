package com.norlavex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Vibrator;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EngineJobsTest {
	@Test
	public void libStatusResourcePathAndRunningApps() throws Exception {
		Game.start();
		Game.expect(Game.send("2001"), "nativeRunScript integration_lib_set 2@0@0");
		Game.expect(Game.send("104"), "nativeSendResult " + Game.res());
		List<ActivityManager.RunningAppProcessInfo> running = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		running.add(new ActivityManager.RunningAppProcessInfo("com.pritalio.ah", 1, null));
		running.add(new ActivityManager.RunningAppProcessInfo("com.other.app", 2, null));
		shadowOf((ActivityManager) Game.start().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(running);
		Game.expect(Game.send("1041"), "nativeRunScript Platform_getRunningAppCallBack com.pritalio.ah|com.other.app");
		EglsLibController.ShareInstance().setGameType(1);
		Game.expect(Game.send("1041"), "nativeRunScript game_getRunningApkName com.pritalio.ah|com.other.app");
		EglsLibController.ShareInstance().setGameType(0);
	}

	@Test
	public void wxShareWithoutWeChatToastsNotInstalled() throws Exception {
		Game.start();
		for (int type = 0; type <= 4; type++) {
			ShadowToast.reset();
			Game.send("2003@" + type + "@text@img.png@title@desc@true@false@x@http://127.0.0.1/");
			assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void vibrates() throws Exception {
		Game.send("120@250");
		Vibrator vibrator = (Vibrator) Game.start().getSystemService(Context.VIBRATOR_SERVICE);
		assertTrue(shadowOf(vibrator).isVibrating());
		assertEquals(250, shadowOf(vibrator).getMilliseconds());
	}
}
