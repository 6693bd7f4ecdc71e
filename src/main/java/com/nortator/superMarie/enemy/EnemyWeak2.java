/*
 * A one-hit walker that starts moving left at 2 px per frame. It drops 5 px per frame while
 * canPassDown() returns false, and otherwise reverses direction whenever canPassRLEnemy() reports
 * a block. setDead swaps it to the knock-back arc handled by the DEAD branch.
 */
package com.nortator.superMarie.enemy;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyWeak2
  extends Enemy
{
  public EnemyWeak2(int id, Entity entity, Role target, PMap map, EnemyTemplate template)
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
    super.logic(map);
    if (this.isGo) {
      switch (this.state)
      {
      case 6: 
      default: 
        break;
      case WEAK: 
        if (!canPassDown()) {
          this.y += 5.0F;
          // Falling and walking are exclusive within a frame: this break skips both the turn check
          // and the horizontal step.
          break;
        }
        // Turn around when blocked sideways
        if ((!canPassRLEnemy()) && (canPassDown()))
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
        // vX is applied after any reversal, so a turn moves the walker 2 px in the new direction
        // during the same frame.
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
