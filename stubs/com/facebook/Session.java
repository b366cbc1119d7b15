package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK 3 session (a sign-in service that can't be had here). A session
 * opens on this machine, with no server: the login is granted at once and its token, with the
 * permissions asked for, is cached in the app's preferences, so that a later start reopens it
 * without asking. Callbacks are called on the main thread, after the call that asked.
 */
public class Session {
	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	static Session active = new Session(null);

	final Context context;
	final List<String> permissions = new ArrayList<String>();
	final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	SessionState state = SessionState.CREATED;

	Session(Context context) {
		this.context = context;
	}

	public static Session getActiveSession() {
		return active;
	}

	// Opens the session from the cached token, or by a login where allowLoginUI is set.
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity.getApplicationContext());
		active = session;
		String cached = session.cache().getString("permissions", null);
		if (cached != null || allowLoginUI) {
			if (!TextUtils.isEmpty(cached))
				session.permissions.addAll(Arrays.asList(cached.split(",")));
			session.grant(SessionState.OPENED, callback);
		}
		return session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public List<String> getPermissions() {
		return new ArrayList<String>(permissions);
	}

	public void addCallback(StatusCallback callback) {
		callbacks.add(callback);
	}

	public void requestNewReadPermissions(Activity activity, List<String> asked, StatusCallback callback) {
		addPermissions(asked, callback);
	}

	public void requestNewPublishPermissions(Activity activity, List<String> asked, StatusCallback callback) {
		addPermissions(asked, callback);
	}

	void addPermissions(List<String> asked, StatusCallback callback) {
		if (!isOpened())
			throw new UnsupportedOperationException("Session: an attempt was made to request new permissions for a session that is not open.");
		for (String permission : asked)
			if (!permissions.contains(permission))
				permissions.add(permission);
		grant(SessionState.OPENED_TOKEN_UPDATED, callback);
	}

	void grant(SessionState newState, final StatusCallback callback) {
		state = newState;
		cache().edit().putString("permissions", TextUtils.join(",", permissions)).apply();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				for (StatusCallback listener : new ArrayList<StatusCallback>(callbacks))
					listener.call(Session.this, state, null);
				if (callback != null)
					callback.call(Session.this, state, null);
			}
		});
	}

	SharedPreferences cache() {
		return context.getSharedPreferences("facebook", Context.MODE_PRIVATE);
	}
}
