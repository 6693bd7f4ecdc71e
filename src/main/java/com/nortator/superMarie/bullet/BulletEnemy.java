package com.nortator.superMarie.bullet;

import com.nortator.superMarie.enemy.Enemy;
import com.nortator.superMarie.hero.Hero;

import framework.Global;
import framework.Sys;
import framework.animation.Playerr;
import framework.map.PMap;
import framework.util.ScFuncLib;
import framework.util.Tool;

/**
 * A boss shot or a piece of brick debris. It shows action kind of sprite Item-Bullet and moves by
 * its mode: 3 debris (given velocity, gravity 2, harmless), 5 and 8 lob (ScFuncLib.getvX/getvY of
 * speed and angle, gravity extra when flag is set, else 2), 6 radial (Tool.getSpeed of angle and
 * speed, straight), anything else the given velocity (7: the falling drops). It hurts the hero on
 * contact as an enemy does and dies when it leaves the view to a side or the bottom, or rises more
 * than a screen above it; shots that start above the view live on.
 */
public class BulletEnemy extends Enemy {
	/** Sprite data shared by every shot, so that a burst does not read the sprite file again. */
	private static Playerr sprite;

	private int mode;

	private float speedX, speedY, gravity;

	/**
	 * @param isTurnX the enemies' convention: true faces right
	 * @param shooterId the shooter's enemy id
	 * @param kind the action of Item-Bullet to show
	 * @param angle degrees, for modes 5, 6 and 8
	 * @param speed for modes 5, 6 and 8
	 * @param flag with extra: the gravity of a lob
	 */
	public BulletEnemy(PMap map, boolean isTurnX, int shooterId, int kind, int mode, float vX,
			float vY, int angle, int speed, boolean flag, int extra) {
		super(shooterId, null, null, map, null);
		this.isTurnX = isTurnX;
		this.mode = mode;
		anim.setAction(kind, -1);
		switch (mode) {
		case 5:
		case 8:
			speedX = (float) ScFuncLib.getvX(speed, isTurnX, angle);
			speedY = (float) ScFuncLib.getvY(speed, angle);
			gravity = flag ? extra : 2;
			break;
		case 6:
			Tool.Speed s = Tool.getSpeed(x, y, angle, speed);
			speedX = s.speedX;
			// The sign is flipped from Tool.getSpeed's speedY because y grows downward here, as
			// the added gravity shows.
			speedY = -s.speedY;
			break;
		case 3:
			speedX = vX;
			speedY = vY;
			gravity = 2;
			break;
		default:
			speedX = vX;
			speedY = vY;
			break;
		}
	}

	/**
	 * Takes a new player over the shared sprite data instead of loading the sprite.
	 */
	public void init(int id) {
		if (sprite == null) {
			// Loaded by the first shot and kept for the rest of the run; this class never clears
			// it.
			sprite = new Playerr(Sys.spriteRoot + "Item-Bullet", "bullet");
		}
		// The shared player keeps the atlas loaded; this one holds no count of it.
		anim = new Playerr();
		anim.ag = sprite.ag;
		enemyid = id;
	}

	public void logic(PMap m) {
		x += speedX;
		y += speedY;
		// Modes other than 3, 5 and 8 leave gravity at 0 and fly straight.
		speedY += gravity;
		// Out of the view but below its top means gone to a side or the bottom.
		if ((!inScreen(m.viewX, m.viewY, m.scrWidth, m.scrHeight) && y >= m.viewY)
				|| y < m.viewY - m.scrHeight) {
			isDead = true;
			return;
		}
		Hero h = Global.walkHero;
		// Debris (mode 3) never hurts. A hit uses up the shot and turns the hero toward it: a hero
		// right of the shot gets isTurnX, which means left.
		if (mode != 3 && h.state != Hero.DEAD && h.hurtNum <= 1 && isCollision(4, 0)) {
			h.setHurt();
			h.isTurnX = h.x > x;
			h.setJump(2);
			isDead = true;
		}
	}

	/**
	 * Drops the player only: the sprite data is shared.
	 */
	public void clear() {
		// anim.clear() is not called because it would release the ActionGroup that every shot
		// shares.
		anim = null;
	}
}
