package framework;

/**
 * Base of SimpleGame: the life-cycle methods it implements and the input hooks it passes on to.
 */
public abstract class BaseGame {

	public BaseGame() {
	}

	public abstract void clear();

	public abstract void init();

	public abstract void pause();

	public abstract boolean isPaused();

	public abstract void resume();

	/**
	 * Empty defaults, so a game overrides only the touches it handles.
	 */
	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	/**
	 * Stores the key as the logical key state that Global's key tests read.
	 */
	public void keyPressed(int key) {
		// Only the latest key is kept; each press replaces the one before.
		Global.keyState = Global.standardKey(key);
	}
}
