/*
 * Checks the best-score rule of ScoreRecord and the one-time achievement payout of
 * GameData.payRewards, including that the paid state survives encode and decode.
 */
package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvora.drdriving.game.AchievementDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	@Test
	public void onlyAHigherScoreIsANewBest() {
		// record writes into the static gameData, so a fresh one keeps the slots independent of
		// other tests.
		DrDrivingActivity.gameData = new GameData();
		ScoreRecord record = new ScoreRecord();
		record.record(2, 300);
		assertTrue(record.isNewBest);
		// A lower score is not a best and keeps bestValue at 300; 301 beats it by one and is
		// written to slot 2 only.
		record.record(2, 200);
		assertFalse(record.isNewBest);
		assertEquals(300, record.bestValue);
		record.record(2, 301);
		assertTrue(record.isNewBest);
		assertEquals(301, DrDrivingActivity.gameData.bestScores[2]);
		assertEquals(0, DrDrivingActivity.gameData.bestScores[0]);
	}

	@Test
	public void aReachedAchievementPaysItsRewardOnce() {
		GameData data = new GameData();
		AchievementDef[] defs = { new AchievementDef(0, GameData.DISTANCE, 10000, 200, "travel", ""),
				new AchievementDef(1, GameData.DRIFT, 1000, 300, "drift", "") };
		data.stats[GameData.DISTANCE] = 9999;
		// Pays only once the stat reaches 10000; 9999 pays nothing, and 20000 does not pay the
		// same achievement again, so gold, goldEarned and goldTotal each hold the single 200.
		assertTrue(data.payRewards(defs).isEmpty());
		data.stats[GameData.DISTANCE] = 10000;
		assertEquals(1, data.payRewards(defs).size());
		data.stats[GameData.DISTANCE] = 20000;
		assertTrue(data.payRewards(defs).isEmpty());
		assertEquals(200, data.gold);
		assertEquals(200, data.goldEarned);
		assertEquals(200, data.goldTotal);
		// The decoded copy pays nothing, so what was paid is part of the encoding.
		assertEquals(200, GameData.decode(data.encode()).goldTotal);
		assertTrue(GameData.decode(data.encode()).payRewards(defs).isEmpty());
	}
}
