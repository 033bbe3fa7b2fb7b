/*
 * Checks EfunJSONUtil: raw response text becomes a bare JSON object string or an empty string, and
 * a parsed answer passes verification only if it has a "code" field.
 */
package com.pritalio.core.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

public class EfunJSONUtilTest {

	@Test
	public void transformKeepsJsonDropsWrapperAndNonJson() {
		assertEquals("{\"code\":\"1000\"}", EfunJSONUtil.efunTransformToJSONStr(" {\"code\":\"1000\"}\n"));
		// A callback wrapper around a one-element array is stripped to the inner object, while an
		// HTML error page and null both give an empty string.
		assertEquals("{\"code\":\"1000\"}", EfunJSONUtil.efunTransformToJSONStr("cb([{\"code\":\"1000\"}])"));
		assertEquals("", EfunJSONUtil.efunTransformToJSONStr("<html>502 Bad Gateway</html>"));
		assertEquals("", EfunJSONUtil.efunTransformToJSONStr(null));
	}

	@Test
	public void verificationNeedsCode() throws Exception {
		assertTrue(EfunJSONUtil.efunVerificationRequest(new JSONObject("{\"code\":\"1000\"}")));
		assertFalse(EfunJSONUtil.efunVerificationRequest(new JSONObject("{\"message\":\"x\"}")));
		assertFalse(EfunJSONUtil.efunVerificationRequest(null));
	}
}
