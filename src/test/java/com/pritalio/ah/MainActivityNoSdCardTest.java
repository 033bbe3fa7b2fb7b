/*
 * Starts MainActivity with external storage removed and checks that the alert it shows begins with
 * the sdcardfail text.
 */
package com.pritalio.ah;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityNoSdCardTest {
	@Test
	public void startWithoutSdCardShowsSdcardfail() {
		// Set before the activity is built, because the dialog already exists when setup()
		// returns.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The latest alert dialog is the one the start opened.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith(activity.getString(com.norlavex.lib.R.string.sdcardfail)));
	}
}
