/*
 * Makes a breakable block. While the hero's vY is positive and isCollision(2, 0) hits, the block's
 * tile is made passable, four debris bullets spawn, and the hero is set falling. In the same logic
 * call the DEAD step removes the block, and each on-screen enemy in enemyList that shares its tile
 * loses 5 Hp.
 */
package com.nortator.superMarie.enemy;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.bullet.BulletEnemy;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyWall extends Enemy{
	int BoxNum;
	Enemy enemy;
	BulletEnemy[] bullet=new BulletEnemy[4];
	int[] debrisVX={-10,-6,6,10};
	int[] debrisVY={-12,-18,-18,-12};
	public EnemyWall(int id,Entity entity, Role target, PMap map,EnemyTemplate temp,int boxNum) {
		super(id,entity, target, map, temp);
		
		act=Item;
		type=6;
		this.setCollidable(true);
		BoxNum=boxNum;
	}
	
	public void logic(PMap map) {			
		if(Global.walkHero.vY>0&&state!=DEAD){
			if(isCollision(2, 0)){				
				map.setPassable(xTile, yTile, 1);
				setDead();
				
				Global.walkHero.setFall();
				// setFall runs first, so this assignment then gives the hero a small upward speed.
				Global.walkHero.vY=-2;
				SoundPlayer.play(3,  true);
			}
		}
		
		switch (state) {
		case DEAD:
			isDead=true;
			for(int i=0;i<map.mm.enemyList.size();i++){
				enemy=map.mm.enemyList.get(i);
				if(enemy.inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)){
					if(xTile==enemy.xTile&&yTile==enemy.yTile){
						// An enemy left at 0 Hp or less dies through setDead; any other is only
						// hurt, for example Hp 10 drops to 5 and setHurt is called.
						enemy.Hp=enemy.Hp-5;
						if(enemy.Hp<=0){
							enemy.setDead();
						}else{
							enemy.setHurt();
						}
					}
				}
			}
			break;
		}
	}

	public void setDead() {
		// Four debris pieces, kinds 1 to 4, fly out with symmetric velocities from the debrisVX and
		// debrisVY tables.
		for(int i=0;i<4;i++){
			bullet[i]=new BulletEnemy(map, isTurnX, enemyid, i+1, 3, debrisVX[i], debrisVY[i], 0, 0, false, 0);
			bullet[i].setLocation(x, y);
			map.mm.bulletEnemyList.add(bullet[i]);
		}
		map.needSortSpr=true;
		state = DEAD;
	}
	
}
