package com.obvora.drdriving;

import com.obvora.framework.Screen;
import com.obvora.framework.impl.GLGame;

import javax.microedition.khronos.opengles.GL10;

// Loads the world sheet, then one step of the assets a frame, then hands over to the game screen.
class LoadingScreen extends Screen {
	int step = -1;

	LoadingScreen(GLGame game) {
		super(game);
	}

	@Override
	public void update(float deltaTime) {
		if (step < 0) {
			GameAssets.loadWorld(game);
			step = 0;
		} else if (step < 96)
			step = GameAssets.loadStep(game, step);
		else
			game.setScreen(DrDrivingActivity.state);
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = game.getGLGraphics().getGL();
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
	}
}
