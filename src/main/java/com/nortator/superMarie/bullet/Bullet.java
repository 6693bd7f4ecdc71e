package com.nortator.superMarie.bullet;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.enemy.Enemy;

import framework.Global;
import framework.animation.Playerr;
import framework.map.PMap;

/**
 * The hero's shot: an enemy with id 29 (sprite Item-Bullet of pack "bullet") that spends one of
 * the hero's bullets when made, flies straight the way the hero faces, and ends at a wall, off
 * screen, or on the first enemy it hits, which it damages as a stomp does. It is the only thing
 * that hurts bosses.
 */
public class Bullet extends Enemy {
	/** Pixels per tick; the hero runs at most 4. */
	public static final int SPEED = 10;

	/**
	 * @param isTurnX the hero's convention: true flies left
	 */
	public Bullet(PMap map, boolean isTurnX) {
		super(29, null, null, map, null);
		this.isTurnX = isTurnX;
		// The bullet is spent here, so every shot made costs exactly one bullet, hit or miss.
		Global.walkHero.addBullet(-1);
	}

	public void logic(PMap m) {
		// The wall and screen tests come before the enemy tests, so a shot that ends at a wall
		// this tick hits nothing.
		x += isTurnX ? -SPEED : SPEED;
		// canPassBullet is true on a solid tile ahead.
		if (canPassBullet() || !inScreen(m.viewX, m.viewY, m.scrWidth, m.scrHeight)) {
			end();
			return;
		}
		for (int i = 0; i < m.mm.enemyList.size(); i++) {
			Enemy e = m.mm.enemyList.get(i);
			// Dead enemies and enemies whose hurtNum is above 0 are skipped, and the shot flies on
			// through them.
			if (e.state != Enemy.DEAD && e.hurtNum <= 0
					&& Playerr.isCollision(anim.getCurrFrame().getCollisionAreas(0), x, y, 0,
							e.anim.getCurrFrame().getCollisionAreas(0), e.x, e.y, 0)) {
				e.Hp -= Global.walkHero.bulletDamage;
				if (e.Hp <= 0) {
					e.setDead();
					SoundPlayer.play(5, true);
				} else {
					e.setHurt();
				}
				end();
				return;
			}
		}
	}

	/**
	 * Marks the shot for removal by Map and releases its animation.
	 */
	private void end() {
		isDead = true;
		anim.clear();
	}
}
