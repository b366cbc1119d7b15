/*
 * Plays whole drives through the harness and checks the game state, the music players and the
 * saved progress that result. Each test launches the game, clicks and holds buttons, then advances
 * frames; the game and its world are read from the activity's static state once a frame has been
 * drawn. savedProgress waits for the save thread before it decodes the "progress" preferences, so
 * each read sees the latest write.
 */
package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.absgame.driving.R;
import com.obvora.framework.math.Heading;

import org.junit.Test;

public class DriveTest extends GameHarness {

	/**
	 * Joining the save thread first matters: read any earlier and the preferences may still hold
	 * the previous save, or no "data" at all.
	 */
	GameData savedProgress() throws InterruptedException {
		saved();
		return GameData.decode(activity.getSharedPreferences("progress", Context.MODE_PRIVATE).getString("data", null));
	}

	@Test
	public void gasAndSteeringDriveTheRouteUntilTheKerbEndsIt() throws Exception {
		launch();
		click(R.id.play);
		frames(1);
		GameScreen game = DrDrivingActivity.state;
		assertEquals(GameScreen.DRIVE, game.mode);
		hold(R.id.gas, true);
		frames(60);
		World world = game.world;
		// Sixty frames of about 33 ms each with the gas held must carry the player past y 1995 at
		// a speed above 5.
		assertTrue(world.player.y > 1995 && world.speed > 5);
		assertTrue(GameAssets.engineMusic.isPlaying());
		assertFalse(GameAssets.blinkerMusic.isPlaying());
		int inLane = 0;
		// Counts active cars that face +y and whose centre x is 1960 minus (1.6 + 3.2 ×
		// speedLevel), within 0.01; for example, speedLevel 1 gives x 1955.2.
		for (CarPhysics car : world.cars)
			if (car.active && car.facing.y == 1 && Math.abs(1960 - car.bounds.center.x - (1.6f + 3.2f * car.speedLevel)) < 0.01f)
				inLane++;
		assertEquals(3, inLane);
		// Three clicks must leave game.camera at 4.
		for (int i = 0; i < 3; i++)
			click(R.id.camera);
		int viewports = stand.count("glViewport");
		frames(1);
		assertEquals(4, game.camera);
		// camera 4 adds the two mirrors to the scene
		assertEquals(3, stand.count("glViewport") - viewports);
		// Steering right with the gas held starts the blinker on the next frame, and within 60
		// more frames the drive ends as a crash.
		hold(R.id.right, true);
		frames(1);
		assertTrue(GameAssets.blinkerMusic.isPlaying());
		frames(60);
		assertEquals(World.CRASHED, world.state);
		assertEquals(GameScreen.END, game.mode);
		assertFalse(GameAssets.engineMusic.isPlaying());
		// The score is the driven distance truncated to an int; it must land in best-score slot 0
		// and in the distance stat, while missions stays 0 because a crash clears no stage.
		int score = (int) world.distance;
		assertEquals(score, savedProgress().bestScores[0]);
		assertEquals(score, savedProgress().stats[GameData.DISTANCE]);
		assertEquals(0, savedProgress().stats[GameData.MISSIONS]);
	}

	@Test
	public void theCheckpointClearsTheStageAndTheNextDriveTakesTheNext() throws Exception {
		launch();
		GameScreen game = DrDrivingActivity.state;
		// Seeding the generator and rebuilding fixes the route, so heading[20] and the sign's
		// position are the same on every run.
		game.pattern.random.setSeed(3);
		game.rebuild();
		click(R.id.play);
		frames(1);
		World world = game.world;
		Heading last = Heading.values()[world.heading[20]];
		float x = world.roadSign.body.center.x, y = world.roadSign.body.center.y;
		// Puts the player 15 behind the sign along the last heading and 4.8 to the side, turned to
		// heading index × 90; for example, dx 0 and dy 1 give (x − 4.8, y − 15).
		world.player.setup(world.player.type, x - last.dx * 15 - last.dy * 4.8f, y - last.dy * 15 + last.dx * 4.8f, last.getIndex() * 90);
		hold(R.id.gas, true);
		frames(90);
		assertEquals(World.CLEARED, world.state);
		assertEquals(GameScreen.END, game.mode);
		GameData progress = savedProgress();
		// Reaching the sign saves stage 1, one mission, and one of the first stage's own mission
		// stat.
		assertEquals(1, progress.stage);
		assertEquals(1, progress.stats[GameData.MISSIONS]);
		assertEquals(1, progress.stats[GameData.STAGE_MISSION[0]]);
		// Closing the result and playing again must start a drive on pattern stage 1.
		click(R.id.close);
		frames(1);
		click(R.id.play);
		frames(1);
		assertEquals(1, game.pattern.stage);
		assertEquals(GameScreen.DRIVE, game.mode);
	}
}
