/*
 * Drives a half-second fly-in: after start, each update moves offsetX linearly up from -100 and
 * moves offsetY along a parabola whose lowest point, -120, comes at 0.3 s.
 */
package com.obvora.drdriving.game;

public class FlyInAnimation {
	public float offsetX, offsetY;
	public boolean active = false;
	
	private float elapsed;
	
	public void start() {
		active = true;
		elapsed = 0;
	}
	
	public void update(float deltaTime) {
		if (!active)
			return;
		
		elapsed += deltaTime;
		
		if (elapsed > 0.5f)
			active = false;
		else {
			offsetX = -100f + 200f * elapsed;
			offsetY = (elapsed - 0.3f) * (elapsed - 0.3f) * 3000f - 120f;
		}
	}
	
}
