package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.absgame.driving.R;

import org.junit.Test;

public class MenuTest extends GameHarness {

	boolean checked(int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void eachToggleChangesWhatItNamesAndIsKeptAfterARestart() throws Exception {
		launch();
		// Music starts switched on.
		assertTrue(checked(R.id.music));
		// Each click flips one setting; the frame that follows applies them to the static settings
		// and the game state.
		click(R.id.music);
		assertFalse(GameAssets.lifeMusic.isPlaying());
		click(R.id.sound);
		click(R.id.simple_view);
		click(R.id.left_side);
		frames(1);
		assertTrue(DrDrivingActivity.settings.soundMuted);
		assertTrue(Settings.simpleView);
		assertTrue(DrDrivingActivity.state.reversed);
		// Waiting for the save thread makes sure the restart reads the changed toggles.
		saved();

		// Clearing the static first means that simpleView being true after the relaunch can only
		// come from the saved settings.
		Settings.simpleView = false;
		launch();
		assertFalse(checked(R.id.music));
		assertFalse(checked(R.id.sound));
		assertTrue(checked(R.id.simple_view));
		assertTrue(checked(R.id.left_side));
		assertFalse(GameAssets.lifeMusic.isPlaying());
		assertTrue(Settings.simpleView);
		assertTrue(DrDrivingActivity.state.reversed);
		// With the left-side toggle on, the player starts at x 1960 + 4.8, the same spot that a
		// mirrored save gives in WorldTest.
		assertEquals(1960 + 4.8f, DrDrivingActivity.state.world.player.originX, 0.001f);
	}

	@Test
	public void theChosenCarIsDrivenNextAndKeptAfterARestart() throws Exception {
		launch();
		click(R.id.garage);
		frames(1);
		assertEquals(View.VISIBLE, visibility(R.id.garage_panel));
		assertEquals(View.GONE, visibility(R.id.menu));
		// Three steps forward and one back must leave garage car 2.
		click(R.id.next);
		click(R.id.next);
		click(R.id.next);
		click(R.id.previous);
		frames(1);
		assertEquals(2, DrDrivingActivity.state.garageCar);
		// Choosing returns to the menu and puts that car type under the player at once.
		click(R.id.choose);
		frames(1);
		assertEquals(GameScreen.MENU, DrDrivingActivity.state.mode);
		assertEquals(2, DrDrivingActivity.state.world.player.type);
		saved();

		launch();
		// The choice is saved as gameData.car and, after the restart, drives with both the type
		// and the colour index 2.
		assertEquals(2, DrDrivingActivity.gameData.car);
		click(R.id.play);
		frames(1);
		assertEquals(2, DrDrivingActivity.state.world.player.type);
		assertEquals(2, DrDrivingActivity.state.world.player.colorIndex);
	}

	@Test
	public void theResultPanelFliesInAfterADriveAndTheMenuComesBackOnClose() {
		launch();
		click(R.id.play);
		frames(1);
		assertEquals(View.VISIBLE, visibility(R.id.banner));
		assertEquals(View.VISIBLE, visibility(R.id.drive));
		// Gas with the left turn held runs into the kerb, which ends the drive within 200 frames.
		hold(R.id.gas, true);
		hold(R.id.left, true);
		for (int i = 0; i < 200 && DrDrivingActivity.state.mode == GameScreen.DRIVE; i++)
			frames(1);
		// The banner hides as soon as the drive ends, and the result panel shows one frame later,
		// still offset; 20 frames later it has slid to 0.
		assertEquals(View.GONE, visibility(R.id.banner));
		frames(1);
		View result = activity.findViewById(R.id.result);
		assertEquals(View.VISIBLE, result.getVisibility());
		assertNotEquals(0, result.getTranslationY(), 0);
		frames(20);
		assertEquals(0, result.getTranslationY(), 0);
		String score = ((TextView) activity.findViewById(R.id.score)).getText().toString();
		// Both texts are the string resources formatted with the score; the first drive's score is
		// always a new best.
		assertEquals(activity.getString(R.string.score, DrDrivingActivity.state.score.value), score);
		assertEquals(activity.getString(R.string.new_best, DrDrivingActivity.state.score.value),
				((TextView) activity.findViewById(R.id.best)).getText().toString());

		// After close, the panel hides within two frames and the menu shows while still offset;
		// its translationY falls over 10 frames and reaches 0 after 25 more.
		click(R.id.close);
		frames(2);
		assertEquals(View.GONE, result.getVisibility());
		View menu = activity.findViewById(R.id.menu);
		assertEquals(View.VISIBLE, menu.getVisibility());
		float rising = menu.getTranslationY();
		frames(10);
		assertTrue(menu.getTranslationY() < rising);
		frames(25);
		assertEquals(0, menu.getTranslationY(), 0);
	}

	@Test
	public void pausingPausesTheMusicAndLeavingReleasesTheAssets() {
		launch();
		controller.pause();
		assertFalse(GameAssets.lifeMusic.isPlaying());
		controller.resume();
		assertTrue(GameAssets.lifeMusic.isPlaying());
		// Counting before finish makes the differences the deletions of leaving: 48 textures and
		// 80 buffers.
		int textures = stand.count("glDeleteTextures"), buffers = stand.count("glDeleteBuffers");
		// Finish followed by pause is the path that releases the assets, unlike the plain pause
		// above.
		activity.finish();
		controller.pause();
		assertEquals(48, stand.count("glDeleteTextures") - textures);
		assertEquals(80, stand.count("glDeleteBuffers") - buffers);
		assertFalse(GameAssets.lifeMusic.isPlaying());
	}

	@Test
	public void stoppingTheMusicOrReleasingTheAssetsSilencesIt() {
		launch();
		GameAssets.stopMusic(GameAssets.lifeMusic);
		assertFalse(GameAssets.lifeMusic.isPlaying());
		// The music is resumed first, so only dispose can be what silences it.
		GameAssets.resumeMusic(GameAssets.lifeMusic);
		GameAssets.dispose();
		assertFalse(GameAssets.lifeMusic.isPlaying());
	}
}
