/*
 * Fans each input event out to every registered processor, in registration order, and reports it
 * handled if any processor returned true. A processor that handles an event does not stop later
 * processors from seeing it. All eight event methods follow the same loop.
 */
package cat.platform.android;

import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;

/**
 * Passes every input event to all registered processors in order; an event counts as handled if
 * any of them handled it.
 */
public class MultiInputProcessor implements InputProcessor {
	/**
	 * List order is dispatch order; duplicates are kept, so a processor registered twice gets each
	 * event twice.
	 */
	private final ArrayList<InputProcessor> processors = new ArrayList<InputProcessor>();

	public void registerInputProcessor(InputProcessor processor) {
		processors.add(processor);
	}

	public void unregisterInputProcessor(InputProcessor processor) {
		// Removes only the first occurrence; must not be called from inside a processor's
		// callback, since the for-each iterator would then throw ConcurrentModificationException.
		processors.remove(processor);
	}

	public boolean keyDown(int keycode) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			// Plain |= always calls p, unlike ||; results false, true, false give true.
			handled |= p.keyDown(keycode);
		}
		// An empty list gives false.
		return handled;
	}

	public boolean keyUp(int keycode) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			handled |= p.keyUp(keycode);
		}
		return handled;
	}

	public boolean keyTyped(char character) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			handled |= p.keyTyped(character);
		}
		return handled;
	}

	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			handled |= p.touchDown(screenX, screenY, pointer, button);
		}
		return handled;
	}

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			handled |= p.touchUp(screenX, screenY, pointer, button);
		}
		return handled;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			handled |= p.touchDragged(screenX, screenY, pointer);
		}
		return handled;
	}

	public boolean mouseMoved(int screenX, int screenY) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			handled |= p.mouseMoved(screenX, screenY);
		}
		return handled;
	}

	public boolean scrolled(int amount) {
		boolean handled = false;
		for (InputProcessor p : processors) {
			handled |= p.scrolled(amount);
		}
		return handled;
	}
}
