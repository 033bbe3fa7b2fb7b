package com.pritalio.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一笔 Google 钱包的购买：billing 交来的购买 JSON（INAPP_PURCHASE_DATA）与其签名
 */
public class Purchase {
	private String itemType;
	private String sku;
	private int purchaseState;
	private String token;
	private String originalJson;
	private String signature;

	/**
	 * @param itemType "inapp"
	 * @param jsonPurchaseInfo 购买 JSON（productId, purchaseState, purchaseToken ...）
	 * @param signature 签名
	 * @throws JSONException 不是 JSON 时
	 */
	public Purchase(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
		this.itemType = itemType;
		this.originalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(jsonPurchaseInfo);
		this.sku = o.optString("productId");
		this.purchaseState = o.optInt("purchaseState");
		this.token = o.optString("token", o.optString("purchaseToken"));
		this.signature = signature;
	}

	public String getSku() {
		return sku;
	}

	/** 0 已付款，1 已取消，2 已退款 */
	public int getPurchaseState() {
		return purchaseState;
	}

	/** 消费（consume）时用的 token */
	public String getToken() {
		return token;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo(type:" + itemType + "):" + originalJson;
	}
}
