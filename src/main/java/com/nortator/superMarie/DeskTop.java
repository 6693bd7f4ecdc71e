/*
 * Starts the game on the desktop through LWJGL, handing a GhostBlowsLightData store to Main in a
 * Global.scrWidth by Global.scrHeight window.
 */
package com.nortator.superMarie;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.nortator.superMarie.android.GhostBlowsLightData;

import framework.Global;

/**
 * Desktop entry point.
 */
public class DeskTop {

	public static void main(String[] argv) {
		GhostBlowsLightData data = new GhostBlowsLightData();

		new LwjglApplication(new Main(data), "永远的玛丽", Global.scrWidth, Global.scrHeight, false);
	}

}
