/*
 * Defines string keys for request parameters, and each constant's value is spelled exactly like
 * its name.
 */
package com.pritalio.tc.constant;

/**
 * 接口的参数常量
 * 
 *
 */
public interface ParamsConstant {

	String mac = "mac";
	String imei = "imei";
	String serverCode = "serverCode";
	String gameCode = "gameCode";
	String activityCode = "activityCode";
	String rewardCode = "rewardCode";
	String uniqueCode = "uniqueCode";
	String equipmentCode = "equipmentCode";
	String timestamp = "timestamp";
	/**
	 * This key keeps the capital T, so any map lookup or parameter string must use that same
	 * spelling.
	 */
	String activaTion = "activaTion";
	String signature = "signature";
	String language = "language";
	String accessToken = "accessToken";
	String invitefbid = "invitefbid";
	String friendfbids = "friendfbids";
	String userid = "userid";
	String roleid = "roleid";
}
