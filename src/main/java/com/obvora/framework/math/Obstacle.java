/*
 * Pairs a rectangular body with an active flag.
 */
package com.obvora.framework.math;

public class Obstacle {
	public boolean active;
	public final Bounds body = new Bounds();
}
