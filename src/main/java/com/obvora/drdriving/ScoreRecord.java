/*
 * Compares one result with the stored best for its slot and writes a new best back into the shared
 * game data. clear resets slot, values and flags but leaves the other counters as they were.
 */
package com.obvora.drdriving;

public class ScoreRecord  {
	public int value;
	public int rank;
	public boolean isNewBest;
	public int slot;
	public int total;
	public boolean flagged;
	public int bestValue;
	public int prevSlot;
	public int count;
	public int bonus;
	public int streak;
	public int level;
	
	public void clear() {
		slot = -1;
		bestValue = -1;
		value = -1;
		prevSlot = -1;
		isNewBest = false;
		flagged = false;
	}
	
	public void record(int slot, int value) {
		
		this.slot = slot;
		bestValue = DrDrivingActivity.gameData.bestScores[slot]; 
		this.value = value;

		// A stored best of 0 or less counts as no record, so any value then becomes the new best.
		// Otherwise the value must be strictly greater: with a best of 500, a value of 500 is not
		// new.
		if (bestValue > 0) isNewBest = this.value>bestValue; 
		else isNewBest = true;
		if (isNewBest) {
			DrDrivingActivity.gameData.bestScores[slot] = this.value;
		}
	}
}
