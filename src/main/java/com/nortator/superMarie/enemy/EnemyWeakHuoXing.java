/*
 * A one-hit walker with the same pacing and falling rules as EnemyWeak3, but its logic skips
 * super.logic and handles activation and contact damage itself. It becomes active the first time
 * it is in view and stays active, since nothing here clears isGo. While it is active and not dead,
 * touching the hero hurts him and bounces him.
 */
package com.nortator.superMarie.enemy;

import com.nortator.superMarie.hero.Hero;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyWeakHuoXing
  extends Enemy
{
  public EnemyWeakHuoXing(int id, Entity entity, Role target, PMap map, EnemyTemplate template)
  {
    super(id, entity, target, map, template);
    this.act = Weak;
    this.Hp = 1;
    this.HpMax = this.Hp;
    this.isTurnX = false;
    if (this.isTurnX) {
      this.vX = 2.0F;
    } else {
      this.vX = -2.0F;
    }
  }
  
  public void logic(PMap map)
  {
    // Activation is checked before the hurt test, so contact can hurt the hero on the first frame
    // the enemy is in view.
    if (inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight)) {
      this.isGo = true;
    }
    if (this.isGo)
    {
      // Touching this enemy hurts the hero and knocks him away
      if ((Global.walkHero.state != Hero.DEAD) && (this.hurtNum <= 0) && (Global.walkHero.hurtNum <= 1) && (this.state != DEAD) && (isCollision(4, 1)))
      {
        Global.walkHero.setHurt();
        // A hero to the right of the enemy gets isTurnX true; otherwise it is set to false,
        // including when both x values are equal.
        if (Global.walkHero.x > this.x) {
          Global.walkHero.isTurnX = true;
        } else {
          Global.walkHero.isTurnX = false;
        }
        Global.walkHero.setJump(2);
      }
      switch (this.state)
      {
      case 6: 
      default: 
        break;
      case WEAK: 
        if (!canPassDown()) {
          this.y += 5.0F;
          break;
        }
        if ((!canPassRLEnemy()) || (canPassRLEnemy2()))
        {
          if (this.isTurnX)
          {
            this.isTurnX = false;
            this.vX = -2.0F;
          }
          else
          {
            this.isTurnX = true;
            this.vX = 2.0F;
          }
        }
        // Reversal and the step share a frame, and a falling frame skips both.
        this.x += this.vX;
        break;
      case DEAD: 
        this.x += this.vX;
        this.y += this.vY;
        this.vY += 2;
        if (this.y > Global.deadPoint) {
          this.isDead = true;
        }
        break;
      }
    }
  }
  
  public void setDead()
  {
    this.vX = (-(int)(Global.walkHero.x - this.x) / 10);
    if (this.vX > 8.0F) {
      this.vX = 8.0F;
    }
    if (this.vX < -8.0F) {
      this.vX = -8.0F;
    }
    this.vY = -12;
    this.isTurnY = true;
    this.y -= this.anim.getCurrFrame().getRectangle().height;
    this.anim.setAction(this.act[DEAD], 1);
    this.state = DEAD;
  }
}
