package com.obvora.drdriving.game;

// One car: its body (lengths in metres), wheels, top speed, driver's eye and texture.
public class CarSpecEntry {
	public float width, length, halfLength, extent;
	// the front and rear axle are measured from the car's point
	public float tyreRadius, frontAxle, rearAxle, tyreWidth;
	public float offset, speed, scaleX, eyeHeight;
	public int colorIndex;

	public CarSpecEntry(int colorIndex, float width, float length, float speed) {
		this.colorIndex = colorIndex;
		this.width = width;
		this.length = length;
		halfLength = length / 2;
		extent = width / 2;
		tyreRadius = 0.35f;
		frontAxle = length * 0.3f;
		rearAxle = length * 0.3f;
		tyreWidth = 0.25f;
		offset = -0.3f;
		this.speed = speed;
		scaleX = 1.1f;
		eyeHeight = 1.2f;
	}
}
