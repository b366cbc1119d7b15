/*
 * Plain record for one slot. reset empties every field to blank strings and -1, and set starts
 * from that state, so name and path always end up blank after it.
 */
package com.obvora.drdriving.game;

public class SlotData {
	public boolean enabled;
	public String name;
	public String path;
	public int rank;
	public int bestScore;
	public int lives;
	
	public SlotData() {
		reset();
	}
	
	public void reset() {
		enabled = false;
		name = "";
		path = "";
		rank = -1;
		bestScore = -1;
		lives = -1;
	}
	
	public void set(boolean enabled, int rank, int bestScore, int stages) {
		this.reset();
		
		this.enabled = enabled;
		this.rank = rank;
		this.bestScore = bestScore;
		this.lives = stages;
	}
}
