package com.facebook;

/** Stand-in for the Facebook SDK 3: how a request reaches the graph. */
public enum HttpMethod {
	GET, POST
}
