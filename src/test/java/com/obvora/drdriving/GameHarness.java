package com.obvora.drdriving;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.absgame.driving.R;
import com.obvora.stubs.StandInGL;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

// Launches the game as the start does: the GL thread's part is played with the OpenGL stand-in.
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness {
	ActivityController<DrDrivingActivity> controller;
	DrDrivingActivity activity;
	StandInGL stand;

	@Before
	public void giveMediaInfo() {
		// giving Robolectric's MediaPlayer its media info is the host's part: an hour a track, longer than
		// any run, for Robolectric doubles a looping track's pending events at each loop
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}

	DrDrivingActivity launch() {
		controller = Robolectric.buildActivity(DrDrivingActivity.class).setup();
		activity = controller.get();
		stand = new StandInGL();
		activity.onSurfaceCreated(stand.gl, null);
		activity.onSurfaceChanged(stand.gl, 1280, 720);
		for (int frame = 0; frame < 200 && !(activity.getCurrentScreen() instanceof GameScreen); frame++)
			frames(1);
		return activity;
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			activity.onDrawFrame(stand.gl);
		}
	}

	void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	void hold(int id, boolean down) {
		activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, down ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 1, 1, 0));
	}

	// Plays a drive that steers into the kerb, until it ends.
	void crashDrive() {
		click(R.id.play);
		frames(1);
		hold(R.id.gas, true);
		hold(R.id.right, true);
		for (int i = 0; i < 200 && DrDrivingActivity.state.mode == GameScreen.DRIVE; i++)
			frames(1);
		hold(R.id.gas, false);
		hold(R.id.right, false);
	}

	void saved() throws InterruptedException {
		if (activity.saveThread != null)
			activity.saveThread.join();
	}
}
