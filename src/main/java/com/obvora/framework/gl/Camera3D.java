/*
 * Holds viewport and projection settings plus the eye, target and up vectors, and turns them into
 * GL matrices when apply is called. Callers move the camera by changing the returned vectors
 * between frames; the change takes effect at the next apply.
 */
package com.obvora.framework.gl;

import android.opengl.GLU;

import com.obvora.framework.math.Vector3;

import javax.microedition.khronos.opengles.GL10;

// A perspective camera with its own viewport, looking from eye at target.
public class Camera3D {
	final Vector3 eye = new Vector3();
	final Vector3 target = new Vector3();
	final Vector3 up = new Vector3();
	final float fieldOfView, aspectRatio, near, far;
	final int x, y, width, height;
	// how far the eye keeps from the target
	public float radius;

	public Camera3D(float fieldOfView, float aspectRatio, float near, float far,
			int x, int y, int width, int height,
			float eyeHeight, float targetHeight, float radius) {
		this.fieldOfView = fieldOfView;
		this.aspectRatio = aspectRatio;
		this.near = near;
		this.far = far;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		// Only the heights are set here; x and z stay at zero until the caller moves the vectors.
		eye.y = eyeHeight;
		target.y = targetHeight;
		up.set(0, 1, 0);
		this.radius = radius;
	}

	public Vector3 eye() {
		return eye;
	}

	public Vector3 target() {
		return target;
	}

	public Vector3 up() {
		return up;
	}

	/**
	 * Sets the projection first, then leaves the modelview matrix current with only the look-at
	 * transform in it, so later drawing transforms stack on top of the camera.
	 */
	public void apply(GL10 gl) {
		gl.glViewport(x, y, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, fieldOfView, aspectRatio, near, far);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		GLU.gluLookAt(gl, eye.x, eye.y, eye.z, target.x, target.y, target.z, up.x, up.y, up.z);
	}
}
