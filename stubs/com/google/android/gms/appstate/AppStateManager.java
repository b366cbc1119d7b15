package com.google.android.gms.appstate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Stand-in for the games services' cloud save (a sign-in service that can't be had here). It
 * keeps each state key's data on this machine, in the app's preferences ("cloud"). Data that a
 * test saved "elsewhere" (as another device would) makes the next load answer with a conflict,
 * until it is resolved.
 */
public final class AppStateManager {

	public interface StateResult extends Result {
		StateConflictResult getConflictResult();

		StateLoadedResult getLoadedResult();
	}

	public interface StateLoadedResult extends Result {
		int getStateKey();

		byte[] getLocalData();
	}

	public interface StateConflictResult extends Result {
		int getStateKey();

		String getResolvedVersion();

		byte[] getLocalData();

		byte[] getServerData();
	}

	static class Answer implements StateResult, StateLoadedResult, StateConflictResult {
		final int key;
		final byte[] local, server;
		final String version;

		Answer(int key, byte[] local, byte[] server, String version) {
			this.key = key;
			this.local = local;
			this.server = server;
			this.version = version;
		}

		public StateConflictResult getConflictResult() {
			return server != null ? this : null;
		}

		public StateLoadedResult getLoadedResult() {
			return server == null ? this : null;
		}

		public int getStateKey() {
			return key;
		}

		public String getResolvedVersion() {
			return version;
		}

		public byte[] getLocalData() {
			return local;
		}

		public byte[] getServerData() {
			return server;
		}
	}

	public static void load(Context context, final int key, final ResultCallback<StateResult> callback) {
		SharedPreferences cloud = cloud(context);
		final Answer answer = new Answer(key, read(cloud, "state" + key), read(cloud, "elsewhere" + key),
				String.valueOf(cloud.getInt("version" + key, 0)));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.onResult(answer);
			}
		});
	}

	public static void update(Context context, int key, byte[] data) {
		SharedPreferences cloud = cloud(context);
		cloud.edit().putString("state" + key, Base64.encodeToString(data, Base64.NO_WRAP))
				.putInt("version" + key, cloud.getInt("version" + key, 0) + 1).commit();
	}

	// Takes the data that settles a conflict, if the version is still the one the conflict had.
	public static void resolve(Context context, int key, String resolvedVersion, byte[] data) {
		if (!resolvedVersion.equals(String.valueOf(cloud(context).getInt("version" + key, 0))))
			return;
		update(context, key, data);
		cloud(context).edit().remove("elsewhere" + key).commit();
	}

	// For tests: data of the same key saved on another device.
	public static void saveElsewhere(Context context, int key, byte[] data) {
		cloud(context).edit().putString("elsewhere" + key, Base64.encodeToString(data, Base64.NO_WRAP)).commit();
	}

	static byte[] read(SharedPreferences cloud, String name) {
		String data = cloud.getString(name, null);
		return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
	}

	static SharedPreferences cloud(Context context) {
		return context.getSharedPreferences("cloud", Context.MODE_PRIVATE);
	}
}
