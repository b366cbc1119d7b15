/*
 * Handles the /me result by storing the user's name and id, then telling the manager that the user
 * has loaded.
 */
package com.obvora.drdriving;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

// Receives the user returned by the /me request
class FbUserCallback implements Request.GraphUserCallback {

	final FbSessionCallback owner;
	
	FbUserCallback(FbSessionCallback fbSessionCallback) {
		owner = fbSessionCallback;
	}
	
	@Override
	public void onCompleted(GraphUser user, Response response) {
	    if (user != null) {
	    	// The manager is reached through the session callback's owner. The name and id are
	    	// stored before onUserLoaded so that hook can read them, and a null user leaves
	    	// everything unchanged.
	    	owner.owner.userStore.setUser(user.getName(), user.getId());
	    	owner.owner.onUserLoaded();
	    }
	}

}
