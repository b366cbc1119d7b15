/*
 * On an open session, starts an asynchronous /me request. Its FbUserCallback keeps this object so
 * it can reach the manager afterwards; other session states start nothing.
 */
package com.obvora.drdriving;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

class FbSessionCallback implements Session.StatusCallback {

	final FacebookManager owner;
	
	FbSessionCallback(FacebookManager fbman) {
		owner = fbman;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
            Request.newMeRequest(session, new FbUserCallback(this)).executeAsync();
        }
	}

}
