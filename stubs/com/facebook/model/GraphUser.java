package com.facebook.model;

import org.json.JSONObject;

/** Stand-in for the Facebook SDK 3: a user of the graph. */
public class GraphUser extends GraphObject {

	public GraphUser(JSONObject json) {
		super(json);
	}

	public String getId() {
		return json.optString("id");
	}

	public String getName() {
		return json.optString("name");
	}
}
