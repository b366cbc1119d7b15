/*
 * Plays one track through its own MediaPlayer, which is prepared once at construction. play,
 * resume and pause check the playing state first, so repeated calls do nothing.
 */
package com.obvora.framework;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class Music {
	final MediaPlayer mediaPlayer = new MediaPlayer();

	Music(AssetFileDescriptor descriptor) throws IOException {
		// The offset and length select the asset's bytes within the file that the descriptor
		// opens.
		mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
		// MediaPlayer allows the descriptor to be closed once setDataSource has returned.
		descriptor.close();
		mediaPlayer.prepare();
	}

	// Starts the track, or goes on from where it was paused.
	public void play() {
		if (!mediaPlayer.isPlaying())
			mediaPlayer.start();
	}

	public void resume() {
		play();
	}

	public void pause() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}
}
