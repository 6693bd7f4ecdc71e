/*
 * Stage whose draw updates the camera and, when the root group is visible, sets the batch
 * projection from the camera and draws the root at full alpha; camera, root and batch are fetched
 * once at construction.
 */
package com.caltavik.plus;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import javax.microedition.lcdui.Graphics;

public class BuyStage extends Stage {
	Camera camera = getCamera();
	Group root = getRoot();
	 SpriteBatch batch = getSpriteBatch();

	public BuyStage(int scrWidth, int scrHeight, boolean keepAspectRatio,
			Graphics graphics) {
		super(scrWidth, scrHeight, keepAspectRatio, graphics);
		
	}
	
	@Override
	public void draw() {
		camera.update();
		if (root.isVisible()) {
			batch.setProjectionMatrix(camera.combined);
			root.draw(batch, 1);
			
		}
	}

}
