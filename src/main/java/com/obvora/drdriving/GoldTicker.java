package com.obvora.drdriving;

// Counts the shown gold up to the player's gold, a step each tick.
class GoldTicker {
	final DrDrivingActivity activity;
	int shown;

	GoldTicker(DrDrivingActivity activity) {
		this.activity = activity;
	}

	void tick() {
		int gold = DrDrivingActivity.gameData.gold;
		shown = shown < gold ? shown + Math.max(1, (gold - shown) / 8) : gold;
		activity.goldView.setText(String.valueOf(shown));
		if (shown != gold)
			activity.goldView.postDelayed(new ActivityTickTask(activity), 30);
	}
}
