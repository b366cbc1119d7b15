package com.google.android.gms.common.api;

/** Stand-in for the games services (a sign-in service that can't be had here): a result. */
public interface Result {
}
