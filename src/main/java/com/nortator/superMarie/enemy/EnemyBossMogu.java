/*
 * Runs a boss that drops onto point 1 of Global.moguXY, then hops between two points and fires a
 * spray of bullets after each landing. logic is called each tick: it wakes the boss the first time
 * it is on screen, hurts the hero on contact, and then steps a state machine (1 drop and wait, 0
 * choose the next point, 3 wind up, 4 airborne, 5 land, 6 fire, DEAD fall off screen). setDead and
 * setHurt set the fields that logic and drawBody read. drawBody makes the sprite flicker and tints
 * it while hurtNum counts down.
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

public class EnemyBossMogu extends Enemy {
	/**
	 * Holds the last volley fired in state 6; each volley overwrites the four slots after adding
	 * the bullets to map.mm.bulletEnemyList.
	 */
	BulletEnemy[] bullet = new BulletEnemy[4];

	/**
	 * loopWeak counts ticks spent standing in state 1; pointIndex is the point being jumped to and
	 * prevPointIndex the one last landed on, both indexes into Global.moguXY.
	 */
	int loopWeak = 0, pointIndex = 1, prevPointIndex = 1, attackNum = 0;

	public EnemyBossMogu(int enemyid, Entity entityEnemy,
			Role role, PMap map, EnemyTemplate et) {
		super(enemyid, entityEnemy, role, map, et);
		act = Mogu;
		isTurnX = false;
		vX = vXmax;
		vYmax = 30;
		this.Hp = 8;
		HpMax = Hp;
		state = 1;
		anim.setAction(act[state], 1);
		// Starting at 120 makes the first ++loopWeak after landing in state 1 reach 121, so the
		// boss acts on that tick instead of waiting.
		loopWeak = 120;
	}

	/** 逻辑处理 **/
	public void logic(PMap map) {
		if (!isGo && inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
			isGo = true;
		}
		if (inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
			if (Global.walkHero.state != Hero.DEAD) {

				// Contact hurts the hero only while the boss is not flashing from a hit (hurtNum 0
				// or less), the hero's own hurtNum is at most 1 and the boss is not dying.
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
				// pointIndex flips between 0 and 1; if it lands back on the point it already stands
				// on (prevPointIndex), it shoots from there instead of jumping.
				pointIndex = pointIndex == 0 ? 1 : 0;
				if (prevPointIndex == pointIndex) {
					state = 6;
					anim.setAction(act[state], 1);
				} else {
					state = 3;
					anim.setAction(act[state], 1);
				}
				break;
			case 1:
				if (y < Global.moguXY[1].y) {
					vY += vYadd;
					y += vY;
				}else
				{
					y = Global.moguXY[1].y;
					// Once loopWeak passes 120 it is reset, so any later stay in state 1 waits 121
					// ticks before choosing a point.
					if(++loopWeak > 120)
					{
						loopWeak = 0;
						pointIndex = pointIndex == 0 ? 1 : 0;
						if (prevPointIndex == pointIndex) {
							state = 6;
							anim.setAction(act[state], 1);
						} else {
							state = 3;
							anim.setAction(act[state], 1);
						}
					}
				}
				break;
			case 3:
				if(anim.isEnd)
				{
					vY = -vYmax;
					// With prevPointIndex 0 and pointIndex 1 the jump starts at -4 instead of
					// -vYmax. The case for pointIndex 2 cannot occur while pointIndex only takes 0
					// or 1.
					switch(prevPointIndex)
					{
					case 0:
						if(pointIndex == 1)vY = -4;
						break;
					case 1:
						if(pointIndex == 2)vY = -4;
						break;
					}
					stateJump = JUMPingUP;
					state = 4;
					anim.setAction(act[state], -1);
				}
				break;
			case 4:
				// Gravity adds vYadd each tick; on the way up, reaching vY >= 0 marks the apex and
				// resets vY to 0 so the fall starts from rest.
				vY += vYadd;
				y += vY;
				switch(stateJump)
				{
				case JUMPingUP: // 上升
					if(vY >= 0)
					{
						stateJump = JUMPingDOWN;
						vY = 0;
					}
					break;
				case JUMPingDOWN: // 下落
					if (vY > vYmax) {
						vY = vYmax;
					}
					// prevPointIndex is updated only on landing, so a boss killed mid-jump still
					// counts its old point as the current one.
					if (y > Global.moguXY[pointIndex].y) {
						y = Global.moguXY[pointIndex].y;
						anim.setAction(act[5], 1);
						state = 5;
						prevPointIndex = pointIndex;
					}
					break;
				}
				break;
			case 5:
				if(anim.isEnd)
				{
					state = 6;
					anim.setAction(act[state], 1);
				}
				break;
			case 6:
				// Fires when the current frame's lastTime entry is -1; all four bullets start at
				// the boss's own x, y and take random values from 15 to 30 and 10 to 30.
				if(anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1)
				{
					for(int i=0; i<bullet.length; i++)
					{
						bullet[i] = new BulletEnemy(map, isTurnX, enemyid,
								5, 5, 0, 0, Tool.getRandomIn(15, 30),
								Tool.getRandomIn(10, 30), false, 0);
						bullet[i].setLocation(x, y);
						map.mm.bulletEnemyList.add(bullet[i]);
						map.needSortSpr = true;
					}
					SoundPlayer.play(10, true);
				}
				if(anim.isEnd)
				{
					state = 0;
					anim.setAction(act[state], 1);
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
		// Knocks the body away from the hero: with the hero 50 to the right, -(50)/10 gives vX -5,
		// and the result is clamped to the range -8 to 8.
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
		// hurtNum drops by one per draw, and any value that lands on a multiple of 10 skips the
		// frame to make the flicker; values 59 down to 41 are drawn with a red tint.
		if (hurtNum > 0 && --hurtNum % 10 == 0) {
			return;
		}
		if (hurtNum > 40) {
			g.setColor(1f, 0.8f, 0.8f, 1f);
		} else {
			g.setColor(1f, 1f, 1f, 1f);
		}

		anim.paint(g, this.x - x, getBottomY() - y, isTurnX, isTurnY);
		// Resets the colour so later drawing is not tinted.
		g.setColor(1f, 1f, 1f, 1f);
	}
}
