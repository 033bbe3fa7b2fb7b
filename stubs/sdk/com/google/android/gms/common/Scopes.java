/*
 * Stands in for Google Play services' com.google.android.gms.common.Scopes (sign-in service stand-in).
 */
package com.google.android.gms.common;

public final class Scopes {

	public static final String PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";

	private Scopes() {
	}
}
