/*
 * Receives Play Games app-state results and passes each one to a static handler on the activity.
 * onResult casts the generic result to StateResult, so this callback may only be attached to
 * app-state calls; any other result type would throw ClassCastException.
 */
package com.obvora.drdriving;

import com.google.android.gms.appstate.AppStateManager.StateConflictResult;
import com.google.android.gms.appstate.AppStateManager.StateLoadedResult;
import com.google.android.gms.appstate.AppStateManager.StateResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

class AppStateResultCallback implements
ResultCallback {

	final DrDrivingActivity activity;

	AppStateResultCallback(DrDrivingActivity drDrivingActivity) {
		activity = drDrivingActivity;
	}
	
	public void handleResult(StateResult result) {
		StateConflictResult conflictResult = result.getConflictResult();
		StateLoadedResult loadedResult = result.getLoadedResult();
		// A loaded result takes precedence. The conflict handler runs only when no loaded result
		// is present, and nothing runs if both are null.
		if (loadedResult != null) DrDrivingActivity.onStateLoaded(activity, loadedResult);
		else if (conflictResult != null) DrDrivingActivity.onStateConflict(activity, conflictResult);
	}

	@Override
	public void onResult(Result result) {
		handleResult((StateResult) result);
	}
}
