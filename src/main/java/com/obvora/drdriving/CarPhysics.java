/*
 * Moves a car along its heading and stops it when something is in its way. spawn must run first:
 * it places the car in a 140-unit grid cell with a lane shift, converts its speeds, sizes its
 * bounds and probe, and marks it active. Each update then moves a look-ahead probe in front of the
 * car. If the probe hits nothing, the car accelerates up to maxSpeed; otherwise drag slows it
 * toward zero. Position and wheel spin advance every frame while the car is active. Other cars
 * come from a shared array and are told apart by carIndex.
 */
package com.obvora.drdriving;

import com.obvora.drdriving.game.Car;
import com.obvora.drdriving.game.CarSpec;
import com.obvora.framework.math.Bounds;
import com.obvora.framework.math.Collision;
import com.obvora.framework.math.Heading;
import com.obvora.framework.math.Obstacle;
import com.obvora.framework.math.Vector2;

public class CarPhysics {

	/**
	 * Stays false until spawn runs, and update does nothing while it is false.
	 */
	public boolean active = false;	
	/**
	 * Holds km/h divided by 3.6 once spawn has run; the constructor default is 12.
	 */
	public float maxSpeed;
	
	public static int counter = 0;

	public int carIndex;

	public int speedLevel;
	public int specIndex;
	public float rearAxle;
	public float tyreWidth;
	public float tyreRadius;
	public float frontAxle;
	public int carId;
	public int direction;
	
	/**
	 * Wheel rotation in degrees, built up by update and wrapped back below 360.
	 */
	public float spinAngle = 0;
	public float spinRate = 100f;
	
	public boolean braking;
	
	public final Vector2 force = new Vector2();
	public final Vector2 velocity = new Vector2();
	public final Vector2 facing = new Vector2();
	public final Bounds bounds = new Bounds();

	/**
	 * Look-ahead box. spawn sets its size, and isPathClear recenters it on every update.
	 */
	public final Bounds probe = new Bounds();

	public CarPhysics() {
		tyreRadius = 0.375f;
		maxSpeed = 12f;
		carIndex = -1;
		bounds.set(0,0,0,0);
		velocity.set(0,0);
	}

	public void update(float deltaTime, Car car, Obstacle[] obstacles, CarPhysics[] cars) {

			if (active) {
				braking = false;
				// A cap below 1 freezes the car, with no movement and no spin. For example,
				// spawning with maxSpeed 3 gives 3/3.6 = 0.83.
				if (maxSpeed < 1) return;
				if (isPathClear(deltaTime, car, obstacles, cars)) {
					velocity.x += force.x * deltaTime;
					velocity.y += force.y * deltaTime;
					// Each axis is clamped on its own. For example, a cap of 100 km/h becomes
					// 27.78, so velocity.x is limited to between -27.78 and 27.78.
					if (velocity.x>maxSpeed) velocity.x = maxSpeed;
					if (velocity.x<-maxSpeed) velocity.x = -maxSpeed;
					if (velocity.y>maxSpeed) velocity.y = maxSpeed;
					if (velocity.y<-maxSpeed) velocity.y = -maxSpeed;
				} else applyDrag(deltaTime);			
				// Position is moved with the velocity just updated, so the change in speed takes
				// effect in the same frame.
				bounds.center.x += velocity.x * deltaTime;
				bounds.center.y += velocity.y * deltaTime;
				// Example: a speed of 10, a deltaTime of 0.016 and a spinRate of 133.3 (for a
				// 0.375 tyre) add about 21.3 degrees.
				spinAngle += Math.abs(velocity.x+velocity.y) * deltaTime * spinRate;
				// Only 360 is subtracted, once, so a frame that adds more than 360 leaves the
				// angle above 360 until a later frame.
				if (spinAngle >360) spinAngle -=360;
			}
	}

	private void applyDrag(float deltaTime) {
		braking = true;
		// Drag always pushes against the facing direction at 7 units per second squared, whatever
		// the sign of the velocity.
		velocity.x -= facing.x * 7 * deltaTime; 
		velocity.y -= facing.y * 7 * deltaTime;
		//the car is not really moving
		if(Math.abs(velocity.x)<1) velocity.x = 0;
		if(Math.abs(velocity.y)<1) velocity.y = 0;
	}

	private boolean isPathClear(float deltaTime, Car car, Obstacle[] obstacles, CarPhysics[] cars) {

		// The probe sits 3 units ahead along facing plus 0.3 seconds of current travel. For
		// example, facing (1,0) and velocity (10,0) put it 6 units ahead of the car's centre.
		probe.center.x = bounds.center.x + facing.x*3f + velocity.x*0.3f;
		probe.center.y = bounds.center.y + facing.y*3f + velocity.y*0.3f;
		// the first circle is checked first, then any of the others
		if (Collision.intersects(car.hitCircles[0], probe)
				&& (Collision.intersects(car.hitCircles[1], probe)
				|| Collision.intersects(car.hitCircles[2], probe)
				|| Collision.intersects(car.hitCircles[3], probe))) {
			// Against the given car's circles, the path counts as blocked only when circle 0 and
			// at least one of circles 1 to 3 overlap the probe.
			return false;
		} 
		for (Obstacle obstacle:obstacles) {
			if (obstacle.active && Collision.intersects(obstacle.body, probe)) return false;
		} 
		for (CarPhysics other:cars) {
			// Inactive cars are skipped, and a car with the same carIndex is treated as this one,
			// so slot ids must be unique.
			if (other.active && other.carIndex != this.carIndex && Collision.intersects(other.bounds, probe)) return false;
		} 
		return true;
	}

	public void spawn(int slotId, int specIndex, int x, int y, Heading dir, float offSet, int speedLevel, int acceleration, int startSpeed, int maxSpeed) {
		
		active = true;
		carIndex = slotId;
		// Converts km/h to units per second; for example, 120 becomes 33.3.
		this.maxSpeed = maxSpeed/3.6f; 
		this.speedLevel = speedLevel;
		int dirIndex = dir.getIndex();
		this.specIndex = specIndex;
		
		tyreRadius = CarSpec.specs[this.specIndex].tyreRadius;
		frontAxle = CarSpec.specs[this.specIndex].frontAxle;
		rearAxle = CarSpec.specs[this.specIndex].rearAxle;
		tyreWidth = CarSpec.specs[this.specIndex].tyreWidth;

		spinAngle = 0;
		// Smaller tyres spin faster: a radius of 0.375 gives a spinRate of 133.3.
		spinRate = 50/tyreRadius;

		this.bounds.center.x = x * 140
				+ dir.dx * offSet;
		this.bounds.center.y = y * 140
				+ dir.dy * offSet;

		this.force.x = dir.dx * (acceleration/3.6f);
		this.force.y = dir.dy * (acceleration/3.6f);
		this.velocity.x = dir.dx * (startSpeed/3.6f);
		this.velocity.y = dir.dy * (startSpeed/3.6f);

		this.facing.x = dir.dx;
		this.facing.y = dir.dy;
		// The heading index times 90 gives the car's direction in degrees.
		this.direction = dirIndex * 90;
		this.carId = this.specIndex;
		this.braking = false;

		// Length and width are swapped depending on which axis the heading moves along, so the
		// bounds stay aligned with the axes.
		if (dir.dx == 0) {
			this.bounds.width = CarSpec.specs[this.specIndex].width;
			this.bounds.depth = CarSpec.specs[this.specIndex].length;
		} else {
			this.bounds.width = CarSpec.specs[this.specIndex].length;
			this.bounds.depth = CarSpec.specs[this.specIndex].width;
		}

		// Shifts the car sideways, across its heading, by 1.6 plus 3.2 per speedLevel, with the
		// side flipped when mirrored. For example, speedLevel 2 gives 8.0.
		this.bounds.center.x -= dir.dy * (1.6f+speedLevel*3.2f) * (DrDrivingActivity.gameData.mirrored? -1:1);
		this.bounds.center.y += dir.dx * (1.6f+speedLevel*3.2f) * (DrDrivingActivity.gameData.mirrored? -1:1);
		// The probe grows by 3 units only in the dimension that matches the heading axis: depth
		// when facing has an x part, width when it has a y part.
		probe.width = bounds.width + Math.abs(facing.y) *3f;
		probe.depth = bounds.depth + Math.abs(facing.x) *3f;
	}

}
