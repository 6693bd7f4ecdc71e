/*
 * Cannon boss that cycles through its states: an entry animation (0), the barrel turning to a
 * random angle (2), then either one scattered volley (3 with attackType 0) or three fanned volleys
 * (3, 4, 5). The barrel then turns back to zero (6), the boss idles 121 ticks (1) and re-enters.
 * Bullets are spawned on animation frames whose lastTime entry is -1 and added to the map's
 * bulletEnemyList; the arrays here hold only the latest batch. Only contact damage to the hero is
 * checked here, and when killed the boss flies off and falls until it is below Global.deadPoint.
 */
package com.nortator.superMarie.enemy;

import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.bullet.BulletEnemy;
import com.nortator.superMarie.hero.Hero;
import com.nortator.superMarie.map.Achievement;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class EnemyBossDapao extends Enemy {
	// 炮台boss
	BulletEnemy[] bullet = new BulletEnemy[3];
	BulletEnemy[] bullet2 = new BulletEnemy[10];
	int angleAttack = 0;
	int attackType;
	int loopWeak;

	public EnemyBossDapao(int id, Entity entity, Role hero, PMap m,
			EnemyTemplate def) {
		super(id, entity, hero, m, def);
		// Replaces the base act table with the cannon's action ids before any state change uses
		// them.
		act = Dapao;
		this.isTurnX = false;
		Hp = 10;
		HpMax = Hp;
		state = 0;
		anim.setAction(act[0], 1);
	}

	public void logic(PMap m) {
		// 登场入屏
		if (!isGo && inScreen(m.viewX, m.viewY, m.scrWidth, m.scrHeight)) {
			isGo = true;
		}
		boolean inScreen = inScreen(m.viewX, m.viewY, m.scrWidth, m.scrHeight);
		if (inScreen && Global.walkHero.state != Hero.DEAD && hurtNum <= 0
				&& Global.walkHero.hurtNum <= 1 && state != DEAD
				&& isCollision(4, 1)) {// 怪攻击主角判断
			Global.walkHero.setHurt();
			if (Global.walkHero.x > x) {
				Global.walkHero.isTurnX = true;
			} else {
				Global.walkHero.isTurnX = false;
			}
			Global.walkHero.setJump(2);
		}
		if (isGo) {
			switch (state) {
			case 0:// 登场动画完毕进入瞄准
				if (anim.isEnd) {
					state = 2// 待机跟随角度
					;
					anim.setAction(act[2], -1);
					angle = 0;// 角度
					// Target tilt for state 2, drawn from 0 to 60.
					angleAttack = Tool.getRandomIn(0, 60);
				}
				break;
			case 1:// 待机时间到重新登场
				if (++loopWeak > 120) {
					loopWeak = 0;
					state = 0;
					anim.setAction(act[0], 1);
				}
				break;
			case 2:// 转动炮口至攻击角度
				// Turns 2 per tick, so angleAttack 31 stops at -32 after 16 ticks.
				angle -= 2;
				if (angle <= -angleAttack) {
					state = 3;
					anim.setAction(act[3], 1);
					attackType = Tool.getRandomIn(0, 1);
				}
				break;
			case 3:// 攻击状态类型
				if (attackType == 0) {
					// Spawns on every tick spent on a frame whose lastTime is -1, so the animation
					// data decides when the volley goes off.
					if (anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1) {
						for (int i = 0; i < bullet2.length; i++) {
							// Ten bullets at the barrel angle plus a random offset between -15 and
							// 15, each placed at x + 10, y - 46.
							bullet2[i] = new BulletEnemy(m, isTurnX, this.enemyid, 4, 5, 0, 0,
									angle + Tool.getRandomIn(-15, 15), Tool
											.getRandomIn(20, 35), true,
									3);
							bullet2[i].setLocation(x + 10, y - 46);
							m.mm.bulletEnemyList.add(bullet2[i]);
						}
						// Set after adding the bullets so the map re-sorts its sprites with the
						// new bullets included.
						m.needSortSpr = true;
					}
					if (anim.isEnd) {
						state = 6;
						anim.setAction(act[6], 1);
					}
					break;
				}
				if (anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1) {
					for (int i = 0; i < bullet.length; i++) {
						bullet[i] = new BulletEnemy(m, isTurnX, this.enemyid, 4, 5, 0, 0,
								angle, i * 5 + 20, true, 3);
						bullet[i].setLocation(x + 10, y - 46);
						m.mm.bulletEnemyList.add(bullet[i]);
					}
					m.needSortSpr = true;
				}
				if (anim.isEnd) {
					state = 4;
					anim.setAction(act[4], 1);
				}
				break;
			case 4:
				if (anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1) {
					for (int i = 0; i < bullet.length; i++) {
						bullet[i] = new BulletEnemy(m, isTurnX, this.enemyid, 4, 5, 0, 0,
								angle, i * 5 + 25, true, 3);
						bullet[i].setLocation(x + 10, y - 46);
						m.mm.bulletEnemyList.add(bullet[i]);
					}
					m.needSortSpr = true;
				}
				if (anim.isEnd) {
					state = 5;
					anim.setAction(act[5], 1);
				}
				break;
			case 5:
				if (anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1) {
					for (int i = 0; i < bullet.length; i++) {
						bullet[i] = new BulletEnemy(m, isTurnX, this.enemyid, 4, 5, 0, 0,
								angle, i * 5 + 30, true, 3);
						bullet[i].setLocation(x + 10, y - 46);
						m.mm.bulletEnemyList.add(bullet[i]);
					}
					m.needSortSpr = true;
				}
				if (anim.isEnd) {
					state = 6;
					anim.setAction(act[6], 1);
				}
				break;
			case 6:// 炮口回正后待机
				// Returns one step per tick, so coming back from -32 takes 32 ticks.
				angle++;
				if (angle >= 0) {
					angle = 0;
					state = 1;
					anim.setAction(act[1], 1);
				}
				break;
			case DEAD:
				x += vX;// 敌人位置x增量
				y += vY;
				vY += vYadd;// 敌人位置y增量
				if (y > Global.deadPoint) {
					isDead = true;
				}
				break;
			}
		}
	}

	public void setDead() {
		// The dead boss flies away from the hero: a hero 300 to the right gives -300 / 10 = -30,
		// which is clamped to -8.
		this.vX = -(int) (Global.walkHero.x - x) / 10;
		if (vX > 8) {
			vX = 8;
		}
		if (vX < -8) {
			vX = -8;
		}
		vY = -12;
		isTurnY = true;
		// The body is raised by the frame height and flipped by isTurnY before the DEAD case
		// applies vY -12 and gravity.
		y -= anim.getCurrFrame().getRectangle().height;
		anim.setAction(act[DEAD], 1);
		state = DEAD;
		// Achievement 18 is awarded only if the hero still has ConstData.MaxHP.
		if (Global.walkHero.getHP() == ConstData.MaxHP) {
			// 满血击败时获得成就
			Achievement.setAchievement(18, 18);
		}
	}

	public void setHurt() {
		this.hurtNum = 60;
	}

	public void drawBody(Graphics g, float x, float y, boolean isTurnX,
			boolean isTurnY, int rotation) {
		// setHurt puts hurtNum at 60; each draw lowers it and skips the frame when the new value
		// is a multiple of 4, which makes the boss blink, with a pink tint while the count is
		// above 40.
		if (hurtNum > 0 && --hurtNum % 4 == 0) {
			return;
		}
		if (hurtNum > 40) {
			g.setColor(1f, 0.8f, 0.8f, 1f);
		} else {
			g.setColor(1f, 1f, 1f, 1f);
		}

		// Frame 40 is drawn behind the body and frame 39 in front of it; the body itself is raised
		// 20 and rotated by angle.
		anim.getFrame(40).paintFrame(g, this.x - x, getBottomY() - y);
		anim.paint(g, this.x - x, this.getBottomY() - y - 20, isTurnX, isTurnY,
				angle, 1f, 1f);
		anim.getFrame(39).paintFrame(g, this.x - x, getBottomY() - y);
		g.setColor(1f, 1f, 1f, 1f);
	}
}
