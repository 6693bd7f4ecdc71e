/*
 * Launches ScreenGame in an 800 by 480 desktop window.
 */
package com.caltavik.test;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;

public class MyGame {
	public static void main(String[] args) {
		new LwjglApplication(new ScreenGame(), "MyGame", 800, 480, false);
	}
}
