/*
 * Base class for map enemies: the constructor loads the sprite through init, logic resolves
 * contact with the global hero each tick, and paint and drawBody render the sprite, a hurt tint
 * and, for the seven boss subclasses, a health bar. A stomp lowers Hp by the hero's step and ends
 * in setDead or setHurt, while touching the enemy hurts and knocks back the hero. hurtNum is set
 * by setHurt but counted down in drawBody, so the no-damage window after a hit lasts a number of
 * drawn frames.
 */
package com.nortator.superMarie.enemy;

import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.bullet.Bullet;
import com.nortator.superMarie.hero.Hero;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.beans.EnemyTemplate;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

/**
 * 类型敌人
 */
public class Enemy extends Role implements EnemyState {
	/** 血条距离敌人坐标的相对Y值 **/
	public static final int BLOOD_BAR_Y_OFFSET = 120;
	/**
	 * Holds WEAK, DEAD or a subclass's own stage number, which subclasses switch on in logic.
	 */
	public int state;
	public int stateJump;// 跳跃时的状态
	public float vX;// 移动的X增量
	public int vY;// Y增量
	/**
	 * Latched true the first time the enemy is on screen and not reset in this class.
	 */
	boolean isGo = false;// 敌人开始运动
	protected int vXmax = 4;// 移动时X增量最大速度
	protected int vYadd = 1;// Y增量增加速度
	protected int vYmax = 8;// Y增量最大速度
	/** 怪的血 **/
	public int Hp, HpMax;
	// 受伤闪烁计数
	public int hurtNum;
	// 敌人动作帧ID
	byte act[] = new byte[7];// 敌人各行为
	Bullet bullet;
	private Playerr bossHp;
	// 血条绘制范围
	private CollisionArea[] bloodColl;

	/**
	 * init runs inside this constructor, before subclass field initialisers and constructor
	 * bodies, so it sees the base seven-entry act array; subclasses assign their own act and set
	 * the starting action afterwards.
	 */
	public Enemy(int id, Entity entity, Role player, PMap m,
			EnemyTemplate def) {
		super(-1, player, entity, m);
		init(id);
		type = 3;
		setCollidable(false);
		if (this instanceof EnemyBossDapao || this instanceof EnemyBossLong
				|| this instanceof EnemyBossMogu || this instanceof EnemyBossMuzhuang
				|| this instanceof EnemyBossPaopao || this instanceof EnemyBossZhiZhu
				|| this instanceof EnemyBossZhiZhuB) {
			// 加载血条
			bossHp = new Playerr(Sys.spriteRoot + "boss_hp");
			if (bossHp != null) {
				// The first collision area of frame 1 gives the rectangle that the bar's fill
				// occupies.
				bloodColl = bossHp.getFrame(1).getCollisionAreas();
			}
		}
	}

	public void paint(Graphics g, int offx, int offy) {
		super.paint(g, offx, offy);
		// 若未死亡并且是Boss级敌人,则绘制血条
		if (state != DEAD
				&& (this instanceof EnemyBossDapao || this instanceof EnemyBossLong
						|| this instanceof EnemyBossMogu
						|| this instanceof EnemyBossMuzhuang
						|| this instanceof EnemyBossPaopao
						|| this instanceof EnemyBossZhiZhu || this instanceof EnemyBossZhiZhuB)
				&& bossHp != null && bloodColl != null) {
			// 转换后绘制坐标
			int x1 = (int) (this.x - offx);
			// The bar sits BLOOD_BAR_Y_OFFSET above the sprite's bottom edge, in screen
			// coordinates.
			int y1 = (int) (this.getBottomY() - offy - BLOOD_BAR_Y_OFFSET);
			// 绘制血条底
			bossHp.getFrame(0).paintFrame(g, x1, y1);
			// 设置血条绘制范围
			g.setClip((int) (bloodColl[0].x + x1), y1 + (int) bloodColl[0].y,
					(int) (bloodColl[0].width * ((float) Hp / HpMax)),
					(int) bloodColl[0].height);
			// 绘制血条
			bossHp.getFrame(1).paintFrame(g, x1, y1);
			// 恢复绘制范围至默认
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}
	}

	public void init(int id) {
		if (anim != null) {
			anim.clear();
			anim = null;
		}
		// Id 100 builds its sprite without reading Global.enemys, so it needs no template entry.
		if (id == 29) {
			anim = new Playerr(Sys.spriteRoot + "Item-Bullet", "bullet");
			name = Global.enemys[id].name;// 子弹
		} else if (id == 100) {
			anim = new Playerr(Sys.spriteRoot + "Bullet_item", "Enemy");
			name = "";
		} else {
			anim = new Playerr(Sys.spriteRoot + Global.enemys[id].ani, "Enemy");
			name = Global.enemys[id].name;
		}

		setMoveStyle(true);
		vX = 2;
		enemyid = id;
		state = WEAK;
		anim.setAction(act[WEAK], -1);// 待机
	}

	public void clear() {
		anim.clear();
		if (this.bossHp != null) {
			this.bossHp.clear();
			this.bossHp = null;
		}
		this.bloodColl = null;
	}

	public void playAniState(PMap map) {
		anim.playAction();
	}

	public void logic(PMap m) {
		if (!isGo && inScreen(m.viewX, m.viewY, m.scrWidth, m.scrHeight)) {
			isGo = true;
		}
		boolean inScreen = inScreen(m.viewX, m.viewY, m.scrWidth, m.scrHeight);
		if (inScreen && Global.walkHero.state != Hero.DEAD) {
			// Stomp check: the hero has negative vY and its area type 1 overlaps this enemy's area
			// type 0.
			if (hurtNum <= 0
					&& Global.walkHero.vY < 0
					&& state != DEAD
					&& isCollision(1, 0)) {// 主角攻击判断
				Hp = Hp - Global.walkHero.step;
				if (Hp <= 0) {
					setDead();
					SoundPlayer.play(5, true);
				} else {
					setHurt();
				}
				// The hero bounces after every stomp, whether it wounds or kills.
				Global.walkHero.setJump(1);
			}
			// The stomp branch has already set hurtNum or DEAD, so this contact branch cannot also
			// fire in the same tick.
			if (hurtNum <= 0
					&& Global.walkHero.hurtNum <= 1
					&& state != DEAD
					&& isCollision(4, 1)) {// 怪攻击主角判断
				Global.walkHero.setHurt();
				// isTurnX records whether the hero was to the right of the enemy before
				// setJump(2).
				if (Global.walkHero.x > x) {
					Global.walkHero.isTurnX = true;
				} else {
					Global.walkHero.isTurnX = false;
				}
				Global.walkHero.setJump(2);
			}
		}
	}

	public boolean isCollision(int heroAreaType, int enemyAreaType) {
		return Playerr.isCollision(
				Global.walkHero.anim.getCurrFrame()
						.getCollisionAreas(heroAreaType), Global.walkHero.x,
				Global.walkHero.y, heroAreaType,
				anim.getCurrFrame().getCollisionAreas(enemyAreaType), x, y, enemyAreaType);
	}

	public void setDead() {
		// act holds 7 entries, so act[DEAD] is past its end unless a subclass has assigned a longer
		// array.
		anim.setAction(act[DEAD], 1);
		state = DEAD;
	}

	public void setHurt() {
		hurtNum = 8;// 敌人遭击时闪烁次数
	}

	public void drawBody(Graphics g, float x, float y, boolean isTurnX,
			boolean isTurnY, int rotation) {
		// Counts down on every draw, going below zero when the enemy is not hurt; the red tint
		// shows only while the count is positive, and the colour is reset to white afterwards.
		hurtNum--;
		if (hurtNum > 0) {
			g.setColor(1f, 0f, 0f, 1f);
		}
		anim.paint(g, this.x - x, this.getBottomY() - y, isTurnX, isTurnY);
		g.setColor(1f, 1f, 1f, 1f);
	}

	public int canPassUp() {
		int tx, ty;
		// Tile column from x, and the row of a point 10 pixels below the top of the current frame;
		// with a tile size of 32, x = 70 gives column 2.
		tx = (int) (x / PMap.tileWH);
		ty = (int) ((y - anim.getCurrFrame().getRectangle().height + 10) / PMap.tileWH);
		if (map.canPass(this, tx, ty)) {
			return 0;
		} else {
			return -1;
		}
	}

	public boolean canPassDown() {
		int tx, ty;
		boolean isOn = false;
		tx = (int) (x / PMap.tileWH);
		// Uses the tile at the feet; when canPass accepts it, y snaps to 2 pixels below that
		// tile's top, so with a tile size of 32, y = 75 gives row 2 and y becomes 66.
		ty = (int) (y / PMap.tileWH);
		if (map.canPass(this, tx, ty)) {
			isOn = true;
			if (y != ty * PMap.tileWH + 2) {
				y = ty * PMap.tileWH + 2;
			}
		} else {
			isOn = false;
		}
		return isOn;
	}
}
