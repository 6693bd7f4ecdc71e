/*
 * Checks that ImageActor draws its sprite turned by the actor's rotation: a 16x32 sprite at 90
 * degrees goes through RecordingGraphics.
 */
package com.caltavik.plus;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Sprite;

import framework.GdxTestSupport;
import framework.GdxTestSupport.RecordingGraphics;

import org.junit.Test;

public class ImageActorTest {

	@Test
	public void theSpriteIsDrawnTurnedAsTheActor() throws Exception {
		GdxTestSupport.install();
		ImageActor actor = new ImageActor(new Sprite(GdxTestSupport.blankTexture(), 0, 0, 16, 32));
		actor.setRotation(90);
		RecordingGraphics g = GdxTestSupport.recorder();
		actor.draw(g, 1);
		// the top-left corner (0, 32) turned a quarter about the origin (0, 0)
		float[] v = g.draws.get(0);
		// Indices 5 and 6 are the second vertex's x and y; (0, 32) becomes (-32, 0).
		assertEquals(-32, v[5], 0.001);
		assertEquals(0, v[6], 0.001);
	}
}
