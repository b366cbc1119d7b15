/*
 * Wraps the activity's refreshUi call in a Runnable, so whichever thread runs it performs the
 * refresh.
 */
package com.obvora.drdriving;

class ActivityRefreshTask implements Runnable {

	final DrDrivingActivity activity;

	ActivityRefreshTask(DrDrivingActivity drDrivingActivity) {
		activity = drDrivingActivity;
	}

	public void run() {
		activity.refreshUi();
	}

}
