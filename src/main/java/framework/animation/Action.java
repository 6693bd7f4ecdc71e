package framework.animation;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One animation of a sprite: a list of steps, each showing a frame for a number of ticks.
 */
public class Action {
	/**
	 * Index into ActionGroup.frames of each step.
	 */
	public int[] frameIds;
	/**
	 * Ticks each step lasts; -1 marks an event step, which lasts one tick.
	 */
	public int[] lastTime;

	public Action() {
	}

	/**
	 * Reads short stepCount, then per step short frameIndex and short lastTime.
	 */
	public void read(int id, DataInputStream din, ActionGroup ag) throws IOException {
		// A negative count from the file throws NegativeArraySizeException here.
		int sum = din.readShort();
		frameIds = new int[sum];
		lastTime = new int[sum];
		for (int i = 0; i < sum; i++) {
			// The frame index is not checked against the frame count; a bad one fails only when
			// the step is used.
			frameIds[i] = din.readShort();
			lastTime[i] = din.readShort();
		}
	}
}
