/*
 * Keeps the Facebook session and the friends' leaderboard. The constructor reopens any cached
 * session without UI, and every open, from here, login or share, also adds FbSessionCallback to
 * the session. Friends' scores from the app/scores request are sorted into ten fixed slots that
 * GameScreen turns into textures and refreshUi lists. Progress is written encoded, with the
 * settings, to the "progress" preferences, and saveToCloud also pushes it to the app state key
 * that DrDrivingActivity loads and resolves.
 */
package com.obvora.drdriving;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.absgame.driving.R;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.widget.WebDialog;
import com.google.android.gms.appstate.AppStateManager;
import com.obvora.drdriving.game.SlotData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Facebook: the session, the user, the friends' scores and the saves, which go to the cloud while
 * a session is open and stay on the device otherwise.
 */
public class FacebookManager {
	/**
	 * The same key is used for load in onCreate, for update here and for resolving conflicts.
	 */
	static final int STATE_KEY = 0;

	final DrDrivingActivity activity;
	/**
	 * Encoded progress snapshots queued by saveProgress, guarded by locking the list.
	 */
	final ArrayList<String> pendingSaves = new ArrayList<String>();
	final UserStore userStore = new UserStore();
	/**
	 * Ten slots created once and filled in place, so the references held by the game screen stay
	 * valid.
	 */
	final SlotData[] slots = new SlotData[10];
	// set once a share has found the session open
	boolean sessionReady;
	/**
	 * The score to post once publish permission is granted; the latest share overwrites it.
	 */
	int pendingScore;

	FacebookManager(DrDrivingActivity activity) {
		this.activity = activity;
		// The slots are filled before the session opens, so no callback finds a null entry.
		for (int i = 0; i < slots.length; i++)
			slots[i] = new SlotData();
		// Without login UI, only a cached session can open here.
		open(false, new FbReconnectCallback(this));
	}

	// Opens the session (with a login where allowed); the user is loaded whenever it opens.
	void open(boolean allowLoginUI, Session.StatusCallback callback) {
		Session.openActiveSession(activity, allowLoginUI, callback).addCallback(new FbSessionCallback(this));
	}

	void login() {
		open(true, new FbLoginCallback(this));
	}

	void onReconnected() {
		onSessionOpened();
	}

	void onLoginSucceeded() {
		// Friends' permission is asked after a successful login.
		Session.getActiveSession().requestNewReadPermissions(activity, Arrays.asList("user_friends"), new FbSessionOpenedCallback(this));
	}

	void onUserLoaded() {
		activity.runOnUiThread(new ActivityRefreshTask(activity));
	}

	// Posts the score, once the session has the publish permission.
	void share(int score) {
		pendingScore = score;
		Session session = Session.getActiveSession();
		FbPermissionCallback callback = new FbPermissionCallback(this, score);
		// A closed session is opened with login UI and the same callback, so posting waits for the
		// session.
		if (session.isOpened())
			session.requestNewPublishPermissions(activity, Arrays.asList("publish_actions"), callback);
		else
			open(true, callback);
	}

	void onFirstOpen() {
		Session session = Session.getActiveSession();
		// Publish permission is asked only when missing, with the score from the latest share.
		if (!session.getPermissions().contains("publish_actions"))
			session.requestNewPublishPermissions(activity, Arrays.asList("publish_actions"), new FbPermissionCallback(this, pendingScore));
	}

	void publishPending(int score) {
		Bundle parameters = new Bundle();
		parameters.putInt("score", score);
		// Runs asynchronously; the result goes to FbRequestCallback.
		new Request(Session.getActiveSession(), "me/scores", parameters, HttpMethod.POST, new FbRequestCallback(this)).executeAsync();
	}

	// Loads the friends' scores into the slots, best first; the game screen uploads their pictures.
	void onSessionOpened() {
		new Request(Session.getActiveSession(), "app/scores", null, HttpMethod.GET, new Request.Callback() {
			public void onCompleted(Response response) {
				// On an error the slots keep what they held.
				if (response.getError() == null)
					fillSlots(response.getGraphObject().getInnerJSONObject().optJSONArray("data"));
			}
		}).executeAsync();
	}

	void fillSlots(JSONArray data) {
		List<JSONObject> entries = new ArrayList<JSONObject>();
		for (int i = 0; i < data.length(); i++)
			entries.add(data.optJSONObject(i));
		// Best score first: scores 300, 900 and 500 become ranks 1, 2 and 3 for 900, 500 and 300.
		Collections.sort(entries, (a, b) -> b.optInt("score") - a.optInt("score"));
		for (int i = 0; i < slots.length; i++) {
			// Past the last entry a slot is reset; entries beyond the tenth are dropped.
			if (i >= entries.size()) {
				slots[i].reset();
				continue;
			}
			JSONObject entry = entries.get(i);
			slots[i].set(true, i + 1, entry.optInt("score"), -1);
			slots[i].name = entry.optJSONObject("user").optString("name");
			slots[i].path = entry.optString("picture");
		}
		// The views are updated on the UI thread.
		activity.runOnUiThread(new ActivityRefreshTask(activity));
	}

	void invite() {
		// With the session closed, a tap logs in instead, and the invite needs another tap.
		if (!Session.getActiveSession().isOpened()) {
			login();
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString("message", activity.getString(R.string.invite_message));
		new WebDialog(activity, "apprequests", parameters, new FbDialogCallback(this)).show();
	}

	void saveToCloud() {
		// The device copy is written as well, so both hold the same encoding.
		saveLocal();
		AppStateManager.update(activity, STATE_KEY, DrDrivingActivity.gameData.encode().getBytes());
	}

	void saveLocal() {
		SharedPreferences.Editor editor = activity.getSharedPreferences("progress", Context.MODE_PRIVATE).edit();
		editor.putString("data", DrDrivingActivity.gameData.encode());
		DrDrivingActivity.settings.save(editor);
		// commit writes the preferences synchronously.
		editor.commit();
	}
}
