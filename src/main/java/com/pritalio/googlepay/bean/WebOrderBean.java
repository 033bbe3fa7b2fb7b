/*
 * Extends the Google order with two more String fields. PayWebViewClient sends all eight fields,
 * inherited or not, as page query parameters.
 */
package com.pritalio.googlepay.bean;

/**
 * 网页储值（web 钱包 / Google 支付页）订单：Google 钱包订单的各字段加上角色 id 与平台，各字段作为支付页的参数
 */
public class WebOrderBean extends GoogleOrderBean {
	private static final long serialVersionUID = 1L;

	private String roleId;
	private String appPlatFrom;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getAppPlatFrom() {
		return appPlatFrom;
	}

	public void setAppPlatFrom(String appPlatFrom) {
		this.appPlatFrom = appPlatFrom;
	}
}
