/*
 * A one-hit enemy that moves freely on both axes: with enemyid 2 it slides left at vXmax,
 * otherwise it picks a velocity toward the hero whenever both components are zero and keeps it,
 * limited to 3 px per frame on each axis. setDead switches it to a knock-back arc that ends once
 * it falls below Global.deadPoint.
 */
package com.nortator.superMarie.enemy;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;
import framework.util.Tool;

public class EnemyWater
  extends Enemy
{
  float vX;
  float vY;
  
  public EnemyWater(int id, Entity entity, Role target, PMap map, EnemyTemplate template)
  {
    super(id, entity, target, map, template);
    this.act = Weak;
    this.Hp = 1;
    this.HpMax = this.Hp;
    this.vXmax = 2;
    this.state = WEAK;
    this.anim.setAction(this.act[WEAK], 1);
  }
  
  public void init(int id)
  {
    if (this.anim != null)
    {
      this.anim.clear();
      this.anim = null;
    }
    this.anim = new Playerr(Sys.spriteRoot + Global.enemys[id].ani, "Enemy");
    this.name = Global.enemys[id].name;
    setMoveStyle(true);
    this.isTurnX = false;
    this.enemyid = id;
  }
  
  public void logic(PMap map)
  {
    super.logic(map);
    if (this.isGo) {
      switch (this.state)
      {
      case 6: 
      default: 
        break;
      case WEAK: 
        // Position advances by the previous frame's velocity before the velocity is recomputed, so
        // a newly chosen speed takes effect one frame later.
        this.x += this.vX;
        this.y += this.vY;
        if (this.enemyid == 2)
        {
          this.vX = (-this.vXmax);
          this.vY = 0.0F;
          break;
        }
        // Without a current speed, aim at the hero
        if ((this.vX == 0.0F) && (this.vY == 0.0F))
        {
          this.vX = Tool.getVx2(this.x, Global.walkHero.x);
          this.vY = Tool.getVy2(this.y, Global.walkHero.y);
        }
        // Each axis is clamped to [-3, 3]; for example, a computed vX of 4.5 becomes 3.
        if (this.vX > 3.0F) {
          this.vX = 3.0F;
        } else if (this.vX < -3.0F) {
          this.vX = -3.0F;
        }
        if (this.vY > 3.0F) {
          this.vY = 3.0F;
        } else if (this.vY < -3.0F) {
          this.vY = -3.0F;
        }
        break;
      case DEAD: 
        this.x += this.vX;
        this.y += this.vY;
        this.vY += 2.0F;
        if (this.y > Global.deadPoint) {
          this.isDead = true;
        }
        break;
      }
    }
  }
  
  public void setDead()
  {
    // The cast binds before the division, so this is integer division of the negated gap: hero at
    // x=100 and enemy at x=150 gives 50/10 = 5, pushing the enemy away from the hero, and gaps of
    // 90 px or more hit the ±8 clamp.
    this.vX = (-(int)(Global.walkHero.x - this.x) / 10);
    if (this.vX > 8.0F) {
      this.vX = 8.0F;
    }
    if (this.vX < -8.0F) {
      this.vX = -8.0F;
    }
    this.vY = -12.0F;
    this.isTurnY = true;
    this.y -= this.anim.getCurrFrame().getRectangle().height;
    this.anim.setAction(this.act[DEAD], 1);
    this.state = DEAD;
  }
}
