/*
 * Session listener that carries a score. On an open session it runs the manager's first-open hook
 * once, then publishes the score if publish_actions has been granted.
 */
package com.obvora.drdriving;

import com.facebook.Session;
import com.facebook.SessionState;

class FbPermissionCallback implements Session.StatusCallback {
	
	final FacebookManager owner;
		private final int score;
	
	FbPermissionCallback(FacebookManager fbman, int score) {
		owner = fbman;
		this.score = score;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
        	if (!owner.sessionReady) {
        		// The flag is set before the hook runs, so a repeat callback on an already open
        		// session skips onFirstOpen.
        		owner.sessionReady = true;
        		owner.onFirstOpen();
        	}
        	if (session.getPermissions().contains("publish_actions")) {
        		owner.publishPending(score);
        	}
        }
	}

}
