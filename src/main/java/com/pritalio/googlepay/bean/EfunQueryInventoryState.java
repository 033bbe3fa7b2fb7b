/*
 * Holds one failure code for an inventory query. A fresh instance reads 0, which matches neither
 * failure constant, until setQueryFailState stores a value.
 */
package com.pritalio.googlepay.bean;

/**
 * 查询 Google 钱包库存（已购未消费的商品）失败的原因，由 GWalletHelper 在查询失败时写入
 */
public class EfunQueryInventoryState {
	/** 查询不到：billing 服务没有连上或调用出错 */
	public static final int QUERY_FAIL_SERVICE = 20000;
	/** billing 回答了失败或无法解析的结果 */
	public static final int QUERY_FAIL_RESPONSE = 20001;

	private int queryFailState;

	public int getQueryFailState() {
		return queryFailState;
	}

	public void setQueryFailState(int queryFailState) {
		this.queryFailState = queryFailState;
	}
}
