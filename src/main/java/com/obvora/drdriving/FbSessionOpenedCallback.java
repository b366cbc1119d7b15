/*
 * Session status listener that forwards each open-session report to the manager's onSessionOpened,
 * and ignores any other state.
 */
package com.obvora.drdriving;

import com.facebook.Session;
import com.facebook.SessionState;

class FbSessionOpenedCallback implements Session.StatusCallback {

	final FacebookManager owner;
	
	FbSessionOpenedCallback(FacebookManager fbman) {
		owner = fbman;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
	    	owner.onSessionOpened();
	    }
	}

}
