package com.nortator.superMarie;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.nortator.superMarie.android.GhostBlowsLightData;

import framework.Global;

/**
 * Desktop entry point; it runs with activation forced on before the app starts.
 */
public class DeskTop {

	public static void main(String[] argv) {
		GhostBlowsLightData data = new GhostBlowsLightData();
		
		// Set before Main is built so every fee check for index 1 already sees the game as
		// activated.
		ConstData.Activation = true;

		new LwjglApplication(new Main(data), "永远的玛丽", Global.scrWidth, Global.scrHeight, false);
	}

}
