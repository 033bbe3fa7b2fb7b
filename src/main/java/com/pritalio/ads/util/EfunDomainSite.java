/*
 * Holds the two page names used for install-statistics reporting.
 */
package com.pritalio.ads.util;

public class EfunDomainSite {
	public static final String EFUN_ADS = "ads_installStatistics.shtml";
	public static final String EFUN_ADS_THIRDPLAT = "cp_installStatistics.shtml";
}
