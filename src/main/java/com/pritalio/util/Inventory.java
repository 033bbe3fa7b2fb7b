/*
 * Keeps purchases in a map keyed by sku, so lookups by sku are direct.
 */
package com.pritalio.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Google 钱包的库存：玩家已购买（尚未消费）的商品，按 sku
 */
public class Inventory {
	private Map<String, Purchase> purchaseMap = new HashMap<String, Purchase>();

	public boolean hasPurchase(String sku) {
		return purchaseMap.containsKey(sku);
	}

	/** sku 的购买，没有时 null */
	public Purchase getPurchase(String sku) {
		return purchaseMap.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		// A purchase with a sku already present replaces the earlier one, so only the latest per
		// sku is kept.
		purchaseMap.put(purchase.getSku(), purchase);
	}
}
