/*
 * After an inventory query, consumes at most one owned gold product, checking 200, then 600, then
 * 1500, and passes the activity's consume listener. A failed query does nothing.
 */
package com.obvora.drdriving;

import com.obvora.drdriving.util.IabInventory;
import com.obvora.drdriving.util.IabInventoryListener;
import com.obvora.drdriving.util.IabResult;

class IabInventoryCallback implements IabInventoryListener {

	final DrDrivingActivity activity;

	IabInventoryCallback(DrDrivingActivity drDrivingActivity) {
		activity = drDrivingActivity;
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, IabInventory inventory) {
		if (result.isFailure()) {
			return;
		} else{
			// does the user own the 200 gold?
			if (inventory.getPurchase("drdriving.gold200")!=null) {
				// Only the first owned product in this order is consumed per query. If both the
				// 200 and 600 purchases are owned, the 600 one waits for a later query.
				activity.iabHelper.consumeAsync(inventory.getPurchase("drdriving.gold200"), activity.consumeListener);
			}
			else if (inventory.getPurchase("drdriving.gold600")!=null) {
				activity.iabHelper.consumeAsync(inventory.getPurchase("drdriving.gold600"), activity.consumeListener);
			}
			else if (inventory.getPurchase("drdriving.gold1500")!=null) {
				activity.iabHelper.consumeAsync(inventory.getPurchase("drdriving.gold1500"), activity.consumeListener);
			}
		}
	}
}
