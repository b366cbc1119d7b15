/*
 * Checks Collision.intersects for a circle against Bounds and for two Bounds; Bounds.set takes a
 * centre, a width and a depth, so each side reaches half of them from the centre.
 */
package com.obvora.framework.math;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CollisionTest {

	@Test
	public void circleMeetsBoundsByItsNearestPoint() {
		Bounds box = new Bounds();
		// The box spans x 8–12 and y 9–11.
		box.set(10, 10, 4, 2);
		Circle circle = new Circle();
		// At 13.9 the circle reaches 11.9, inside the edge at 12; at 14.1 it reaches only 12.1.
		circle.set(13.9f, 10, 2);
		assertTrue(Collision.intersects(circle, box));
		circle.set(14.1f, 10, 2);
		assertFalse(Collision.intersects(circle, box));
		// near a corner the distance counts, not the two axes alone
		circle.set(13.5f, 12.5f, 2);
		// From (13.5, 12.5), corner (12, 11) is 2.12 away, beyond the radius of 2, although each
		// axis alone is only 1.5 off; from (13, 12) it is 1.41 away.
		assertFalse(Collision.intersects(circle, box));
		circle.set(13, 12, 2);
		assertTrue(Collision.intersects(circle, box));
	}

	@Test
	public void boundsMeetWhenBothAxesOverlap() {
		Bounds a = new Bounds();
		// a spans x −2 to 2 and y −5 to 5.
		a.set(0, 0, 4, 10);
		Bounds b = new Bounds();
		// At x 3.9, b spans 1.9–5.9 and overlaps a; at 4.1 it starts at 2.1. At y 6.1 it spans y
		// 5.1–7.1, above a's top at 5.
		b.set(3.9f, 0, 4, 2);
		assertTrue(Collision.intersects(a, b));
		b.set(4.1f, 0, 4, 2);
		assertFalse(Collision.intersects(a, b));
		b.set(0, 6.1f, 4, 2);
		assertFalse(Collision.intersects(a, b));
	}
}
