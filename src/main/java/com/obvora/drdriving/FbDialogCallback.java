/*
 * Completion listener for a Facebook web dialog that ignores both the returned values and any
 * error, so every way of closing ends the same way.
 */
package com.obvora.drdriving;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.widget.WebDialog;

class FbDialogCallback implements WebDialog.OnCompleteListener {
	
	final FacebookManager owner;
	
	FbDialogCallback(FacebookManager fbman) {
		owner = fbman;
	}

	@Override
	public void onComplete(Bundle values, FacebookException error) {
		// Nothing to do when the dialog closes
	}

}
