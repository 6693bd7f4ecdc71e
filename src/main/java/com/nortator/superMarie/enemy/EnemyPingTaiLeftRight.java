/*
 * Moves a platform along x, with no hero contact code: WEAK covers half a leg to the left, then
 * RUN goes right and JUMP goes left. DEAD is used as the pause between legs, and its isLeft flag
 * picks which leg comes next.
 */
package com.nortator.superMarie.enemy;

import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

/**
 * Moving platform that eases in and out: speeds up by vXadd to vXmax, brakes after loopMax
 * frames, and pauses in DEAD before reversing.
 */
public class EnemyPingTaiLeftRight extends Enemy {
	int loop,loopMax;
	boolean isLeft;
	int vXmax=2;
	float vXadd=2;
	public EnemyPingTaiLeftRight(int id, Entity entity, Role target, PMap map,EnemyTemplate temp) {
		super(id, entity, target, map,temp);
		act = UpDown;
		Hp = 1;
		HpMax=Hp;
		vY = 0;
		// This replaces the field default of 2. Because vX is checked before 2 is added, the speed
		// climbs 0, 2, 4, 6 and peaks at 6.
		vXmax=5;
		vX=0;
		loopMax=100;
	}

	public void logic(PMap map) {
		switch (state) {
		case WEAK:
			loop++;
			x -= vX;
			if (loop >= loopMax/2) {
				if(vX<=0){
					state = DEAD;
					anim.setAction(act[DEAD], -1);
					loop=0;
					vX=0;
					isLeft=false;
				}else{
					vX-=vXadd;
				}				
			}else{
				if(vX<vXmax){
					vX+=vXadd;
				}
			}
			break;
		case RUN:
			loop++;
			x += vX;
			if (loop >= loopMax) {
				if(vX<=0){
					state = DEAD;
					anim.setAction(act[DEAD], -1);
					loop=0;
					vX=0;
					isLeft=true;
				}else{
					vX-=vXadd;
				}
			}else{
				if(vX<vXmax){
					vX+=vXadd;
				}
			}
			break;
		case JUMP:
			loop++;
			x -= vX;
			if (loop >= loopMax) {
				if(vX<=0){
					state = DEAD;
					anim.setAction(act[DEAD], -1);
					loop=0;
					vX=0;
					isLeft=false;
				}else{
					vX-=vXadd;
				}				
			}else{
				if(vX<vXmax){
					vX+=vXadd;
				}
			}
			break;
		case DEAD:
			loop++;
			// Pauses for loopMax/4, which is 25 ticks, before starting the next leg.
			if(loop>=loopMax/4){
				if(isLeft){
					state = JUMP;
					anim.setAction(act[JUMP], -1);
				}else{
					state = RUN;
					anim.setAction(act[RUN], -1);
				}				
			}
			break;
		}
	}

	/**
	 * Empty, so calls to setDead leave the platform moving.
	 */
	public void setDead() {

	}
	
}
