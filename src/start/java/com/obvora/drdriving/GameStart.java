package com.obvora.drdriving;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.Request;
import com.obvora.stubs.StandInGL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;

/**
 * The start (not a test, and not in the default test run): launches DrDrivingActivity under
 * Robolectric and plays the GL thread's part with the OpenGL stand-in, a 1280x720 surface and a
 * frame every 33 ms, until -Dstart.seconds seconds (10 by default) after loading, printing each
 * screen it reaches and the game's state once a second. -Dstart.input lists overlay buttons by id, one a second
 * after loading: "play" taps Play, "gas+" holds Gas down and "gas-" lets it go. The Facebook
 * stand-in is given a user and two friends.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	static final String[] MODES = { "menu", "garage", "drive", "end of the drive" };

	@Test
	public void start() throws Exception {
		// giving Robolectric's MediaPlayer its media info is the host's part: an hour a track, longer than
		// any run, for Robolectric doubles a looping track's pending events at each loop
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		DrDrivingActivity activity = Robolectric.buildActivity(DrDrivingActivity.class).get();
		Request.setUser(activity, "Sam Driver", "1");
		Request.addFriend(activity, "Ann", "2", 1200, picture(activity, "Ann"));
		Request.addFriend(activity, "Bob", "3", 300, picture(activity, "Bob"));
		activity = Robolectric.buildActivity(DrDrivingActivity.class).setup().get();
		StandInGL stand = new StandInGL();
		activity.onSurfaceCreated(stand.gl, null);
		activity.onSurfaceChanged(stand.gl, 1280, 720);
		int seconds = Integer.getInteger("start.seconds", 10);
		String[] input = System.getProperty("start.input", "").split(",");
		String reached = "";
		int loadedAt = -1;
		for (int frame = 0; frame < Math.max(loadedAt, 0) + seconds * 30; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			activity.onDrawFrame(stand.gl);
			String screen = activity.getCurrentScreen().getClass().getSimpleName();
			if (!screen.equals(reached)) {
				reached = screen;
				System.out.println("screen: " + screen + " (frame " + frame + ")");
				if (screen.equals("GameScreen"))
					loadedAt = frame;
			}
			if (loadedAt >= 0 && (frame - loadedAt) % 30 == 0) {
				int second = (frame - loadedAt) / 30;
				if (second < input.length && !input[second].isEmpty())
					press(activity, input[second]);
				GameScreen game = DrDrivingActivity.state;
				System.out.printf("%ds: %s, car at (%.1f, %.1f) %.0f km/h, gold %d, best %s, drawn %d%n",
						second, MODES[game.mode] + (game.mode == GameScreen.END ? (game.world.state == World.CLEARED ? " (cleared)" : " (crashed)") : ""), game.world.player.x, game.world.player.y, game.world.speed * 3.6f,
						DrDrivingActivity.gameData.gold, java.util.Arrays.toString(DrDrivingActivity.gameData.bestScores),
						stand.count("glDrawArrays"));
			}
		}
	}

	static void press(DrDrivingActivity activity, String button) {
		String name = button.replaceAll("[+-]$", "");
		View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
		System.out.println("press: " + button);
		if (button.endsWith("+") || button.endsWith("-")) {
			int action = button.endsWith("+") ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP;
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
		} else
			view.performClick();
	}

	// a friend's picture: a file of the app, copied from the assets
	static String picture(DrDrivingActivity activity, String name) throws Exception {
		File file = new File(activity.getFilesDir(), name + ".png");
		try (InputStream in = activity.getAssets().open("cars/car0" + name.length() + ".png");
				FileOutputStream out = new FileOutputStream(file)) {
			in.transferTo(out);
		}
		return file.getPath();
	}
}
