/*
 * Runs the game's Android side: onCreate loads the settings and progress from the "progress"
 * preferences into static fields, builds the game screen, lays the overlay of views over the GL
 * view, and starts billing, the Facebook session and a cloud state load. Overlay clicks do not
 * change the game directly; they queue action codes that GameScreen takes on the GL thread, while
 * the hold controls write straight into the world's volatile control fields. GameScreen and
 * FacebookManager post ActivityRefreshTask to the UI thread to bring the views up to date. The
 * static gameData, settings and state are read by GameScreen, World and FacebookManager.
 */
package com.obvora.drdriving;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.absgame.driving.R;
import com.google.android.gms.appstate.AppStateManager;
import com.google.android.gms.appstate.AppStateManager.StateConflictResult;
import com.google.android.gms.appstate.AppStateManager.StateLoadedResult;
import com.obvora.drdriving.game.SlotData;
import com.obvora.drdriving.util.IabHelper;
import com.obvora.framework.Screen;
import com.obvora.framework.impl.GLGame;

// The game's activity: the GL view with the game screen, and the overlay of Android views over it.
public class DrDrivingActivity extends GLGame {
	/**
	 * Replaced whole by takeProgress when other progress wins, so a reference kept across that
	 * call points at the dropped object.
	 */
	public static GameData gameData;
	public static Settings settings;
	/**
	 * Built before the overlay is bound and refreshed, since the listeners and refreshUi read it;
	 * the loading screen hands over to this same instance.
	 */
	public static GameScreen state;

	AchievementTable achievementTable;
	IabHelper iabHelper;
	final IabPurchaseFinishedCallback consumeListener = new IabPurchaseFinishedCallback(this);
	final IabInventoryCallback inventoryCallback = new IabInventoryCallback(this);
	FacebookManager facebookManager;
	GoldTicker ticker;
	CloudSaveThread saveThread;
	TextView goldView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences progress = getSharedPreferences("progress", MODE_PRIVATE);
		settings = Settings.load(progress);
		// With no saved "data" the string is null, and decode falls back to a new player's
		// progress, so a first launch needs no special case.
		gameData = GameData.decode(progress.getString("data", null));
		state = new GameScreen(this);
		achievementTable = new AchievementTable(this);
		View overlay = getLayoutInflater().inflate(R.layout.overlay, null);
		addContentView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		goldView = findViewById(R.id.gold);
		// The ticker must exist before updateGoldDisplay, whose posted task writes ticker.shown.
		ticker = new GoldTicker(this);
		// Needs settings and gameData already loaded, because the toggles take their first state
		// from them.
		bindOverlay();
		updateGoldDisplay(false);
		iabHelper = new IabHelper(this);
		iabHelper.startSetup(new IabSetupCallback(this));
		// Created before refreshUi, which reads its user name and slots.
		facebookManager = new FacebookManager(this);
		// The result comes back later through AppStateResultCallback.
		AppStateManager.load(this, FacebookManager.STATE_KEY, new AppStateResultCallback(this));
		refreshUi();
	}

	@Override
	public Screen getStartScreen() {
		return new LoadingScreen(this);
	}

	void bindOverlay() {
		// Each click plays the click sound, then queues an action or starts a purchase or Facebook
		// call.
		onClick(R.id.play, () -> state.actions.add(GameScreen.PLAY));
		onClick(R.id.garage, () -> state.actions.add(GameScreen.OPEN_GARAGE));
		onClick(R.id.previous, () -> state.actions.add(GameScreen.PREVIOUS));
		onClick(R.id.next, () -> state.actions.add(GameScreen.NEXT));
		onClick(R.id.choose, () -> state.actions.add(GameScreen.CHOOSE));
		onClick(R.id.close, () -> state.actions.add(GameScreen.CLOSE));
		onClick(R.id.camera, () -> state.actions.add(GameScreen.CAMERA));
		onClick(R.id.gold200, () -> iabHelper.launchPurchaseFlow("drdriving.gold200", new IabPurchaseCallback(this)));
		onClick(R.id.gold600, () -> iabHelper.launchPurchaseFlow("drdriving.gold600", new IabPurchaseCallback(this)));
		onClick(R.id.gold1500, () -> iabHelper.launchPurchaseFlow("drdriving.gold1500", new IabPurchaseCallback(this)));
		onClick(R.id.facebook, () -> facebookManager.login());
		onClick(R.id.invite, () -> facebookManager.invite());
		onClick(R.id.share, () -> facebookManager.share(state.score.value));
		// A checked button means sound on, so the stored flag is the inverse of the button; the
		// music starts or pauses at once.
		onToggle(R.id.music, !settings.musicMuted, on -> {
			settings.musicMuted = !on;
			GameScreen.keepPlaying(GameAssets.lifeMusic, on);
		});
		onToggle(R.id.sound, !settings.soundMuted, on -> settings.soundMuted = !on);
		onToggle(R.id.simple_view, Settings.simpleView, on -> Settings.simpleView = on);
		// act ignores REBUILD during a drive, so a side change during a drive takes effect only
		// after it.
		onToggle(R.id.left_side, gameData.mirrored, on -> {
			gameData.mirrored = on;
			state.actions.add(GameScreen.REBUILD);
		});
		// These run on the UI thread; World's control fields are volatile, so the GL thread sees
		// each change.
		onHold(R.id.gas, down -> state.world.gas = down);
		onHold(R.id.brake, down -> state.world.brake = down);
		onHold(R.id.handbrake, down -> state.world.handbrake = down);
		onHold(R.id.left, down -> state.world.steer = down ? -1 : 0);
		onHold(R.id.right, down -> state.world.steer = down ? 1 : 0);
	}

	/**
	 * A boolean callback shared by the toggles and the hold controls.
	 */
	interface Switch {
		void set(boolean on);
	}

	void onClick(int id, Runnable action) {
		findViewById(id).setOnClickListener(view -> {
			GameAssets.playSound(GameAssets.clickSound);
			action.run();
		});
	}

	// A toggle shows its choice; a change is kept with the progress.
	void onToggle(int id, boolean on, Switch change) {
		CompoundButton toggle = findViewById(id);
		// The state is set before the listener is attached, so binding the overlay saves nothing.
		toggle.setChecked(on);
		toggle.setOnCheckedChangeListener((button, checked) -> {
			change.set(checked);
			GameAssets.playSound(GameAssets.toggleSound);
			saveProgress();
		});
	}

	// A drive control is on while it is held down.
	void onHold(int id, Switch control) {
		findViewById(id).setOnTouchListener((view, event) -> {
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
				control.set(true);
			else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)
				control.set(false);
			// Returning false leaves the event unconsumed, so the view's own touch handling still
			// runs.
			return false;
		});
	}

	// Shows the views of the screen's state and places the animated ones.
	void refreshUi() {
		// Visibility follows mode alone, so only one of menu, garage panel, drive or result shows
		// at a time.
		GameScreen screen = state;
		show(R.id.menu, screen.mode == GameScreen.MENU);
		show(R.id.garage_panel, screen.mode == GameScreen.GARAGE);
		show(R.id.drive, screen.mode == GameScreen.DRIVE);
		show(R.id.banner, screen.mode == GameScreen.DRIVE && screen.banner.isRunning());
		show(R.id.result, screen.mode == GameScreen.END);
		((TextView) findViewById(R.id.user_name)).setText(facebookManager.userStore.name);
		StringBuilder friends = new StringBuilder();
		for (SlotData slot : facebookManager.slots)
			if (slot.enabled)
				friends.append(getString(R.string.friend, slot.rank, slot.name, slot.bestScore)).append('\n');
		((TextView) findViewById(R.id.friends)).setText(friends.toString().trim());
		((TextView) findViewById(R.id.banner)).setText(getString(R.string.stage, screen.pattern.stage + 1));
		findViewById(R.id.banner).setTranslationY(screen.banner.offsetY);
		ScoreRecord score = screen.score;
		((TextView) findViewById(R.id.score)).setText(getString(R.string.score, Math.max(score.value, 0)));
		((TextView) findViewById(R.id.best)).setText(score.isNewBest ? getString(R.string.new_best, score.value)
				: getString(R.string.best, Math.max(score.bestValue, 0)));
		View result = findViewById(R.id.result);
		// With the animation inactive the offset is 0, so the panel rests at its layout position.
		result.setTranslationX(screen.flyIn.active ? screen.flyIn.offsetX : 0);
		result.setTranslationY(screen.flyIn.active ? screen.flyIn.offsetY : 0);
		// the menu comes back into place as the result panel closes
		View menu = findViewById(R.id.menu);
		menu.setTranslationX(screen.flyOut.active ? screen.flyOut.offsetX : 0);
		menu.setTranslationY(screen.flyOut.active ? screen.flyOut.offsetY : 0);
	}

	void show(int id, boolean visible) {
		findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	// Counts the shown gold up to the player's gold, or shows it at once.
	void updateGoldDisplay(boolean count) {
		// endDrive calls this from the GL thread; posting to the view runs the text update on the
		// UI thread.
		if (count)
			goldView.post(new ActivityTickTask(this));
		else
			goldView.post(() -> {
				ticker.shown = gameData.gold;
				goldView.setText(String.valueOf(ticker.shown));
			});
	}

	void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	// Queues a save of the progress and runs it on its own thread.
	void saveProgress() {
		// pendingSaves is locked on the list itself; any other code that touches it must take the
		// same lock.
		synchronized (facebookManager.pendingSaves) {
			// The progress is encoded now, so changes made after this call are not in this entry.
			facebookManager.pendingSaves.add(gameData.encode());
		}
		saveThread = new CloudSaveThread(facebookManager);
		saveThread.start();
	}

	// The cloud's progress is taken where it holds more than this device's.
	static void onStateLoaded(DrDrivingActivity activity, StateLoadedResult result) {
		GameData cloud = GameData.decode(result.getLocalData());
		// Ties keep this device's progress: with goldTotal 500 in both and distances 1200 and 800,
		// the larger distance wins, and with equal distances nothing changes.
		if (cloud.holdsMore(gameData))
			activity.takeProgress(cloud);
	}

	// Settles a conflict with whichever of the two holds more.
	static void onStateConflict(DrDrivingActivity activity, StateConflictResult result) {
		GameData local = GameData.decode(result.getLocalData());
		GameData server = GameData.decode(result.getServerData());
		// On a tie the local copy is kept.
		GameData resolved = server.holdsMore(local) ? server : local;
		// Resolving with the chosen bytes and the resolved version settles the conflict on the
		// server too.
		AppStateManager.resolve(activity, result.getStateKey(), result.getResolvedVersion(), resolved.encode().getBytes());
		activity.takeProgress(resolved);
	}

	void takeProgress(GameData data) {
		gameData = data;
		// This writes the new progress and the settings to the preferences.
		facebookManager.saveLocal();
		state.actions.add(GameScreen.REBUILD);
		((CompoundButton) findViewById(R.id.left_side)).setChecked(data.mirrored);
		updateGoldDisplay(false);
	}

	@Override
	protected void onPause() {
		// Assets are disposed only when the activity is ending; the music is paused on every
		// pause.
		if (isFinishing())
			GameAssets.dispose();
		GameAssets.pauseMusic(GameAssets.lifeMusic);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Music comes back only if it is not muted.
		if (!settings.musicMuted)
			GameAssets.resumeMusic(GameAssets.lifeMusic);
	}
}
