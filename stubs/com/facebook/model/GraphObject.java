package com.facebook.model;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK 3: an object of the graph, as JSON. */
public class GraphObject {
	final JSONObject json;

	public GraphObject(JSONObject json) {
		this.json = json;
	}

	public JSONObject getInnerJSONObject() {
		return json;
	}
}
