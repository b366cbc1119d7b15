package com.obvora.framework;

import com.obvora.framework.impl.GLGame;

// One screen of the game: updated and presented once a frame on the GL thread.
public abstract class Screen {
	protected final GLGame game;

	public Screen(GLGame game) {
		this.game = game;
	}

	public abstract void update(float deltaTime);

	public abstract void present(float deltaTime);

	public void pause() {
	}

	public void resume() {
	}

	public void dispose() {
	}
}
