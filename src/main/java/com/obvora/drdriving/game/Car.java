/*
 * Holds one car's pose and collision circles, filled from a CarSpec entry by type. setup copies
 * the spec values and lays out four circles in car-local coordinates. It then moves the world
 * position from the origin by offset along the heading, in degrees, and calls updateCorners, which
 * rotates and translates those circles into hitCircles and centerCircle. hasCollision tests
 * hitCircles against the 140-unit grid cell taken from the origin, so any change to x, y, angle or
 * corners needs an updateCorners call before it. loadModel refreshes spec values only and leaves
 * corners and position as they were.
 */
package com.obvora.drdriving.game;

import com.obvora.framework.math.Circle;
import com.obvora.framework.math.Vector2;

public class Car {
	public float scaleX = 1.1f;
	public float eyeHeight = 1.2f;
	public float originX, originY;
	
	public float extent;
	public float angle;
	
	public final Circle[] corners = new Circle[4];
	public final Circle[] hitCircles = new Circle[4];
	public final Circle centerCircle;
	
	public final Vector2 vectorA;
	public final Vector2 vectorB;
	
	public boolean collided;
	public int variant;
	public int type;
	
	public float spinAngle;
	public float spinRate;
	
	public int cellX, cellY;
	public float x, y;
	public String name;
	/**
	 * Approximately pi/180, used by setup to turn the heading in degrees into radians.
	 */
	public static float degToRad = 0.01745f;
	public static float radToDeg = 59.29579f;
	public int count;
	public float tyreRadius, speed, frontAxle, offset, rearAxle, tyreWidth;
	public int colorIndex;
	public float spare, turnRate, spare2;
	
	public Car() {
		for (int i = 0; i < corners.length; ++i) {
			corners[i] = new Circle();
			hitCircles[i] = new Circle();
		}
		
		centerCircle = new Circle();
		//Set a circle to the center point of a car
		centerCircle.set(0f, 0f, 2.5f);
		rotator = new Vector2();
		
		vectorA = new Vector2();
		vectorB = new Vector2();
	}
	
	public void reset() {
		angle = 0f;
		turnRate = 0f;
		for (int i = 0; i < corners.length; ++i) {
			corners[i].set(0f, 0f, 0f);
			hitCircles[i].set(0f, 0f, 0f);
		}
	}
	
	public void loadModel(int carType) {
		// Types above 27 fall back to 27 before CarSpec.specs is indexed.
		type = (carType > 27) ? 27 : carType;
		// Cells are 140 units wide and rounding picks the nearest one, e.g. originX 200 gives 1.43
		// and so cellX 1.
		cellX = Math.round(originX / 140.0f);
		cellY = Math.round(originY / 140.0f);
		
		tyreRadius = CarSpec.specs[type].tyreRadius;
		frontAxle = CarSpec.specs[type].frontAxle;
		rearAxle = CarSpec.specs[type].rearAxle;
		tyreWidth = CarSpec.specs[type].tyreWidth;
		spinAngle = 0.0f;
		// Bigger tyres spin slower, e.g. a radius of 25 gives 2.
		spinRate = 50.0f / tyreRadius;
		offset = CarSpec.specs[type].offset;
		speed = CarSpec.specs[type].speed;
		colorIndex = CarSpec.specs[type].colorIndex;
		scaleX = CarSpec.specs[type].scaleX;
		eyeHeight = CarSpec.specs[type].eyeHeight;
	}
	
	public void setup(int type, float x, float y, float angle) {
		this.type = type;
		originX = x;
		originY = y;
		
		cellX = Math.round(originX / 140.0f);
		cellY = Math.round(originY / 140.0f);
		this.angle = angle;
		
		tyreRadius = CarSpec.specs[this.type].tyreRadius;
		frontAxle = CarSpec.specs[this.type].frontAxle;
		rearAxle = CarSpec.specs[this.type].rearAxle;
		tyreWidth = CarSpec.specs[this.type].tyreWidth;
		spinAngle = 0.0f;
		spinRate = 50.0f / tyreRadius;
		offset = CarSpec.specs[this.type].offset;
		speed = CarSpec.specs[this.type].speed;
		colorIndex = CarSpec.specs[this.type].colorIndex;
		scaleX = CarSpec.specs[this.type].scaleX;
		eyeHeight = CarSpec.specs[this.type].eyeHeight;
		
		// Distance from the car center to a body corner, so the corners[0] circle covers the whole
		// box; e.g. halfLength 4 and extent 3 give 5.
		float hyp = (float) Math.sqrt(
			CarSpec.specs[this.type].halfLength * CarSpec.specs[this.type].halfLength +
			CarSpec.specs[this.type].extent * CarSpec.specs[this.type].extent);
		corners[0].set(0f, 0f, hyp);
		corners[1].set(0f, 0f, CarSpec.specs[this.type].extent);
		// The two end circles sit extent in from each end along local y, so their outer edges
		// reach plus or minus halfLength.
		corners[2].set(0f, CarSpec.specs[this.type].extent - CarSpec.specs[this.type].halfLength, CarSpec.specs[this.type].extent);
		corners[3].set(0f, CarSpec.specs[this.type].halfLength - CarSpec.specs[this.type].extent, CarSpec.specs[this.type].extent);
		extent = CarSpec.specs[this.type].extent;

		collided = false;
		
		// At angle 0 this gives x = originX and y = originY + offset.
		this.x = originX - offset * (float) Math.sin(degToRad * angle);
		this.y = originY + offset * (float) Math.cos(degToRad * angle);
		
		updateCorners();
	}
	
	Vector2 rotator;
	public void updateCorners() {
		for (int i = 0; i < corners.length; ++i) {
			rotator.set(corners[i].center.x, corners[i].center.y - offset);
			rotator.rotate(angle);
			hitCircles[i].set(x + rotator.x, y + rotator.y, corners[i].radius);
		}
		
		//Set a circle to the center point of a car
		rotator.set(0, -offset);
		rotator.rotate(angle);
		centerCircle.set(x + rotator.x, y + rotator.y, 2.5f);
	}
	
	public boolean hasCollision() {

		// The big circle must first reach the border of the 20-unit square around the cell center
		// on both axes; e.g. cellX 1 puts that band at 130 to 150, and a circle at 145 with radius
		// 6 reaches 151.
		if ((hitCircles[0].center.x - hitCircles[0].radius <= cellX * 140 - 10 ||
			hitCircles[0].center.x + hitCircles[0].radius >= cellX * 140 + 10) &&
			(hitCircles[0].center.y - hitCircles[0].radius <= cellY * 140 - 10 ||
			hitCircles[0].center.y + hitCircles[0].radius >= cellY * 140 + 10)) {
			
			// Only the three smaller circles can report a hit, and one lying inside the diamond
			// where the summed x and y distance from the cell center is under 20 minus its radius
			// is ignored.
			for (int i = 1; i < hitCircles.length; ++i) {
				if ((hitCircles[i].center.x - hitCircles[i].radius <= cellX * 140 - 10 ||
					hitCircles[i].center.x + hitCircles[i].radius >= cellX * 140 + 10) &&
					(hitCircles[i].center.y - hitCircles[i].radius <= cellY * 140 - 10 ||
					hitCircles[i].center.y + hitCircles[i].radius >= cellY * 140 + 10) &&
					!(Math.abs(hitCircles[i].center.x - cellX * 140) + 
						Math.abs(hitCircles[i].center.y - cellY * 140) < 20.0f - hitCircles[i].radius)) {
					return true;
				}
			}
		}
		return false;
	}
}
