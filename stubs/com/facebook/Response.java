package com.facebook;

import com.facebook.model.GraphObject;

/** Stand-in for the Facebook SDK 3: the answer to a request, or its error. */
public class Response {
	final GraphObject graphObject;
	final FacebookException error;

	Response(GraphObject graphObject, FacebookException error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookException getError() {
		return error;
	}
}
