package com.pritalio.ah;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.norlavex.lib.DemoGLSurfaceView;
import com.norlavex.lib.EglsResourceManager;
import com.norlavex.lib.Game;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
	@Test
	public void startUnpacksAssetsLoadsEngineAndShowsGlView() throws Exception {
		MainActivity activity = Game.start();
		ViewGroup content = activity.findViewById(android.R.id.content);
		String res = Game.res();
		assertTrue(new File(res + "libs/egls.so").length() > 0);
		assertTrue(new File(res + "fonts/wqymhei.ttc").exists());
		assertTrue(EglsResourceManager.ShareInstance().getIsSoLibLoaded());
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof DemoGLSurfaceView);
		String engineLog = Game.engine(0);
		System.out.println(engineLog);
		assertTrue(engineLog.contains("nativeRunScript integration_lib_set 2@0@0"));
	}
}
