/*
 * Holds the music, sound and simple view choices, loaded from and saved to the progress
 * preferences.
 */
package com.obvora.drdriving;

import android.content.SharedPreferences;

// The player's choices, kept in the app's preferences.
public class Settings {
	public boolean musicMuted;
	public boolean soundMuted;
	/**
	 * Static, so load sets it for every instance and each save writes the same value.
	 */
	public static boolean simpleView;

	static Settings load(SharedPreferences preferences) {
		Settings settings = new Settings();
		settings.musicMuted = preferences.getBoolean("musicMuted", false);
		settings.soundMuted = preferences.getBoolean("soundMuted", false);
		simpleView = preferences.getBoolean("simpleView", false);
		return settings;
	}

	void save(SharedPreferences.Editor editor) {
		editor.putBoolean("musicMuted", musicMuted).putBoolean("soundMuted", soundMuted).putBoolean("simpleView", simpleView);
	}
}
