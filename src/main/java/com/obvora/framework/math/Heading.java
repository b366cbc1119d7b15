package com.obvora.framework.math;

// The four road directions; a car heading this way has the angle getIndex() * 90.
public enum Heading {
	NORTH(0, -1), EAST(1, 0), SOUTH(0, 1), WEST(-1, 0);

	public final int dx, dy;

	Heading(int dx, int dy) {
		this.dx = dx;
		this.dy = dy;
	}

	public int getIndex() {
		return ordinal();
	}
}
