/*
 * A one-hit enemy launched with a velocity supplied by its creator. Each frame it moves, gains 1
 * px per frame of downward speed, stops its vertical motion where canPassDown() is true, and
 * removes itself once canPassRLEnemy() fails.
 */
package com.nortator.superMarie.enemy;

import framework.Global;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

public class EnemyWeak3Paopao
  extends Enemy
{
  float vYadd = 1.0F;
  
  public EnemyWeak3Paopao(int id, Entity entity, Role target, PMap map, EnemyTemplate template, double vX, double vY)
  {
    super(id, entity, target, map, template);
    this.act = Weak;
    this.Hp = 1;
    this.HpMax = this.Hp;
    this.vX = ((float)vX);
    // vY is truncated toward zero, so 3.7 becomes 3 and -2.5 becomes -2, while vX keeps its
    // fraction.
    this.vY = ((int)vY);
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
        this.x += this.vX;
        this.y += this.vY;
        this.vY = ((int)(this.vY + this.vYadd));
        if (canPassDown()) {
          this.vY = 0;
        }
        if (!canPassRLEnemy()) {
          // This sets isDead directly, without calling setDead or entering the DEAD state.
          this.isDead = true;
        }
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
