/*
 * Credits gold once a purchase result succeeds. The matching amount is added to gold, goldEarned
 * and goldTotal in the shared game data, progress is saved, the gold display is updated, and a
 * thanks message is shown. Failed results and unknown SKUs change nothing.
 */
package com.obvora.drdriving;

import com.absgame.driving.R;
import com.obvora.drdriving.util.IabPurchase;
import com.obvora.drdriving.util.IabPurchaseFinishedListener;
import com.obvora.drdriving.util.IabResult;

class IabPurchaseFinishedCallback implements IabPurchaseFinishedListener {

	final DrDrivingActivity activity;

	IabPurchaseFinishedCallback(DrDrivingActivity drDrivingActivity) {
		activity = drDrivingActivity;
	}

	@Override
	public void onPurchaseSucceeded(IabPurchase purchase, IabResult result) {

		if (result.isSuccess()) {
			// The three checks are separate ifs, but a SKU can equal only one name, so each call
			// credits at most once. For example, gold600 adds 600 to each of the three totals.
			if (purchase.getSku().equals("drdriving.gold200")) {
				DrDrivingActivity.gameData.gold += 200;
				DrDrivingActivity.gameData.goldEarned += 200;
				DrDrivingActivity.gameData.goldTotal += 200;
				// Saving right after the three additions stores the new totals together.
				activity.saveProgress();
				activity.updateGoldDisplay(true);
				activity.showMessage(activity.getString(R.string.ThanksForPurchase));
			}
			if (purchase.getSku().equals("drdriving.gold600")) {
				DrDrivingActivity.gameData.gold += 600;
				DrDrivingActivity.gameData.goldEarned += 600;
				DrDrivingActivity.gameData.goldTotal += 600;
				activity.saveProgress();
				activity.updateGoldDisplay(true);
				activity.showMessage(activity.getString(R.string.ThanksForPurchase));
			}
			if (purchase.getSku().equals("drdriving.gold1500")) {
				DrDrivingActivity.gameData.gold += 1500;
				DrDrivingActivity.gameData.goldEarned += 1500;
				DrDrivingActivity.gameData.goldTotal += 1500;
				activity.saveProgress();
				activity.updateGoldDisplay(true);
				activity.showMessage(activity.getString(R.string.ThanksForPurchase));
			}
		}
	}
}
