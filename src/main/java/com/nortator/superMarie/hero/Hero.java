/*
 * Runs the player character as a per-frame state machine. logic(pm) advances the animation,
 * dispatches on state to a per-state routine that moves x and y by vX and vY, then ticks the
 * attack, jump-sound and head-bump cooldown counters. Input handlers (moveLeft, moveRight,
 * setJump, setAttack) only change state, speed and animation, and the logic routines read
 * Map.moveButton to decide between running and standing on landing. Ground, wall and ceiling
 * checks read the tile map and platform list, and canPassDown also snaps y onto the surface and
 * records a nearby ground point in deadX/deadY. Lives, bullets and money live in shared static
 * fields (ConstData, Map) rather than in the instance.
 */
package com.nortator.superMarie.hero;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.Main;
import com.nortator.superMarie.bullet.Bullet;
import com.nortator.superMarie.map.Achievement;
import com.nortator.superMarie.map.Map;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.entity.Entity;
import framework.map.PMap;
import framework.map.sprite.Role;

import javax.microedition.lcdui.Graphics;

// 玩家角色：碰撞参数及玩法状态控制
public class Hero extends Role{
	// 英雄外形名字 对应全局sprite
	public static String[] name = { "Mario-RedMario", "Mario-GreenMario",
			"Mario-Panda" };
	public static int DEFAULT_LIFE_COUNT = 5;
	
	// 人物状态
    public static final int STAND = 0;
    public static final int CROUCH = 1;
    public static final int BRAKE = 2;
    public static final int JUMP = 3;
    public static final int RUN = 4;
    public static final int RUN2 = 5;
    public static final int STANDATTACK = 6;
    public static final int RUNATTACK = 7;
    public static final int FALL = 8;
    public static final int SWIM = 9;
    public static final int JUMPATTACK = 10;
    public static final int SWIMATTACK = 11;
    
    public static final int DEAD = 98;
    public static final int WIN = 99; 
    
 
    /**
     * Sub-states of the WIN state, advanced in order by logicWin.
     */
    public static final int startWin = 0;
    public static final int inWin = 1;
    public static final int endWin = 2;
    public static final int clearWin = 3;
    public static boolean isWin = false;
    int stateWin;

	/**
	 * Last ground point recorded by canPassDown while not on a platform.
	 */
	public float deadX = 32;
	public float deadY = 448;

	public int step = 2;
	public int bulletDamage = 1;
	public float vX = 0f;
	/**
	 * Ground acceleration per frame and top ground speed. setType overwrites these and the fields
	 * below from Global.datas.
	 */
	float vXadd = 1f, vXmax = 4f;

	public float vY = 0f;
	/**
	 * vY is positive upward while jumping (y -= vY). vYmaxAdd is the current jump launch speed,
	 * raised while the jump key is held, up to vYmax.
	 */
	float vYadd = 2f, vYmaxAdd = 14f, vYmax = 24f;
	public int state;
	public int stateRun;
	float vYattack = 12;
	float vXbruise = 2.5f;
	float vYbruise = 12;
	float vXaddAir = 1f;
	float vXmaxAir = 4f;
	float vXreduce = 0.1f;

	public boolean isMove;
	/**
	 * Cooldown counters: -1 means ready, a positive value counts up in logic until it passes its
	 * limit and returns to -1.
	 */
	public int attLoop;
	public int jumpLoop;
	public int PassUpLoop;
	
	public int paopaoLoop;
	public int isSwim;// 1 = 水中
	public boolean ifSwim;
	
	float oldMoveX;

	private int MaxLife = 99;
	
	public int HP = 0;
	private int MaxBullet = 10000;
	
	public int pingtaiNum=-1;
	
	final int startRun = 0;
	final int inRun = 1;
	final int startJump = 0;
	final int inJump = 1;
	final int endJump = 2;
	int stateJump = -1;
	// 动画
	public Playerr paopao;
	
	public int hurtNum = 1;
	public int hurtNum2 = 1;
	CollisionArea[] coll;
	
	public Hero(int id, Role prevNode,
			Entity entity, PMap map) {
		super(id, prevNode, entity, map);
		this.entity=entity;
		this.map=map;
		HP=ConstData.MaxHP;
		// anim and paopao are separate players on the same sprite, so the paopao action does not
		// disturb the hero's own animation.
		anim = new Playerr(Sys.spriteRoot + name[id], "npc");
		paopao = new Playerr(Sys.spriteRoot + name[id], "npc");
		paopao.setAction(10, 1);
		setCollidable(true);
		type = 1;
		coll=anim.getFrame(0).getCollisionAreas();
	}

	public void setType(int type)
	{
			// Type 1 is water (isSwim becomes 1) and loads the swimming set from datas 7 to 11;
			// any other type loads the land set from datas 0 to 4.
			if (type == 1)
			{ 
				vXadd    = Global.datas[7].value;
				vXmax    = Global.datas[8].value;
				vYadd    = Global.datas[9].value;
				vYmaxAdd = Global.datas[10].value;
				vYmax    = Global.datas[11].value;
			}
			else
			{
				vXadd    = Global.datas[0].value;
				vXmax    = Global.datas[1].value;
				vYadd    = Global.datas[2].value;
				vYmaxAdd = Global.datas[3].value;
				vYmax    = Global.datas[4].value;
			}
			//不变
			vXaddAir   = Global.datas[5].value;
			vXmaxAir   = Global.datas[6].value;
			vYattack   = Global.datas[12].value;
			vXbruise   = Global.datas[14].value;
			vYbruise   = Global.datas[13].value;
			vXreduce   = Global.datas[15].value;
			isSwim = type;
	}
	
	public void setLife(int num) {
		ConstData.Life = num;
	}

	public int getLife() {
		return ConstData.Life;
	}

	public void addLife(int num) {
		// Clamped to 0..MaxLife; reaching 0 also plays sound 15.
		ConstData.Life += num;

		if (ConstData.Life <= 0) {
			ConstData.Life = 0;
			SoundPlayer.play(15, true);
		}
		if (ConstData.Life > MaxLife)
		{			
			ConstData.Life = MaxLife;
		}
	}

	public boolean isLifesFull() {
		if (ConstData.Life >= MaxLife)
			return true;
		return false;
	}

	public void setHP(int HP) {
		// Clamps HP and clears death, hurt flicker and facing flags, returning the hero to STAND,
		// so this also serves to revive him.
		this.HP = HP;
		if (this.HP < 0)
			this.HP = 0;
		if (this.HP > ConstData.MaxHP) {
			this.HP = ConstData.MaxHP;
		}
		hurtNum = 1;
		hurtNum2 = 1;
		isDead = false;
		isTurnY = false;
		isTurnX = false;
		state = STAND;
	}

	public int getHP() {
		return HP;
	}

	public void addHP(int HP) {
		// Clamped to 0..MaxHP, and every call saves the game data, including each hit through
		// setHurt.
		this.HP += HP;
		if (this.HP < 0)
			this.HP = 0;
		if (this.HP > ConstData.MaxHP) {
			this.HP = ConstData.MaxHP;
		}
		// 存档保存生命血量
		Main.instance.data.save();
	}

	public boolean isHPFull() {
		if (ConstData.MaxHP >= 5)
			return true;
		return false;
	}

	public int getBullet() {
		// In unlimited mode the reported count is always MaxBullet, whatever is stored.
		return ConstData.isUnLimitBullet ? MaxBullet : ConstData.Bullet;
	}

	public void setBullet(int Bullet) {
		ConstData.Bullet = Bullet;
	}

	public void addBullet(int Bullet) {
		int n = Bullet;
		// In unlimited mode a negative amount is applied as its positive value, so spending never
		// lowers the stored count.
		if (ConstData.isUnLimitBullet && Bullet < 0) {
			n = -Bullet;
		}
		ConstData.Bullet += n;
		if (ConstData.Bullet < 0) {
			ConstData.Bullet = 0;
		}
		if (ConstData.Bullet > MaxBullet) {
			ConstData.Bullet = MaxBullet;
		}
	}

	public boolean isBulletsFull() {
		if (ConstData.isUnLimitBullet || ConstData.Bullet >= MaxBullet) {
			return true;
		}
		return false;
	}

	public int getMoney() {
		return Map.getMoney;
	}

	public void addMoney(int add) {
		// Money is clamped at zero before the achievement update.
		Map.getMoney += add;
		if (Map.getMoney < 0) {
			Map.getMoney = 0;
		}
		Achievement.setAchievement(4, 7);
	}

	public void setMoney(int money) {
		Map.getMoney = money;
	}
	
	public void logic(PMap pm) {
		// The animation is advanced before the state routine runs, so a routine checking
		// anim.isEnd sees the frame just played.
		playAniState(pm);
		switch (state) {
		case Hero.STAND:
			moveDown();
			break;
		case Hero.BRAKE:
			logicBrake();
			break;
		case Hero.RUN: 
			logicRun();
			break;
		case Hero.CROUCH:
			logicCrouch();
			break;
		case Hero.STANDATTACK:
			moveDown();
			if (anim.isEnd){
				setStand();
			}
			break;
		case Hero.RUNATTACK:
			moveDown();
			
			if (anim.isEnd()){
				
				// Button 10 pushes right and 11 pushes left: holding either keeps the hero running
				// at full speed once the attack animation ends.
				if(Map.moveButton==10||Map.moveButton==11){
					anim.setAction(4, -1);
					state = Hero.RUN;
					stateRun = 1;
					
					if (isTurnX){
						vX = -vXmax;
					}else{
						vX = vXmax;
					}
				}else{
					setStand();
				}
			}
			// Any wall contact (canPassRL other than -1) ends the running attack before x is
			// moved.
			if(canPassRL() != -1)
			{
				setStand();
				break;
			}
			x += vX;
			break;
		case Hero.JUMP:
			logicJump();
			break;
		case Hero.JUMPATTACK: 
			// Landing from an air attack mirrors logicJump: run on if a direction is held,
			// otherwise stand and reset jump data.
			if (canPassDown()) {
				if(Map.moveButton==10||Map.moveButton==11){
					anim.setAction(4, -1);
					state = Hero.RUN;
					stateRun = 1;
					
					if (isTurnX){
						vX = -vXmax;
					}else{
						vX = vXmax;
					}
					vY = 0;
					vYmaxAdd = Global.datas[3].value;
					stateJump = -1;
					Map.jumpNum = 0;
				}
				else{
					JumpToStand();
				}
			} else {
			    vY -= vYadd;
			    if (vY < -vYmax) {
			    	vY = -vYmax;
			    }		
			    y -= vY;
			}
			
			if (anim.isEnd){
				if(isSwim==1)
					anim.setAction(9, -1);
				else
					anim.setAction(0, -1);
			}
			skyLogicX();
			break; 
		case Hero.FALL:
			logicFall();
			break;
		case Hero.DEAD:
			logicDead();
			break;
		case Hero.WIN:
			logicWin();
			break;
		}
		// Checked after the state routine, so HP reaching 0 switches to DEAD on the same frame.
		if (HP <= 0) {
			setDead();
		}
		// After setAttack sets attLoop to 1, 15 calls here bring it past 15 and back to -1, so
		// shots are at least that many frames apart.
		if(attLoop>0){
			attLoop++;
			if(attLoop>15){
				attLoop=-1;
			}
		}
		if(jumpLoop>0){
			jumpLoop++;
			if(jumpLoop>20){
				jumpLoop=-1;
			}
		}
		if(PassUpLoop>0){
			PassUpLoop++;
			if(PassUpLoop>10){
				PassUpLoop=-1;
			}
		}
		if(x!=oldMoveX){
			oldMoveX=x;
			isMove=true;
		}else{
			isMove=false;
		}
	}
	
	public void playAniState(PMap map) {
		// The animation freezes while dead and while falling on land; under water it keeps playing
		// during a fall.
		if(this.state!=Hero.DEAD){
			if(isSwim==1){
				anim.playAction();
			}else{
				if(this.state!=Hero.FALL){
					anim.playAction();
				}
			}
		}
		// Hurt counters run down to 1 and stop there; drawBody uses hurtNum for the blink.
		if(hurtNum > 1) hurtNum--; 
		if(hurtNum2 > 1) hurtNum2--; 
	}
	
	public void moveDown() {
		if (!canPassDown()) {
			setFall();
			// Overwrites the 2 that setFall writes, so walking off a ledge leaves Map.jumpNum at
			// 1.
			Map.jumpNum = 1;
		}
	}
	
	public void moveRight() {
		isTurnX = false;
		// Mid-air the direction is only recorded; skyLogicX applies the push.
		if (state != Hero.JUMP&&state != Hero.JUMPATTACK)
			setRun();
		
	}
	
	public void moveLeft() {
		isTurnX = true;
		if (state != Hero.JUMP&&state != Hero.JUMPATTACK)
			setRun();
		
	}
	
	public void setStand() {
		// Standing is refused while nothing is underfoot.
		if(canPassDown()){
			if (state != Hero.STAND) {
				anim.setAction(0, -1);
				state = Hero.STAND;
				vX = 0;
				
				if(Sys.log)System.out.println("setStand ===== vX=0 ");
			}
			if(isSwim==1){
				ifSwim=true;
			}
		}		
	}
	
	public void setRun() {
		if(state!=Hero.JUMPATTACK){//设定人物的速度
			// Under water the speed jumps straight to full and the animation toggles between
			// walking (on ground) and swimming (off ground), with a sound gated by jumpLoop.
			if(isSwim==1){
				if(canPassDown()&&ifSwim){
					anim.setAction(4, -1);
					ifSwim = false;
				}else if(!canPassDown()&&!ifSwim){
					anim.setAction(9, -1);
					ifSwim = true;
					if(jumpLoop==-1){
						SoundPlayer.play(11, true);
						jumpLoop=1;
					}
				}
				state = Hero.RUN;
				stateRun = startRun;
				if (isTurnX)
					vX = -vXmax;
				else
					vX = vXmax;
			}
			else{
				// On land a run starts only from STAND on solid ground, at vX 0, so logicRun can
				// accelerate it.
				if (state == Hero.STAND&&canPassDown()) {
					anim.setAction(4, -1);
					state = Hero.RUN;
					stateRun = startRun;
					vX = 0;
					if(Sys.log)System.out.println("setRun ===== vX=0 ");
				}
			}			
		}
	}
	
	public void logicRun() {
		if (isSwim == 1) {
			if (!canPassDown()) {
				y += 2f;
			}
			// moveButton 10 and 11 push the hero right and left. Running stops only when
			// the push drives him into a wall on that same side.
			if ((Map.moveButton == 10 && canPassRL() == 1)
					|| (Map.moveButton == 11 && canPassRL() == 0))// 10 向右推, 11 向左推
			{
				setStand();
			} else {
				x += vX;
			}

		} else {
			moveDown();
			if ((Map.moveButton == 10 && canPassRL() == 1)
					|| (Map.moveButton == 11 && canPassRL() == 0))
			{
				setStand();
			} else {//计算人速度
				// startRun adds vXadd per frame until the speed reaches vXmax, e.g. with vXadd 1
				// and vXmax 4 it takes four frames, then switches to the full-speed animation.
				switch (stateRun) {
				case startRun:
					x += vX;
					if (isTurnX)
						vX -= vXadd;
					else
						vX += vXadd;
					if (vX >= vXmax || vX <= -vXmax) {
						stateRun = inRun;
						anim.setAction(5, -1);
					}
					break;
				case inRun:
					x += vX;
					break;
				}
			}
		}
		
		// Facing follows the sign of vX; at exactly 0 the previous facing stays.
		if (vX > 0) isTurnX = false; 
		if (vX < 0) isTurnX = true;
	}
	
	public void setBrake() {
		if (state != Hero.BRAKE)
			state = Hero.BRAKE; 
		anim.setAction(2, 1); 
	}
	
	public void logicBrake() { 
		moveDown();
		// As in logicRun, a push into a wall on its own side stops him at once.
		if (!((Map.moveButton == 10 && canPassRL() == 1)
				|| (Map.moveButton == 11 && canPassRL() == 0)))
		{
			// Moves first, then shrinks vX toward 0 without crossing it, e.g. vX 3 with vXadd 1
			// moves 3, 2 and 1 pixels and stands on the frame vX reaches 0.
			x += vX;
			if (isTurnX) {
				vX += vXadd;
				if (vX > 0) {
					vX = 0;
				}
			} else {
				vX -= vXadd;
				if (vX < 0) {
					vX = 0;
				}
			}
			if (vX == 0) {
				setStand();
			}
		} else {
			setStand();
		}
	}
	
	public void setCrouch() {
		if (state != Hero.CROUCH)
			state = Hero.CROUCH;
		anim.setAction(1, 1);
	}
	
	public void setFall() {
		// The guard keeps a repeated call from resetting vY mid-fall.
		if (state != Hero.FALL) {
			vY = 0;
			state = Hero.FALL;
			stateJump = -1;
			Map.jumpNum = 2;

			if (isSwim == 1) {
				ifSwim = false;
			}
			Map.isJump = false;
		}
	}
	 
	private void logicFall() { 
		if (canPassDown()) {
			// Lands to STAND when no direction is held or the held direction is blocked by a wall;
			// otherwise lands straight into a run.
			if((Map.moveButton != 10 || canPassRL() == 1)
					&& (Map.moveButton != 11 || canPassRL() == 0))
			{
				JumpToStand();
			}else{
				anim.setAction(4, -1);
				state = Hero.RUN;
				stateRun = startRun;
				
				vY = 0;
				vYmaxAdd = Global.datas[3].value;
				stateJump = -1;
				Map.jumpNum = 0;
			}
		} else {
		    // Gravity: vY drops by vYadd per frame, capped at -vYmax so the fall speed never
		    // exceeds vYmax.
		    vY -= vYadd;
		    if (vY < -vYmax) {
		    	vY = -vYmax;
		    }		
		    y -= vY;
		}
		skyLogicX();
	}
	// 设置攻击
	public void setAttack() {
		if (attLoop == -1) {
			Bullet bullet = new Bullet(map, isTurnX);
			//发射子弹偏移
			if (isTurnX) {
				// The shot spawns 20 pixels ahead of the shared walking hero and 16 above his
				// feet.
				bullet.setLocation(Global.walkHero.x - 20, Global.walkHero.y - 16);
			} else {
				bullet.setLocation(Global.walkHero.x + 20, Global.walkHero.y - 16);
			}
			//子弹加入主列表
			map.mm.bulletList.add(bullet);
			map.needSortSpr = true;
			// 播放投掷声音
			SoundPlayer.play(2, true); 
			// On ground the attack keeps the stand or run flavour; in the air it becomes
			// JUMPATTACK with gravity handled in logic.
			if (canPassDown( )) {
				if (state == Hero.STAND) {
					anim.setAction(6, 1);
					state = Hero.STANDATTACK;
				} else if (state == Hero.RUN) {
					anim.setAction(7, 1);
					state = Hero.RUNATTACK;
					// A running attack started at rest is given full speed in the facing
					// direction.
					if(vX==0){
						if (isTurnX){
							vX = -vXmax;
						}else{
							vX = vXmax;
						}
					}
				}
			}else {
				if(isSwim==1){//swim
					anim.setAction(11, 1);
				}else{
					anim.setAction(6, 1);
				}
				state = Hero.JUMPATTACK;
			}
			attLoop=1;
		}
	}
	// 设置跳跃
	public void setJump(int jumpKind) {//起跳
		// Under water only kind 0 acts: each press sets a full-speed upward stroke of vYmax.
		if(isSwim == 1){
			if(jumpKind==0){
				if (state != Hero.JUMP) {
					anim.setAction(9, -1);
					state = Hero.JUMP;
					if(jumpLoop==-1){
						SoundPlayer.play(11, true);
						jumpLoop=1;
					}
				}
				stateJump = startJump;
				vY = vYmax;
				Map.jumpNum = 1;
			}
		}else
		{
			if (jumpKind == 0) {
				if(canPassDown()){
					anim.setAction(3, 1);
					state = Hero.JUMP;
					stateJump = startJump;
					vY = vYmaxAdd;
					Map.jumpNum = 1;
					SoundPlayer.play(1, true); 
				} else if(stateJump == 0 && vY >= vYmaxAdd - vYadd){
					vYmaxAdd += vYadd;
					if (vYmaxAdd >= vYmax){
						Map.isJump = false;
					}
					vY = vYmaxAdd;
				}
			} else if(jumpKind==1){     
				anim.setAction(3, 1);     
				state = Hero.JUMP;     
				stateJump = startJump;
				vY = vYattack;
			}else{     
				// Any other jumpKind is a bruise hop: a short jump pushed away from the facing
				// direction.
				if (isTurnX)
					vX = vXbruise;
				else
					vX = -vXbruise;
	
				anim.setAction(3, 1);
				state = Hero.JUMP;
				stateJump = startJump;
				vY = vYbruise;
			}
		}
	}

	private void logicJump() { 
		
		// 水中
		if(isSwim==1){
			// canPassUp 1 undoes the move and 0 is a head bump that drops the hero with a small
			// downward speed; the bump sound is gated by PassUpLoop.
			if(canPassUp()==1){y+=vY;}
			if(canPassUp()==0){
				setFall();
				Global.walkHero.vY=-2;
				if(PassUpLoop==-1){
					SoundPlayer.play(4, true);
					PassUpLoop=1;
				}
			}
			
			// A stroke lasts only while action button 2 is held; releasing it starts a fall.
			if(Map.actionButton==2){
			   y -= vY;
			}
			else{
				setFall();
			}
		}
		else{
			switch (stateJump) {			
			case startJump:
				vY -= vYadd;
				y -= vY;
				// Once the upward speed runs out the jump switches to its falling half.
				if (vY <= 0) {
					stateJump = endJump;
				}
				
				if (canPassUp() == 1) { 
					y += vY;
					vX = 0f;
				}
				
				if (canPassUp() == 0) {
					setFall(); 
					Global.walkHero.vY = -2; 
					if(PassUpLoop==-1){
						SoundPlayer.play(4, true);
						PassUpLoop=1;
					}
				}
				break;
			case endJump:
				if (canPassDown()) {
					
					// On landing a held direction turns straight into a run; otherwise the hero
					// stands and the jump data is reset.
					if(Map.moveButton != 10 && Map.moveButton != 11)
					{
						JumpToStand();
					}else{
						state = Hero.RUN;
						anim.setAction(4, -1);
						stateRun = startRun;
						
						vY = 0;
						vYmaxAdd = Global.datas[3].value;
						stateJump = -1;
						Map.jumpNum = 0;
					}
				} else {
				    vY -= vYadd;
				    if (vY < -vYmax) {
				    	vY = -vYmax;
				    }		
				    y -= vY;
				}
				
				if (canPassUp() == 1) { 
					y += vY;
					vX = 0f;
				}
				
				if (canPassUp() == 0) {
					setFall(); 
					Global.walkHero.vY = -2; 
					if(PassUpLoop==-1){
						SoundPlayer.play(4, true);
						PassUpLoop=1;
					}
				}
				break;
			}
			if(anim.isEnd){
				anim.setAction(8, -1);
			}
		}
		skyLogicX();
	}

	public void JumpToStand() {
		if(Sys.log)System.out.println("JumpToStand 脚触地 ===== ");
		vY = 0;
		// Restores the launch speed that held jumps raise, ready for the next jump.
		vYmaxAdd = Global.datas[3].value;
		stateJump = -1;
		vX=0;
		Map.jumpNum = 0;
		setStand();
	}
	
	public void RunToStand() {
		if(Sys.log)System.out.println("RunToStand 脚触地 ===== ");
		vY = 0;
		vYmaxAdd = Global.datas[3].value;
		stateJump = -1;
		Map.jumpNum = 0;
		setStand();
	}
	
	public void skyLogicX() {// 空中摩擦力
		// Air control: a push toward a wall zeroes vX, and with walls on both sides (2) the speed
		// is left unchanged.
		if(Map.moveButton == 10){// 向右推
			if (canPassRL()==1){
				vX=0;
			}else if(canPassRL()!=2){
				vX+=vXaddAir;
				if(vX>=vXmax){
					vX=vXmax;
				}
			}
		}else if(Map.moveButton == 11){// 向左推
			if(canPassRL()==0){
				vX=0;
			}else if(canPassRL()!=2){
				vX-=vXaddAir;
				if(vX<=-vXmax){
					vX=-vXmax;
				}
			}
		}else{
			// With no push, drag of vXreduce applies only above a third of vXmax, e.g. with vXmax
			// 4 the drift settles near 1.33.
			if (vX > 0 && vX > vXmax / 3)
				vX -= vXreduce;
			if (vX < 0 && vX < -vXmax / 3)
				vX += vXreduce;
		}
		
		// At x 0 or less the hero is nudged right by 1 instead of moving by vX.
		if(x > 0){
			x += vX;
		}else{
			x +=1;
		}
	}
	
	private void logicCrouch() {
		if(canPassDown()){
			RunToStand();
		} else {
			vY -= vYadd;
			if (vY < -vYmax)
				vY = -vYmax;
			y -= vY;
		}
		if(canPassRL() != -1)
		{
			setStand();
			return;
		}
		x += vX;
		// On the ground crouching slides to a halt by 0.5 per frame without crossing 0.
		if(canPassDown()){
			if(vX>0){
				vX-=0.5;
				if(vX<=0) vX=0;
			}else{
				vX+=0.5;
				if(vX>=0) vX=0;
			}
		}
	}
	
	public void setHurt() {
		// hurtNum 81 gives about 80 frames of blinking in drawBody.
		hurtNum = 81;
		hurtNum2 = 40;
		// 人物扣血
		addHP(-1);
		//UMeng数据统计生命消耗
		Main.instance.data.UMGameAgent_use("hp", 1);
	}

	public void drawBody(Graphics g, float offX,float offY, boolean isTurnX, boolean isTurnY, int size) {
		// 受伤时闪烁
		if (hurtNum % 4 != 0) {
			anim.paint(g, x - offX, getBottomY() - offY, isTurnX, isTurnY);
		}
	}

	public void setDead() {
		if (state != Hero.DEAD) {
			state = Hero.DEAD;
			anim.setAction(12, -1);
			// Raises y by the death frame's height, then picks a small hop of 12 when well above
			// Global.deadPoint or a big one of 34 when within 96 pixels of it.
			y -= anim.getCurrFrame().getRectangle().height;
			if (y < Global.deadPoint - 96) {
				vY = -12;
			} else {
				vY = -34;
			}
			hurtNum = 1; 
			hurtNum2 = 1;
			
			MusicPlayer.stop();
			MusicPlayer.play(8);
		}
	}

	void logicDead() {
		// Here positive vY is downward: vY grows by 2 per frame, so -34 rises for 17 frames then
		// falls.
		y += vY;
		vY += 2;
		if (y > Global.deadPoint) {
			// Crossing deadPoint ends the death once, because the state routines below change
			// Map.state.
			isDead = true;
			Map.state = Map.DEAD1;
			// 死亡--生命减
			addLife(-1);

			// UMeng数据统计
			Main.instance.data.UMGameAgent_use("life", 1);
		}
	}
	
	public void setWin() { 
		if (state != Hero.WIN) {
			state = Hero.WIN;
			stateWin=startWin;
			isTurnX=false;
		}
	}
	
	void logicWin() { 
		switch (stateWin) {
		case startWin:
			// Falls until grounded, then starts the walk-off at vXmax speed.
			if (canPassDown()) {
				anim.setAction(4, -1);
				vY = 0;
				vYmaxAdd = Global.datas[3].value;
				stateJump = -1;
				Map.jumpNum = 0;
				
				stateWin=inWin;
				vX=vXmax;
			} else {
				anim.setAction(8, -1);
			    vY -= vYadd;
			    if (vY < -vYmax) {
			    	vY = -vYmax;
			    }		
			    y -= vY;
			}
			break;
		case inWin:
			moveDown();
			// The walk-off moves a fixed 2 pixels per frame; vX only times it, e.g. vXmax 4 lasts
			// 20 frames.
			x += 2;
			vX-=0.2;
			if(vX<=0){
				stateWin=endWin;
				anim.setAction(0, -1);
			}
			break;
		case endWin:
			// clearWin matches no case, so after isWin is set logicWin does nothing more.
			isWin=true; 
			stateWin=clearWin;
			break;
		}
	}
	
	// 脚下碰撞检测
	public boolean canPassDown() {
        int p = (int) (x / PMap.tileWH);
		int i = (int) (y / PMap.tileWH);
		// The two extra columns work out to x+1 and x-1, so a foot just past a tile edge still
		// counts as standing.
		int roleRect_x = (int) ((x + 16 - 15) / PMap.tileWH);
		int roleRect_x2 = (int) ((x - 16 + 15) / PMap.tileWH);
		if (map.canPass(this, p, i) || map.canPass(this, roleRect_x, i)||map.canPass(this, roleRect_x2, i)) { 
			// 站在平台上
			if (UpPingTai) {
				// 人物下落地板接触修正
				if(y != map.mm.pingtaiList.get(pingtaiNum).y - 16)
				{
					if(map.mm.pingtaiList.get(pingtaiNum)!=null && 
							(map.mm.pingtaiList.get(pingtaiNum).state!=3 && map.mm.pingtaiList.get(pingtaiNum).state!=1)
							)
					{
						y = map.mm.pingtaiList.get(pingtaiNum).y - 12;//地板厚度
					}else{
						y = map.mm.pingtaiList.get(pingtaiNum).y - 16;
					}
				}	
			} else {
				// Snaps the feet to 2 pixels below the top of the tile row that holds y.
				if(y != PMap.tileWH * i + 2){
					y = PMap.tileWH * i + 2;
				}
			}
			// 记录落脚点
			if(!UpPingTai){
				// Records a ground point 16 pixels to the right if solid there, else 16 to the
				// left; nothing is recorded when neither side is solid.
				if(canPassDown(x + 16, y + 2)){
					if(deadX != x + 16){
						deadX = x + 16;
					}
					if(deadY !=y){
						deadY = y;
					}
				}else if(canPassDown(x - 16, y + 2)){
					if (deadX != x - 16) {
						deadX = x - 16; 
					}
					if (deadY != y) {
						deadY = y;
					}
				}
			}
			//is Jump
			Map.isJump = true;
			return true;
		}
		
		return false;
	}
	public boolean canPassDown(float x, float y) {
		int p = (int) (x / PMap.tileWH);
		int i = (int) (y / PMap.tileWH);
		if (map.canPass(this, p, i)) {
			return true;
		}
		return false;
	}

	public int canPassRL() {
		int pa=(int) ((x - 16) / PMap.tileWH);
		int pb=(int) ((x + 16) / PMap.tileWH);

        // Walls are tested in the columns at x-16 and x+16, on two rows: mid-body and 10 pixels
        // lower.
        int i=(int) ((y - anim.getCurrFrame().getRectangle().height / 2) / PMap.tileWH);
		int i2=(int) ((y - anim.getCurrFrame().getRectangle().height / 2 + 10) / PMap.tileWH);
		
		if (collidable() ) {
			// Touching any on-screen platform from the side returns -1 before the tiles are
			// checked.
			for (int k = 0; k < map.mm.pingtaiList.size(); k++) {
				if (map.mm.pingtaiList.get(k).inScreen(map.viewX, map.viewY, map.scrWidth, map.scrHeight))
				{
					if (map.mm.pingtaiList.get(k).collideWith3(this)) return -1;
				}
			}
		}
		
		if ((map.canPassRL(this, pa, i) || map.canPassRL(this, pa, i2))
				&& (map.canPassRL(this, pb, i) || map.canPassRL(this, pb, i2))) 
		{
			return 2;
		} 
		
		if (map.canPassRL(this, pa, i) || map.canPassRL(this, pa, i2)) {
            
			// A left wall pushes x to 8 pixels past that tile's right edge, e.g. with tileWH 32
			// and pa 1, x below 72 becomes 72.
			if (x < (pa + 1) * PMap.tileWH + 8)
				x = (pa + 1) * PMap.tileWH + 8;
			return 0;
		}
		
		if (map.canPassRL(this, pb, i) || map.canPassRL(this, pb, i2)){ //右边
			
            // A right wall pulls x to 9 pixels before that tile's left edge; this and the left
            // snap mean the call can move the hero.
            if (x > PMap.tileWH * pb - 9)
				x = PMap.tileWH * pb - 9;
			return 1;
		} 
		
		return -1;
	}
}
