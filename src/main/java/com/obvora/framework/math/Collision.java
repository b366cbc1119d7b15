/*
 * Overlap tests on centre-based shapes; shapes that only touch at an edge don't count as
 * overlapping.
 */
package com.obvora.framework.math;

public class Collision {

	public static boolean intersects(Circle c, Bounds b) {
		// Clamps the circle's centre into the rectangle to find its nearest point: a 2x2 box at
		// the origin and a centre at (2,0) give (1,0).
		float closestX = Math.max(b.center.x - b.width / 2, Math.min(c.center.x, b.center.x + b.width / 2));
		float closestY = Math.max(b.center.y - b.depth / 2, Math.min(c.center.y, b.center.y + b.depth / 2));
		float dx = c.center.x - closestX;
		float dy = c.center.y - closestY;
		return dx * dx + dy * dy < c.radius * c.radius;
	}

	public static boolean intersects(Bounds a, Bounds b) {
		return Math.abs(a.center.x - b.center.x) * 2 < a.width + b.width
				&& Math.abs(a.center.y - b.center.y) * 2 < a.depth + b.depth;
	}
}
