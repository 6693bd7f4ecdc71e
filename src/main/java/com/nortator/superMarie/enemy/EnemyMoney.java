/*
 * A pickup: when the hero touches it, setDead switches it to DEAD, and in the same logic call it
 * is flagged for removal and a MoneyFly carrying MoneyNum is added at its screen position.
 */
package com.nortator.superMarie.enemy;

import com.nortator.superMarie.map.MoneyFly;

import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyMoney extends Enemy {
	int MoneyNum;
	public EnemyMoney(int id, Entity entity, Role target, PMap map,EnemyTemplate temp,int num) {
		super(id, entity, target, map,temp);
		act = Item;
		type=4;
		MoneyNum=num;
	}

	public void logic(PMap map) {		
		if (state!=DEAD) {
			if (isCollision(4, 0)) {
				setDead();
			}
		}
		switch (state) {
		case DEAD:
			isDead=true;
			map.mm.moneyFly.add(new MoneyFly(x-map.viewX, y-map.viewY, 1,enemyid,MoneyNum));
			break;
		}
	}

	public void setDead() {
		anim.setAction(act[DEAD], 1);
		state = DEAD;
	}
	

}
