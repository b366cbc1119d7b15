/*
 * A mutable 2D vector; set and rotate change it in place and return it for chaining.
 */
package com.obvora.framework.math;

public class Vector2 {
	public float x, y;

	public Vector2() {
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	// Turns the vector counter-clockwise by the given degrees.
	public Vector2 rotate(float degrees) {
		double rad = Math.toRadians(degrees);
		float cos = (float) Math.cos(rad);
		float sin = (float) Math.sin(rad);
		// newX holds the result so that y is computed from the old x.
		float newX = x * cos - y * sin;
		y = x * sin + y * cos;
		x = newX;
		return this;
	}
}
