/*
 * Names one owned or bought item by its sku alone.
 */
package com.obvora.drdriving.util;

public class IabPurchase {
	final String sku;

	public IabPurchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}
}
