/*
 * Animates a collected coin or bullet pickup that spins and shrinks as it steers toward a fixed
 * screen target. Each logic call moves it by the velocity set in the previous call, then, once
 * within 10 px vertically of the target, snaps there, credits the hero, sets isDead and, for some
 * types, marks Map.MoneyIs or Map.BulletIs at num.
 */
package com.nortator.superMarie.map;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.Main;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class MoneyFly {
	private Playerr anim;
	private float x;
	private float y;
	private float endX;
	private float endY;
	private float currentXSpeed;
	private float currentYSpeed;

	private int money;
	public boolean isDead;

	int type;
	int num;

	public MoneyFly(float x, float y, int money, int type, int num) {
		this.x = x;
		this.y = y;
		this.money = money;
		this.type = type;
		this.num = num;
		// Type 4 is a coin aimed at (660, 30) with sound 6; any other type aims at (500, 0) with
		// sound 7.
		if (type == 4) {
			anim = new Playerr(Sys.spriteRoot + "jinbi", "Enemy");
			endX = 517 + 143;
			endY = 30;
			SoundPlayer.play(6, true);
			scale = 2f;

		} else {
			anim = new Playerr(Sys.spriteRoot + "Bullet_item", "Enemy");
			endX = 300 + 200;
			endY = 0;
			SoundPlayer.play(7, true);
			scale = 2.0f;
		}
		anim.setAction(0, -1);
	}

	/**
	 * Field initializers run before the constructor body, so the constructor's 2.0 replaces this
	 * 1.0.
	 */
	float scale = 1.0f;
	float scaleStep = 0.05f;
	int angle = 0;

	public void clear() {
	}

	public void paint(Graphics g) {
		anim.paint(g, x, y, false, false, angle, scale, scale);
	}

	public void logic() {
		// Angle climbs 0, 60, … 360, then 420 exceeds 360 and resets to 0.
		angle = angle + 60;
		if (angle > 360) {
			angle = 0;
		}
		// Loses 0.05 per tick, clamped at 0; from 2.0 it vanishes after 40 ticks.
		scale = (scale - scaleStep) < 0f ? 0 : scale - scaleStep;
		// Speeds start at zero, so the first tick does not move; movePoint sets them for the next
		// tick.
		x += currentXSpeed;
		y += currentYSpeed;
		float dy = Math.abs(y - endY);
		if (dy <= 10) {

			x = endX;
			y = endY;
			isDead = true;
			if (type == 4) {
				Global.walkHero.addMoney(money);
				Map.MoneyIs[num] = true;
			} else if (type == 100) {
				Global.walkHero.addBullet(5);
				Main.instance.data.UMGameAgent_bonus("bullet", 5);
			} else {
				Global.walkHero.addBullet(5);
				Main.instance.data.UMGameAgent_bonus("bullet", 5);
				Map.BulletIs[num] = true;
			}

		} else {

			movePoint(endX, endY, 15);
		}

		anim.playAction();
	}

	public void movePoint(float endx, float endy, float speed) {
		// A distance of 0 is raised to 1 to avoid division by zero. With a 300 by 400 offset and
		// distance 500, speed 15 gives steps of 9 and 12.
		int dis = Tool.getDistance((int) x, (int) y, (int) endx, (int) endy);
		if (dis == 0) {
			dis = 1;
		}
		currentXSpeed = (endx - x) / dis * speed;
		currentYSpeed = (endy - y) / dis * speed;

	}
}
