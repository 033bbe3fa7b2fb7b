/*
 * Plain serializable holder for a Google wallet order. Every field is a private String that may be
 * null and is reached only through its accessors. Being Serializable lets it travel as an Intent
 * extra, as WebOrderBean does.
 */
package com.pritalio.googlepay.bean;

import java.io.Serializable;

/**
 * Google 钱包订单：谁（userId）在哪个服（serverCode）以哪个角色（efunRole, efunLevel）下的单（creditId, remark）
 */
public class GoogleOrderBean implements Serializable {
	/**
	 * Kept at 1 so serialized orders stay readable while the field set is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String creditId;
	private String serverCode;
	private String efunRole;
	private String efunLevel;
	private String remark;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreditId() {
		return creditId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public String getServerCode() {
		return serverCode;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public String getEfunRole() {
		return efunRole;
	}

	public void setEfunRole(String efunRole) {
		this.efunRole = efunRole;
	}

	public String getEfunLevel() {
		return efunLevel;
	}

	public void setEfunLevel(String efunLevel) {
		this.efunLevel = efunLevel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
