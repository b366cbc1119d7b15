/*
 * Drives a one-second fly-out: after start, each update slides offsetX from 120 toward 20 and
 * moves offsetY along a parabola that reaches 0 at 0.9 s.
 */
package com.obvora.drdriving.game;

public class FlyOutAnimation {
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
		
		if (elapsed > 1)
			active = false;
		else {
			offsetX = 120f - 100f * elapsed;
			offsetY = (elapsed - 0.9f) * (elapsed - 0.9f) * 2000f;
		}
	}
	
}
