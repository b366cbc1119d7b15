package com.obvora.drdriving.game;

// A value that follows its target a fraction of the way at each smoothing.
public class SmoothedValue {
	public float target;
	float value;

	public void reset(float value) {
		this.value = value;
		target = value;
	}

	public float smooth(float factor) {
		value += (target - value) * factor;
		return value;
	}

	public float value() {
		return value;
	}
}
