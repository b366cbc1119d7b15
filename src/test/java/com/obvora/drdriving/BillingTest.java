/*
 * Checks gold packs end to end in the launched activity. An unpaid pack ends cancelled, while a
 * paid one credits gold, is saved and is consumed. A pack already owned at launch is paid exactly
 * once across relaunches.
 */
package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.absgame.driving.R;
import com.android.vending.billing.BillingService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class BillingTest extends GameHarness {

	String shownGold() {
		return ((TextView) activity.findViewById(R.id.gold)).getText().toString();
	}

	@Test
	public void aGoldPackIsCancelledUnlessATestMadeItPaid() throws Exception {
		launch();
		click(R.id.gold200);
		// Without makePaid, the purchase is expected to end cancelled and pay nothing.
		assertEquals(activity.getString(R.string.PurchaseCanceled), ShadowToast.getTextOfLatestToast());
		assertEquals(0, DrDrivingActivity.gameData.gold);

		BillingService.makePaid(activity, "drdriving.gold600");
		click(R.id.gold600);
		assertEquals(activity.getString(R.string.ThanksForPurchase), ShadowToast.getTextOfLatestToast());
		GameData data = DrDrivingActivity.gameData;
		assertEquals(600, data.gold);
		assertEquals(600, data.goldEarned);
		assertEquals(600, data.goldTotal);
		// The label lags behind the data and shows the new total only after the main looper has
		// run two seconds on.
		assertNotEquals("600", shownGold());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("600", shownGold());
		saved();
		// Reads the saved progress string back, proving that the gold reached storage.
		assertEquals(600, GameData.decode(activity.getSharedPreferences("progress", Context.MODE_PRIVATE).getString("data", null)).gold);
		// consumed: the pack can't be paid out again
		assertEquals(0, new BillingService(activity).getPurchases().size());
	}

	@Test
	public void aPackOwnedAtTheStartIsPaidOnce() throws Exception {
		BillingService.makeOwned(RuntimeEnvironment.getApplication(), "drdriving.gold1500");
		launch();
		assertEquals(1500, DrDrivingActivity.gameData.gold);
		saved();
		launch();
		// A second launch must not credit the owned pack again, or the total would be 3000.
		assertEquals(1500, DrDrivingActivity.gameData.goldTotal);
	}
}
