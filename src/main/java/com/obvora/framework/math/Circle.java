/*
 * A circle given by its centre point and its radius.
 */
package com.obvora.framework.math;

public class Circle {
	public final Vector2 center = new Vector2();
	public float radius;

	public void set(float x, float y, float radius) {
		center.set(x, y);
		this.radius = radius;
	}
}
