package com.android.vending.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the store's billing service (it can't be had here). It answers unpaid: nothing is
 * owned and a purchase is cancelled by the user. Only a test's own call, makePaid or makeOwned,
 * lets the next purchase of an item go through or makes it owned. It keeps what is owned in the
 * app's preferences ("billing").
 */
public class BillingService {
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	final SharedPreferences store;

	public BillingService(Context context) {
		store = store(context);
	}

	public int isBillingSupported() {
		return RESULT_OK;
	}

	public List<String> getPurchases() {
		List<String> owned = new ArrayList<String>();
		for (String sku : store.getAll().keySet())
			if (store.getString(sku, "").equals("owned"))
				owned.add(sku);
		return owned;
	}

	public int purchase(String sku) {
		if (!store.getString(sku, "").equals("paid"))
			return RESULT_USER_CANCELED;
		store.edit().putString(sku, "owned").commit();
		return RESULT_OK;
	}

	public int consume(String sku) {
		if (!store.getString(sku, "").equals("owned"))
			return RESULT_ITEM_NOT_OWNED;
		store.edit().remove(sku).commit();
		return RESULT_OK;
	}

	// For tests only: the next purchase of the item is paid.
	public static void makePaid(Context context, String sku) {
		store(context).edit().putString(sku, "paid").commit();
	}

	// For tests only: the item is owned, bought before this start.
	public static void makeOwned(Context context, String sku) {
		store(context).edit().putString(sku, "owned").commit();
	}

	static SharedPreferences store(Context context) {
		return context.getSharedPreferences("billing", Context.MODE_PRIVATE);
	}
}
