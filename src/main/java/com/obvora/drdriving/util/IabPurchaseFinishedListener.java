package com.obvora.drdriving.util;

// Told when the consume of a purchase is finished.
public interface IabPurchaseFinishedListener {
	void onPurchaseSucceeded(IabPurchase purchase, IabResult result);
}
