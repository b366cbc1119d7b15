package com.google.android.gms.common.api;

/** Stand-in for the games services: receives a result on the main thread. */
public interface ResultCallback<R extends Result> {
	void onResult(R result);
}
