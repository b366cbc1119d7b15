package com.obvora.drdriving;

import com.obvora.drdriving.game.AchievementDef;

import java.util.ArrayList;
import java.util.List;

// The player's progress, saved on the device and in the cloud as one line of numbers.
public class GameData {
	// the stats that AchievementDef.type counts
	public static final int DISTANCE = 0, DRIFT = 1, MISSIONS = 2, TOP_SPEED = 11;
	// the mission stat that a clear of each stage counts: speed, highway, fuel, VIP, parking,
	// drift, broken brake, truck
	public static final int[] STAGE_MISSION = { 3, 4, 6, 7, 8, 5, 14, 15 };

	public int gold, goldEarned, goldTotal;
	public int car, stage;
	public boolean mirrored;
	// a bit for each achievement whose reward was paid
	public int achieved;
	public final int[] bestScores = new int[8];
	public final int[] stats = new int[16];

	// Pays the reward of each achievement reached and not paid before; gives those achievements.
	public List<AchievementDef> payRewards(AchievementDef[] achievements) {
		List<AchievementDef> reached = new ArrayList<AchievementDef>();
		for (AchievementDef achievement : achievements)
			if (achievement != null && (achieved & (1 << achievement.index)) == 0
					&& stats[achievement.type] >= achievement.target) {
				achieved |= 1 << achievement.index;
				gold += achievement.reward;
				goldEarned += achievement.reward;
				goldTotal += achievement.reward;
				reached.add(achievement);
			}
		return reached;
	}

	// More gold in total holds more; at equal gold, the longer distance driven.
	boolean holdsMore(GameData other) {
		if (goldTotal != other.goldTotal)
			return goldTotal > other.goldTotal;
		return stats[DISTANCE] > other.stats[DISTANCE];
	}

	public String encode() {
		StringBuilder text = new StringBuilder();
		text.append(gold).append(' ').append(goldEarned).append(' ').append(goldTotal).append(' ').append(car)
				.append(' ').append(stage).append(' ').append(mirrored ? 1 : 0).append(' ').append(achieved);
		for (int score : bestScores)
			text.append(' ').append(score);
		for (int stat : stats)
			text.append(' ').append(stat);
		return text.toString();
	}

	// Reads what encode wrote; anything else gives a new player's progress.
	public static GameData decode(String text) {
		GameData data = new GameData();
		try {
			String[] fields = text.split(" ");
			int i = 0;
			data.gold = Integer.parseInt(fields[i++]);
			data.goldEarned = Integer.parseInt(fields[i++]);
			data.goldTotal = Integer.parseInt(fields[i++]);
			data.car = Integer.parseInt(fields[i++]);
			data.stage = Integer.parseInt(fields[i++]);
			data.mirrored = fields[i++].equals("1");
			data.achieved = Integer.parseInt(fields[i++]);
			for (int j = 0; j < data.bestScores.length; j++)
				data.bestScores[j] = Integer.parseInt(fields[i++]);
			for (int j = 0; j < data.stats.length; j++)
				data.stats[j] = Integer.parseInt(fields[i++]);
			return data;
		} catch (RuntimeException e) {
			return new GameData();
		}
	}

	static GameData decode(byte[] bytes) {
		return decode(bytes == null ? null : new String(bytes));
	}
}
