/*
 * Draws the 3D driving game for each screen: the garage preview, menu, in-car, mirror,
 * cleared-level and crash views. Every camera is built once from the screen size. Each public draw
 * method then places one camera from the world's player state and applies it. It turns on depth
 * testing and culling, and all but drawItem then call drawScene to draw the grid cells around the
 * player, roadside objects, skid trail, cars, wheels, lights and the optional ghost. Each method
 * ends by switching those GL states off again. sideDir is a shared scratch vector that drawDrive
 * and drawMirrors overwrite before use.
 */
package com.obvora.drdriving;

import com.obvora.drdriving.game.Car;
import com.obvora.drdriving.game.CarSpec;
import com.obvora.drdriving.game.CarSpecEntry;
import com.obvora.drdriving.game.TrailPoint;
import com.obvora.framework.gl.Camera3D;
import com.obvora.framework.impl.GLGraphics;
import com.obvora.framework.math.Obstacle;
import com.obvora.framework.math.Vector2;
import javax.microedition.khronos.opengles.GL10;

/**
 * Helper class to draw a game world.
 */
public class GameRenderer {
	
	/**
	 * Provides the GL context, which each draw call fetches anew, and the screen size read once by
	 * the constructor.
	 */
	GLGraphics glGraphics;
	
	/**
	 * Scratch vector, recomputed before each use as the player's position minus its origin, turned
	 * 90 degrees to point sideways.
	 */
	Vector2 sideDir;
	
	/**
	 * Selected by cameraIndex in drawDrive; index 4 gets its own eye, target and up placement
	 * there, and the others orbit behind the player.
	 */
	Camera3D cameras[];
	
	/**
	 * Used by drawCleared, which sets its eye on a widening circle around the player each frame.
	 */
	Camera3D orbitCamera;
	
	/**
	 * Used by drawCrash, which moves only its target, so its eye stays where it was last set.
	 */
	Camera3D crashCamera;
	
	/**
	 * Rear view placed and applied by drawMirrors only when the rear mirror is on.
	 */
	Camera3D rearMirror;
	
	// small viewports at the top left and top right, mirrored by a negative aspect ratio
	Camera3D leftMirror, rightMirror;
	
	/**
	 * Used by drawPlayerCar, which circles its eye around a fixed point while the target tracks
	 * the player.
	 */
	Camera3D menuCamera;
	
	/**
	 * Its eye and target are fixed at the end of the constructor and no draw method moves them.
	 */
	Camera3D garageCamera;
	
	
	/**
	 * Requires a GLGraphics that already reports its final width and height, since every camera
	 * size is computed once here.
	 */
	public GameRenderer(GLGraphics glGraphics) {
		this.glGraphics = glGraphics;
		
		final int scrWidth = glGraphics.getWidth();
		final int scrHeight = glGraphics.getHeight();
		
		// The cast forces float division; an 800x480 screen gives 1.6667 rather than the integer
		// 1.
		final float ASPECT_X = (float)scrWidth / scrHeight;
		// Fixed ratio for the two cameras whose integer size arguments are themselves in a 1.6
		// ratio, whatever the screen shape.
		final float ASPECT_Y = 1.6f;
		
		sideDir = new Vector2();
				
		cameras = new Camera3D[5];
		
		cameras[0] = new Camera3D(1.0f, ASPECT_X, 37900.0f, 40000.0f,
				0, 0, scrWidth, scrHeight,
				0.0f, -150.0f, 0.0f);
		
		cameras[1] = new Camera3D(25.0f, ASPECT_X, 50.0f, 400.0f,
				0, 0, scrWidth, scrHeight,
				33.0f, 1.0f, 100.0f);
		
		cameras[2] = new Camera3D(20.0f, ASPECT_X, 20.0f, 330.0f,
				0, 0, scrWidth, scrHeight,
				12.0f, 1.0f, 40.0f);
		
		cameras[3] = new Camera3D(20.0f, ASPECT_X, 6.0f, 330.0f,
				0, 0, scrWidth, scrHeight,
				5.0f, 1.0f, 19.5f);
		
		// Its last two integer sizes, scrWidth and 5*scrWidth/8, are in the same 1.6 ratio as
		// ASPECT_Y. On an 800-wide screen the integers are 0, 100, 800, 500.
		cameras[4] = new Camera3D(45.0f, ASPECT_Y, 0.8f, 220.0f,
				0, scrWidth / 8, scrWidth, (scrWidth * 5) / 8,
				0.0f, -6.0f, 0.0f);
		
		orbitCamera = new Camera3D(20.0f, ASPECT_X, 5.0f, 280.0f,
				0, 0, scrWidth, scrHeight,
				8.0f, 1.0f, 30.0f);
		
		crashCamera = new Camera3D(25.0f, ASPECT_X, 1.0f, 280.0f,
				0, 0, scrWidth, scrHeight,
				4.0f, 1.0f, 30.0f);
		
		// The magnitude 2.5 equals (5/16)/(1/8), the ratio of its last two integer sizes. With an
		// 800-wide screen the integers are 275, height minus 75, 250, 100, and integer division
		// truncates on other widths.
		rearMirror = new Camera3D(15.0f, -2.5f, 4.0f, 300.0f,
				(scrWidth * 11) / 32, scrHeight - (scrWidth * 3) / 32, (scrWidth * 5) / 16, scrWidth / 8,
				0.0f, -6.0f, 0.0f);
		
		// Both side mirrors share the 1.5 ratio, (3/32)/(1/16). They differ only in the first
		// integer, 7/32 versus 22/32 of the width: 175 and 550 on an 800-wide screen.
		leftMirror = new Camera3D(30.0f, -1.5f, 0.6f, 300.0f,
				(scrWidth * 7) / 32, scrHeight - (scrWidth * 3) / 32, (scrWidth * 3) / 32, scrWidth / 16,
				0.0f, -6.0f, 0.0f);
		
		rightMirror = new Camera3D(30.0f, -1.5f, 0.6f, 300.0f,
				(scrWidth * 22) / 32, scrHeight - (scrWidth * 3) / 32, (scrWidth * 3) / 32, scrWidth / 16,
				0.0f, -6.0f, 0.0f);
		
		menuCamera = new Camera3D(36.0f, ASPECT_X, 2.0f, 300.0f,
				0, 0, scrWidth, scrHeight,
				3.0f, 0.5f, 10.0f);
		
		// Its last two integers, scrWidth/2 and 5*scrWidth/16, are in the 1.6 ratio of ASPECT_Y.
		// The eye and target set next replace whatever the constructor placed.
		garageCamera = new Camera3D(15.0f, ASPECT_Y, 4.0f, 25.0f,
				scrWidth / 2, scrHeight / 2 - ((scrWidth * 4) / 64), scrWidth / 2, (scrWidth * 5) / 16,
				8.0f, 0.8f, 0.0f);
		garageCamera.eye().set(0.0f, 3.0f, 18.0f);
		garageCamera.target().set(0.0f, 0.8f, 0.0f);
		
	}
	
	/**
	 * Draw a rotating car with its wheels
	 * @param itemIndex
	 * @param timer
	 */
	public void drawItem(int itemIndex, float timer) {
		GL10 gl = glGraphics.getGL();	
		// The camera is applied before any drawing so the fixed garage view is in place. itemIndex
		// must be valid for carTextures, carModels and CarSpec.specs alike.
		garageCamera.apply(gl);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);
		
		// draw rotating item
		GameAssets.carTextures[itemIndex].bind();
		GameAssets.carModels[itemIndex].begin();
		gl.glPushMatrix();
		// Turns timer*0.6 degrees about the vertical axis; timer 300 gives a half turn. The wheels
		// below repeat the same rotation first so they turn with the body.
		gl.glRotatef(timer * 0.6f, 0.0f, 1.0f, 0.0f);
		GameAssets.carModels[itemIndex].draw();
		gl.glPopMatrix();
		GameAssets.carModels[itemIndex].end();
		
		GameAssets.envTextures[7].bind();
		GameAssets.envModels[7].begin();
		gl.glPushMatrix();
		gl.glRotatef(timer * 0.6f, 0.0f, 1.0f, 0.0f);
		CarSpecEntry spec = CarSpec.specs[itemIndex];
		// Each wheel is raised by tyreRadius and set at +frontAxle or -rearAxle along z. The scale
		// then sizes the wheel model by width and radius from that car's spec.
		gl.glTranslatef(0.0f, spec.tyreRadius, spec.frontAxle);
		gl.glScalef(spec.tyreWidth, spec.tyreRadius, spec.tyreRadius);
		GameAssets.envModels[7].draw();
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glRotatef(timer * 0.6f, 0.0f, 1.0f, 0.0f);
		gl.glTranslatef(0.0f, spec.tyreRadius, -spec.rearAxle);
		gl.glScalef(spec.tyreWidth, spec.tyreRadius, spec.tyreRadius);
		GameAssets.envModels[7].draw();
		gl.glPopMatrix();
		GameAssets.envModels[7].end();
		
		// Depth test and culling are switched off again, matching the state the other draw methods
		// expect on entry.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}
	 
	/**
	 * Draw the player car with rotation
	 * Set the camera based on the given rotation angle
	 * @param world
	 */
	public void drawPlayerCar(World world, float rotationAngle) {
		GL10 gl = glGraphics.getGL();
		
		// The eye circles a fixed point at menuCamera.radius, using rotationAngle directly in
		// radians. The reversed flag moves that point 4.8 the other way in x. Angle 0, not
		// reversed, gives eye x = 1955.2 + radius and eye z = 1984.
		menuCamera.eye().x = 1960.0f + ((DrDrivingActivity.state.reversed) ? 1 : -1) * 4.8f
				+ menuCamera.radius * (float)Math.cos(-rotationAngle);
		menuCamera.target().x = world.player.x;

		menuCamera.eye().z = 1984.0f + menuCamera.radius * (float)Math.sin(-rotationAngle);
		menuCamera.target().z = world.player.y;
		
		menuCamera.apply(gl);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);	
		
		drawScene(menuCamera, world, 0);
		
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_COLOR_MATERIAL);
		gl.glDisable(GL10.GL_CULL_FACE);
	}
	
	
	/**
	 * Update the camera position and draws the car and scene.
	 * @param world
	 * @param cameraIndex index into cameras
	 */
	public void drawDrive(World world, int cameraIndex) {
		GL10 gl = glGraphics.getGL();
		Camera3D camera = cameras[cameraIndex];
		
		// Index 4 takes its view from the player's own geometry. The others orbit at camera.radius
		// behind the heading.
		if (cameraIndex == 4) {

			// The eye works out to origin + eyeScale*(player - origin) and the target to origin +
			// 8.5*(player - origin), so the view looks along the origin-to-player line. With
			// origin (0,0), player (0,1) and scaleX 1, the eye sits at z 1 and the target at z
			// 8.5.
			final float eyeScale = world.player.scaleX;
			final float targetScaleMinus1 = -7.5f - 1.0f;
			
			camera.eye().y = world.player.eyeHeight;
			camera.target().y = world.player.eyeHeight;
			camera.eye().x =  eyeScale * world.player.x - (eyeScale - 1.0f) * world.player.originX;
			camera.target().x = -7.5f * world.player.originX - targetScaleMinus1 * world.player.x;
			camera.eye().z =  eyeScale * world.player.y - (eyeScale - 1.0f) * world.player.originY;
			camera.target().z = -7.5f * world.player.originY - targetScaleMinus1 * world.player.y;
			
			// Side vector for view adjustment
			sideDir.set(world.player.x - world.player.originX, world.player.y - world.player.originY);
			sideDir.rotate(90.0f);
			
			// The shift is proportional to sideDir's length. The eye moves 0.12 of it and the
			// target 0.08 toward one side, with the opposite side when reversed.
			if (!DrDrivingActivity.state.reversed) {
				camera.eye().x -= sideDir.x * 0.12f;
				camera.eye().z -= sideDir.y * 0.12f;
				camera.target().x -= sideDir.x * 0.08f;
				camera.target().z -= sideDir.y * 0.08f;
			} else {
				camera.eye().x += sideDir.x * 0.12f;
				camera.eye().z += sideDir.y * 0.12f;
				camera.target().x += sideDir.x * 0.08f;
				camera.target().z += sideDir.y * 0.08f;
			}
		} else {
			// Heading is in degrees: the raw angle in simple view, otherwise the smoothed value
			// from headingFilter.
			float cameraAngle;
			if (Settings.simpleView)
				cameraAngle = world.player.angle;
			else
				cameraAngle = world.headingFilter.smooth(0.09f);
			
			// Angle 0 puts the eye at (x, y + radius); angle 90 puts it at (x - radius, y). The
			// target always stays on the player.
			camera.eye().x = world.player.x - camera.radius * (float)Math.sin(Math.toRadians(cameraAngle));
			camera.target().x = world.player.x;
			camera.eye().z = world.player.y - camera.radius * (float)-Math.cos(Math.toRadians(cameraAngle));
			camera.target().z = world.player.y;
		}
		
		if (cameraIndex == 4) {
			// Only camera 4 leans with tilt, by 0.005 per unit. Its up vector is rewritten on
			// every call, so a stale tilt does not persist.
			camera.up().set(-world.tilt.x * 0.005f, 1.0f, -world.tilt.y * 0.005f);	
		}
		
		// Must follow all eye, target and up changes, since the camera's state takes effect only
		// when applied.
		camera.apply(gl);
		
		// Enable depth test
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);		
		
		// cellRange 0 keeps the drawn grid to the player's cell plus one neighbour either side on
		// one axis.
		drawScene(camera, world, 0);
		
		gl.glDisable(GL10.GL_COLOR_MATERIAL);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}
	
	
	/**
	 * Draws the scene through the left, right and rear mirrors
	 * @param world
	 */
	public void drawMirrors(World world, boolean rearMirrorOn, boolean leftMirrorOn, boolean rightMirrorOn) {
		GL10 gl = glGraphics.getGL();
		
		float dist = 1.0f;
		// Factor -0.5 gives eye = origin + 1.5*(player - origin) and target = origin - 0.5*(player
		// - origin), so both side mirrors look backward along the car. With origin (0,0) and
		// player (0,2), the eye is at z 3 and the target at z -1.
		final float mirrorScale = -0.5f;
		final float mirrorScaleMinus1 = mirrorScale - 1.0f;
		
		sideDir.set(world.player.x - world.player.originX, world.player.y - world.player.originY);
		sideDir.rotate(90.0f);
		
		
		// Set left mirror position
		leftMirror.eye().x =  mirrorScale * world.player.originX - mirrorScaleMinus1 * world.player.x;
		leftMirror.target().x = mirrorScale * world.player.x - mirrorScaleMinus1 * world.player.originX;
		leftMirror.eye().z =  mirrorScale * world.player.originY - mirrorScaleMinus1 * world.player.y;
		leftMirror.target().z = mirrorScale * world.player.y - mirrorScaleMinus1 * world.player.originY;
		
		
		// Set right mirror position
		rightMirror.eye().x =  mirrorScale * world.player.originX - mirrorScaleMinus1 * world.player.x;
		rightMirror.target().x = mirrorScale * world.player.x - mirrorScaleMinus1 * world.player.originX;
		rightMirror.eye().z =  mirrorScale * world.player.originY - mirrorScaleMinus1 * world.player.y;
		rightMirror.target().z = mirrorScale * world.player.y - mirrorScaleMinus1 * world.player.originY;
		
		// The left mirror shifts toward -sideDir and the right toward +sideDir. The target shifts
		// 1.4 times as far as the eye, so each view turns outward.
		leftMirror.eye().x -= sideDir.x * dist;
		leftMirror.eye().z -= sideDir.y * dist;
		leftMirror.target().x -= sideDir.x * dist * 1.4f;
		leftMirror.target().z -= sideDir.y * dist * 1.4f;
		
		rightMirror.eye().x += sideDir.x * dist;
		rightMirror.eye().z += sideDir.y * dist;
		rightMirror.target().x += sideDir.x * dist * 1.4f;
		rightMirror.target().z += sideDir.y * dist * 1.4f;
		
		
		// Both side mirrors sit 0.2 below the driver's eye height.
		leftMirror.eye().y = world.player.eyeHeight - 0.2f;
		leftMirror.target().y = world.player.eyeHeight - 0.2f;
		rightMirror.eye().y = world.player.eyeHeight - 0.2f;
		rightMirror.target().y = world.player.eyeHeight - 0.2f;
		
		
		// Clear the depth buffer
		gl.glClear(GL10.GL_DEPTH_BUFFER_BIT);
		
		// The depth buffer is cleared first so the mirror scenes are not hidden by depth values
		// from earlier drawing.
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glFrontFace(GL10.GL_CW);			// clockwise, as these cameras use a negative aspect ratio
		
		// Each mirror is drawn only if its flag is set; the side mirror cameras are positioned
		// even when both are off.
		if (leftMirrorOn) {
			// Draw the left mirror
			leftMirror.apply(gl);
			drawScene(leftMirror, world, 0);
		}	
			
		if (rightMirrorOn) {
			// Draw the right mirror
			rightMirror.apply(gl);
			drawScene(rightMirror, world, 0);			
		}

		if (rearMirrorOn) {
			// Draw the rear mirror
			rearMirror.eye().x =  -1.5f * world.player.originX - (-1.5f - 1.0f) * world.player.x;
			rearMirror.target().x = -1.5f * world.player.x - (-1.5f - 1.0f) * world.player.originX;
			rearMirror.eye().z =  -1.5f * world.player.originY - (-1.5f - 1.0f) * world.player.y;
			rearMirror.target().z = -1.5f * world.player.y - (-1.5f - 1.0f) * world.player.originY;
			rearMirror.eye().y = world.player.eyeHeight;
			rearMirror.target().y = world.player.eyeHeight;
			rearMirror.apply(gl);
			drawScene(rearMirror, world, 0);		
		}
		
		gl.glDisable(GL10.GL_COLOR_MATERIAL);
		// Front-face winding is left clockwise. Every other draw method here sets
		// counter-clockwise itself before drawing.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}
	
	/**
	 * Draw the scene.
	 * @param camera
	 * @param world
	 * @param cellRange number of grid cells drawn around the player's cell
	 */
	public void drawScene(Camera3D camera, World world, int cellRange) {
		GL10 gl = glGraphics.getGL();
		
		int minx, miny, maxx, maxy;
		int gridx = world.player.cellX;
		int gridy = world.player.cellY;
		
		float a;
		// The real heading is used when both front or both rear distances are under 30. Otherwise
		// it is the steering input times 90, so input 0.5 gives 45.
		if ((world.frontLeftDist < 30.0f && world.frontRightDist < 30.0f) ||
				(world.rearLeftDist < 30.0f && world.rearRightDist < 30.0f))
			a = world.player.angle;
		else
			a = world.steerInput.value() * 90;
		// The bounds are inclusive, so cellRange 0 starts as the single cell (gridx, gridy) before
		// one axis is widened below.
		minx = gridx - cellRange;
		miny = gridy - cellRange;
		maxx = gridx + cellRange;
		maxy = gridy + cellRange;
		
		// Only the cross axis is narrowed to one cell either side; the other axis keeps
		// cellRange. With cellRange 0 and a = 90, x runs gridx-1..gridx+1 and y stays at gridy,
		// three cells in all.
		if (a < 45.0f || a > 315.0f) {
			miny = gridy - 1;
			maxy = gridy + 1;
		}
		else if (a < 135.0f) {
			maxx = gridx + 1;
			minx = gridx - 1;
		}
		else if (a < 225.0f) {
			maxy = gridy + 1;
			miny = gridy - 1;
		}
		else {
			minx = gridx - 1;
			maxx = gridx + 1;
		}
		
		// Blending stays off for model 3 and the repeated model 4 or 5, and is turned back on
		// before the remaining models.
		gl.glDisable(GL10.GL_BLEND);
		GameAssets.envTextures[3].bind();
		GameAssets.envModels[3].begin();
		gl.glPushMatrix();
		// Model 3 follows the camera eye in x and z at height 0, so it stays centred under the
		// viewer.
		gl.glTranslatef(camera.eye().x, 0.0f, camera.eye().z);
		GameAssets.envModels[3].draw();
		gl.glPopMatrix();
		GameAssets.envModels[3].end();
		
		if (!Settings.simpleView) {
			// The int cast steps three times per unit of world.time. Time 0 to 0.33 binds texture
			// 4, and 0.33 to 1.0 binds texture 5.
			if (((int)(world.time * 3.0f)) % 3 == 0)		
				GameAssets.envTextures[4].bind();
			else
				GameAssets.envTextures[5].bind();
			
			int style = 4;
			
			if (DrDrivingActivity.state.reversed)
				style = 5;
			
			GameAssets.envModels[style].begin();
			 
			// Eight copies per cell sit in pairs on four sides, 15 from the cell centre and 7.5 to
			// either side. For example, i=0 is at (7.5, -15) turned 0 and i=1 at (-7.5, -15)
			// turned 180. The reversed flag adds 180 to every copy.
			for (int i = 0; i < 8; i++) {
				float offz = 0.0f;
				float offx = 0.0f;
				
				if (i == 0 || i == 1)
					offz = -7.5f - 7.5f;
				else if (i == 4 || i == 5)
					offz = 7.5f + 7.5f;
				else if (i == 3 || i == 6)
					offz = 7.5f;
				else
					offz = -7.5f;
				
				if (i == 2 || i == 3)
					offx = -7.5f - 7.5f;
				else if (i == 6 || i == 7)
					offx = 7.5f + 7.5f;
				else if (i == 0 || i == 5)
					offx = 7.5f;
				else
					offx = -7.5f;
				
				for (int x = minx; x <= maxx; x++)
					for (int y = miny; y <= maxy; y++) {
						gl.glPushMatrix();
						// Cells are 140 apart in both x and z, the same spacing every grid loop
						// here uses.
						gl.glTranslatef(x * 140 + offx, 0.0f, y * 140 + offz);
						int angle = (i / 2) * 90 + (i % 2) * 180;
						gl.glRotatef((DrDrivingActivity.state.reversed ? 180 : 0) + angle, 0.0f, 1.0f, 0.0f);
						GameAssets.envModels[style].draw();
						gl.glPopMatrix();
					}
			}
			
			GameAssets.envModels[style].end();
		}

		gl.glEnable(GL10.GL_BLEND);

		GameAssets.envTextures[0].bind();
		GameAssets.envModels[0].begin();
		
		for (int x = minx; x <= maxx; x++)
			for (int y = miny; y <= maxy; y++) {
				gl.glPushMatrix();
				gl.glTranslatef(x * 140, 0.0f, y * 140);
				GameAssets.envModels[0].draw();
				gl.glPopMatrix();
			}
		
		GameAssets.envModels[0].end();		
		  
		GameAssets.envTextures[13].bind();
		GameAssets.envModels[18].begin();
		
		// Texture 13 goes on cells whose x+y is even and texture 14 on odd ones, with the same
		// model 18 for both, giving a checkerboard.
		for (int x = minx; x <= maxx; x++)
			for (int y = miny; y <= maxy; y++)
				if ((x + y) % 2 == 0) {
					gl.glPushMatrix();
					gl.glTranslatef(x * 140, 0.0f, y * 140);
					GameAssets.envModels[18].draw();
					gl.glPopMatrix();		
				}
		
		GameAssets.envTextures[14].bind();

		for (int x = minx; x <= maxx; x++)
			for (int y = miny; y <= maxy; y++)
				if ((x + y) % 2 == 1) {
					gl.glPushMatrix();
					gl.glTranslatef(x * 140, 0.0f, y * 140);
					GameAssets.envModels[18].draw();
					gl.glPopMatrix();		
				}
		   
		GameAssets.envModels[18].end();     
		
		// Draw parking box if active
		if (world.parkingBox.active) {
			GameAssets.envTextures[12].bind();
			// Model 12 is drawn, or 13 while parkingBoxOn, with texture 12 for either. A box wider
			// than it is deep is turned 90 degrees.
			int style = 12;
			if (world.parkingBoxOn)
				style++;
			GameAssets.envModels[style].begin();
			gl.glPushMatrix();
			gl.glTranslatef(world.parkingBox.body.center.x, 0.0f, world.parkingBox.body.center.y);
			if (world.parkingBox.body.depth < world.parkingBox.body.width)
				gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
			GameAssets.envModels[style].draw();
			gl.glPopMatrix();
			GameAssets.envModels[style].end();
		}
		  
		// Draw road sign if active
		if (world.roadSign.active) {
			GameAssets.envTextures[2].bind();
			GameAssets.envModels[2].begin();
			gl.glPushMatrix();
			gl.glTranslatef(world.roadSign.body.center.x, 0.0f, world.roadSign.body.center.y);
			if (world.roadSign.body.depth < world.roadSign.body.width)
				gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
			GameAssets.envModels[2].draw();
			gl.glPopMatrix();
			GameAssets.envModels[2].end();
		}
		     
		GameAssets.envTextures[1].bind();
		GameAssets.envModels[1].begin();
		for (Obstacle box: world.obstacles)
			if (box.active) {
				// Each obstacle draws model 1 twice, 5 units either side of its centre along its
				// longer side. A wide box centred at (100, 50) gets copies at x 95 and 105, both
				// turned 90.
				boolean rotated = (box.body.depth < box.body.width);
				gl.glPushMatrix();
				if (rotated) {
					gl.glTranslatef(box.body.center.x - 5.0f, 0.0f, box.body.center.y);
					gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);
				}
				else
					gl.glTranslatef(box.body.center.x, 0.0f, box.body.center.y - 5.0f);
				GameAssets.envModels[1].draw();
				gl.glPopMatrix();
				
				gl.glPushMatrix();
				if (rotated) {
					gl.glTranslatef(box.body.center.x + 5.0f, 0.0f, box.body.center.y);
					gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);			
				}
				else
					gl.glTranslatef(box.body.center.x, 0.0f, box.body.center.y + 5.0f);
				GameAssets.envModels[1].draw();
				gl.glPopMatrix();
			}
		GameAssets.envModels[1].end();

		// draw skid mark
		GameAssets.envTextures[6].bind();
		GameAssets.envModels[6].begin();

		// Each trail point draws one skid model at its own position and angle.
		for (TrailPoint p : world.trail.points) {
			gl.glPushMatrix();
			gl.glTranslatef(p.x, 0.0f, p.y);
			gl.glRotatef(p.angle, 0.0f, 1.0f, 0.0f);
			GameAssets.envModels[6].draw();
			gl.glPopMatrix();
		}

		GameAssets.envModels[6].end();
		
		// draw other cars by type
		for (int i = 0; i < GameAssets.carModels.length; i++) {
			// Each car type's texture and model are bound once, and only after the scan finds an
			// active car for that type.
			boolean go = false;
			for (CarPhysics car: world.cars)
				if (car.active && car.carId == i) {
					go = true;
					break;
				}
			if (go) {
				GameAssets.carTextures[i].bind();
				GameAssets.carModels[i].begin();
				for (CarPhysics car: world.cars)
					if (car.specIndex == i && car.active) {
						gl.glPushMatrix();
						gl.glTranslatef(car.bounds.center.x, 0.0f, car.bounds.center.y);
						// Heading uses the same 180 - direction convention as the player's 180 -
						// angle below.
						gl.glRotatef(180 - car.direction, 0.0f, 1.0f, 0.0f);
						GameAssets.carModels[car.specIndex].draw();
						gl.glPopMatrix();
					}
				GameAssets.carModels[i].end();
			}
		}
		
		// draw player car
		Car car = world.player;
		// The model comes from car.type but the texture from colorIndex, so colour is chosen
		// independently of body shape.
		int style = car.type;
		GameAssets.carTextures[car.colorIndex].bind();
		GameAssets.carModels[style].begin();

			gl.glPushMatrix();
			gl.glTranslatef(car.x, 0.0f, car.y);
			gl.glRotatef(180.0f - car.angle, 0.0f, 1.0f, 0.0f);
			GameAssets.carModels[style].draw();
			gl.glPopMatrix();

		GameAssets.carModels[style].end();
		
		// Texture 9 serves every light model: the player's when collided and each active car's
		// while braking.
		GameAssets.envTextures[9].bind();
		if (car.collided) {
			GameAssets.lightModels[style].begin();
			gl.glPushMatrix();
			gl.glTranslatef(car.x, 0.0f, car.y);
			gl.glRotatef(180.0f - car.angle, 0.0f, 1.0f, 0.0f);
			GameAssets.lightModels[style].draw();
			gl.glPopMatrix();
			GameAssets.lightModels[style].end();
		}
		
		for (CarPhysics enemy: world.cars)
			if (enemy.active && enemy.braking) {
				int style2 = enemy.specIndex;
				
				GameAssets.lightModels[style2].begin();
				gl.glPushMatrix();
				gl.glTranslatef(enemy.bounds.center.x, 0.0f, enemy.bounds.center.y);
				gl.glRotatef(180 - enemy.direction, 0.0f, 1.0f, 0.0f);
				GameAssets.lightModels[style2].draw();
				gl.glPopMatrix();
				GameAssets.lightModels[style2].end();
			}

		
		GameAssets.envTextures[7].bind();
		GameAssets.envModels[7].begin();

		// Wheels sit at height car.tyreRadius and spin by car.spinAngle after the heading rotation, so
		// they spin about the car's local x axis.
		float tireHeight = car.tyreRadius;
			gl.glPushMatrix();
			gl.glTranslatef(car.x, tireHeight, car.y);
			gl.glRotatef(180.0f - car.angle, 0.0f, 1.0f, 0.0f);
			gl.glTranslatef(0.0f, 0.0f, car.frontAxle);
			gl.glRotatef(car.spinAngle, 1.0f, 0.0f, 0.0f);
			gl.glScalef(car.tyreWidth, car.tyreRadius, car.tyreRadius);
			GameAssets.envModels[7].draw();
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(car.x, tireHeight, car.y);
			gl.glRotatef(180.0f - car.angle, 0.0f, 1.0f, 0.0f);
			gl.glTranslatef(0.0f, 0.0f, -car.rearAxle);
			gl.glRotatef(car.spinAngle, 1.0f, 0.0f, 0.0f);
			gl.glScalef(car.tyreWidth, car.tyreRadius, car.tyreRadius);
			GameAssets.envModels[7].draw();
			gl.glPopMatrix();
			
		// camera target
		float cx = camera.target().x;
		float cy = camera.target().z;
		// In simple view the sum test skips wheels of cars more than 50 from the camera target
		// along the x+y diagonal. With target (100,100), a car at (130,130) gives 60 and loses its
		// wheels, while one at (150,50) gives 0 and keeps them.
		float targetSum = cy + cx;
		
		// Draw tires of other cars
		for (CarPhysics enemy: world.cars)
			if (enemy.active) {
				float dx = enemy.bounds.center.x;
				float dy = enemy.bounds.center.y;
				
				if (!Settings.simpleView || !(Math.abs(dx + dy - targetSum) > 50.0f)) {
					tireHeight = enemy.tyreRadius;
					gl.glPushMatrix();
					gl.glTranslatef(enemy.bounds.center.x, tireHeight, enemy.bounds.center.y);
					gl.glRotatef(180 - enemy.direction, 0.0f, 1.0f, 0.0f);
					gl.glTranslatef(0.0f, 0.0f, enemy.frontAxle);
					gl.glRotatef(enemy.spinAngle, 1.0f, 0.0f, 0.0f);
					gl.glScalef(enemy.tyreWidth, enemy.tyreRadius, enemy.tyreRadius);
					GameAssets.envModels[7].draw();
					gl.glPopMatrix();
					
					gl.glPushMatrix();
					gl.glTranslatef(enemy.bounds.center.x, tireHeight, enemy.bounds.center.y);
					gl.glRotatef(180 - enemy.direction, 0.0f, 1.0f, 0.0f);
					gl.glTranslatef(0.0f, 0.0f, -enemy.rearAxle);
					gl.glRotatef(enemy.spinAngle, 1.0f, 0.0f, 0.0f);
					gl.glScalef(enemy.tyreWidth, enemy.tyreRadius, enemy.tyreRadius);
					GameAssets.envModels[7].draw();
					gl.glPopMatrix();
				}
			}
		// Model 7 was begun before the player's wheels, so one begin/end pair covers every wheel
		// drawn here.
		GameAssets.envModels[7].end();			
		
		GameAssets.envTextures[13].bind();
		GameAssets.envModels[19].begin();
				
		// Model 19 is drawn on every cell after the cars, using texture 13 again.
		for (int x = minx; x <= maxx; x++)
			for (int y = miny; y <= maxy; y++) {
				gl.glPushMatrix();
				gl.glTranslatef(x * 140, 0.0f, y * 140);
				GameAssets.envModels[19].draw();
				gl.glPopMatrix();		
		}
			
		GameAssets.envModels[19].end();
		
		if (world.showGhost) {
			// The ghost is drawn at half alpha. The colour is reset to opaque white at the end so
			// later drawing is not translucent.
			gl.glColor4f(1, 1, 1, 0.5f);
			car = world.ghost;
			style = world.ghost.type;
			// The ghost's texture index is its type, not a colour index as for the player.
			GameAssets.carTextures[style].bind();
			GameAssets.carModels[style].begin();
			gl.glPushMatrix();
			gl.glTranslatef(car.x, 0.0f, car.y);
			gl.glRotatef(180.0f - car.angle, 0.0f, 1.0f, 0.0f);
			GameAssets.carModels[style].draw();
			GameAssets.carModels[style].end();
			gl.glPopMatrix();
			
			GameAssets.envTextures[7].bind();
			GameAssets.envModels[7].begin();
			gl.glPushMatrix();
			gl.glTranslatef(car.x, car.tyreRadius, car.y);
			gl.glRotatef(180.0f - car.angle, 0.0f, 1.0f, 0.0f);
			gl.glTranslatef(0.0f, 0.0f, car.frontAxle);
			gl.glRotatef(car.spinAngle, 1.0f, 0.0f, 0.0f);
			gl.glScalef(car.tyreWidth, car.tyreRadius, car.tyreRadius);
			GameAssets.envModels[7].draw();
			gl.glPopMatrix();
			
			gl.glPushMatrix();
			gl.glTranslatef(car.x, car.tyreRadius, car.y);
			gl.glRotatef(180.0f - car.angle, 0.0f, 1.0f, 0.0f);
			gl.glTranslatef(0.0f, 0.0f, -car.rearAxle);
			gl.glRotatef(car.spinAngle, 1.0f, 0.0f, 0.0f);
			gl.glScalef(car.tyreWidth, car.tyreRadius, car.tyreRadius);
			GameAssets.envModels[7].draw();
			gl.glPopMatrix();
			GameAssets.envModels[7].end();
			gl.glColor4f(1, 1, 1, 1);
		}
	}
	
	/**
	 * Draw the scene from a circling camera, plus the driver with the police or with the VIP
	 * @param world
	 * @param elapsed
	 */
	public void drawCleared(World world, float elapsed) {
		// The orbit radius grows from 15 and is capped at 20 once elapsed reaches 5. The eye
		// height is 0.2 of it, so 3 to 4.
		float d = 15.0f + elapsed;
		
		if (d > 20.0f)
			d = 20.0f;
		
		GL10 gl = glGraphics.getGL();	
		// The orbit angle is elapsed*0.3 radians. At elapsed 0 the eye is at (x - 15, 3, y).
		orbitCamera.eye().x = world.player.x - (float)Math.cos(elapsed * 0.3f) * d;
		orbitCamera.eye().y = d * 0.2f;
		orbitCamera.eye().z = world.player.y + d * (float)Math.sin(elapsed * 0.3f);
		orbitCamera.target().x = world.player.x;
		orbitCamera.target().z = world.player.y;
		orbitCamera.apply(gl);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);	
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		
		// cellRange 1 draws a wider grid than the driving views use.
		drawScene(orbitCamera, world, 1);
	
		Vector2 projPos;
		
		if (world.driverAndPolice.active) {
			GameAssets.envTextures[8].bind();
			int style = 8;
			// The front pair change pose at different rates: this one every 2/3 unit, the second
			// every unit, offset by half a unit.
			if (((int)(elapsed * 1.5f)) % 2 == 0)
				style++;
			GameAssets.envModels[style].begin();
			gl.glPushMatrix();
			// The two figures stand 0.8 before and behind the body centre, with the second turned
			// 180 relative to the first.
			projPos = world.driverAndPolice.body.center;
			gl.glTranslatef(projPos.x, 0.0f, projPos.y - 0.8f);
			GameAssets.envModels[style].draw();
			gl.glPopMatrix();
			GameAssets.envModels[style].end();
			
			GameAssets.envTextures[10].bind();
			style = 10;
			if (((int)(elapsed + 0.5f)) % 2 == 0)
				style++;
			GameAssets.envModels[style].begin();
			gl.glPushMatrix();
			projPos = world.driverAndPolice.body.center;
			gl.glTranslatef(projPos.x, 0.0f, projPos.y + 0.8f);
			gl.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);
			GameAssets.envModels[style].draw();
			gl.glPopMatrix();
			GameAssets.envModels[style].end();
		}
		
		// This check is independent of the police one, so both groups are drawn when both are
		// active. Texture 8 is bound again because the previous group ended on texture 10.
		if (world.driverAndVip.active) {
			GameAssets.envTextures[8].bind();
			int style = 14;
			if (((int)(elapsed + 0.5f)) % 2 == 0)
				style++;
			GameAssets.envModels[style].begin();
			gl.glPushMatrix();
			projPos = world.driverAndVip.body.center;

			// When the body is deeper than wide, both figures are offset along x and turned 270
			// and 90 instead of being offset along z.
			if (world.driverAndVip.body.depth > world.driverAndVip.body.width) {
				gl.glTranslatef(projPos.x + 0.8f, 0.0f, projPos.y);
				gl.glRotatef(270.0f, 0.0f, 1.0f, 0.0f);
			} else
				gl.glTranslatef(projPos.x, 0.0f, projPos.y - 0.8f);			

			GameAssets.envModels[style].draw();
			gl.glPopMatrix();
			GameAssets.envModels[style].end();

			GameAssets.envTextures[11].bind();
			style = 16;
			if (((int)(elapsed + 0.5f)) % 2 == 0)
				style++;
			GameAssets.envModels[style].begin();
			gl.glPushMatrix();
			projPos = world.driverAndVip.body.center;
			if (world.driverAndVip.body.depth > world.driverAndVip.body.width) {
				gl.glTranslatef(projPos.x - 0.8f, 0.0f, projPos.y);
				gl.glRotatef(90.0f, 0.0f, 1.0f, 0.0f);		
			}
			else {
				gl.glTranslatef(projPos.x, 0.0f, projPos.y + 0.8f);
				gl.glRotatef(180.0f, 0.0f, 1.0f, 0.0f);			
			}
			GameAssets.envModels[style].draw();
			gl.glPopMatrix();
			GameAssets.envModels[style].end();
		}
		
		// Restores the GL state expected on entry to the other draw methods.
		gl.glDisable(GL10.GL_COLOR_MATERIAL);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}
	
	/**
	 * Draw the scene from a camera aimed at the player
	 * @param world
	 * @param elapsed
	 */
	public void drawCrash(World world, float elapsed) {
		// Only the target follows the player; the eye keeps whatever position crashCamera already
		// has.
		GL10 gl = glGraphics.getGL();	
		crashCamera.target().x = world.player.x;
				
		crashCamera.target().z = world.player.y;
		
		// Applying the camera takes the new target into account.
		crashCamera.apply(gl);
		
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glEnable(GL10.GL_CULL_FACE);		
		gl.glFrontFace(GL10.GL_CCW);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		
		// Uses the same wider cellRange 1 as the cleared view.
		drawScene(crashCamera, world, 1);
		
		gl.glDisable(GL10.GL_COLOR_MATERIAL);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glDisable(GL10.GL_CULL_FACE);
	}
}
