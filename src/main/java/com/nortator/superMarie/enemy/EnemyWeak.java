/*
 * A one-hit enemy that never walks: in the WEAK state it only drops 5 px per frame while
 * canPassDown() returns false. setDead turns it into a falling body that is flagged dead below
 * Global.deadPoint.
 */
package com.nortator.superMarie.enemy;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyWeak
  extends Enemy
{
  public EnemyWeak(int id, Entity entity, Role target, PMap map, EnemyTemplate template)
  {
    super(id, entity, target, map, template);
    this.act = Weak;
    this.Hp = 1;
    this.HpMax = this.Hp;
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
    // With the hero 30 px to the right, this gives -30/10 = -3, so the body flies left at 3 px per
    // frame.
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
