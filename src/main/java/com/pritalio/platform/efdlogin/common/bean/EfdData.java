/*
 * Setter-only holder for one member record. It has no getters, and fields that are never set stay
 * null.
 */
package com.pritalio.platform.efdlogin.common.bean;

/**
 * 伊凡达 App 登录过的会员（从它的 ContentProvider 读出）
 */
public class EfdData {

	private String memberId;
	private String timestamp;
	private String hash;
	private String userName;

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
