package cat.platform.android;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;

import javax.microedition.lcdui.Graphics;

/**
 * Stage whose batch is the game's Graphics; hands back its batch and camera with their own types.
 */
public class CatStage extends Stage {

	/**
	 * The Graphics goes to Stage as its batch, which is why getSpriteBatch can cast back to it.
	 */
	public CatStage(float width, float height, boolean keepAspectRatio, Graphics batch) {
		super(width, height, keepAspectRatio, batch);
	}

	@Override
	public Graphics getSpriteBatch() {
		// This cast holds only while the batch is the Graphics the constructor passed in.
		return (Graphics) super.getSpriteBatch();
	}

	/**
	 * The stage always makes an orthographic camera.
	 */
	@Override
	public OrthographicCamera getCamera() {
		return (OrthographicCamera) super.getCamera();
	}
}
