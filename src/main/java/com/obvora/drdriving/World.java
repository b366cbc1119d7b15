package com.obvora.drdriving;

import com.obvora.drdriving.game.Car;
import com.obvora.drdriving.game.CarSpec;
import com.obvora.drdriving.game.PatternGenerator;
import com.obvora.drdriving.game.SmoothedValue;
import com.obvora.drdriving.game.TrailBuffer;
import com.obvora.framework.math.Collision;
import com.obvora.framework.math.Heading;
import com.obvora.framework.math.Obstacle;
import com.obvora.framework.math.Vector2;

/**
 * A drive: the roads run along every line of the 140-unit grid, 20 wide. The route starts in
 * crossing (14, 14) heading south and turns at each of the next 20 crossings as the pattern's
 * sequence says; barricades close the exits of the next crossing that the route doesn't take, and
 * the checkpoint stands on the road after the last one. Traffic drives the route's roads in the
 * lanes of the pattern's laneSequence.
 */
public class World {
	public static final int RUNNING = 0, CRASHED = 1, CLEARED = 2;

	public final Car player = new Car();
	public final Car ghost = new Car();
	public boolean showGhost;
	public final SmoothedValue headingFilter = new SmoothedValue();
	public final SmoothedValue steerInput = new SmoothedValue();
	// the player's acceleration
	public final Vector2 tilt = new Vector2();
	// from the corners of the player's car to the centre of its nearest crossing
	public float frontLeftDist, frontRightDist, rearLeftDist, rearRightDist;
	public float time;
	public final Obstacle parkingBox = new Obstacle();
	public boolean parkingBoxOn;
	public final Obstacle roadSign = new Obstacle();
	public final Obstacle driverAndPolice = new Obstacle();
	public final Obstacle driverAndVip = new Obstacle();
	public final Obstacle[] obstacles = { new Obstacle(), new Obstacle(), new Obstacle() };
	public final TrailBuffer trail = new TrailBuffer();
	public final CarPhysics[] cars = new CarPhysics[9];

	// the controls: steer -1 is left, 1 right
	public volatile int steer;
	public volatile boolean gas, brake, handbrake;

	public int state = RUNNING;
	// in m/s, and in metres
	public float speed, distance, driftDistance;
	// in km/h
	public float topSpeed;
	public boolean drifting;

	final PatternGenerator pattern;
	// crossing k of the route, and the heading the route leaves it by (heading[k + 1])
	final int[] crossX = new int[20], crossY = new int[20], heading = new int[21];
	// the crossing that the barricades close
	int next;
	float lastVelocityX, lastVelocityY, skid;

	public World(PatternGenerator pattern, int carType) {
		this.pattern = pattern;
		int x = 14, y = 14;
		heading[0] = Heading.SOUTH.getIndex();
		for (int k = 0; k < 20; k++) {
			x += Heading.values()[heading[k]].dx;
			y += Heading.values()[heading[k]].dy;
			crossX[k] = x;
			crossY[k] = y;
			heading[k + 1] = (heading[k] + pattern.sequence[k]) % 4;
		}
		Heading last = Heading.values()[heading[20]];
		roadSign.active = true;
		roadSign.body.set(x * 140 + last.dx * 40, y * 140 + last.dy * 40, last.dx == 0 ? 20 : 2, last.dx == 0 ? 2 : 20);
		for (int i = 0; i < cars.length; i++)
			cars[i] = new CarPhysics();
		boolean mirrored = DrDrivingActivity.gameData.mirrored;
		player.setup(carType, 1960 - (mirrored ? -4.8f : 4.8f), 1984, 180);
		headingFilter.reset(player.angle);
		spawnTraffic(14, 14, heading[0]);
		closeCrossing(0);
	}

	// Barricades on every arm of crossing k but the one the route comes by and the one it leaves by.
	void closeCrossing(int k) {
		next = k;
		int from = (heading[k] + 2) % 4;
		int used = 0;
		for (int arm = 0; arm < 4; arm++) {
			if (arm == from || arm == heading[k + 1])
				continue;
			Heading h = Heading.values()[arm];
			obstacles[used].active = true;
			obstacles[used++].body.set(crossX[k] * 140 + h.dx * 15, crossY[k] * 140 + h.dy * 15, h.dx == 0 ? 20 : 2, h.dx == 0 ? 2 : 20);
		}
		for (; used < obstacles.length; used++)
			obstacles[used].active = false;
		spawnTraffic(crossX[k], crossY[k], heading[k + 1]);
	}

	// Three traffic cars on the road that leaves crossing (x, y) by heading h.
	void spawnTraffic(int x, int y, int h) {
		for (int j = 0; j < 3; j++) {
			int n = CarPhysics.counter++;
			int lane = pattern.laneSequence[n % 40];
			cars[n % cars.length].spawn(n % cars.length, 28 + n % 2, x, y, Heading.values()[h], 45 + 30 * j, lane,
					10, 40 + 15 * lane, 40 + 15 * lane);
		}
	}

	public void update(float deltaTime) {
		time += deltaTime;
		if (state != RUNNING || deltaTime <= 0)
			return;
		steerInput.target = steer;
		steerInput.smooth(Math.min(1, deltaTime * 8));
		if (gas)
			speed += 6 * deltaTime;
		else
			speed -= deltaTime;
		if (brake)
			speed -= 12 * deltaTime;
		if (handbrake)
			speed -= 5 * deltaTime;
		speed = Math.max(0, Math.min(speed, player.speed / 3.6f));
		// turns on a circle of 10 m, or 7 m with the handbrake
		float yaw = steerInput.value() * speed * (handbrake ? 8 : 5.7f);
		player.angle += yaw * deltaTime;
		drifting = speed > 5 && (handbrake || Math.abs(speed * Math.toRadians(yaw)) > 9);

		double rad = Math.toRadians(player.angle);
		float velocityX = (float) Math.sin(rad) * speed;
		float velocityY = (float) -Math.cos(rad) * speed;
		player.originX += velocityX * deltaTime;
		player.originY += velocityY * deltaTime;
		player.x = player.originX - player.offset * (float) Math.sin(rad);
		player.y = player.originY + player.offset * (float) Math.cos(rad);
		player.cellX = Math.round(player.originX / 140.0f);
		player.cellY = Math.round(player.originY / 140.0f);
		player.spinAngle = (player.spinAngle + speed * deltaTime * player.spinRate) % 360;
		player.updateCorners();
		headingFilter.target = player.angle;
		tilt.set((velocityX - lastVelocityX) / deltaTime, (velocityY - lastVelocityY) / deltaTime);
		lastVelocityX = velocityX;
		lastVelocityY = velocityY;

		distance += speed * deltaTime;
		topSpeed = Math.max(topSpeed, speed * 3.6f);
		if (drifting) {
			driftDistance += speed * deltaTime;
			skid += speed * deltaTime;
			if (skid > 1) {
				skid = 0;
				trail.add(player.x, player.y, 180 - player.angle);
			}
		}
		measureCorners(rad);

		for (CarPhysics car : cars)
			car.update(deltaTime, player, obstacles, cars);

		if (player.hasCollision() || hitsAny())
			crash();
		else if (Collision.intersects(player.hitCircles[0], roadSign.body))
			state = CLEARED;
		else if (next < 19 && player.cellX == crossX[next + 1] && player.cellY == crossY[next + 1])
			closeCrossing(next + 1);
	}

	boolean hitsAny() {
		for (int i = 1; i < 4; i++) {
			for (Obstacle obstacle : obstacles)
				if (obstacle.active && Collision.intersects(player.hitCircles[i], obstacle.body))
					return true;
			for (CarPhysics car : cars)
				if (car.active && Collision.intersects(player.hitCircles[i], car.bounds))
					return true;
		}
		return false;
	}

	void crash() {
		state = CRASHED;
		player.collided = true;
		speed = 0;
	}

	void measureCorners(double rad) {
		float forwardX = (float) Math.sin(rad), forwardY = (float) -Math.cos(rad);
		float length = CarSpec.specs[player.type].halfLength;
		float centreX = player.cellX * 140, centreY = player.cellY * 140;
		frontLeftDist = cornerDistance(forwardX, forwardY, length, player.extent, centreX, centreY);
		frontRightDist = cornerDistance(forwardX, forwardY, length, -player.extent, centreX, centreY);
		rearLeftDist = cornerDistance(forwardX, forwardY, -length, player.extent, centreX, centreY);
		rearRightDist = cornerDistance(forwardX, forwardY, -length, -player.extent, centreX, centreY);
	}

	// the corner at along the car and side to its left (the left of forward is (fy, -fx))
	float cornerDistance(float forwardX, float forwardY, float along, float side, float centreX, float centreY) {
		float x = player.originX + forwardX * along + forwardY * side;
		float y = player.originY + forwardY * along - forwardX * side;
		return (float) Math.hypot(x - centreX, y - centreY);
	}
}
