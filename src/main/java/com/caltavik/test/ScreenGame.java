/*
 * On create, makes a new App the current screen.
 */
package com.caltavik.test;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Screen;

public class ScreenGame extends Game {

	@Override
	public void create() {
		Screen screen = new App();
		setScreen(screen);
	}

}
