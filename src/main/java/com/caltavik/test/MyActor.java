package com.caltavik.test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Demo actor: a small placeholder sprite drawn at the actor's position. The texture is loaded
 * once and shared, since a new actor is made on every touch.
 */
public class MyActor extends Actor {
	private static Texture texture;

	public MyActor() {
		// Loaded by the first actor only. This class never disposes it, so it lasts the whole run.
		if (texture == null) {
			texture = new Texture(Gdx.files.internal("td/pack/bullet.png"));
		}
		// The actor's size is the texture's, so touches on the actor match the drawn sprite.
		setSize(texture.getWidth(), texture.getHeight());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(texture, getX(), getY());
	}
}
