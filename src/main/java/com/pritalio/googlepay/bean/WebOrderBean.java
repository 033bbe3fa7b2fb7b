package com.pritalio.googlepay.bean;

import java.io.Serializable;

/**
 * 网页储值（web 钱包 / Google 支付页）订单，各字段作为支付页的参数
 */
public class WebOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String creditId;
	private String serverCode;
	private String roleId;
	private String efunRole;
	private String efunLevel;
	private String remark;
	private String appPlatFrom;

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

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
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

	public String getAppPlatFrom() {
		return appPlatFrom;
	}

	public void setAppPlatFrom(String appPlatFrom) {
		this.appPlatFrom = appPlatFrom;
	}
}
