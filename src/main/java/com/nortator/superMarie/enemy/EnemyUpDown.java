/*
 * Bobs an enemy up and down once it has been on screen. Starting from WEAK it rises for 12 ticks
 * at vY=4; then RUN and JUMP take turns moving 24 ticks down and 24 ticks up, swinging 48 units
 * either side of its start. Contact hurts the hero and knocks it back while the enemy lives.
 */
package com.nortator.superMarie.enemy;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyUpDown extends Enemy {
	int loop;

	public EnemyUpDown(int id, Entity entity, Role target, PMap map,EnemyTemplate temp) {
		super(id, entity, target, map, temp);
		act = UpDown;
		Hp = 1;
		HpMax=Hp;
		vY = 4;
	}

	public void logic(PMap map) {
		if (inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
			isGo = true;
		}

		if (isGo) {
			if (Global.walkHero.hurtNum <= 1 && state != DEAD) {
				boolean isCrash = isCollision(4, 1);
				if (isCrash) {
					Global.walkHero.setHurt();
					if (Global.walkHero.x > x) {
						Global.walkHero.isTurnX = true;
					} else {
						Global.walkHero.isTurnX = false;
					}
					Global.walkHero.setJump(2);
				}
			}
			switch (state) {
			case WEAK:
				loop++;
				y -= vY;
				if (loop >= 12) {
					state = RUN;
					anim.setAction(act[RUN], -1);
					loop = 0;
				}
				break;
			case RUN:
				loop++;
				y += vY;
				if (loop >= 24) {
					state = JUMP;
					anim.setAction(act[JUMP], -1);
					loop = 0;
				}
				break;
			case JUMP:
				loop++;
				y -= vY;
				if (loop >= 24) {
					state = RUN;
					anim.setAction(act[RUN], -1);
					loop = 0;
				}
				break;
			case DEAD:
				x += vX;
				y += vY;
				vY += 2;
				if (y > Global.deadPoint) {
					isDead = true;
				}
				break;
			}
		}
	}

	public void setDead() {
		// Flings the enemy away from the hero at a tenth of their gap, capped at ±8, with vY=-12.
		// This overwrites the bobbing speed, and DEAD then adds 2 to vY each tick.
		vX = -(int) (Global.walkHero.x - x) / 10;
		if (vX > 8) {
			vX = 8;
		}
		if (vX < -8) {
			vX = -8;
		}
		vY = -12;

		isTurnY = true;
		y -= anim.getCurrFrame().getRectangle().height;
		anim.setAction(act[DEAD], 1);
		state = DEAD;
	}

}
