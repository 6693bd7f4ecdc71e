/*
 * Runs a boss that climbs out of sight above standY, reappears over a random point from
 * Global.zhizhuXY, drops onto it and fires eight bullets in a fan. logic is called each tick: it
 * wakes the boss once on screen, hurts the hero on contact, and cycles the states 1 wait, 2 climb,
 * 3 descend, 6 fire, and DEAD fall off screen. setDead and setHurt set the fields that logic and
 * drawBody read.
 */
package com.nortator.superMarie.enemy;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.bullet.BulletEnemy;
import com.nortator.superMarie.hero.Hero;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class EnemyBossZhiZhu extends Enemy {
	BulletEnemy[] bullet = new BulletEnemy[8];

	/**
	 * The boss climbs until its y passes -50, then jumps to a new point. The vY of 6 set in the
	 * constructor is reused as the climb and descent speed in states 2 and 3.
	 */
	int standY = -50;
	int AttackNum;
	int pointIndex;
	int loopWeak;
	public EnemyBossZhiZhu(int enemyid, Entity entityEnemy,
			Role role, PMap map, EnemyTemplate et) {
		super(enemyid, entityEnemy, role, map, et);
		act = ZhiZhu;
		this.Hp = 10;
		HpMax = Hp;
		vY = 6;
		// Starting at 120 lets state 1 move on at its first tick.
		loopWeak = 120;
	}

	/** 逻辑处理 **/
	public void logic(PMap map) {
		if (!isGo && inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
			isGo = true;
		}
		if (inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
			if (Global.walkHero.state != Hero.DEAD) {

				if (hurtNum <= 0) {
					if (Global.walkHero.hurtNum <= 1) {
						if (state != DEAD) {
							// 碰撞玩家, 玩家受伤
							if (isCollision(4, 1)) {
								Global.walkHero.setHurt();
								if (Global.walkHero.x > x) {
									Global.walkHero.isTurnX = true; // 转身
								} else {
									Global.walkHero.isTurnX = false; // 转身
								}
								Global.walkHero.setJump(2); // 玩家跳起
							}
						}
					}
				}
			}
		}
		if (isGo) {
			switch (state) {
			case 1:
				if(++loopWeak > 120)
				{
					state = 2;
					anim.setAction(act[state], -1);
					loopWeak = 0;
				}
				break;
			case 2:
				y -= vY;
				if(y < standY)
				{
					// pointIndex must index Global.zhizhuXY for every value getRandomIn(0, 4)
					// returns; x changes while the boss is above standY.
					pointIndex = Tool.getRandomIn(0, 4);
					x = Global.zhizhuXY[pointIndex].x;
					y = standY;
					state = 3;
					anim.setAction(act[state], -1);
				}
				break;
			case 3:
				y += vY;
				if(y > Global.zhizhuXY[pointIndex].y)
				{
					y = Global.zhizhuXY[pointIndex].y;
					state = 6;
					anim.setAction(act[state], 1);
				}
				break;
			case 6:
				if(anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1)
				{
					for(int i=0; i<bullet.length; i++)
					{
						bullet[i] = new BulletEnemy(map, isTurnX, enemyid,
								4, 6, 0, 0, i*45 + 180,
								10, false, 0);
						bullet[i].setLocation(x, y);
						map.mm.bulletEnemyList.add(bullet[i]);
						map.needSortSpr = true;
					}
					SoundPlayer.play(10, true);
				}
				if(anim.isEnd)
				{
					state = 2;
					anim.setAction(act[state], -1);
				}
				break;
			case DEAD:
				x += vX;
				y += vY;
				// Falls with a fixed gravity of 2 rather than vYadd, starting from the vY of -12
				// that setDead sets.
				vY += 2;
				if (y > Global.deadPoint) {
					isDead = true;
				}
				break;
			}
		}
	}
	/** 设置死亡 */
	public void setDead() {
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
	/** 设置被击伤 */
	public void setHurt() {
		hurtNum = 60;
	}
	/** 绘制 **/
	public void drawBody(Graphics g, float x, float y, boolean isTurnX,
			boolean isTurnY, int rotation) {
		// hurtNum drops by one per draw; values on a multiple of 10 skip the frame, and values
		// above 40 are tinted red.
		if (hurtNum > 0 && --hurtNum % 10 == 0) {
			return;
		}
		if (hurtNum > 40) {
			g.setColor(1f, 0.8f, 0.8f, 1f);
		} else {
			g.setColor(1f, 1f, 1f, 1f);
		}

		anim.paint(g, this.x - x, getBottomY() - y, isTurnX, isTurnY);
		g.setColor(1f, 1f, 1f, 1f);
	}
}
