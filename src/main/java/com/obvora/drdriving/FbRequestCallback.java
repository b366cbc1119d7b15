/*
 * Request completion listener that calls the manager's onSessionOpened only when the response
 * carries no error.
 */
package com.obvora.drdriving;

import com.facebook.Request;
import com.facebook.Response;

class FbRequestCallback implements Request.Callback {

	final FacebookManager owner;
	
	FbRequestCallback(FacebookManager fbman) {
		owner = fbman;
	}
	
	@Override
	public void onCompleted(Response response) {
		if (response.getError() == null) owner.onSessionOpened();
	}
	
}
