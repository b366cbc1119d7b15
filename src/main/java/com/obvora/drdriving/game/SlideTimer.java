/*
 * Runs for two seconds after start: for the first half second offsetY follows a parabola that
 * bottoms out at -20 at 0.4 s, then it stays at 0 until running clears.
 */
package com.obvora.drdriving.game;

public class SlideTimer {
	public float startX, offsetY;
	public int frameCount;
	
	private float elapsed;
	private boolean running = false;
	
	public void start() {
		running = true;
		elapsed = 0;
	}
	
	public void update(float deltaTime) {
		if (!running)
			return;
		
		elapsed += deltaTime;
		
		if (elapsed > 2)
			running = false;
		else if (elapsed > 0.5f)
			offsetY = 0;
		else {
			offsetY = (elapsed - 0.4f) * (elapsed - 0.4f) * 2000f - 20f;
		}
	}
	
	public boolean isRunning() {
		return running;
	}
}
