/*
 * Actor that draws a sprite, sized to the sprite at construction and, on each draw, copying the
 * actor's position, origin, scale, rotation and color onto the sprite before drawing it with the
 * given batch.
 */
package com.caltavik.plus;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;

public class ImageActor extends Actor implements Disposable {
	Sprite sprite;

	public ImageActor(Sprite sprite) {
		this.sprite = sprite;
		setHeight(sprite.getHeight());
		setWidth(sprite.getWidth());
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		sprite.setPosition(getX(), getY());
		sprite.setOrigin(getOriginX(), getOriginY());
		sprite.setScale(getScaleX(), getScaleY());
		sprite.setRotation(getRotation());
		sprite.setColor(getColor());
		sprite.draw(batch);
	}

	@Override
	public void dispose() {

	}

}
