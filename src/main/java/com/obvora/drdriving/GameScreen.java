/*
 * Runs the game on the GL thread. act moves mode from MENU to GARAGE and back, or from MENU to
 * DRIVE, and from END back to MENU, ignoring any action that does not fit the current mode;
 * endDrive moves DRIVE to END. update drains the action queue, steps the animations and the world,
 * and asks the UI thread to refresh when the mode changes or an animation runs. present draws the
 * current mode with a GameRenderer made on the first frame. The world is rebuilt from the saved
 * progress on construction, on closing the result, and on REBUILD outside a drive.
 */
package com.obvora.drdriving;

import android.graphics.BitmapFactory;

import com.google.android.gms.games.Games;
import com.obvora.drdriving.game.AchievementDef;
import com.obvora.drdriving.game.FlyInAnimation;
import com.obvora.drdriving.game.FlyOutAnimation;
import com.obvora.drdriving.game.GLTexture;
import com.obvora.drdriving.game.PatternGenerator;
import com.obvora.drdriving.game.SlideTimer;
import com.obvora.drdriving.game.SlotData;
import com.obvora.framework.Music;
import com.obvora.framework.Screen;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.microedition.khronos.opengles.GL10;

/**
 * The game: the menu with the player's car, the garage, a drive and its end. The overlay's buttons
 * queue their actions, and the screen takes them on the GL thread.
 */
public class GameScreen extends Screen {
	public static final int MENU = 0, GARAGE = 1, DRIVE = 2, END = 3;
	/**
	 * Action codes queued by the overlay on the UI thread.
	 */
	static final int PLAY = 0, OPEN_GARAGE = 1, PREVIOUS = 2, NEXT = 3, CHOOSE = 4, CLOSE = 5, CAMERA = 6, REBUILD = 7;

	final DrDrivingActivity activity;
	/**
	 * A concurrent queue, because the UI thread adds while the GL thread polls.
	 */
	final ConcurrentLinkedQueue<Integer> actions = new ConcurrentLinkedQueue<Integer>();
	final PatternGenerator pattern = new PatternGenerator();
	final ScoreRecord score = new ScoreRecord();
	final FlyInAnimation flyIn = new FlyInAnimation();
	final FlyOutAnimation flyOut = new FlyOutAnimation();
	final SlideTimer banner = new SlideTimer();
	GameRenderer renderer;
	public World world;
	public int mode = MENU;
	// traffic on the left, as the saved progress chose for this drive
	public boolean reversed;
	/**
	 * Cycles through 0 to 4 on CAMERA; view 4 also draws the mirrors.
	 */
	public int camera = 1;
	public int garageCar;
	/**
	 * Reset by endDrive, it times the menu, garage and end scenes.
	 */
	float timer;
	/**
	 * Whether the last frame was animating, so the frame after an animation ends still refreshes
	 * the views.
	 */
	boolean animated;

	GameScreen(DrDrivingActivity activity) {
		super(activity);
		this.activity = activity;
		score.clear();
		// Needs the static gameData, so onCreate loads the progress first.
		rebuild();
	}

	// A new route for the saved stage, car and side of the road.
	void rebuild() {
		pattern.stage = DrDrivingActivity.gameData.stage;
		// World's constructor reads the pattern's sequences, so they are generated before it.
		pattern.generateSequences();
		reversed = DrDrivingActivity.gameData.mirrored;
		world = new World(pattern, DrDrivingActivity.gameData.car);
	}

	@Override
	public void update(float deltaTime) {
		// Kept so that a change of mode during this frame triggers a refresh.
		int before = mode;
		// Every action queued since the last frame runs, in order.
		for (Integer action; (action = actions.poll()) != null;)
			act(action);
		uploadPictures();
		timer += deltaTime;
		flyIn.update(deltaTime);
		flyOut.update(deltaTime);
		banner.update(deltaTime);
		if (mode == DRIVE) {
			world.update(deltaTime);
			boolean sound = !DrDrivingActivity.settings.soundMuted;
			// Each loop is resumed or paused every frame to match the current condition.
			keepPlaying(GameAssets.engineMusic, sound);
			keepPlaying(GameAssets.driftMusic, sound && world.drifting);
			keepPlaying(GameAssets.blinkerMusic, sound && world.steer != 0);
			// A crash or a clear ends the drive; mode becomes END, so this runs once.
			if (world.state != World.RUNNING)
				endDrive();
		} else
			world.time += deltaTime;
		// the views follow a state's change and each frame of an animation, its last one included
		boolean animating = flyIn.active || flyOut.active || banner.isRunning();
		if (mode != before || animating || animated)
			activity.runOnUiThread(new ActivityRefreshTask(activity));
		animated = animating;
	}

	void act(int action) {
		if (action == PLAY && mode == MENU) {
			// The score is cleared and the stage banner starts with each drive.
			mode = DRIVE;
			score.clear();
			GameAssets.playSound(GameAssets.startSound);
			banner.start();
		} else if (action == OPEN_GARAGE && mode == MENU) {
			// The garage opens on the car in use.
			garageCar = DrDrivingActivity.gameData.car;
			mode = GARAGE;
		} else if (action == PREVIOUS && mode == GARAGE)
			garageCar = (garageCar + 27) % 28;
		else if (action == NEXT && mode == GARAGE)
			garageCar = (garageCar + 1) % 28;
		else if (action == CHOOSE && mode == GARAGE) {
			DrDrivingActivity.gameData.car = garageCar;
			world.player.loadModel(garageCar);
			// The chosen car is saved at once.
			activity.saveProgress();
			mode = MENU;
		} else if (action == CLOSE && mode == END) {
			// A new route is built for the next drive while the menu flies back.
			rebuild();
			flyOut.start();
			mode = MENU;
		} else if (action == CAMERA && mode == DRIVE)
			camera = (camera + 1) % 5;
		else if (action == REBUILD && mode != DRIVE)
			rebuild();
	}

	// Each friend's picture becomes a texture in the cache, once the assets are loaded.
	void uploadPictures() {
		// Runs every frame; a slot whose texture already has its path is skipped.
		SlotData[] slots = activity.facebookManager.slots;
		for (int i = 0; i < slots.length; i++) {
			GLTexture picture = GameAssets.friendPictures[i];
			if (!slots[i].enabled || slots[i].path.isEmpty() || picture != null && picture.path.equals(slots[i].path))
				continue;
			// The old texture is freed before its cache entry is replaced.
			if (picture != null)
				picture.dispose();
			picture = new GLTexture(slots[i].path, i);
			picture.setBitmap(BitmapFactory.decodeFile(slots[i].path));
			// The texture upload needs the GL context, which this thread has.
			picture.uploadTexture(game);
			GameAssets.friendPictures[i] = picture;
		}
	}

	static void keepPlaying(Music music, boolean on) {
		if (on)
			GameAssets.resumeMusic(music);
		else
			GameAssets.pauseMusic(music);
	}

	// Keeps the score, the stats and the rewards of the drive, and on a clear goes to the next stage.
	void endDrive() {
		mode = END;
		timer = 0;
		keepPlaying(GameAssets.engineMusic, false);
		keepPlaying(GameAssets.driftMusic, false);
		keepPlaying(GameAssets.blinkerMusic, false);
		boolean cleared = world.state == World.CLEARED;
		GameData data = DrDrivingActivity.gameData;
		// Taken before advanceStage changes pattern.stage, so the score and stat go to the stage
		// just driven.
		int stage = pattern.stage;
		score.record(stage, (int) world.distance);
		// Distances count in whole metres: 1234.9 m adds 1234.
		data.stats[GameData.DISTANCE] += (int) world.distance;
		data.stats[GameData.DRIFT] += (int) world.driftDistance;
		data.stats[GameData.TOP_SPEED] = Math.max(data.stats[GameData.TOP_SPEED], (int) world.topSpeed);
		if (cleared) {
			data.stats[GameData.MISSIONS]++;
			// A clear of stage 0 counts in stats[3].
			data.stats[GameData.STAGE_MISSION[stage]]++;
			pattern.advanceStage(stage);
			data.stage = pattern.stage;
			GameAssets.playSound(GameAssets.clapSound);
		} else {
			GameAssets.playSound(GameAssets.crashSound);
			// The renderer is null until the first present.
			if (renderer != null) {
				// the crash is seen from behind the car
				double rad = Math.toRadians(world.player.angle);
				// The eye sits radius behind the car: at angle 0 the car heads toward smaller y,
				// so the eye goes to (x, y + radius).
				renderer.crashCamera.eye().x = world.player.x - (float) Math.sin(rad) * renderer.crashCamera.radius;
				renderer.crashCamera.eye().z = world.player.y + (float) Math.cos(rad) * renderer.crashCamera.radius;
			}
		}
		// Rewards are paid after this drive's stats are added, so the drive counts toward them.
		for (AchievementDef achievement : data.payRewards(activity.achievementTable.achievements))
			Games.unlock(activity, achievement.id);
		activity.updateGoldDisplay(true);
		activity.saveProgress();
		flyIn.start();
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = game.getGLGraphics().getGL();
		// Made on the first frame, on the GL thread.
		if (renderer == null)
			renderer = new GameRenderer(game.getGLGraphics());
		gl.glClearColor(0.5f, 0.7f, 1, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		if (mode == MENU)
			renderer.drawPlayerCar(world, timer * 0.3f);
		else if (mode == GARAGE)
			renderer.drawItem(garageCar, timer * 100);
		else if (mode == DRIVE) {
			renderer.drawDrive(world, camera);
			if (camera == 4)
				renderer.drawMirrors(world, world.brake, true, true);
		} else if (world.state == World.CLEARED)
			renderer.drawCleared(world, timer);
		else
			renderer.drawCrash(world, timer);
	}
}
