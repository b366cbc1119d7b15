/*
 * Answers every request from the app's "facebook" preferences, where the SDK sends it to the Graph
 * API; only the paths me, me/scores and app/scores are known, any other gives an error response,
 * and setUser and addFriend, which the SDK does not have, seed the store.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for the Facebook SDK 3 graph requests (a sign-in service that can't be had here). The
 * graph lives in the app's preferences: the user and the friends, with their scores and picture
 * files, are what the caller or a test gave with setUser and addFriend; a score posted to
 * "me/scores" is kept there, and "app/scores" lists them all. Answers come on the main thread.
 */
public class Request {
	public interface Callback {
		void onCompleted(Response response);
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}

	final Session session;
	final String graphPath;
	final Bundle parameters;
	final HttpMethod method;
	final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.method = method;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			public void onCompleted(Response response) {
				callback.onCompleted((GraphUser) response.getGraphObject(), response);
			}
		});
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onCompleted(execute());
			}
		});
	}

	Response execute() {
		if (!session.isOpened())
			return new Response(null, new FacebookException("The session is not open"));
		try {
			SharedPreferences graph = session.cache();
			JSONObject scores = new JSONObject(graph.getString("scores", "{}"));
			if (graphPath.equals("me")) {
				String me = graph.getString("me", null);
				return new Response(me == null ? null : new GraphUser(new JSONObject(me)), null);
			}
			if (graphPath.equals("me/scores") && method == HttpMethod.POST) {
				if (!session.getPermissions().contains("publish_actions"))
					return new Response(null, new FacebookException("publish_actions is needed to post a score"));
				JSONObject me = new JSONObject(graph.getString("me", "{}"));
				JSONObject entry = scores.optJSONObject(me.optString("id"));
				if (entry == null)
					entry = new JSONObject().put("user", me);
				scores.put(me.optString("id"), entry.put("score", parameters.getInt("score")));
				graph.edit().putString("scores", scores.toString()).apply();
				return new Response(null, null);
			}
			if (graphPath.equals("app/scores")) {
				JSONArray data = new JSONArray();
				for (Iterator<String> ids = scores.keys(); ids.hasNext();)
					data.put(scores.get(ids.next()));
				return new Response(new GraphObject(new JSONObject().put("data", data)), null);
			}
			return new Response(null, new FacebookException("Unknown path " + graphPath));
		} catch (JSONException e) {
			return new Response(null, new FacebookException(e.getMessage()));
		}
	}

	public static void setUser(Context context, String name, String id) {
		try {
			graph(context).edit().putString("me", new JSONObject().put("name", name).put("id", id).toString()).apply();
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
	}

	public static void addFriend(Context context, String name, String id, int score, String picture) {
		try {
			JSONObject scores = new JSONObject(graph(context).getString("scores", "{}"));
			JSONObject user = new JSONObject().put("name", name).put("id", id);
			scores.put(id, new JSONObject().put("user", user).put("score", score).put("picture", picture));
			graph(context).edit().putString("scores", scores.toString()).apply();
		} catch (JSONException e) {
			throw new FacebookException(e.getMessage());
		}
	}

	static SharedPreferences graph(Context context) {
		return context.getSharedPreferences("facebook", Context.MODE_PRIVATE);
	}
}
