/*
 * Handles the end of a purchase flow. Any failure shows the canceled message, and a success starts
 * consumption for the three gold products. A successful purchase with any other SKU is not
 * consumed here.
 */
package com.obvora.drdriving;

import com.absgame.driving.R;
import com.obvora.drdriving.util.IabPurchase;
import com.obvora.drdriving.util.IabPurchaseListener;
import com.obvora.drdriving.util.IabResult;

class IabPurchaseCallback implements IabPurchaseListener {

	final DrDrivingActivity activity;

	IabPurchaseCallback(DrDrivingActivity drDrivingActivity) {
		activity = drDrivingActivity;
	}

	@Override
	public void onPurchaseFinished(IabResult result,IabPurchase purchase) {
		if (result.isFailure()) {
			// Every failure shows the same canceled text, whatever the cause.
			activity.showMessage(activity.getString(R.string.PurchaseCanceled));
		} else {
			if (purchase.getSku().equals("drdriving.gold200")) {
				activity.iabHelper.consumeAsync(purchase, activity.consumeListener);
			}
			if (purchase.getSku().equals("drdriving.gold600")) {
				activity.iabHelper.consumeAsync(purchase, activity.consumeListener);
			}
			if (purchase.getSku().equals("drdriving.gold1500")) { 
				activity.iabHelper.consumeAsync(purchase, activity.consumeListener);
			}
		}
	}
}
