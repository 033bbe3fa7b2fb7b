package com.pritalio.platform.efdlogin.common.bean;

/**
 * 伊凡达 App 登录过的会员（从它的 ContentProvider 读出）
 */
public class EfdData {

	private String memberId;
	private String timestamp;
	private String hash;
	private String userName;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
