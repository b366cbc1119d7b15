package com.obvora.drdriving.game;

// A skid mark on the road, and the angle (degrees) it lies at.
public class TrailPoint {
	public float x, y, angle;
}
