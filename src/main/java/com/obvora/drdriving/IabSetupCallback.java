/*
 * After billing setup succeeds, starts an asynchronous inventory query with the activity's
 * inventory callback; a failed setup stops there.
 */
package com.obvora.drdriving;

import com.obvora.drdriving.util.IabResult;
import com.obvora.drdriving.util.IabSetupListener;

class IabSetupCallback implements IabSetupListener {

	final DrDrivingActivity activity;

	IabSetupCallback(DrDrivingActivity drDrivingActivity) {
		activity = drDrivingActivity;
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (!result.isSuccess()) {
			// Oh noes, there was a problem.
			return;
		}

		// The query is skipped if the helper is null by the time setup finishes.
		if (activity.iabHelper != null) {
			activity.iabHelper.queryInventoryAsync(activity.inventoryCallback);
		}
	}

}
