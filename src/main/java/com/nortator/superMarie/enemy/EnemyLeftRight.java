/*
 * Patrols sideways once it has been on screen. Starting from WEAK it moves left for 12 ticks; then
 * RUN and JUMP take turns moving 24 ticks right and 24 ticks left at vX=4, so it swings between 48
 * units left and 48 units right of its start. Contact hurts the hero and knocks it back until the
 * enemy is dead.
 */
package com.nortator.superMarie.enemy;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyLeftRight extends Enemy {
	int loop;

	public EnemyLeftRight(int id, Entity entity, Role target, PMap map,EnemyTemplate temp) {
		super(id, entity, target, map,temp);
		act = UpDown;
		Hp = 1;
		vX = 4;
	}

	public void logic(PMap map) {
		if (inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
			isGo = true;
		}

		if (isGo) {
			if (Global.walkHero.hurtNum <= 1&&state!=DEAD) {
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
				x -= vX;
				if (loop >= 12) {
					state = RUN;
					anim.setAction(act[RUN], -1);
					loop=0;
				}
				break;
			case RUN:
				loop++;
				x += vX;
				if (loop >= 24) {
					state = JUMP;
					anim.setAction(act[JUMP], -1);
					loop=0;
				}
				break;
			case JUMP:
				loop++;
				x -= vX;
				if (loop >= 24) {
					state = RUN;
					anim.setAction(act[RUN], -1);
					loop=0;
				}
				break;
			case DEAD:
				x+=vX;
				y+=vY;
				vY+=2;
				if(y>Global.deadPoint){
					isDead=true;
				}
				break;
			}
		}
	}

	public void setDead() {
		// The fling speed is a tenth of the gap to the hero, clamped to ±8, with vY=-12; DEAD then
		// adds 2 to vY each tick until y passes Global.deadPoint.
		vX=-(int)(Global.walkHero.x-x)/10;
		if(vX>8){
			vX=8;
		}
		if(vX<-8){
			vX=-8;
		}
		vY=-12;
		
		isTurnY=true;
		y-=anim.getCurrFrame().getRectangle().height;
		anim.setAction(act[DEAD], 1);
		state = DEAD;
	}
}
