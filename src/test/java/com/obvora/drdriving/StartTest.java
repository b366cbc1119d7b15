/*
 * Launches the game and checks that the start reaches GameScreen at quality level 2 with VBOs,
 * that every asset slot is filled, that the life music plays, and that drawing frames issues draw
 * calls.
 */
package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameHarness {

	@Test
	public void startLoadsEveryAssetAndReachesTheGameScreen() {
		launch();
		assertTrue(activity.getCurrentScreen() instanceof GameScreen);
		assertEquals(2, GameAssets.qualityLevel);
		assertTrue(GameAssets.vboSupported);
		// Every slot of every array must be filled, not just the first.
		for (Object[] slots : new Object[][] { GameAssets.carTextures, GameAssets.carModels, GameAssets.lightModels,
				GameAssets.envModels, GameAssets.envTextures, GameAssets.gridCells, GameAssets.panelImages,
				GameAssets.menuButtons, GameAssets.worldTiles })
			for (Object slot : slots)
				assertNotNull(slot);
		for (Object slot : new Object[] { GameAssets.startSound, GameAssets.crashSound, GameAssets.hornSound,
				GameAssets.toggleSound, GameAssets.clickSound, GameAssets.submitSound, GameAssets.clapSound,
				GameAssets.engineMusic, GameAssets.driftMusic, GameAssets.blinkerMusic, GameAssets.font })
			assertNotNull(slot);
		assertTrue(GameAssets.lifeMusic.isPlaying());
		// Counting beforehand makes the difference the draw calls of the two frames.
		int drawn = stand.count("glDrawArrays");
		frames(2);
		assertTrue(stand.count("glDrawArrays") > drawn);
	}
}
