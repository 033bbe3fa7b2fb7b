/*
 * Receives the bind-check answer through setters only. timestamp is a nullable Long, so a missing
 * value stays null instead of 0.
 */
package com.pritalio.platform.login.comm.bean;

/**
 * 確認綁定（third_hasBind8888）的伺服器回答
 * 
 * 
 */
public class HadBindResParams {

	private String code;
	private String message;
	private Long timestamp;
	private String userName;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
