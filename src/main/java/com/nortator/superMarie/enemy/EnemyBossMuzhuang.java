/*
 * Runs a boss that settles to the ground, winds up, then charges sideways. When it hits a wall
 * moving right, it shakes the screen, drops a rain of bullets from above the view and rebounds.
 * logic is called each tick: it wakes the boss once on screen, hurts the hero on contact, and
 * steps the states 0 settle, 6 wind up, 3 charge, 4 rebound, 5 recover, and DEAD fall off screen.
 * Facing (isTurnX) and the sign of vX are flipped together at walls and at the end of the rebound.
 * drawBody flickers and tints the sprite while hurtNum counts down.
 */
package com.nortator.superMarie.enemy;

import com.nortator.superMarie.bullet.BulletEnemy;
import com.nortator.superMarie.hero.Hero;
import com.nortator.superMarie.map.Map;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class EnemyBossMuzhuang extends Enemy {
	/**
	 * Eight slots for the volley spawned when the charge hits a wall while moving right.
	 */
	BulletEnemy[] bullet = new BulletEnemy[8];

	public EnemyBossMuzhuang(int enemyid, Entity entityEnemy,
			Role role, PMap map, EnemyTemplate et) {
		super(enemyid, entityEnemy, role, map, et);
		act = MuZhuang;
		isTurnX = false;
		// Starts facing left at speed 12; state 3 uses the sign of vX to decide which wall check
		// applies.
		vXmax = 12;
		vX = -vXmax;
		this.Hp = 10;
		HpMax = Hp;
		state = 0;
		anim.setAction(act[state], 1);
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
			case 0:
				// Moves down 5 per tick while canPassDown() is false; once it returns true, the
				// boss waits for the current animation to end before winding up in state 6.
				if(!canPassDown())
				{
					y += 5;
				}else
				{
					if(anim.isEnd)
					{
						state = 6;
						anim.setAction(act[state], 1);
					}
				}
				break;
			case 3:
				x += vX;
				if (vX > 0 && !canPassREnemy()) {
					state = 4;
					anim.setAction(act[state], 1);
					// Each bullet appears at a random x within one screen width from viewX and
					// from 10 up to half a screen height above the top of the view.
					for(int i=0; i<bullet.length; i++)
					{
						bullet[i] = new BulletEnemy(map, isTurnX, enemyid,
								5, 7, 0, 8, 0,
								0, false, 0);
						bullet[i].setLocation(map.viewX + Tool.getRandomIn(0, Global.scrWidth),
								map.viewY - Tool.getRandomIn(10, Global.scrHeight/2));
						map.mm.bulletEnemyList.add(bullet[i]);
						map.needSortSpr = true;
					}
					if (isTurnX) {
						isTurnX = false;
						vX = vXmax;
					} else {
						isTurnX = true;
						vX = -vXmax;
					}
					// These override the vX just set from the facing flip, so the rebound always
					// starts at vX -8 and vY -8, whichever way the boss faced.
					vY = -8;
					vX = -8;
					y += vY;
					Map.setShock(6, 0);
				} else if (vX < 0 && !canPassLEnemy()) {
					if (isTurnX) {
						isTurnX = false;
						vX = vXmax;
					} else {
						isTurnX = true;
						vX = -vXmax;
					}
				}
				break;
			case 4:
				// Drifts with gravity only while canPassDown() is false; when the animation ends,
				// facing flips again and state 5 leads back to 0.
				if(!canPassDown())
				{
					x += vX;
					vY += vYadd;
					y += vY;
				}
				if(anim.isEnd)
				{
					anim.setAction(act[5], 1);
					state = 5;
					if (isTurnX) {
						isTurnX = false;
						vX = -vXmax;
					} else {
						isTurnX = true;
						vX = vXmax;
					}
				}
				break;
			case 5:
				if(anim.isEnd)
				{
					anim.setAction(act[0], 1);
					state = 0;
				}
				break;
			case 6:
				if(anim.isEnd)
				{
					anim.setAction(act[3], -1);
					state = 3;
				}
				break;
			case DEAD:
				x += vX;
				y += vY;
				vY += vYadd;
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
	void setState(int state,int vX)
	{
		this.state = state;
		this.anim.setAction(act[state], -1);
		if (isTurnX)
			this.vX = vX;
		else
			this.vX = -vX;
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
