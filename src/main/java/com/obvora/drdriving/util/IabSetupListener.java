/*
 * Receives setup's result, whose OK code means billing is supported.
 */
package com.obvora.drdriving.util;

public interface IabSetupListener {
	void onIabSetupFinished(IabResult result);
}
