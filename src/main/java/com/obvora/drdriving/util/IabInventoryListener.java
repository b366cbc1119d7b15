/*
 * Receives an inventory query's result; the inventory is null on failure.
 */
package com.obvora.drdriving.util;

public interface IabInventoryListener {
	void onQueryInventoryFinished(IabResult result, IabInventory inventory);
}
