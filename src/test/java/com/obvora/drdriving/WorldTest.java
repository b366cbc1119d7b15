/*
 * Builds Worlds straight from a PatternGenerator and steps them directly, with no activity: drive
 * writes turn codes into the route, switches off the traffic and holds the gas. The tests check
 * where barricades and the checkpoint stand, which side the traffic keeps to, that the kerb, a
 * barricade or a car each end the drive as a crash, and that passing a crossing moves the
 * barricades on.
 */
package com.obvora.drdriving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obvora.drdriving.game.PatternGenerator;
import com.obvora.framework.math.Obstacle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorldTest {
	/**
	 * One generator per test instance; each drive call writes into its sequence.
	 */
	final PatternGenerator pattern = new PatternGenerator();

	@Before
	public void newPlayer() {
		DrDrivingActivity.gameData = new GameData();
	}

	World drive(int... turns) {
		// Only indices below turns.length are written, so an earlier call's turn stays in force:
		// the third drive() in the crash test still starts with turn 1.
		for (int i = 0; i < turns.length; i++)
			pattern.sequence[i] = (byte) turns[i];
		World world = new World(pattern, 0);
		for (CarPhysics car : world.cars)
			car.active = false;
		world.gas = true;
		return world;
	}

	int barricades(World world) {
		int active = 0;
		for (Obstacle obstacle : world.obstacles)
			if (obstacle.active)
				active++;
		return active;
	}

	@Test
	public void barricadesCloseTheExitsTheRouteDoesNotTake() {
		World straight = drive();
		// Going straight, two barricades close the side exits at x 1960 ± 15.
		assertEquals(2, barricades(straight));
		assertEquals(1960 + 15, straight.obstacles[0].body.center.x, 0);
		assertEquals(1960 - 15, straight.obstacles[1].body.center.x, 0);
		// the checkpoint stands on the road after the twentieth crossing, straight on
		assertEquals(34 * 140 + 40, straight.roadSign.body.center.y, 0);
		// The checkpoint sign lies across the road, wider than it is deep.
		assertTrue(straight.roadSign.body.width > straight.roadSign.body.depth);
		// Turn code 1 leaves a barricade at x 1975 and moves the other to y 2115; code 2 needs
		// three.
		World turn = drive(1);
		assertEquals(2, barricades(turn));
		assertEquals(1960 + 15, turn.obstacles[0].body.center.x, 0);
		assertEquals(2100 + 15, turn.obstacles[1].body.center.y, 0);
		assertEquals(3, barricades(drive(2)));
	}

	@Test
	public void trafficKeepsToTheSideOfTheRoadTheSavedProgressChose() {
		DrDrivingActivity.gameData.mirrored = true;
		World world = new World(pattern, 0);
		// A mirrored save puts the player at x 1960 + 4.8 and the +y traffic at 1960 + 1.6 + 3.2 ×
		// speedLevel, the other side from DriveTest.
		assertEquals(1960 + 4.8f, world.player.originX, 0.001f);
		for (CarPhysics car : world.cars)
			if (car.active && car.facing.y == 1)
				assertEquals(1960 + 1.6f + 3.2f * car.speedLevel, car.bounds.center.x, 0.001f);
	}

	@Test
	public void theKerbABarricadeAndTrafficEachEndTheDriveAsACrash() {
		World kerb = drive();
		// Full steer with the gas held must crash within 120 steps of 1/30 s, four seconds.
		kerb.steer = 1;
		for (int i = 0; i < 120 && kerb.state == World.RUNNING; i++)
			kerb.update(1 / 30f);
		assertEquals(World.CRASHED, kerb.state);
		assertTrue(kerb.player.collided);

		// Turn 1 runs into a barricade past y 2100 within 20 seconds.
		World barricade = drive(1);
		for (int i = 0; i < 600 && barricade.state == World.RUNNING; i++)
			barricade.update(1 / 30f);
		assertEquals(World.CRASHED, barricade.state);
		assertTrue(barricade.player.y > 2100);

		World traffic = drive();
		// A stopped car 1.8 by 4.4 is placed 20 ahead of the player's start, so the crash has to
		// come before y 2010.
		traffic.cars[0].active = true;
		traffic.cars[0].velocity.set(0, 0);
		traffic.cars[0].force.set(0, 0);
		traffic.cars[0].bounds.set(traffic.player.originX, traffic.player.originY + 20, 1.8f, 4.4f);
		for (int i = 0; i < 120 && traffic.state == World.RUNNING; i++)
			traffic.update(1 / 30f);
		assertEquals(World.CRASHED, traffic.state);
		assertTrue(traffic.player.y < 2010);
	}

	@Test
	public void aDriveGoesOnPastEachCrossingThatItTurnsAt() {
		World world = drive();
		// Steps until next becomes 1, meaning the first crossing is passed; the drive must still
		// be running, obstacle 2 inactive and obstacle 0 moved on to y 2240 (16 × 140).
		for (int i = 0; i < 600 && world.next == 0; i++)
			world.update(1 / 30f);
		assertEquals(World.RUNNING, world.state);
		assertEquals(1, world.next);
		assertFalse(world.obstacles[2].active);
		assertEquals(16 * 140, world.obstacles[0].body.center.y, 0);
	}
}
