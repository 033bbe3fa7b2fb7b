/*
 * Holds three process-wide network status flags; all start false until other code sets them.
 */
package com.norlavex.lib.tool;

public class EglsGlobal
{
	public static boolean STATUS_WIFI;
	public static boolean STATUS_GPRS;
	public static boolean STATUS_CONNECTION;

	static
	{
		STATUS_WIFI = false;
		STATUS_GPRS = false;
		STATUS_CONNECTION = false;
	}
}
