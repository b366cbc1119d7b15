package com.obvora.framework.math;

public class Obstacle {
	public boolean active;
	public final Bounds bounds = new Bounds();
	public final Bounds body = bounds;
}
