/*
 * Background thread that drops any queued saves under the list's lock, then saves to the cloud
 * when the active Facebook session is open, or locally otherwise.
 */
package com.obvora.drdriving;

import com.facebook.Session;

class CloudSaveThread extends Thread {

	final FacebookManager owner;
	
	CloudSaveThread(FacebookManager manager){
		owner = manager;
	}
	
	@Override
	public void run() {
			synchronized (owner.pendingSaves) {
				if (!owner.pendingSaves.isEmpty()) owner.pendingSaves.clear(); 
			}
			if (Session.getActiveSession().isOpened()) owner.saveToCloud();
			else owner.saveLocal();			
	}

}
