package com.obvora.drdriving.util;

import java.util.HashMap;
import java.util.Map;

// The purchases that the user owns, by sku.
public class IabInventory {
	final Map<String, IabPurchase> purchases = new HashMap<String, IabPurchase>();

	public IabPurchase getPurchase(String sku) {
		return purchases.get(sku);
	}
}
