/*
 * Builds a fixed table of achievement definitions for the activity. Each entry is made from its
 * own array index, a series number, two further numbers, a title read from the activity's string
 * resources and an English label. The third number matches the figure in the label: 10 for "10+",
 * 100 for "100+", and 10000 for "10+ km". The table is filled once in the constructor and is not
 * changed here afterwards.
 */
package com.obvora.drdriving;

import com.absgame.driving.R;
import com.obvora.drdriving.game.AchievementDef;

public class AchievementTable {
	/**
	 * The array has 32 slots, but the constructor fills only indices 0 to 22, so slots 23 to 31
	 * stay null and any loop over the whole array must skip null entries.
	 */
	public final AchievementDef achievements[] = new AchievementDef[32];

	/**
	 * The activity is used only to resolve the localized titles with getString, so it must be able
	 * to read its resources when this table is built.
	 */
	public AchievementTable(DrDrivingActivity drDrivingActivity) {
		// In every entry the first argument equals the array slot it is stored in; keep them in
		// step when adding or moving entries.
		achievements[0] = new AchievementDef(0, 0, 10000, 200, drDrivingActivity.getString(R.string.ach_travel10), "Travel Distance 10+ km");
		achievements[1] = new AchievementDef(1, 0, 100000, 500, drDrivingActivity.getString(R.string.ach_travel100), "Travel Distance 100+ km");
		achievements[2] = new AchievementDef(2, 1, 1000, 200, drDrivingActivity.getString(R.string.ach_drift1), "Drift Length 1+ km");
		achievements[3] = new AchievementDef(3, 1, 10000, 1000, drDrivingActivity.getString(R.string.ach_drift10), "Drift Length 10+ km");
		achievements[4] = new AchievementDef(4, 2, 10, 200, drDrivingActivity.getString(R.string.ach_mission10), "Mission Clear 10+");
		// Series 2 counts missions in general, while series 3 to 8, 14 and 15 each have their own
		// entry for one mission kind.
		achievements[5] = new AchievementDef(5, 2, 100, 500, drDrivingActivity.getString(R.string.ach_mission100), "Mission Clear 100+");
		achievements[6] = new AchievementDef(6, 3, 10,  200, drDrivingActivity.getString(R.string.ach_mission_speed10), "Speed Mission Clear 10+"); 
		achievements[7] = new AchievementDef(7, 4, 10,  200, drDrivingActivity.getString(R.string.ach_mission_highway10), "Highway Mission Clear 10+"); 
		achievements[8] = new AchievementDef(8, 5, 10,  200, drDrivingActivity.getString(R.string.ach_mission_drift10), "Drift Mission Clear 10+"); 
		achievements[9] = new AchievementDef(9, 6, 10,  200, drDrivingActivity.getString(R.string.ach_mission_fuel10), "Fuel Efficiency Mission Clear 10+"); 
		achievements[10] = new AchievementDef(10, 7, 10,  200, drDrivingActivity.getString(R.string.ach_mission_vip10), "VIP Escort Mission Clear 10+"); 
		achievements[11] = new AchievementDef(11, 8, 10,  200, drDrivingActivity.getString(R.string.ach_mission_parking10), "Speed Parking Mission Clear 10+"); 
		// Some series have two tiers with the same series number and rising targets, such as
		// series 9 with 10 and 100 and series 10 with 10 and 100.
		achievements[12] = new AchievementDef(12, 9, 10,  200, drDrivingActivity.getString(R.string.ach_submission10), "Lane Submission Clear 10+");
		achievements[13] = new AchievementDef(13, 9, 100,  500, drDrivingActivity.getString(R.string.ach_submission100), "Lane Submission Clear 100+");
		achievements[14] = new AchievementDef(14, 10, 10,  200, drDrivingActivity.getString(R.string.ach_perfectturn10), "Perfect Turn 10+");
		achievements[15] = new AchievementDef(15, 10, 100,  500, drDrivingActivity.getString(R.string.ach_perfectturn100), "Perfect Turn 100+");
		achievements[16] = new AchievementDef(16, 11, 100, 200, drDrivingActivity.getString(R.string.ach_maxspeed100), "Maximum Speed 100+ km/h");
		achievements[17] = new AchievementDef(17, 12, 10, 1000, drDrivingActivity.getString(R.string.ach_driverlevel10), "Driver Level 10");
		// Series 13 is the only one with three tiers, with targets 1, 10 and 100 and rewards 200,
		// 500 and 1000.
		achievements[18] = new AchievementDef(18, 13, 1, 200, drDrivingActivity.getString(R.string.ach_multiwin1), "Multiplayer First Win");
		achievements[19] = new AchievementDef(19, 13, 10, 500, drDrivingActivity.getString(R.string.ach_multiwin10), "Multiplayer Win 10+");
		achievements[20] = new AchievementDef(20, 13, 100, 1000, drDrivingActivity.getString(R.string.ach_multiwin100), "Multiplayer Win 100+");
		// Series numbers do not follow slot order: 14 and 15 come after 13 at the end of the
		// table.
		achievements[21] = new AchievementDef(21, 14, 10, 200, drDrivingActivity.getString(R.string.ach_mission_brake10), "Broken Brake Mission Clear 10+");
		achievements[22] = new AchievementDef(22, 15, 10, 200, drDrivingActivity.getString(R.string.ach_mission_truck10), "Truck Mission Clear 10+");
	}
}
