package com.facebook;

/** Stand-in for the Facebook SDK 3: the states of a session. */
public enum SessionState {
	CREATED, OPENED, OPENED_TOKEN_UPDATED
}
