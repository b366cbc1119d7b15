package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.absgame.driving.R;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SaveTest extends GameHarness {
	final Context app = RuntimeEnvironment.getApplication();

	/**
	 * Builds the encoded bytes of a GameData whose gold and goldTotal are both set to the value
	 * given.
	 */
	static byte[] progress(int goldTotal) {
		GameData data = new GameData();
		data.goldTotal = goldTotal;
		data.gold = goldTotal;
		return data.encode().getBytes();
	}

	byte[] cloud() {
		AppStateManager.StateResult[] answer = new AppStateManager.StateResult[1];
		AppStateManager.load(app, FacebookManager.STATE_KEY, result -> answer[0] = result);
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		return answer[0].getLoadedResult().getLocalData();
	}

	@Test
	public void aSignedInSaveReachesTheCloudAndAFreshInstallLoadsItBack() throws Exception {
		launch();
		DrDrivingActivity.gameData.gold = 10;
		activity.saveProgress();
		saved();
		// Before signing in, a save stays local.
		assertNull(cloud());
		click(R.id.facebook);
		DrDrivingActivity.gameData.gold = 0;
		DrDrivingActivity.gameData.stats[GameData.DISTANCE] = 80;
		DrDrivingActivity.gameData.bestScores[0] = 40;
		DrDrivingActivity.gameData.car = 3;
		activity.saveProgress();
		saved();
		assertEquals(80, GameData.decode(cloud()).stats[GameData.DISTANCE]);

		// a cloud save that holds no gold is taken back by its distance
		app.getSharedPreferences("progress", Context.MODE_PRIVATE).edit().clear().commit();
		// With the local preferences cleared, this launch can only get its progress from the
		// cloud.
		launch();
		assertEquals(80, DrDrivingActivity.gameData.stats[GameData.DISTANCE]);
		assertEquals(40, DrDrivingActivity.gameData.bestScores[0]);
		assertEquals(3, DrDrivingActivity.gameData.car);
		frames(1);
		assertEquals(3, DrDrivingActivity.state.world.player.type);
	}

	@Test
	public void theCloudIsTakenOnlyWhereItHoldsMore() throws Exception {
		// Locally 300 of gold against 200 in the cloud: the local save must stay.
		app.getSharedPreferences("progress", Context.MODE_PRIVATE).edit().putString("data", new String(progress(300))).commit();
		AppStateManager.update(app, FacebookManager.STATE_KEY, progress(200));
		launch();
		assertEquals(300, DrDrivingActivity.gameData.goldTotal);
	}

	@Test
	public void aConflictResolvesToTheFullerProgress() throws Exception {
		AppStateManager.update(app, FacebookManager.STATE_KEY, progress(100));
		// saveElsewhere stands for another device's save, which makes the next load a conflict;
		// 900 must win and be written to the cloud.
		AppStateManager.saveElsewhere(app, FacebookManager.STATE_KEY, progress(900));
		launch();
		assertEquals(900, DrDrivingActivity.gameData.goldTotal);
		assertEquals(900, GameData.decode(cloud()).goldTotal);
		saved();

		// A later conflict with less (50) must keep 900.
		AppStateManager.saveElsewhere(app, FacebookManager.STATE_KEY, progress(50));
		launch();
		assertEquals(900, DrDrivingActivity.gameData.goldTotal);
		assertEquals(900, GameData.decode(cloud()).goldTotal);
	}

	@Test
	public void aReachedAchievementIsUnlockedOnce() throws Exception {
		launch();
		// Distance is set just below a threshold, so the first drive crosses it and the second
		// must not unlock or pay again.
		DrDrivingActivity.gameData.stats[GameData.DISTANCE] = 9999;
		for (int drive = 0; drive < 2; drive++) {
			crashDrive();
			click(R.id.close);
			frames(1);
		}
		assertEquals(1, Games.unlockCount(app, activity.getString(R.string.ach_travel10)));
		assertEquals(200, DrDrivingActivity.gameData.goldEarned);
	}
}
