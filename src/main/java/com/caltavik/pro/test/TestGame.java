/*
 * Subclass of SimpleGame that adds nothing, so it behaves as SimpleGame.
 */
package com.caltavik.pro.test;

import framework.SimpleGame;

public class TestGame extends SimpleGame {

}
