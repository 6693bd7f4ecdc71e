package framework;

import javax.microedition.lcdui.Graphics;

/**
 * A scene that SimpleGame drives while it is the current subsystem (menus, a stage).
 */
public interface SubSys {

	public void init();

	/**
	 * Frees the scene's resources; called on the old scene when a switch asks to clear memory.
	 */
	public void clear();

	public void logic();

	public void paint(Graphics g);

	public void pause();

	public void resume();

	/**
	 * Touches come as float coordinates with a pointer index, so several fingers can be told
	 * apart.
	 */
	public void pointerPressed(float x, float y, int pointer);

	public void pointerReleased(float x, float y, int pointer);

	public void pointerDragged(float x, float y, int pointer);
}
