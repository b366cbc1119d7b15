/*
 * Wraps BillingService for setup, inventory queries, purchases and consumes. startSetup must run
 * first: it records whether billing is supported, and every later operation checks that flag and
 * fails with IABHELPER_ERROR_BASE if it is unset. The asynchronous calls post their work to a
 * main-looper Handler, so the service call and the listener run on the main thread after the
 * caller has returned. Failures reach the listener as an IabResult rather than as an exception.
 */
package com.obvora.drdriving.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.BillingService;

// Talks to the billing service; each asynchronous call answers its listener on the main thread.
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int IABHELPER_ERROR_BASE = -1000;

	final BillingService service;
	final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Set only by startSetup; it stays false when billing is unsupported, and then every later
	 * operation fails.
	 */
	boolean setupDone;

	public IabHelper(Context context) {
		service = new BillingService(context);
	}

	/**
	 * Runs at once on the calling thread and calls the listener before returning, unlike the
	 * posted operations.
	 */
	public void startSetup(IabSetupListener listener) {
		int response = service.isBillingSupported();
		setupDone = response == BILLING_RESPONSE_RESULT_OK;
		listener.onIabSetupFinished(new IabResult(response, setupDone ? "Setup successful." : "Billing unavailable."));
	}

	public void queryInventoryAsync(final IabInventoryListener listener) {
		handler.post(new Runnable() {
			public void run() {
				try {
					IabInventory inventory = queryInventory();
					listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
				} catch (IabException e) {
					// On failure the listener gets the exception's result and a null inventory.
					listener.onQueryInventoryFinished(e.getResult(), null);
				}
			}
		});
	}

	IabInventory queryInventory() throws IabException {
		checkSetupDone("queryInventory");
		IabInventory inventory = new IabInventory();
		for (String sku : service.getPurchases())
			inventory.purchases.put(sku, new IabPurchase(sku));
		return inventory;
	}

	public void launchPurchaseFlow(final String sku, final IabPurchaseListener listener) {
		handler.post(new Runnable() {
			public void run() {
				try {
					checkSetupDone("launchPurchaseFlow");
					int response = service.purchase(sku);
					// A non-OK code becomes an exception, so it reaches the listener through the
					// same catch as a setup failure, with a null purchase.
					if (response != BILLING_RESPONSE_RESULT_OK)
						throw new IabException(response, "Purchase of " + sku + " failed.");
					listener.onPurchaseFinished(new IabResult(response, "Success"), new IabPurchase(sku));
				} catch (IabException e) {
					listener.onPurchaseFinished(e.getResult(), null);
				}
			}
		});
	}

	public void consumeAsync(final IabPurchase purchase, final IabPurchaseFinishedListener listener) {
		handler.post(new Runnable() {
			public void run() {
				try {
					consume(purchase);
					// The listener is called on success and on failure alike; only the result
					// tells the two apart.
					listener.onPurchaseSucceeded(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
				} catch (IabException e) {
					listener.onPurchaseSucceeded(purchase, e.getResult());
				}
			}
		});
	}

	void consume(IabPurchase purchase) throws IabException {
		checkSetupDone("consume");
		int response = service.consume(purchase.getSku());
		if (response != BILLING_RESPONSE_RESULT_OK)
			throw new IabException(response, "Error consuming sku " + purchase.getSku());
	}

	void checkSetupDone(String operation) throws IabException {
		if (!setupDone)
			throw new IabException(IABHELPER_ERROR_BASE, "Billing is not set up, can't " + operation);
	}
}
