/*
 * Plays one clip, loaded into a shared SoundPool, by its id.
 */
package com.obvora.framework;

import android.media.SoundPool;

public class Sound {
	final SoundPool soundPool;
	final int soundId;

	Sound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/**
	 * Uses the same volume on both sides, with priority 0, no loop and normal rate.
	 */
	public void play(float volume) {
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}
}
