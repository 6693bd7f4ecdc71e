/*
 * A one-hit walker that paces at 2 px per frame, drops 5 px per frame while canPassDown() returns
 * false, and reverses when canPassRLEnemy() fails or canPassRLEnemy2() succeeds. The constructor
 * fixes its starting direction to the left, and setDead launches it into the DEAD arc.
 */
package com.nortator.superMarie.enemy;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyWeak3
  extends Enemy
{
  public EnemyWeak3(int id, Entity entity, Role target, PMap map, EnemyTemplate template)
  {
    super(id, entity, target, map, template);
    this.act = Weak;
    this.Hp = 1;
    this.HpMax = this.Hp;
    this.isTurnX = false;
    // isTurnX was set to false just above, so this always picks vX = -2.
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
          break;
        }
        // Turn around when blocked sideways or at an edge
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
        // The step uses the possibly reversed vX, so turning and moving happen in one frame, while
        // a falling frame skips both through the earlier break.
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
