/*
 * Declares two operations that implementations must provide, each returning a String.
 */
package com.pritalio.ads.base;

public interface AdsInterface {
	public String adsStatistics();
	public String installThirdplatStatistics();
}
