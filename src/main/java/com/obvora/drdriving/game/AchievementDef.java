/*
 * Holds one achievement's fixed definition in final fields, all set once by the constructor: its
 * position, the counted stat, a target, a reward, an id and a name.
 */
package com.obvora.drdriving.game;

public class AchievementDef {
	public final int index;
	// the stat in GameData.stats that it counts
	public final int type;
	public final int target;
	public final int reward;
	public final String id;
	public final String name;

	public AchievementDef(int index, int type, int target, int reward, String id, String name) {
		this.index = index;
		this.type = type;
		this.target = target;
		this.reward = reward;
		this.id = id;
		this.name = name;
	}
}
