/*
 * Runs a boss through a state cycle: WEAK rests, RUN climbs until it is above a point from
 * Global.zhizhuBXY, JUMPing slides to a point, ATTACK fires a fan of bullets, and JUMP drops it
 * until canPassDown() returns it to WEAK. Contact hurts the hero and knocks it back. setHurt
 * starts a 60-tick counter that drawBody spends blinking the sprite, and setDead flings the body
 * until y passes Global.deadPoint.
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
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;

public class EnemyBossZhiZhuB extends Enemy{
	int standY=-5*10;
	BulletEnemy[] bullet=new BulletEnemy[5];
	int AttackNum,loopWeak;
	int pointIndex;
	public EnemyBossZhiZhuB(int id,Entity entity, Role target, PMap map,EnemyTemplate temp) {
		super(id,entity, target, map,temp);
		
		act=ZhiZhuB;
		Hp=10;
		HpMax=Hp;
		vY=6;
		// Starting at 120 means the first WEAK tick makes it 121 and passes the >120 check, so RUN
		// begins without a rest.
		loopWeak=120;
	}
	
	public void logic(PMap map) {
		if(!isGo){
			if (inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
				isGo=true;
			}
		}

		if (inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)
				&& Global.walkHero.state != Hero.DEAD && hurtNum <= 0
				&& Global.walkHero.hurtNum <= 1&&state!=DEAD) {
			boolean isCrash = isCollision(4, 1);
			if (isCrash) {
				Global.walkHero.setHurt();
				if (Global.walkHero.x > x) {
					Global.walkHero.isTurnX = true;
				} else {
					Global.walkHero.isTurnX = false;
				}
				Global.walkHero.setJump(2);
			}
		}
		if (isGo) {
			switch (state) {
			case WEAK:
				loopWeak++;
				if (loopWeak > 120) {
					state = RUN;
					anim.setAction(act[RUN], -1);
					loopWeak = 0;
				}
				break;
			case RUN:
				y-=vY;
				// The test uses the old point; only after passing it does the code pick a new
				// point and snap y to that point's row.
				if(y<Global.zhizhuBXY[pointIndex].y){
					pointIndex=Tool.getRandomIn(0, 5);
					y=Global.zhizhuBXY[pointIndex].y;
					state=JUMPing;
					anim.setAction(act[JUMPing], -1);
				}
				break;
			case JUMP:
				y+=vY;
				if(canPassDown()){
					state = WEAK;
					anim.setAction(act[WEAK], -1);
				}
				break;
			case JUMPing:	
				// Steps 10 units a tick without overshooting: x=125 heading to 100 goes 115, 105,
				// then 100, and the next tick counts as an arrival.
				if(x>Global.zhizhuBXY[pointIndex].x){
					x-=10;
					if(x<Global.zhizhuBXY[pointIndex].x){
						x=Global.zhizhuBXY[pointIndex].x;
					}
				}else if(x<Global.zhizhuBXY[pointIndex].x){
					x+=10;
					if(x>Global.zhizhuBXY[pointIndex].x){
						x=Global.zhizhuBXY[pointIndex].x;
					}
				}else{					
					AttackNum++;
					// Arrivals 1 to 3 each start an attack and the fourth starts the drop, so each
					// climb gives three volleys.
					if(AttackNum>3){
						state=JUMP;
						anim.setAction(act[JUMP], 1);
						AttackNum=0;
					}else{
						state=ATTACK;
						anim.setAction(act[ATTACK], 1);
					}
				}
				break;
			case ATTACK:
				// Fires on the frame whose lastTime is -1, at angles 180, 225, 270, 315 and 360.
				if (anim.ag.actions[anim.currActionId].lastTime[anim.currentFrameID] == -1) {
					for(int i=0;i<bullet.length;i++){
						bullet[i]=new BulletEnemy(map, isTurnX, enemyid,4, 6, 0, 0, i*45+180, 5, false, 0);
						bullet[i].setLocation(x, y);
						map.mm.bulletEnemyList.add(bullet[i]);
						map.needSortSpr=true;
					}
					SoundPlayer.play(10, true);
				}
				if (anim.isEnd) {
					state = JUMPing;
					anim.setAction(act[JUMPing], -1);
					pointIndex=Tool.getRandomIn(0, 4);
				}
				break;			
			case DEAD:
				x+=vX;
				y+=vY;
				vY+=2;
				if(y>Global.deadPoint){
					isDead=true;
				}
				break;
			}
		}
	}
	
	public void setDead() {
		// The fling speed away from the hero is a tenth of their gap, capped at 8: a hero 200
		// units to the right gives -20, which is clamped to -8.
		vX=-(int)(Global.walkHero.x-x)/10;
		if(vX>8){
			vX=8;
		}
		if(vX<-8){
			vX=-8;
		}
		vY=-12;
		
		isTurnY=true;
		y-=anim.getCurrFrame().getRectangle().height;
		anim.setAction(act[DEAD], 1);
		state = DEAD;
		if(Global.walkHero.getHP()==ConstData.MaxHP){
			Achievement.setAchievement(17, 17);
		}
	}
	
	public void setHurt() {
		hurtNum=60;
	}
	public void drawBody(Graphics g,float offx,float offy,boolean flipX,boolean flipY,int transform){
		if(hurtNum>0){
			// Drawing is skipped whenever hurtNum reaches a multiple of 10, so the sprite blinks,
			// and it is tinted while hurtNum is above 40.
			if((--hurtNum)%10!=0){
				if(hurtNum>40){
					g.setColor(1, 0.8f, 0.8f, 1);
				}else{
					g.setColor(1, 1, 1, 1);
				}
				anim.paint(g, x - offx,getBottomY() - offy, flipX, flipY);
				g.setColor(1, 1, 1, 1);
			}
		}else{
			g.setColor(1, 1, 1, 1);
			anim.paint(g, x - offx,getBottomY() - offy, flipX, flipY);
			g.setColor(1, 1, 1, 1);
		}
	}
}
