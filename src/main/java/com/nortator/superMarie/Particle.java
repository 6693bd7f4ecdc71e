/*
 * Wraps a libGDX ParticleEffect so callers can use a top-down y axis and tune its first emitter
 * directly. setPosition flips y against Global.scrHeight, and start takes effect only once until
 * reSet clears the flag and resets that emitter. Every tuning and getter method works on emitter
 * index 0 alone, so the effect must be loaded with at least one emitter before they are called.
 */
package com.nortator.superMarie;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import framework.Global;

public class Particle extends ParticleEffect {
	


	/**
	 * Set by start and cleared only by reSet.
	 */
	private boolean isStart = false;

	public void draw(SpriteBatch spriteBatch, float delta) {
		super.draw(spriteBatch, delta);
	}

	public void setPosition(float x, float y) {
		// With scrHeight 480, a y of 100 becomes 380 in libGDX's bottom-up space.
		super.setPosition(x, Global.scrHeight-y);
	}

	public void load(FileHandle effectFile, FileHandle imagesDir) {
		super.load(effectFile, imagesDir);
	}

	public void dispose() {
		super.dispose();
	}

	public void start() {
		// Repeated calls while the flag is set do nothing, so a running effect is not restarted.
		if(!isStart) {
			isStart = true;
			super.start();
		}
	}

	public void setDuration(int duration) {
		super.setDuration(duration);
	}

	public Array<ParticleEmitter> getEmitters() {
		return super.getEmitters();
	}
	
	public void setWindHighMax(float speed){
		Array<ParticleEmitter> emitter = this.getEmitters();
		// Both high min and high max get the same speed, so the wind's high range collapses to one
		// value.
		emitter.get(0).getWind().setHighMax(speed);
		emitter.get(0).getWind().setHighMin(speed);
	}
	
	public void setContinuous(boolean isContinuous){
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).setContinuous(isContinuous);
	}
	
	public void setWind(float[] scaling, float[] timeline){
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).getWind().setScaling(scaling);
		// scaling[i] applies at timeline[i], so the two arrays are given in matching order.
		emitter.get(0).getWind().setTimeline(timeline);
	}
	
	public void setGravityHighMax(float speed){
		Array<ParticleEmitter> emitter = this.getEmitters();
		// Only the gravity's high max changes. High min and the low range keep their loaded
		// values.
		emitter.get(0).getGravity().setHighMax(speed);
	}
	
	public float getX(){
		Array<ParticleEmitter> emitter = this.getEmitters();
		return emitter.get(0).getX();
	}
	
	/**
	 * Returns the emitter's bottom-up y, not the value passed to setPosition. With scrHeight 480,
	 * setPosition(x, 100) makes this return 380.
	 */
	public float getY(){
		Array<ParticleEmitter> emitter = this.getEmitters();
		return emitter.get(0).getY();
	}
	
	public void SetParticleEmitterCount(int minCount,int maxCount){
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).setMinParticleCount(minCount);
		emitter.get(0).setMaxParticleCount(maxCount);
	}
	
	public void SetParticleVelocity(int minSpeed,int maxSpeed){
		Array<ParticleEmitter> emitter = this.getEmitters();
		// The int speeds become the velocity's high min and high max.
		emitter.get(0).getVelocity().setHighMin(minSpeed);
		emitter.get(0).getVelocity().setHighMax(maxSpeed);
	}
	
	public void setParticleAdditive(boolean isAdditive){
		Array<ParticleEmitter> emitter = this.getEmitters();
		emitter.get(0).setAdditive(isAdditive);
	}
	
	public void setParticleScale(int scale){
		Array<ParticleEmitter> emitter = this.getEmitters();
		// Only the scale's high max is replaced.
		emitter.get(0).getScale().setHighMax(scale);
	}
	
	public void setParticleAngle(int angle){
		Array<ParticleEmitter> emitter = this.getEmitters();
		// setHigh gives the angle's high min and high max the same value.
		emitter.get(0).getAngle().setHigh(angle);
	}
	
	/**
	 * Clearing isStart lets the next start call run again. Only emitter 0 is reset; any other
	 * emitters keep their state.
	 */
	public void reSet(){
		Array<ParticleEmitter> emitter = this.getEmitters();
		isStart = false;
		emitter.get(0).reset();
	}

}
