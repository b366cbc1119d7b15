/*
 * Owns the GLSurfaceView, the shared GLGraphics, the Audio and the current Screen. Renderer
 * callbacks drive everything: surface creation stores the GL and either picks the first screen or
 * reloads the textures, a surface change stores the size, and each frame updates and then presents
 * the screen. Activity pause and resume are passed to both the view and the screen.
 */
package com.obvora.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;

import com.obvora.framework.Audio;
import com.obvora.framework.Screen;
import com.obvora.framework.gl.Texture;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// An activity that shows a GLSurfaceView and runs the current screen on its GL thread.
public abstract class GLGame extends Activity implements Renderer {
	protected GLSurfaceView glView;
	final GLGraphics glGraphics = new GLGraphics();
	Audio audio;
	Screen screen;
	long frameTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);
		audio = new Audio(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		glGraphics.gl = gl;
		// An existing screen means the surface was recreated rather than made for the first time.
		if (screen == null)
			screen = getStartScreen();
		else
			Texture.reloadAll(); // the textures went with the old surface
		// Restarting the clock here keeps the time spent without a surface out of the next frame's
		// delta.
		frameTime = SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glGraphics.width = width;
		glGraphics.height = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// Milliseconds become seconds: frames 33 ms apart give 0.033.
		float deltaTime = (now - frameTime) / 1000f;
		frameTime = now;
		screen.update(deltaTime);
		screen.present(deltaTime);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
		if (screen != null)
			screen.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
		if (screen != null)
			screen.resume();
	}

	/**
	 * Needs a running screen, which it pauses and disposes before the new one resumes.
	 */
	public void setScreen(Screen newScreen) {
		screen.pause();
		screen.dispose();
		newScreen.resume();
		screen = newScreen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	public Audio getAudio() {
		return audio;
	}

	public abstract Screen getStartScreen();
}
