package com.obvora.drdriving.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IabHelperTest {
	final IabHelper helper = new IabHelper(RuntimeEnvironment.getApplication());
	/**
	 * The one-slot array lets the lambdas hand their result out to the test.
	 */
	final IabResult[] answer = new IabResult[1];

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void callsBeforeTheSetupFail() {
		// Before startSetup, the query must fail with a null inventory.
		helper.queryInventoryAsync((result, inventory) -> {
			answer[0] = result;
			assertNull(inventory);
		});
		idle();
		assertEquals(IabHelper.IABHELPER_ERROR_BASE, answer[0].getResponse());
		helper.consumeAsync(new IabPurchase("drdriving.gold200"), (purchase, result) -> answer[0] = result);
		idle();
		assertEquals(IabHelper.IABHELPER_ERROR_BASE, answer[0].getResponse());
	}

	@Test
	public void aCancelledPurchaseAndAConsumeOfWhatIsNotOwnedFail() {
		helper.startSetup(result -> answer[0] = result);
		// Setup answers before any idle, so its callback runs during the call itself.
		assertEquals(true, answer[0].isSuccess());
		helper.launchPurchaseFlow("drdriving.gold200", (result, purchase) -> {
			answer[0] = result;
			assertNull(purchase);
		});
		idle();
		assertEquals(BillingService.RESULT_USER_CANCELED, answer[0].getResponse());
		// Nothing is owned, so the consume fails with RESULT_ITEM_NOT_OWNED.
		helper.consumeAsync(new IabPurchase("drdriving.gold200"), (purchase, result) -> answer[0] = result);
		idle();
		assertEquals(BillingService.RESULT_ITEM_NOT_OWNED, answer[0].getResponse());
		assertEquals(true, answer[0].isFailure());
	}
}
