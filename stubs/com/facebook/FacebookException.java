package com.facebook;

/** Stand-in for the Facebook SDK 3 (a sign-in service that can't be had here): an error of it. */
public class FacebookException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FacebookException(String message) {
		super(message);
	}
}
