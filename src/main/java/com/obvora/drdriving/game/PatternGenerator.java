/*
 * Produces random direction codes from 0 to 3 and lane indices from 0 to 2 for the current stage.
 * generateSequences fills sequence, drawing again until a pick passes the stage's rules, and then
 * fills laneSequence. advanceStage steps to the next stage and regenerates both arrays.
 */
package com.obvora.drdriving.game;

import java.util.Random;

public class PatternGenerator {
	public int stage;
	public final byte[] sequence = new byte[20];
	public final byte[] laneSequence = new byte[40];
	
	public final Random random = new Random();
	
	public void generateSequences() {
		// straightLimit is only read when stage is 4.
		int straightLimit = stage == 0 ? 6 : 5;
		if (stage == 1) straightLimit = 9;
		if (stage == 5) straightLimit = 2;
		if (stage == 6) straightLimit = 6;
		boolean b180 = false;
		
		int prevDirection = 0;
		// Starting values bar 0 and 2 as the first direction unless stage is 1.
		int previousDirection2 = 2;
		int straightAccumulator = 0;
		for (int i = 0; i < sequence.length; ++i) {
			int direction;
			
			// Draw again until the direction fits the stage's rules
			while (true) {
				direction = random.nextInt(4);
				
				if (stage == 1) {
					direction = 0;
					break;
				}
				
				if (stage == 5 && (direction == 0 || direction == 2))
					continue;
				
				if (stage == 4 && straightAccumulator >= straightLimit) {
					if (direction == 0 || direction == 2)
						continue;
				}
								
				// A direction never repeats the one just before it.
				if (direction == prevDirection)
					continue;
				
				// Direction 2 appears at most once per sequence and never two steps after another
				// 2.
				if (direction == 2 && (
					b180 || previousDirection2 == 2 || stage == 5 || stage == 2))
					continue;
				
				break;
			}
			
			sequence[i] = (byte)direction;
			if (direction == 2)
				b180 = true;
			
			++straightAccumulator;		
			previousDirection2 = prevDirection;
			prevDirection = direction;				
		}
		
		int lane = random.nextInt(3);
		// Each step adds 1 or 2 modulo 3, so neighbouring lanes always differ, e.g. lane 2 becomes
		// 0 or 1.
		for (int i = 0; i < laneSequence.length; ++i) {
			laneSequence[i] = (byte)lane;
			++lane;
			lane += random.nextInt(2);
			lane %= 3;
		}
	}
	
	public void advanceStage(int currentStage) {
		int nextStage = currentStage;
		// Stages 3 and 4 are skipped
		do {
			// From 2 this goes to 5, and from 7 it wraps to 0.
			nextStage = (nextStage + 1) % 8;
		} while (nextStage == 3 || nextStage == 4);
		stage = nextStage;
		
		generateSequences();
	}
}
