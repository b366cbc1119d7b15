package com.obvora.drdriving.game;

// The 28 player cars, then the two traffic cars.
public class CarSpec {
	public static final CarSpecEntry[] specs = new CarSpecEntry[30];

	static {
		for (int i = 0; i < 28; i++)
			specs[i] = new CarSpecEntry(i, 1.8f, 4.4f, 100 + i * 5);
		specs[28] = new CarSpecEntry(28, 1.8f, 4.2f, 80);
		specs[29] = new CarSpecEntry(29, 2.0f, 5.0f, 70);
	}
}
