/*
 * Moves a platform vertically whether or not it is on screen. Starting in WEAK it rises for 50
 * ticks at 2 units a tick; then RUN drops 200 and JUMP rises 200 in turn, so it moves between 100
 * units above and 100 units below its start.
 */
package com.nortator.superMarie.enemy;

import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyPingTaiUpDown extends Enemy {
	int loop,loopMax;

	public EnemyPingTaiUpDown(int id, Entity entity, Role target, PMap map,EnemyTemplate temp) {
		super(id, entity, target, map,temp);
		act = UpDown;
		Hp = 1;
		HpMax=Hp;
		vY = 2;
		vX=0;
		loopMax=100;
	}

	public void logic(PMap map) {
		switch (state) {
		case WEAK:
			loop++;
			y -= vY;
			if (loop >= loopMax/2) {
				state = RUN;
				anim.setAction(act[RUN], -1);
				loop=0;
			}
			break;
		case RUN:
			loop++;
			y += vY;
			if (loop >= loopMax) {
				state = JUMP;
				anim.setAction(act[JUMP], -1);
				loop=0;
			}
			break;
		case JUMP:
			loop++;
			y -= vY;
			if (loop >= loopMax) {
				state = RUN;
				anim.setAction(act[RUN], -1);
				loop=0;
			}
			break;
		}
	}

	/**
	 * Empty, so calls to setDead leave the platform running.
	 */
	public void setDead() {

	}

}
