/*
 * Runnable that advances the activity's ticker by one tick and does nothing while the ticker is
 * null.
 */
package com.obvora.drdriving;

class ActivityTickTask implements Runnable {

	final DrDrivingActivity activity;

	ActivityTickTask(DrDrivingActivity drDrivingActivity) {
		activity = drDrivingActivity;
	}

	public void run() {
		if (activity.ticker!=null) activity.ticker.tick();
	}

}
