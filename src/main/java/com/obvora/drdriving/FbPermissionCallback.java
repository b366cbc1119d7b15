package com.obvora.drdriving;

import com.facebook.Session;
import com.facebook.SessionState;

class FbPermissionCallback implements Session.StatusCallback {
	
	final FacebookManager owner;
		private final int action;
	
	FbPermissionCallback(FacebookManager fbman, int action) {
		owner = fbman;
		this.action = action;
	}
	
	@Override
	public void call(Session session, SessionState state, Exception exception) {
        if (session.isOpened()) {
        	if (owner.sessionReady == false) {
        		owner.sessionReady = true;
        		owner.onFirstOpen();
        	}
        	if (session.getPermissions().contains("publish_actions")) {
        		owner.publishPending(action);
        	}
        }
	}

}
