/*
 * Runs a boss that stands mostly in place, plays a move animation with a small sideways shake,
 * then spawns three enemies of template 101 just above itself and starts the cycle again. logic is
 * called each tick: it wakes the boss once on screen, hurts the hero on contact, and steps the
 * states 1, 3, 4 and 5 in turn, plus DEAD to fall off screen. State 4 reads the static movement
 * table by action and frame. setDead also grants an achievement when the hero has full HP.
 */
package com.nortator.superMarie.enemy;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.bullet.BulletEnemy;
import com.nortator.superMarie.hero.Hero;
import com.nortator.superMarie.map.Achievement;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;
import framework.util.ScFuncLib;

import javax.microedition.lcdui.Graphics;

public class EnemyBossPaopao extends Enemy {

	/**
	 * Per-action, per-frame offsets: index [0] holds x steps and [1] holds y steps. Row 3's
	 * alternating +1 and -1 sum to zero over its 10 frames, so the boss shakes and ends where it
	 * started. Every other entry is zero.
	 */
	private static final int[][][] movement = {
		{new int[4], new int[4]},
		{new int[21], new int[21]},
		{new int[27], new int[27]},
		{new int[]{1,-1,1,-1,1,-1,1,-1,1,-1}, new int[10] },
		{new int[3], new int[3] }
	};
	BulletEnemy[] bullet = new BulletEnemy[3];

	/**
	 * Counts ticks in state 0; passing 120 (that is, 121 ticks) resets it and moves to state 1.
	 */
	int loopSTAND;
	
	public EnemyBossPaopao(int enemyid, Entity entityEnemy,
			Role role, PMap map, EnemyTemplate et) {
		super(enemyid, entityEnemy, role, map, et);
		act = Paopao;
		isTurnX = false;
		this.Hp = 10;
		HpMax = Hp;
		state = 3;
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
				if(++loopSTAND > 120)
				{
					loopSTAND = 0;
					state = 1;
					anim.setAction(act[state], 1);
				}
				break;
			case 1:
				if(anim.isEnd)
				{
					state = 3;
					anim.setAction(act[state], 1);
				}
				break;
			case 3:
				if(anim.isEnd)
				{
					state = 4;
					anim.setAction(act[state], 1);
				}
				break;
			case 4:
				// Only the x offsets are read, so currentFrameID must stay below the row's length,
				// for example 10 for row 3.
				x += movement[anim.currActionId][0][anim.currentFrameID];
				if(anim.isEnd)
				{
					state = 5;
					anim.setAction(act[state], 1);
				}
				break;
			case 5:
				if(anim.isEnd)
				{
					for(int i=0; i<bullet.length; i++)
					{
						// Loops bullet.length times, so three enemies of template 101 appear one
						// tile above the boss's tile.
						ScFuncLib.loadEnemy(map.mm, 101, this.xTile, this.yTile - 1);
					}
					SoundPlayer.play(10, true);
					state = 1;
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
		// The achievement is granted only if the hero's HP equals ConstData.MaxHP when the boss
		// dies.
		if(Global.walkHero.getHP() == ConstData.MaxHP)
		{
			Achievement.setAchievement(16, 16);
		}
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
