/*
 * Gives each region the regular expression that an account string must fully match.
 */
package com.pritalio.platform.login.comm.utils;

/**
 * 地區：各地區的帳號格式
 * 
 * 
 */
public enum Area {

	/** 港台：6~18位英文字母或數字 */
	HK_TW("[A-Za-z0-9]{6,18}");

	private final String accountRule;

	private Area(String accountRule) {
		this.accountRule = accountRule;
	}

	String getAccountRule() {
		return accountRule;
	}
}
