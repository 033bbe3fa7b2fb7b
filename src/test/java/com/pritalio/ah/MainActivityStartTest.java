package com.pritalio.ah;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import com.norlavex.lib.DemoGLSurfaceView;
import com.norlavex.lib.EglsResourceManager;
import com.norlavex.lib.tool.EglsFileUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
	@Test
	public void startUnpacksAssetsLoadsEngineAndShowsGlView() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < 200 && content.getChildCount() == 0; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		String res = EglsFileUtil.getResRootPath();
		assertTrue(new File(res + "libs/egls.so").length() > 0);
		assertTrue(new File(res + "fonts/wqymhei.ttc").exists());
		assertTrue(EglsResourceManager.ShareInstance().getIsSoLibLoaded());
		assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof DemoGLSurfaceView);
		String engineLog = new String(Files.readAllBytes(Paths.get(System.getenv("EGLS_ENGINE_LOG"))));
		System.out.println(engineLog);
		assertTrue(engineLog.contains("nativeRunScript integration_lib_set 2@0@0"));
	}
}
