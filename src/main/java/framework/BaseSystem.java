package framework;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the scenes: every SubSys method is an empty default, so a scene overrides only what it
 * uses.
 */
public abstract class BaseSystem implements SubSys {

	public BaseSystem() {
	}

	public void init() {
	}

	/**
	 * Empty default, so a scene that holds nothing has nothing to free on a clearing switch.
	 */
	public void clear() {
	}

	public void logic() {
	}

	public void paint(Graphics g) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}
}
