/*
 * Receives a purchase's result; the purchase is null when it fails.
 */
package com.obvora.drdriving.util;

public interface IabPurchaseListener {
	void onPurchaseFinished(IabResult result, IabPurchase purchase);
}
