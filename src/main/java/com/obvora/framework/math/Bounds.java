package com.obvora.framework.math;

// An axis-aligned rectangle around its centre: width along x, depth along y.
public class Bounds {
	public final Vector2 center = new Vector2();
	public float width, depth;

	public void set(float x, float y, float width, float depth) {
		center.set(x, y);
		this.width = width;
		this.depth = depth;
	}
}
