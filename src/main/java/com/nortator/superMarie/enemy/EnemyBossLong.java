/*
 * Dragon boss moving between the points in Global.longXY. It starts weak, drops to longXY[1].y,
 * then makes a vertical jump that lands on longXY[0].y; after that it alternates side-to-side
 * jumps, each followed by a landing (5) and a fanned fire volley (6). After more than weakTime
 * volleys it returns to weak state 1 and waits 121 ticks before jumping again. Id 15 marks the red
 * variant, which also fires during non-weak jumps and allows one extra volley per cycle. Only
 * contact damage to the hero is checked here.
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

import javax.microedition.lcdui.Graphics;

public class EnemyBossLong extends Enemy {
	// 龙boss
	BulletEnemy[] bullet = new BulletEnemy[10];
	BulletEnemy[] bullet2 = new BulletEnemy[3];
	int loopWeak = 0;// 待机时间
	int AttackNum = 0;
	int loopAttack = 0;
	int maxAttack = 0;
	int weakTime = 3;
	boolean isWeak,// 待机
			isHongLong;// 是否是紅龙

	public EnemyBossLong(int id, Entity entity, Role player, PMap m,
			EnemyTemplate def) {
		super(id, entity, player, m, def);
		act = Long;
		this.isTurnX = false;
		vX = vXmax;// 刚开始走时
		vYmax = 18;// y最大速度
		Hp = 10;
		HpMax = Hp;
		state = 1;
		anim.setAction(act[1], 1);
		// Starting at 120 makes the first landing in state 1 leave after a single tick, while
		// later visits start from 0 and wait 121 ticks.
		loopWeak = 120;
		isWeak = true;
		if (id == 15) {
			isHongLong = true;
			weakTime = 4;
		}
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
			case 0:// 登场
				if (anim.isEnd) {
					vYmax = 18;// y最大速度
					state = 3;
					anim.setAction(act[3], 1);
				}
				break;
			case 1:// 降落后待机
				if (y < Global.longXY[1].y) {
					vY += vYadd;
					y += vY;
					break;
				} else {
					// The weak jump from state 1 therefore launches at vY -30; state 0 lowers
					// vYmax back to 18 before the next side jump.
					vYmax = 30;
					y = Global.longXY[1].y;
					if (++loopWeak > 120) {
						loopWeak = 0;
						state = 3;
						anim.setAction(act[3], 1);

					}
					break;
				}
			case 3: {
				if (anim.isEnd) {// 动画结束后起跳
					if (isWeak) {
						vX = 0;
					} else if (isTurnX) {
						// Spreads the span between longXY[0] and longXY[2] over about 2 * vYmax
						// ticks of airtime with vYadd 1; a span of 720 with vYmax 18 gives 720 /
						// 36 = 20 per tick.
						vX = (Global.longXY[2].x - Global.longXY[0].x) / (vYmax * 2);
					} else {
						vX = -(Global.longXY[2].x - Global.longXY[0].x) / (vYmax * 2);
					}
					vY = -vYmax;
					stateJump = JUMPingUP;
					state = 4;
					anim.setAction(act[4], -1);
					maxAttack = 1;
				}
				break;
			}
			case 4:

				if (isHongLong && !isWeak) {
					// maxAttack is reset to 1 at each jump; each volley clears loopAttack and
					// raises the threshold by 5, so the gaps between later volleys run 7, 12, 17
					// ticks.
					if (++loopAttack > maxAttack) {
						maxAttack += 5;
						loopAttack = 0;
						for (int i = 0; i < bullet2.length; i++) {
							// Three shots spawn 66 pixels to the side given by isTurnX and 55
							// above y.
							bullet2[i] = new BulletEnemy(m, isTurnX, this.enemyid, 0, 8, 0, 0, i * 5 + 20, i * 3,
									false, 0);
							if (isTurnX) {
								bullet2[i].setLocation(x + 66, y - 55);
							} else {
								bullet2[i].setLocation(x - 66, y - 55);
							}
							m.mm.bulletEnemyList.add(bullet2[i]);
							m.needSortSpr = (true);
						}
						SoundPlayer.play(10, true);
					}
				}
				vY += vYadd;
				y += vY;
				x += vX;
				switch (stateJump) {
				case JUMPingUP: // 上升状态
					// At the top of the jump vY is cleared and the descent begins.
					if (vY >= 0) {
						stateJump = JUMPingDOWN;
						vY = 0;
					}
					break;
				case JUMPingDOWN: // 下降状态
					if (vY > vYmax) {
						vY = vYmax;
					}
					if (isWeak) {
						// The weak jump lands on longXY[0].y rather than on tiles, and landing
						// ends the weak phase.
						if (y > Global.longXY[0].y) {
							y = Global.longXY[0].y;
							anim.setAction(act[5], 1);
							state = 5;
							isWeak = false;

						}
						break;
					}
					// Side jumps land when canPassDown finds ground, which also snaps y; the
					// facing then flips so the next jump goes back the other way.
					if (canPassDown()) {
						anim.setAction(act[5], 1);
						state = 5;
						if (isTurnX) {
							isTurnX = false;
						} else {
							isTurnX = true;
						}
					}
					break;
				}
				break;
			case 5:// 落地
				if (anim.isEnd) {
					state = 6;
					anim.setAction(act[6], 1);
				}
				break;
			case 6:
				if (anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1) {
					for (int i = 0; i < bullet.length; i++) {
						// Ten shots whose values fall from 32 to -4 in steps of 4, placed like the
						// jump volley.
						bullet[i] = new BulletEnemy(m, isTurnX, this.enemyid, 0, 5, 0, 0, 32 - i * 4, 32 - i * 4,
								false, 0);
						if (isTurnX) {
							bullet[i].setLocation(x + 66, y - 55);
						} else {
							bullet[i].setLocation(x - 66, y - 55);
						}
						m.mm.bulletEnemyList.add(bullet[i]);
						m.needSortSpr = (true);
					}
					SoundPlayer.play(10, true);
				}
				if (anim.isEnd) {
					// With weakTime 3, the fourth volley sends the dragon back to weak state 1;
					// the red dragon's weakTime of 4 allows five.
					if (++AttackNum > weakTime) {
						state = 1;
						anim.setAction(act[1], -1);
						vY = 0;
						isWeak = true;
						AttackNum = 0;
					} else {
						state = 0;
						anim.setAction(act[0], 1);
					}
				}
				break;
			case DEAD:
				x += vX;// 敵人位置x增量
				y += vY;
				vY += vYadd;// 敵人位置y增量
				if (y > Global.deadPoint) {
					isDead = true;
				}
				break;
			}
		}
	}

	public void setDead() {
		// Same death fling as the cannon boss: vX is a tenth of the distance away from the hero,
		// clamped to ±8, then vY -12 with gravity until the body is below Global.deadPoint.
		this.vX = -(int) (Global.walkHero.x - x) / 10;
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
		// Achievement 19 is awarded only if the hero still has ConstData.MaxHP.
		if (Global.walkHero.getHP() == ConstData.MaxHP) {
			// 满血击败时获得成就
			Achievement.setAchievement(19, 19);
		}
	}

	/**
	 * Sets the state and a looping action, with positive vX when isTurnX is true and negative vX
	 * otherwise.
	 */
	void setState(int State, int speed) {
		state = State;
		anim.setAction(act[state], -1);
		if (isTurnX) {
			vX = speed;
		} else {
			vX = -speed;
		}
	}

	public void setHurt() {
		hurtNum = 60;
	}

	public void drawBody(Graphics g, float x, float y, boolean isTurnX,
			boolean isTurnY, int rotation) {
		// Blinks by skipping each draw where the lowered hurtNum is a multiple of 10, with a pink
		// tint while it is above 40.
		if (hurtNum > 0 && --hurtNum % 10 == 0) {
			return;
		}
		if (hurtNum > 40) {
			g.setColor(1f, 0.8f, 0.8f, 1f);
		} else {
			g.setColor(1f, 1f, 1f, 1f);
		}
		anim.paint(g, this.x - x, this.getBottomY() - y, isTurnX, isTurnY);
		g.setColor(1f, 1f, 1f, 1f);
	}
}
