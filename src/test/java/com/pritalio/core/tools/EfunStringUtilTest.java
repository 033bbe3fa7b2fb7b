/*
 * Checks EfunStringUtil.toMd5: a hex digest of the UTF-8 bytes in lower or upper case as the flag
 * asks, with two non-ASCII characters hashed as UTF-8 and null hashed like the empty string.
 */
package com.pritalio.core.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EfunStringUtilTest {

	@Test
	public void md5IsHexOfUtf8InAskedCase() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", EfunStringUtil.toMd5("abc", false));
		assertEquals("900150983CD24FB0D6963F7D28E17F72", EfunStringUtil.toMd5("abc", true));
		assertEquals("a7bac2239fcdcb3a067903d8077c4a07", EfunStringUtil.toMd5("\u4e2d\u6587", false));
		assertEquals(EfunStringUtil.toMd5("", false), EfunStringUtil.toMd5(null, false));
	}
}
