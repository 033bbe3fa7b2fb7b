/*
 * Checks EfunDatabase's per-file key/value storage through the Robolectric application context.
 * Keys never saved read back as an empty string or false. Saved values come back from the same
 * file name.
 */
package com.pritalio.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EfunDatabaseTest {

	@Test
	public void keepsValuesPerFileWithEmptyDefaults() {
		Context c = RuntimeEnvironment.getApplication();
		assertEquals("", EfunDatabase.getSimpleString(c, "PritaLio.db", "LOGIN_USERNAME"));
		assertFalse(EfunDatabase.getSimpleBoolean(c, "PritaLio.db", "IS_FACEBOOK_LOGIN"));
		EfunDatabase.saveSimpleInfo(c, "PritaLio.db", "LOGIN_USERNAME", "alice");
		EfunDatabase.saveSimpleInfo(c, "PritaLio.db", "IS_FACEBOOK_LOGIN", true);
		assertEquals("alice", EfunDatabase.getSimpleString(c, "PritaLio.db", "LOGIN_USERNAME"));
		assertTrue(EfunDatabase.getSimpleBoolean(c, "PritaLio.db", "IS_FACEBOOK_LOGIN"));
		// The same key under another file name still gives the empty default, so a save under one
		// file is not seen under another.
		assertEquals("", EfunDatabase.getSimpleString(c, "Other.db", "LOGIN_USERNAME"));
	}
}
