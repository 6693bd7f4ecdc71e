/*
 * Runs one playable level: it loads the tile map and backgrounds for a (level1, level2) pair, then
 * each tick updates the hero, enemies, pickups, platforms and bullets, and paints them. Both the
 * tick and the paint branch on the static state field (NORMAL, INSTALL, DEAD1, DEAD2, DEAD3, WIN).
 * Touch and key handlers write the shared static fields moveButton and actionButton, and heroLogic
 * turns them into hero moves, attacks and jumps on Global.walkHero. A countdown kills the hero
 * when it runs out and switches to faster music at 3000. A modal box (isBox), the help page
 * (isHelp) and the loopTime delay each stop the tick and input until they are cleared. The
 * settings, win and game-over screens load their own Playerr sprites and free them in matching
 * clear methods.
 */
package com.nortator.superMarie.map;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.Cover;
import com.nortator.superMarie.Game;
import com.nortator.superMarie.Main;
import com.nortator.superMarie.bullet.Bullet;
import com.nortator.superMarie.bullet.BulletEnemy;
import com.nortator.superMarie.enemy.Enemy;
import com.nortator.superMarie.enemy.EnemyState;
import com.nortator.superMarie.hero.Hero;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.util.ScFuncLib;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Map extends MapManager {

	/**
	 * Static, so every Map instance shares it and it keeps its value across loads. It is changed
	 * here and also assigned directly by initInstall, clearInstall, initWin, initDead3 and
	 * clearDead3.
	 */
	public static int state = 0;
	public static final int NORMAL = 0;
	public static final int INSTALL = 1;
	public static final int DEAD1 = 2;
	public static final int DEAD2 = 3;
	public static final int DEAD3 = 4;
	public static final int WIN = 5;

	/**
	 * Writing only on change has the same effect as a plain assignment.
	 */
	public void setState(int sta) {
		if (state != sta) {
			state = sta;
		}
	}

	public Game game;
	/**
	 * While true, logic returns at once, NORMAL painting adds the help overlay, and the next press
	 * closes it.
	 */
	boolean isHelp;

	final int butBullet = 0;
	/**
	 * The loadMap parameter of the same name hides this field inside that method.
	 */
	final int isFuHuo = 1;

	public Map(Game game) {
		super(game);
		this.game = game;
		// Button gets this map so it can draw and hit-test the HUD for it.
		button = new Button(this);
	}

	public void init() {

	}

	/**
	 * Turns zero-based indices into a one-based label. For example (2, 1) gives "Level3-2". The
	 * same label is sent on start, finish and fail.
	 */
	private String makeLevelString(int level1, int level2) {
		return "Level" + (level1 + 1) + "-" + (level2 + 1);
	}

	/**
	 * Prepares a sub-level. It resets the coin count, the spawn delay, the HP (on the first
	 * sub-level only), the backgrounds, the countdown and the music. It clears the hero,
	 * optionally places it for a revive, and recenters the view. level1 must stay within mapName
	 * (0 to 8).
	 */
	public void loadMap(int level1, int level2, boolean isFuHuo) {
		getMoney = 0;
		// The first drop spawn then waits until huaLoop passes 60, and each later spawn waits 240
		// ticks.
		Global.huaTime = 60;
		Map.level1 = level1;
		Map.level2 = level2;
		String level = makeLevelString(level1, level2);
		System.out.println(level);
		Main.instance.data.UMGameAgent_startLevel(level);
		// HP is refilled only on the first sub-level. Later sub-levels keep the HP carried over.
		if(level2 == 0){
			Global.walkHero.setHP(ConstData.MaxHP);
		}
		// oldLevel -1 means nothing has been loaded by this instance yet. levelStar is zeroed only
		// when level1 changes, so stars from sub-levels of the same level add up for the total in
		// pointWin.
		if (oldLevel == -1) {
			oldLevel = level1;
		} else {
			if (oldLevel != level1) {
				for (int i = 0; i < levelStar.length; i++) {
					levelStar[i] = 0;
				}
				oldLevel = level1;
			}
		}
		// The count starts from MoneyIs entries that are already true. After clearItem, MoneyIs is
		// null and getMoney stays 0. On a revive, clearItem is not called, so coins collected
		// earlier still count.
		if (MoneyIs != null) {
			for (int i = 0; i < MoneyIs.length; i++) {
				if (MoneyIs[i] == true) {
					getMoney++;
				}
			}
		}
		// The map key joins the two one-based numbers. For example (0, 2) loads "13".
		map.loadMap("" + (level1 + 1) + (level2 + 1), 0, 0);
		// These three sub-levels (3-2, 6-1 and 6-3) use hero type 1 and the mapName[8]
		// backgrounds. Every other sub-level uses type 0 and the level's own backgrounds.
		if(level1 == 2 && level2 == 1 || level1 == 5 && level2 == 0 || level1 == 5 && level2 == 2){
			Global.walkHero.setType(1);
			BackGroundImg[0] = Tool.getImage(Sys.texturePacker, mapName[8]
					+ "1", "BackGroundNew");
			BackGroundImg[1] = Tool.getImage(Sys.texturePacker, mapName[8]
					+ "2", "BackGroundNew");
		}else{
			Global.walkHero.setType(0);
			BackGroundImg[0] = Tool.getImage(Sys.texturePacker, mapName[level1]
					+ "1", "BackGroundNew");
			BackGroundImg[1] = Tool.getImage(Sys.texturePacker, mapName[level1]
					+ "2", "BackGroundNew");
		}
		// Each layer has two copies that start side by side at x 0 and x 800. logicBackGround
		// wraps them around.
		BackGround1[0] = 0;
		BackGround1[1] = 800;
		BackGround2[0] = 0;
		BackGround2[1] = 800;
		// Countdown in ticks. logic switches to the fast track once it reaches 3000, and calls
		// setDead at 0.
		time = 9000;
		isQuick = false;
		// level1 values of 4 or more fall to default and leave the current music playing.
		switch (level1) {
		case 0:
			MusicPlayer.stop();
			MusicPlayer.play(5);
			break;
		case 1:
		case 3:
			MusicPlayer.stop();
			MusicPlayer.play(1);
			break;
		case 2:
			MusicPlayer.stop();
			MusicPlayer.play(3);
			break;
		default:
			break;
		}
		// clearHero also saves the game data and achievements.
		clearHero();
		// Revive path: sets hurtNum to 121 and places the hero at deadX, deadY.
		if (isFuHuo) {

			Global.walkHero.hurtNum = 121;
			Global.walkHero.setLocation(Global.walkHero.deadX,
					Global.walkHero.deadY);

		}
		// Recenters the view on the hero before the first paint.
		mapLogic();
	}

	public void clear() {

	}

	/**
	 * Passing a list to its own removeAll empties it. All ten entity lists are cleared this way.
	 */
	public void clearList() {
		bulletList.removeAll(bulletList);
		bulletEnemyList.removeAll(bulletEnemyList);
		enemyList.removeAll(enemyList);
		heroList.removeAll(heroList);
		wallList.removeAll(wallList);
		starList.removeAll(starList);
		bulletMapList.removeAll(bulletMapList);
		pingtaiList.removeAll(pingtaiList);
		moneyList.removeAll(moneyList);
		moneyFly.removeAll(moneyFly);
	}

	/**
	 * While it is 0 or more, logic only counts it down and the pointer handlers ignore input.
	 * pointWin sets it to -1.
	 */
	public int loopTime;
	int time = 0;
	boolean isQuick = false;
	Enemy enemy;
	Bullet bullet;
	BulletEnemy bulletEnemy;

	/**
	 * One game tick. A modal box, help page or loopTime delay stops it early. Otherwise it runs
	 * the current state's logic, then the countdown and the music switch.
	 */
	public void logic() {
		if (isBox || isHelp) {
			return;
		}
		if (loopTime>=0) {
			loopTime--;
			return;
		}
		// Until Activation is set, each tick on sub-level index 4 or later checks getJiFei1(). If
		// true, it sets Activation and saves; otherwise it calls jifei(1).
		if(!ConstData.Activation){
			if (level2>=4) {
				if (Main.instance.data.getJiFei1()) {
					ConstData.Activation = true;
					Main.instance.data.save();
				}else{
					Main.instance.data.jifei(1);
				}
			}
		}
		// Each tick with shockRemain above 0 runs one shake step on the camera.
		if(shockRemain>0){
			drawShock();
		}
		switch (state) {
		case NORMAL:
			// pingtaiNum indexes map.mm.pingtaiList. Platform state 1 or 3 subtracts the
			// platform's vX from the hero's x, state 2 adds it, and any other state leaves x
			// alone.
			if (Global.walkHero.UpPingTai == true) {
				// a moving platform carries the hero along with it
				if (map.mm.pingtaiList.get(Global.walkHero.pingtaiNum).state == 1
						|| map.mm.pingtaiList.get(Global.walkHero.pingtaiNum).state == 3) {
					Global.walkHero.x -= map.mm.pingtaiList
							.get(Global.walkHero.pingtaiNum).vX;
				} else if (map.mm.pingtaiList.get(Global.walkHero.pingtaiNum).state == 2) {
					Global.walkHero.x += map.mm.pingtaiList
							.get(Global.walkHero.pingtaiNum).vX;
				}
			}
			Global.walkHero.logic(map);
			// Hero state DEAD ends the tick early. The entity updates, the clamps and the timer are
			// all skipped for that tick.
			if (Global.walkHero.state == Hero.DEAD) {
				return;
			}
			// heroLogic runs first so the held controls act before collisions. mapLogic runs after
			// the entity updates so the view follows where the hero ended this tick.
			heroLogic();
			enemyLogic();
			wallLogic();
			starLogic();
			bulletMapLogic();
			pingtaiLogic();
			moneyLogic();
			moneyFlyLogic();
			mapLogic();
			bulletLogic();
			logicBackGround();
			// These clamps run after mapLogic, so this tick's view used the unclamped position. x
			// is held at 0 or more and y at 20 or more.
			if (Global.walkHero.x < 0) {
				Global.walkHero.x = 0;
			}
			if (Global.walkHero.y < 20) {
				Global.walkHero.y = 20;
			}
			// Crossing winLine starts the win once, because state WIN guards it. Every enemy not
			// already in state DEAD is killed.
			if (Global.walkHero.x > Global.winLine && Global.walkHero.state != Hero.WIN) {
				Global.walkHero.setWin();
				for (int i = 0; i < enemyList.size(); i++) {
					if (enemyList.get(i).state != EnemyState.DEAD) {
						enemyList.get(i).setDead();
					}
				}
			}
			
			// Falling below deadPoint only zeroes HP. It does not call setDead.
			if (Global.walkHero.y > Global.deadPoint) {
				Global.walkHero.HP=0;
			}
			// Hero.isWin is a static flag. It is consumed once here and reset, so initWin runs
			// once for it. clearHero also resets it.
			if(Hero.isWin){
				MusicPlayer.stop();
				MusicPlayer.play(7);
				initWin();
				Hero.isWin = false;
				
			}
			// While swimming, paopaoLoop counts up to 150. After that the bubble animation plays
			// until isEnd, then it is rewound and the count restarts. paint shows the bubble only
			// while paopaoLoop is above 150.
			if (Global.walkHero.isSwim == 1) {
				if (Global.walkHero.paopaoLoop > 150) {
					Global.walkHero.paopao.playAction();
					if (Global.walkHero.paopao.isEnd) {
						Global.walkHero.paopao.setAction(10, 1);
						Global.walkHero.paopaoLoop = 0;
					}
				} else {
					Global.walkHero.paopaoLoop++;
				}
			}
			// Drop spawner. It runs while the hero has fewer than 10 bullets and spawn points
			// exist (huaNum is not -1). It looks for a bulletMapList entity whose tile sits one
			// row below (y + 1) any huaXY point.
			if (Global.walkHero.getBullet() < 10 && Global.huaNum != -1) {
				boolean isExistence = false;
				for (int i = 0; i < bulletMapList.size(); i++) {
					enemy = bulletMapList.get(i);
					for (int j = 0; j < Global.huaXY.length; j++) {
						if (enemy.xTile == Global.huaXY[j].x && enemy.yTile == Global.huaXY[j].y+1) {
							isExistence = true;
							// Setting both indices to their limits ends both loops after the first
							// match.
							i = bulletMapList.size();
							j = Global.huaXY.length;
						}
					}
				}
				if (isExistence == false) {
					// huaLoop advances only while no such drop exists. Starting from huaTime 60,
					// the first spawn comes on the 61st tick. Each spawn loads entity type 100 at
					// a random point and sets the delay to 240.
					if (++Global.huaLoop > Global.huaTime) {
						int num = Tool.getRandomIn(0, Global.huaNum);
						ScFuncLib.loadEnemy(this, 100,
								(int) Global.huaXY[num].x,
								(int) Global.huaXY[num].y);
						Global.huaLoop = 0;
						Global.huaTime = 240;
					}
				}
			}
			break;
		// Because logic returns while isBox is set, setBox runs only once here. The box stays up
		// until logicBox clears it. With no lives left, the game-over screen opens instead.
		case DEAD1:
			if (Global.walkHero.getLife() > 0) {
				setBox(1, "是否立刻复活继续游戏?");
			} else {
				initDead3();
			}
			break;
		case DEAD2:
			deadLogic2();
			break;
		}
		// The countdown pauses only in INSTALL. It keeps running in WIN and the death states, and
		// calls setDead on every tick from 0 on. The DEAD early return above also skips it.
		if (state != INSTALL) {
			time--;
			if (time <= 0) {
				Global.walkHero.setDead();
			}
		}
		// isQuick makes this run once per load. Example: level1 1 and level2 2 give 12 % 4 = 0, so
		// track 6 plays. Indices are never negative, so default is not reached.
		if(!isQuick&&time <= 3000){
			switch ((level1*10+level2)%4) {
			case 0:
				MusicPlayer.stop();
				MusicPlayer.play(6);
				break;
			case 1:
			case 3:
				MusicPlayer.stop();
				MusicPlayer.play(2);
				break;
			case 2:
				MusicPlayer.stop();
				MusicPlayer.play(4);
				break;
			default:
				break;
			}
			isQuick=true;
		}
	}

	/**
	 * Coins update every tick whether or not they are on screen. A dead coin is removed at the
	 * index just read.
	 */
	private void moneyLogic() {
		for (int i = 0; i < moneyList.size(); i++) {
			enemy = moneyList.get(i);
			enemy.move(map);
			enemy.logic(map);
			if (enemy.isDead) {
				moneyList.remove(i);
			}
		}
	}
	/**
	 * Flying coins use a logic() that takes no map. paint draws them without view offsets.
	 */
	private void moneyFlyLogic() {
		for (int i = 0; i < moneyFly.size(); i++) {
			moneyFly.get(i).logic();
			if (moneyFly.get(i).isDead) {
				moneyFly.remove(i);
			}
		}
	}

	/**
	 * Only walls inside the view move and update. Off-screen walls stay frozen but are still
	 * removed once isDead.
	 */
	private void wallLogic() {
		for (int i = 0; i < wallList.size(); i++) {
			enemy = wallList.get(i);
			if (enemy.inScreen(map.viewX, map.viewY, map.scrWidth,
					map.scrHeight)) {
				enemy.move(map);
				enemy.logic(map);
			}
			if (enemy.isDead) {
				wallList.remove(i);
			}
		}

	}

	private void starLogic() {
		for (int i = 0; i < starList.size(); i++) {
			enemy = starList.get(i);
			if (enemy.inScreen(map.viewX, map.viewY, map.scrWidth,
					map.scrHeight)) {
				enemy.move(map);
				enemy.logic(map);
			}
			if (enemy.isDead) {
				starList.remove(i);
			}
		}
	}

	/**
	 * Same screen rule as walls: only visible entries update, but dead ones are removed anywhere.
	 */
	private void bulletMapLogic() {
		for (int i = 0; i < bulletMapList.size(); i++) {
			enemy = bulletMapList.get(i);
			if (enemy.inScreen(map.viewX, map.viewY, map.scrWidth,
					map.scrHeight)) {
				enemy.move(map);
				enemy.logic(map);
			}
			if (enemy.isDead) {
				bulletMapList.remove(i);
			}
		}
	}

	/**
	 * Platforms update even off screen, so they keep moving while out of view.
	 */
	private void pingtaiLogic() {
		for (int i = 0; i < pingtaiList.size(); i++) {
			enemy = pingtaiList.get(i);
			enemy.move(map);
			enemy.logic(map);
			if (enemy.isDead) {
				pingtaiList.remove(i);
			}
		}
	}

	/**
	 * Hero bullets update first, then enemy bullets, each list removing its dead entries.
	 */
	private void bulletLogic() {
		for (int i = 0; i < bulletList.size(); i++) {
			bullet = bulletList.get(i);
			bullet.move(map);
			bullet.logic(map);
			if (bullet.isDead) {
				bulletList.remove(i);
			}
		}
		for (int i = 0; i < bulletEnemyList.size(); i++) {
			bulletEnemy = bulletEnemyList.get(i);
			bulletEnemy.move(map);
			bulletEnemy.logic(map);
			if (bulletEnemy.isDead) {
				bulletEnemyList.remove(i);
			}
		}
	}

	/**
	 * Enemies update every tick whether on screen or not.
	 */
	private void enemyLogic() {
		for (int i = 0; i < enemyList.size(); i++) {
			enemy = enemyList.get(i);
			enemy.move(map);
			enemy.logic(map);
			if (enemy.isDead) {
				enemyList.remove(i);
				// When an enemy with id 13 to 15 or 17 to 21 is removed, initWin runs directly,
				// whether or not the hero reached winLine.
				if ((enemy.enemyid >= 13 && enemy.enemyid <= 15)
						|| (enemy.enemyid >= 17 && enemy.enemyid <= 21)) {
					initWin();
				}
			}
		}
	}

	/**
	 * Draws back to front: background layers, tile map, enemies, walls, coins, stars, drops,
	 * platforms, flying coins, bullets, hero, bubble, then the HUD and overlays. DEAD1 repeats the
	 * scene under the revive box. DEAD2 draws only the lose panel, and WIN draws the map under fog
	 * and the result panel.
	 */
	public void paint(Graphics g) {
		switch (state) {
		case NORMAL:

			paintBackGround(g);
			map.paint(g, 0, 0, true);
			int i;
			for (i = 0; i < enemyList.size(); i++) {
				if (enemyList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					enemyList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < wallList.size(); i++) {
				if (wallList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					// Walls are drawn with their clarity as alpha. The colour is then reset to
					// opaque white so later draws are not tinted.
					g.setColor(1, 1, 1, wallList.get(i).clarity);
					wallList.get(i).paint(g, map.viewX, map.viewY);
					g.setColor(1, 1, 1, 1);
				}
			}
			for (i = 0; i < moneyList.size(); i++) {
				if (moneyList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					moneyList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < starList.size(); i++) {
				if (starList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					starList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < bulletMapList.size(); i++) {
				if (bulletMapList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					bulletMapList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < pingtaiList.size(); i++) {
				if (pingtaiList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight))
					pingtaiList.get(i).paint(g, map.viewX, map.viewY);
			}
			for (i = 0; i < moneyFly.size(); i++) {
				moneyFly.get(i).paint(g);
			}
			for (i = 0; i < bulletList.size(); i++) {
				if (bulletList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					bulletList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < bulletEnemyList.size(); i++) {
				if (bulletEnemyList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					bulletEnemyList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			Global.walkHero.paint(g, map.viewX, map.viewY);

			if (Global.walkHero.isSwim == 1 && Global.walkHero.paopaoLoop > 150) {
				// The bubble sits above the hero: its y is the hero's screen y minus the current
				// frame's height.
				Global.walkHero.paopao.paint(
						g,
						Global.walkHero.x - map.viewX,
						Global.walkHero.y
								- map.viewY
								- Global.walkHero.anim.getCurrFrame()
										.getRectangle().height);
			}
			// HUD buttons are drawn only while this map is the game's current subsystem.
			if (Main.instance.game.currSubSys == this) {
				button.paintKeyDown(g);
				button.paintKeyUp(g);
			}
			if (isBox) {
				drawBox(g);
			}
			if (isHelp) {
				drawHelp(g);
			}
			break;
		case INSTALL:
			paintInstall(g);
			break;
		case DEAD1:
			paintBackGround(g);
			map.paint(g, 0, 0, true);
			for (i = 0; i < enemyList.size(); i++) {
				if (enemyList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					enemyList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < wallList.size(); i++) {
				if (wallList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					g.setColor(1, 1, 1, wallList.get(i).clarity);
					wallList.get(i).paint(g, map.viewX, map.viewY);
					g.setColor(1, 1, 1, 1);
				}
			}
			for (i = 0; i < moneyList.size(); i++) {
				if (moneyList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					moneyList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < starList.size(); i++) {
				if (starList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					starList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < bulletMapList.size(); i++) {
				if (bulletMapList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					bulletMapList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < pingtaiList.size(); i++) {
				if (pingtaiList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight))
					pingtaiList.get(i).paint(g, map.viewX, map.viewY);
			}
			for (i = 0; i < moneyFly.size(); i++) {
				moneyFly.get(i).paint(g);
			}
			for (i = 0; i < bulletList.size(); i++) {
				if (bulletList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					bulletList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			for (i = 0; i < bulletEnemyList.size(); i++) {
				if (bulletEnemyList.get(i).inScreen(map.viewX, map.viewY,
						map.scrWidth, map.scrHeight)) {
					bulletEnemyList.get(i).paint(g, map.viewX, map.viewY);
				}
			}
			Global.walkHero.paint(g, map.viewX, map.viewY);

			if (Global.walkHero.isSwim == 1 && Global.walkHero.paopaoLoop > 150) {
				Global.walkHero.paopao.paint(
						g,
						Global.walkHero.x - map.viewX,
						Global.walkHero.y
								- map.viewY
								- Global.walkHero.anim.getCurrFrame()
										.getRectangle().height);
			}
			// In DEAD1 the box is drawn in its revive form with its own buttons.
			if (isBox) {
				drawBoxFuhuo(g);
				button.paintFuhuo(g);
			}
			break;
		case DEAD2:
			button.paintLose(g);
			break;
		case DEAD3:
			paintDead3(g);
			break;
		case WIN:
			paintBackGround(g);
			map.paint(g, 0, 0, true);
			Cover.drawFog(g, 0);
			paintWin(g);
			break;
		}
	}

	/**
	 * The box takes the press first, then the help page. State handlers run only after loopTime
	 * has ended. WIN ignores presses and acts on release.
	 */
	public void pointerPressed(float px, float py, int pid) {
		super.pointerPressed(px, py, pid);
		if (isBox) {
			logicBox(px, py);

		} else if (isHelp) {
			logicHelp(px, py);
		}else if (loopTime < 0) {
			switch (state) {
			case NORMAL:
				buttonPointerPressed(px, py, pid);
				break;
			case INSTALL:
				pressInstall(px, py);
				break;
			case DEAD3:
				// In DEAD3 a press only records which button is under the finger so paintDead3 can
				// highlight it. logicDead3 acts on release.
				overBtnPressIndex = Tool.insideAbs(px, py, dead3Area);
				break;
			}

		}
	}

	/**
	 * Drags steer the HUD controls in NORMAL and move the highlight in DEAD3.
	 */
	public void pointerDragged(float px, float py, int pid) {
		super.pointerDragged(px, py, pid);
		if (isBox || isHelp) {
			return;
		}
		if (loopTime < 0) {

			switch (state) {
			case NORMAL:
				buttonPointerDragged(px, py, pid);
				break;
			case DEAD3:
				overBtnPressIndex = Tool.insideAbs(px, py, dead3Area);
				break;
			}

		}
	}

	/**
	 * Release ends HUD controls in NORMAL, triggers game-over buttons in DEAD3 and result buttons
	 * in WIN. Every handled release is printed to stdout.
	 */
	public void pointerReleased(float px, float py, int pid) {
		super.pointerReleased(px, py, pid);
		if (isBox || isHelp) {
			return;
		}
		if (loopTime < 0) {
			switch (state) {
			case NORMAL:
				buttonPointerReleased(px, py, pid);
				break;
			case DEAD3:

				logicDead3(px, py);

				break;
			case WIN:
				pointWin(px, py);
				break;
			}
			System.out.println("pointerReleased == " + px + "," + py + "," + pid);
		}
	}

	/**
	 * Touch state for two channels. moveButton/movePointer hold the move direction (10 right,
	 * 11 left) and its pointer id. actionButton/actionPointer hold the action (1 attack, 2 jump)
	 * and its pointer id. -1 means none.
	 */
	public static int actionButton = -1;
	public static int moveButton = -1;
	public static int movePointer = -1;
	public static int actionPointer = -1;
	Button button;

	/**
	 * Maps a HUD button code to an action. 1/2 start attack/jump, 3 opens settings, 4, 5, 6, 13,
	 * 14 and 19 call jifei(4) only if HP is not full, 7, 8, 17 and 18 call jifei(3) only if lives
	 * are not full, 10/11 start moving, and 16 opens the shop.
	 */
	public void buttonPointerPressed(float px, float py, int pid) {
		int num = button.isKeyButtonPressed(px, py);
		switch (num) {

		case 1:
		case 2:
			actionButton = num;
			actionPointer = pid;
			if (actionButton == 2) {
				// isJump is set only on a press, not when a drag reaches the jump button. So only
				// a jump that began with a press reaches setJump in heroLogic.
				isJump = true;
			}
			break;
		case 3:
			Main.instance.data.UMGameAgent_onEvent("click_settingButton");
			initInstall();
			break;

		case 4:
		case 5:
		case 6:
		case 13:
		case 14:
		case 19:
			if (!Global.walkHero.isHPFull()) {
				Main.instance.data.jifei(4);
			}
			break;
		case 7:
		case 8:
		case 17:
		case 18:

			if (!Global.walkHero.isLifesFull()) {
				isBuyLifeAtMap = false;
				Main.instance.data.jifei(3);
			}
			break;
		case 10:
		case 11:
			moveButton = num;
			movePointer = pid;
			break;
		case 16:

			// Leaves play for the cover subsystem and opens the shop with the in-map entry type.
			game.setCurrSys(game.cover, -1, false, false, false);
			isBuyLifeAtMap = false;
			game.cover.enterShopMall(false,Cover.ENTER_SHOP_TYPE_IN_MAP_PLAYING);

			break;

		default:
			break;
		}
	}

	/**
	 * A drag can move either channel to another button. A move is taken only if canPassRL allows
	 * that way: 2 blocks both, 0 blocks 11, 1 blocks 10. Any other code releases whatever this
	 * pointer held.
	 */
	public void buttonPointerDragged(float px, float py, int pid) {
		int num = button.isKeyButtonPressed(px, py);
		switch (num) {

		case 1:
		case 2:
			actionButton = num;
			actionPointer = pid;
			break;
		case 10:
		case 11:
			if (!(Global.walkHero.canPassRL() == 2
					|| (Global.walkHero.canPassRL() == 0 && num == 11)
					|| (Global.walkHero.canPassRL() == 1 && num == 10))) {
				moveButton = num;
				movePointer = pid;
			}
			break;

		default:
			buttonPointerReleased(px, py, pid);
			break;
		}
	}

	/**
	 * Clears only the channel owned by this pointer id, so a second finger keeps its control.
	 */
	public void buttonPointerReleased(float px, float py, int pid) {
		if (pid == actionPointer) {
			actionButton = -1;
			actionPointer = -1;
			if (actionButton == 2) {
				isJump = false;
			}
		}
		if (pid == movePointer) {
			moveButton = -1;
			movePointer = -1;
		}
	}

	/**
	 * Same resets as the static clearKey.
	 */
	public void clearHeroPass() {
		actionButton = -1;
		actionPointer = -1;
		moveButton = -1;
		movePointer = -1;
	}

	/**
	 * Turns the held controls into hero actions each tick. Nothing happens during the win state
	 * (WIN).
	 */
	private void heroLogic() {
		if (Global.walkHero.state == Hero.WIN) {
			return;
		}
		// When canPassRL blocks the held direction, this whole block is skipped, including the
		// stand fallback. Example: canPassRL() 0 with moveButton 11 leaves the hero's state as it
		// is.
		if (Global.walkHero.canPassRL() != 2
				&& !(Global.walkHero.canPassRL() == 0 && moveButton == 11)
				&& !(Global.walkHero.canPassRL() == 1 && moveButton == 10)) {
			switch (moveButton) {
			case 10:
				// A grounded hero in state RUN that is still facing the other way brakes before it
				// moves right. The left case mirrors this.
				if (Global.walkHero.isSwim == 0 && Global.walkHero.state == Hero.RUN
						&& Global.walkHero.isTurnX == true) {
					Global.walkHero.setBrake();
				} else {
					Global.walkHero.moveRight();
				}
				break;
			case 11:
				if (Global.walkHero.isSwim == 0 && Global.walkHero.state == Hero.RUN
						&& Global.walkHero.isTurnX == false) {
					Global.walkHero.setBrake();
				} else {
					Global.walkHero.moveLeft();
				}
				break;
			default:
				// With no direction held, the hero stands only if it is not jumping, falling,
				// attacking or crouching. moveDown is called before setStand.
				if (Global.walkHero.state != Hero.JUMP
						&& Global.walkHero.state != Hero.FALL
						&& Global.walkHero.state != Hero.RUNATTACK
						&& Global.walkHero.state != Hero.JUMPATTACK
						&& Global.walkHero.state != Hero.STANDATTACK
						&& Global.walkHero.state != Hero.CROUCH) {
					Global.walkHero.moveDown();
					Global.walkHero.setStand();
				}

				break;
			}
		}
		// Attack starts only if no attack is running. With 0 bullets, Activation set and bullets
		// not full, it opens box type 0 instead.
		switch (actionButton) {

		case 1:
			if (Global.walkHero.state != Hero.RUNATTACK
					&& Global.walkHero.state != Hero.STANDATTACK
					&& Global.walkHero.state != Hero.JUMPATTACK) {
				if (Global.walkHero.getBullet() > 0) {
					Global.walkHero.setAttack();
				} else {
					if (ConstData.Activation==true&&!Global.walkHero.isBulletsFull()) {
						setBox(0, "是否购买150子弹?");
					}
				}
			}
			break;
		case 2:

			if (isJump == true) {
				Global.walkHero.setJump(0);
			}

			break;
		default:
			break;
		}

		// Facing is updated after movement. So on the first tick of switching from left to right,
		// isTurnX is still true and a running hero brakes. The flag then turns false for the next
		// tick.
		if (moveButton == 11) {
			Global.walkHero.isTurnX = true;
		} else if (moveButton == 10) {
			Global.walkHero.isTurnX = false;
		}

	}

	/**
	 * Centers the view on the hero. viewX is held at 0 or more, and viewY at most mapRealHeight -
	 * scrHeight + 32. Example: with halfScrW 400 and hero x 300, viewX -100 becomes 0.
	 */
	private void mapLogic() {
		map.viewX = (int) Global.walkHero.x - Global.halfScrW;
		if (map.viewX < 0) {
			map.viewX = 0;
		}
		map.viewY = (int) Global.walkHero.y - Global.halfScrH;
		if (map.viewY > (Global.mapRealHeight - Global.scrHeight + 32)) {
			map.viewY = (int) (Global.mapRealHeight - Global.scrHeight + 32);
		}
	}

	int loopDead = 0;

	/**
	 * Waits 81 calls (loopDead passes 80), then clears everything. With lives left it revives on
	 * the same sub-level with full HP; otherwise it reports the failure and returns to level
	 * select.
	 */
	private void deadLogic2() {

		loopDead++;
		if (loopDead > 80) {
			loopDead = 0;
			clearList();
			clearInstall();
			clearHero();
			clearKey();
			if (Global.walkHero.getLife() > 0) {

				Global.walkHero.setHP(ConstData.MaxHP);
				// levelHp for this level is saved as full before the reload.
				ConstData.levelHp[level1] = ConstData.MaxHP;
				Main.instance.data.save();
				loadMap(level1,level2,true);
				
			} else {
				Main.instance.data.UMGameAgent_failLevel(makeLevelString(level1,level2));
				game.setCurrSys(game.cover, -1, true, true, false);
				game.cover.initLevel(level1);
				MusicPlayer.stop();
				MusicPlayer.play(0);
				clearItem();
			}
		}

	}

	/**
	 * Screen-shake state, shared statically and armed through setShock. shockLimit starts at 0 and
	 * setShock does not change it.
	 */
	public static final byte shock_displace = 8;
	public static int shockRemain = 0;
	public static int shockType;
	public static int shockY;
	public static int shockX;
	public static int shockLimit = 0;
	public static boolean shockUp = true;
	public static boolean shockLeft = true;

	/**
	 * Arms a shake for shockRemain_ ticks and resets offsets and directions.
	 */
	public static void setShock(int shockRemain_, int shockType_) {
		shockRemain = shockRemain_;
		shockType = shockType_;
		shockY = 0;
		shockX = 0;
		shockUp = true;
		shockLeft = true;
	}

	/** 绘制窗口震动效果 */
	public void drawShock() {
		// With shockLimit 0, the Y offset runs -8, 8, 0, -8, 8, 0 across ticks. Each turn from up
		// to down flips shockLeft. Only type 1 also sets an X offset.
		shockRemain--;
		if (shockUp) { // 向上震动
			shockY -= shock_displace;
			if (shockY < -shockLimit) { // 反向
				shockUp = false;
				shockLeft = shockLeft ? false : true;
			}
		} else { // 向下震动
			shockY = shock_displace;
			if (shockType == 1) {
				if (shockY >= 0) { // 反向
					shockUp = true;
				}
			} else if (shockY > shockLimit) { // 反向
				shockUp = true;
			}
		}
		if (shockType == 1) {
			if (shockLeft) { // 向左震动
				shockX = shockUp ? shockY : -shockY;
			} else { // 向右震动
				shockX = shockUp ? -shockY : shockY;
			}
		}
		// Hands this step's offsets to the root camera.
		Main.instance.root.getCamera().translate(shockX, shockY);
	}

	Playerr box;
	Playerr cover;
	CollisionArea[] boxColl;
	/**
	 * Opens settings. Controls are cleared first so a held button does not keep acting. The UI-Box
	 * areas are centered on screen and give the hit areas, and the menu sprite supplies the sound
	 * and help frames. INSTALL also pauses the countdown.
	 */
	public void initInstall() {
		clearKey();
		box = new Playerr(Sys.spriteRoot + "UI-Box", "UI-Box");
		boxColl = box.getFrame(0).getReformedCollisionAreas(Global.halfScrW,
				Global.halfScrH);

		cover = new Playerr(Sys.spriteRoot + "UI-MainMenu", "Cover");
		state = INSTALL;
	}

	/**
	 * Frees whichever settings sprites exist and sets NORMAL in every case. Exits from other
	 * states rely on it for that reset.
	 */
	public void clearInstall() {
		if (box != null) {
			box.clear();
			box = null;
		}
		if (cover != null) {
			cover.clear();
			cover = null;
		}
		state = NORMAL;
	}

	/**
	 * Draws the settings panel. The one-based level numbers sit 50 px either side of boxColl[6]'s
	 * center with a line between them. The sound icon at boxColl[5] uses frame 2 when sound is on
	 * and frame 1 when it is off.
	 */
	public void paintInstall(Graphics g) {
		if (Cover.getImageBg() != null) {
			g.drawImage(Cover.ImageBg, 0, 0, 0);
		}
		if (isHelp) {
			cover.getFrame(13).paintFrame(g, Global.halfScrW, Global.halfScrH);
		} else {
			box.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
			button.paintNum(g, 0, level1 + 1, boxColl[6].x
					+ boxColl[6].width / 2 - 50, boxColl[6].y
					+ boxColl[6].height / 2);
			button.paintLine(g, boxColl[6].x + boxColl[6].width / 2,
					boxColl[6].y + boxColl[6].height / 2, 1);
			button.paintNum(g, 0, level2 + 1, boxColl[6].x
					+ boxColl[6].width / 2 + 50, boxColl[6].y
					+ boxColl[6].height / 2);
			if (Global.enableSound == true) {
				cover.getFrame(2).paintFrame(g, boxColl[5].x + boxColl[5].width / 2,
						boxColl[5].y + boxColl[5].height / 2);
			} else {
				cover.getFrame(1).paintFrame(g, boxColl[5].x + boxColl[5].width / 2,
						boxColl[5].y + boxColl[5].height / 2);
			}
		}
	}

	/**
	 * When help is showing, any press closes it. Otherwise boxColl areas map to: 0 level select, 1
	 * resume, 2 restart, 3 help, 4 main menu without initLevel, and 5 sound toggle.
	 */
	public void pressInstall(float px, float py) {
		if (isHelp){
			isHelp = false;
			return;
		}
		for (int i = 0; i < boxColl.length; i++) {
			if (Tool.inside(px, py, boxColl[i])) {
				switch (i) {

				case 0:
					Main.instance.data.UMGameAgent_onEvent("click_selectLevel");
					clearList();
					clearInstall();
					game.setCurrSys(game.cover, -1, true, true, false);
					game.cover.initLevel(level1);
					clearHero();
					clearItem();
					clearKey();
					MusicPlayer.stop();
					MusicPlayer.play(0);
					break;
				case 1:
					Main.instance.data.UMGameAgent_onEvent("click_backToGame");
					clearInstall();
					break;
				case 2:
					Main.instance.data.UMGameAgent_onEvent("click_restartGame");
					clearList();
					clearInstall();
					clearHero();
					clearItem();
					clearKey();
					loadMap(level1, level2,false);
					break;
				case 3:

					isHelp = true;
					
					Main.instance.data.UMGameAgent_onEvent("click_help");
					break;
				case 4:
					Main.instance.data.UMGameAgent_onEvent("click_backToMainMenu");
					clearList();
					clearInstall();
					game.setCurrSys(game.cover, -1, true, true, false);
					clearHero();
					clearItem();
					clearKey();
					MusicPlayer.stop();
					MusicPlayer.play(0);
					break;
				case 5:
					Main.instance.data.UMGameAgent_onEvent("click_music");
					if (Global.enableSound == true) {
						Global.enableSound = false;
						MusicPlayer.pause();
					} else {
						Global.enableSound = true;
						// Turning sound back on picks the track from (level1*10+level2)%4. It uses
						// the fast set (6, 2, 4) once time is at 3000 or below, and the normal set
						// (5, 1, 3) before. Example: 1-2 gives 12 % 4 = 0, so track 6 or 5.
						if(time <= 3000){
							switch ((level1*10+level2)%4) {
							case 0:
								MusicPlayer.stop();
								MusicPlayer.play(6);
								break;
							case 1:
							case 3:
								MusicPlayer.stop();
								MusicPlayer.play(2);
								break;
							case 2:
								MusicPlayer.stop();
								MusicPlayer.play(4);
								break;
							default:
								break;
							}
						}else{
							switch ((level1*10+level2)%4) {
							case 0:
								MusicPlayer.stop();
								MusicPlayer.play(5);
								break;
							case 1:
							case 3:
								MusicPlayer.stop();
								MusicPlayer.play(1);
								break;
							case 2:
								MusicPlayer.stop();
								MusicPlayer.play(3);
								break;
							default:
								break;
							}
						}
					}
					break;
				}
			}
		}
	}


	/**
	 * Puts the hero back to a standing, still, living state and clears the win flag. It then saves
	 * data and achievements, so every load and exit path saves.
	 */
	public void clearHero() {
		Global.walkHero.state = Hero.STAND;
		Global.walkHero.isTurnX = false;
		Global.walkHero.isTurnX = false;
		Global.walkHero.vX = 0;
		Global.walkHero.vY = 0;
		Global.walkHero.attLoop = -1;
		Global.walkHero.jumpLoop = -1;
		Global.walkHero.isDead=false;
		Global.walkHero.UpPingTai = false;
		Hero.isWin = false;
		Main.instance.data.save();
		Main.instance.data.saveAchievement();
	}

	/**
	 * Drops the per-level pickup flags. initWin reads MoneyIs.length, so MoneyIs must be non-null
	 * again before any win.
	 */
	public void clearItem() {
		MoneyIs = null;
		BoxIs = null;
		BulletIs = null;
		getMoney = 0;
	}

	/** 清空所有控制键 */
	public static void clearKey() {
		actionButton = -1;
		actionPointer = -1;
		moveButton = -1;
		movePointer = -1;
	}

	static final int OC_INDEX_0 = 0;
	static final int OC_INDEX_1 = 1;
	Playerr boxPlayer = new Playerr();

	/**
	 * Opens a modal box. Its areas are [0] text region, [1] confirm and [2] decline. boxType 0
	 * comes from running out of bullets, and 1 from DEAD1.
	 */
	void setBox(int boxType, String boxStr) {
		boxPlayer = new Playerr(Sys.spriteRoot + "UI-Box", "UI-Box");
		boxArea = boxPlayer.getFrame(1).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		this.boxType = boxType;
		this.boxStr = boxStr;
		isBox = true;
	}

	void drawBox(Graphics g) {
		Cover.drawFog(g, 0);
		boxPlayer.getFrame(1)
				.paintFrame(g, Global.halfScrW, Global.halfScrH);
		// Text y is measured as scrHeight minus the area's y minus 20. For example, scrHeight 480
		// and y 200 give 260.
		Font1.drawWrapped(g, boxStr, boxArea[0].x, Global.scrHeight
				- (boxArea[0].y+20), boxArea[0].width,
				BitmapFont.HAlignment.CENTER);
	}
	void drawBoxFuhuo(Graphics g) {
		Cover.drawFog(g, 0);
		boxPlayer.getFrame(1)
				.paintFrame(g, Global.halfScrW, Global.halfScrH);
		Font1.drawWrapped(g, boxStr, boxArea[0].x, Global.scrHeight
				- boxArea[0].y-20, boxArea[0].width,
				BitmapFont.HAlignment.CENTER);
	}

	CollisionArea[] boxArea;
	int boxType;
	boolean isBox;
	String boxStr;

	/**
	 * Confirm on type 0 calls jifei(2) when activated, otherwise lockShop. Confirm on type 1
	 * revives when lives remain. Decline on type 1 fails the level. Each hit closes the box.
	 */
	void logicBox(float px, float py) {
		if (Tool.inside(px, py, boxArea[1])) {

			switch (boxType) {
			case 0:
				Main.instance.data.UMGameAgent_onEvent("click_bulletShortageYes");
				if (ConstData.Activation)
					Main.instance.data.jifei(2);
				else
					Main.instance.data.lockShop();
				
				
				break;
			case 1:
				clearList();
				clearInstall();
				clearHero();
				clearKey();
				Main.instance.data.UMGameAgent_onEvent("click_relifeYes");
				if (Global.walkHero.getLife() > 0) {

					Global.walkHero.setHP(ConstData.MaxHP);
					ConstData.levelHp[level1] = ConstData.MaxHP;
					Main.instance.data.save();
					loadMap(level1,level2,true);
					
				} else {
					// With no lives left, this level's saved progress is reset to sub-level 0 with
					// HP -1 before leaving.
					ConstData.level2[level1] = 0;
					ConstData.levelHp[level1] = -1;
					Main.instance.data.save();
					game.setCurrSys(game.cover, -1, true, true, false);
					game.cover.initLevel(level1);
					MusicPlayer.stop();
					MusicPlayer.play(0);
					clearItem();
				}

				break;
			}
			clearBox();
			SoundPlayer.play(0, true);
		}
		if (Tool.inside(px, py, boxArea[2])) {

			switch (boxType) {
			case 0:
				Main.instance.data.UMGameAgent_onEvent("click_bulletShortageNo");
				
				SoundPlayer.play(0, true);
				break;
			case 1:
				Main.instance.data.UMGameAgent_onEvent("click_relifeNo");
				Main.instance.data.UMGameAgent_failLevel(makeLevelString(level1,level2));
				ConstData.level2[level1] = 0;
				ConstData.levelHp[level1] = -1;
				Main.instance.data.save();
				clearList();
				clearInstall();
				game.setCurrSys(game.cover, -1, true, true, false);
				game.cover.initLevel(level1);
				clearHero();
				clearItem();
				clearKey();
				MusicPlayer.stop();
				MusicPlayer.play(0);

				break;

			}
			clearBox();
			SoundPlayer.play(0, true);
		}

	}

	/**
	 * Besides freeing the sprite, all four control fields are reset, so a finger held when the box
	 * opened does not keep moving the hero.
	 */
	void clearBox() {
		boxPlayer.clear();
		boxPlayer = null;
		isBox = false;
		actionButton = -1;
		actionPointer = -1;
		moveButton = -1;
		movePointer = -1;
		if (actionButton == 2) {
			isJump = false;
		}
	}
	
	/**
	 * Shows help during play. drawHelp needs this cover sprite for frame 13.
	 */
	public void setHelp(){
		cover = new Playerr(Sys.spriteRoot + "UI-MainMenu", "Cover");
		isHelp = true;
	}
	
	void drawHelp(Graphics g){
		g.drawImage(Cover.ImageBg, 0, 0, 0);
		cover.getFrame(13).paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	/**
	 * Any press closes help.
	 */
	void logicHelp(float px, float py) {
		clearHelp();
		SoundPlayer.play(0, true);
	}
	void clearHelp(){
		isHelp = false;
	}

	/**
	 * libgdx keys: A left, D right, J jump, K attack.
	 * They feed the same fields as touch.
	 */
	public void keyDown(int key) {
		switch (key) {
		case Keys.A:
			moveButton = 11;
			break;
		case Keys.D:
			moveButton = 10;
			break;
		case Keys.J:
			actionButton = 2;
			isJump = true;
			break;

		case Keys.K:
			actionButton = 1;
			break;

		default:
			break;
		}
	}

	public void keyTyped(char c) {

	}

	/**
	 * A and D both clear moveButton. So releasing A while D is still held stops movement until D
	 * is pressed again.
	 */
	public void keyUp(int key) {
		switch (key) {
		case Keys.A:
			moveButton = -1;
			break;
		case Keys.D:
			moveButton = -1;
			break;
		case Keys.J:
			actionButton = -1;
			isJump = false;
			break;
		case Keys.K:
			actionButton = -1;
			break;

		default:
			break;
		}

	}
	/**
	 * Read by heroLogic to allow setJump. Set by a jump press or J, and cleared by J release or
	 * clearBox.
	 */
	public static boolean isJump = false;
	public static int jumpNum;
	public static BitmapFont Font;
	public static BitmapFont Font1;

	/**
	 * Background names indexed by level1. Entry 8 serves the three special sub-levels chosen in
	 * loadMap.
	 */
	String[] mapName = { "haitan", "senlin", "senlin", "huoshan",
			"dixia", "dixia", "chengbao", "dianfeng", "shuixia" };

	/**
	 * Draws layer 0 at each BackGround1 x and layer 1 at each BackGround2 x, both at y 0. Both
	 * arrays have length 2, so the second loop's bound matches.
	 */
	public void paintBackGround(Graphics g) {
		for (int i = 0; i < BackGround1.length; i++) {

			g.drawImage(BackGroundImg[0], BackGround1[i], 0, 0);
		}
		for (int i = 0; i < BackGround1.length; i++) {

			g.drawImage(BackGroundImg[1], BackGround2[i], 0, 0);
		}
	}

	float[] BackGround1 = new float[2];
	float[] BackGround2 = new float[2];
	Image[] BackGroundImg = new Image[2];

	/**
	 * Parallax for levels other than 1, 2, 3, 7 and the special 6-1 and 6-3. While the hero moves
	 * between halfScrW and the map width (tileXSum * 32) minus halfScrW, the back layer shifts by
	 * vX/6 and the front by vX/4 against the motion. Example: vX 12 moves them 2 and 3. Copies
	 * past ±800 wrap to ∓798.
	 */
	public void logicBackGround() {
		if (level1 == 0 || level1 == 1 || level1 == 2 || level1 == 6
				|| (level1 == 2 && level2 == 1) || (level1 == 5 && level2 == 0)|| (level1 == 5 && level2 == 2)) {
			return;
		}
		for (int i = 0; i < BackGround1.length; i++) {
			if (BackGround1[i] < -800) {
				BackGround1[i] = 798;
			}
			if (BackGround1[i] > 800) {
				BackGround1[i] = -798;
			}
			if (Global.walkHero.isMove == true && Global.walkHero.vX > 0
					&& Global.walkHero.x > Global.halfScrW
					&& Global.walkHero.x < map.tileXSum * 32 - Global.halfScrW) {
				BackGround1[i] = BackGround1[i] - Global.walkHero.vX / 6;
			} else if (Global.walkHero.isMove == true && Global.walkHero.vX < 0
					&& Global.walkHero.x > Global.halfScrW
					&& Global.walkHero.x < map.tileXSum * 32 - Global.halfScrW) {
				BackGround1[i] = BackGround1[i] + -Global.walkHero.vX / 6;
			}
		}
		for (int i = 0; i < BackGround2.length; i++) {
			if (BackGround2[i] < -800) {
				BackGround2[i] = 798;
			}
			if (BackGround2[i] > 800) {
				BackGround2[i] = -798;
			}
			if (Global.walkHero.isMove == true && Global.walkHero.vX > 0
					&& Global.walkHero.x > Global.halfScrW
					&& Global.walkHero.x < map.tileXSum * 32 - Global.halfScrW) {
				BackGround2[i] = BackGround2[i] - Global.walkHero.vX / 4;
			} else if (Global.walkHero.isMove == true && Global.walkHero.vX < 0
					&& Global.walkHero.x > Global.halfScrW
					&& Global.walkHero.x < map.tileXSum * 32 - Global.halfScrW) {
				BackGround2[i] = BackGround2[i] + -Global.walkHero.vX / 4;
			}
		}
	}

	Playerr guoguan;
	Playerr guoguan1;
	CollisionArea[] guoguanArea;
	CollisionArea[] guoguanStarArea;
	/**
	 * Stars for the sub-level just won, from 1 to 3.
	 */
	int getStar = 0;
	/**
	 * Stars per sub-level of the current level. Five slots, so level2 must stay below 5.
	 */
	int[] levelStar = new int[5];
	public static int getMoney;
	public static boolean[] MoneyIs;
	public static boolean[] BoxIs;
	public static boolean[] BulletIs;
	public static int MoneyNum;
	public static int BoxNum;
	public static int BulletNum;
	int oldLevel = -1;
	static int level1;
	static int level2;

	/**
	 * Enters WIN and scores stars from coins collected. All coins give 3; otherwise
	 * getMoney*10/length of 7 or more gives 2, else 1. Example with 20 coins: 14 gives 7 so 2
	 * stars, 13 gives 6 so 1 star. An empty MoneyIs gives 3 without dividing. Every 10 total stars
	 * trade for one life.
	 */
	void initWin() {
		Main.instance.data.UMGameAgent_finishLevel(makeLevelString(level1,level2));
		guoguan = new Playerr(Sys.spriteRoot + "guoguan", "guoguan");

		guoguan1 = new Playerr(Sys.spriteRoot + "guoguan", "guoguan");
		guoguan1.setAction(0, -1);

		guoguanArea = guoguan.getFrame(0).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		guoguanStarArea = guoguan.getFrame(1).getCollisionAreas();
		state = WIN;
		if (getMoney == MoneyIs.length) {
			getStar = 3;
		} else {
			if (getMoney * 10 / MoneyIs.length >= 7) {
				getStar = 2;
			} else {
				getStar = 1;
			}
		}
		ConstData.starAdd += getStar;
		ConstData.star += getStar;
		levelStar[level2] = getStar;
		if (ConstData.star >= 10) {
			Global.walkHero.addLife(1);
			Main.instance.data.UMGameAgent_bonus("life", 1);
			ConstData.star -= 10;
		}
		Achievement.setAchievement(8, 11);
		MusicPlayer.stop();
		MusicPlayer.play(0);
	}

	void paintWin(Graphics g) {
		guoguan.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
		guoguan.getFrame(1).paintFrame(g, Global.halfScrW, Global.halfScrH);
		guoguan.getFrame(11).paintFrame(g,
				guoguanArea[0].x + guoguanArea[0].width / 2,
				guoguanArea[0].y + guoguanArea[0].height / 2);
		guoguan.getFrame(10).paintFrame(g,
				guoguanArea[1].x + guoguanArea[1].width / 2,
				guoguanArea[1].y + guoguanArea[1].height / 2);
		guoguan.getFrame(9).paintFrame(g,
				guoguanArea[2].x + guoguanArea[2].width / 2,
				guoguanArea[2].y + guoguanArea[2].height / 2);
		// Star frames start at 2. Star areas come from frame 1 without reforming, so half-screen
		// offsets are added. Two stars draw every area except the last; three draw all.
		switch (getStar) {
		case 1:

			guoguan.getFrame(2).paintFrame(
					g,
					guoguanStarArea[0].x + Global.halfScrW
							+ guoguanStarArea[0].width / 2,
					guoguanStarArea[0].y + Global.halfScrH
							+ guoguanStarArea[0].height / 2);
			break;
		case 2:
			for (int i = 0; i < guoguanStarArea.length - 1; i++) {
				guoguan.getFrame(i + 2).paintFrame(g,
						guoguanStarArea[i].x + Global.halfScrW
								+ guoguanStarArea[i].width / 2,
						guoguanStarArea[i].y + Global.halfScrH
								+ guoguanStarArea[i].height / 2);
			}
			break;
		case 3:
			for (int i = 0; i < guoguanStarArea.length; i++) {
				guoguan.getFrame(i + 2).paintFrame(g,
						guoguanStarArea[i].x + Global.halfScrW
								+ guoguanStarArea[i].width / 2,
						guoguanStarArea[i].y + Global.halfScrH
								+ guoguanStarArea[i].height / 2);
			}
			break;
		}
		guoguan1.paint(g, guoguanArea[3].x + guoguanArea[3].width / 2,
				guoguanArea[3].y + guoguanArea[3].height / 2);
		// guoguan1 advances its animation on each paint.
		guoguan1.playAction();
	}

	/**
	 * Result buttons: 0 next, 1 main menu, 2 replay. Each handled hit plays sound 0 and frees the
	 * panel sprites.
	 */
	void pointWin(float px, float py) {
		for (int i = 0; i <= 2; i++) {
			if (Tool.inside(px, py, guoguanArea[i])) {
				switch (i) {
				case 0:

					clearItem();
					clearList();
					// After the last sub-level, returns to level select. It unlocks level1 + 1
					// when level1 is below 7, otherwise starts the ending animation. The level is
					// rated 2 when its stars total 15 (5 sub-levels × 3) and 1 otherwise, and a 2
					// is never lowered.
					if (level2 >= 4) {
						game.setCurrSys(game.cover, -1, true, true, false);
						if (level1 < 7) {
							game.cover.initLevel(level1 + 1);
							if(ConstData.level[level1+1] == -1){
								ConstData.level[level1+1] = 0;
							}
						} else {
							game.cover.initAnimation();
						}
						int num = 0;
						for (int j = 0; j < levelStar.length; j++) {
							num += levelStar[j];
						}
						if (ConstData.level[level1] != 2) {
							if (num >= 15) {
								ConstData.level[level1] = 2;
							} else {
								ConstData.level[level1] = 1;
							}
						}
						
						ConstData.level2[level1] = 0;
						ConstData.levelHp[level1] = -1;
						Main.instance.data.save();
						Achievement.setAchievement(0, 7);
					} else {
						// state is still WIN during this load; clearInstall below sets NORMAL. The
						// save records the finished sub-level index and the hero's current HP.
						loadMap(level1, level2 + 1,false);
						loopTime = -1;
						ConstData.level2[level1] = level2;
						ConstData.levelHp[level1] = Global.walkHero.getHP();
						Main.instance.data.save();
					}

					clearInstall();
					clearHero();
					clearKey();

					break;
				case 1:
					clearList();
					clearInstall();
					game.setCurrSys(game.cover, -1, true, true, false);
					clearHero();
					clearItem();
					clearKey();
					MusicPlayer.stop();
					MusicPlayer.play(0);
					break;
				case 2:
					clearList();
					clearInstall();
					clearHero();
					clearItem();
					clearKey();
					loadMap(level1, level2,false);
					break;
				}

				SoundPlayer.play(0, true);
				clearWin();
			}
		}
	}

	void clearWin() {
		guoguan.clear();
		guoguan = null;
		guoguan1.clear();
		guoguan1 = null;
	}

	Playerr dead3;
	Playerr dead3Player;
	CollisionArea[] dead3Area;

	/**
	 * Game-over screen. The same sprite is loaded twice, one for static frames and one for the
	 * looping animation. Its areas are centered on screen and the highlight is reset.
	 */
	void initDead3() {
		dead3 = new Playerr(Sys.spriteRoot + "over", "over");

		dead3Player = new Playerr(Sys.spriteRoot + "over", "over");
		dead3Player.setAction(0, -1);

		dead3Area = dead3.getFrame(0).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		state = DEAD3;
		overBtnPressIndex = -1;
	}

	/**
	 * -1 means no highlight. 0 and 1 pick pressed frames 10 and 12 instead of 9 and 11 in
	 * paintDead3.
	 */
	int overBtnPressIndex = -1;
	
	/**
	 * Set true only by the game-over buy button. Set false by HUD life buys and the shop entry.
	 */
	public boolean isBuyLifeAtMap=false;

	/**
	 * Area 0 gives up: it resets this level's progress, reports the failure and returns to level
	 * select. Area 1 calls jifei(3) and stays on this screen.
	 */
	void logicDead3(float px, float py) {
		overBtnPressIndex = Tool.insideAbs(px, py, dead3Area);
		switch (overBtnPressIndex) {
		case 0:
			Main.instance.data.UMGameAgent_onEvent("click_gameOverNo");
			clearList();
			clearInstall();
			clearHero();
			clearItem();
			clearKey();
			Main.instance.data.UMGameAgent_failLevel(makeLevelString(level1,level2));
			ConstData.level2[level1] = 0;
			ConstData.levelHp[level1] = -1;
			Main.instance.data.save();
			game.setCurrSys(game.cover, -1, true, true, false);
			game.cover.initLevel(level1);
			MusicPlayer.stop();
			MusicPlayer.play(0);
			clearDead3(false);

			break;

		case 1:
			Main.instance.data.UMGameAgent_onEvent("click_gameOverYes");
			isBuyLifeAtMap = true;
			Main.instance.data.jifei(3);
			break;
		}
	}

	void paintDead3(Graphics g) {
		paintBackGround(g);
		map.paint(g, 0, 0, true);
		Cover.drawFog(g, 0);
		dead3.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
		Global.walkHero.getLife();
		if(overBtnPressIndex == 0){
			dead3.getFrame(10).paintFrame(g, Global.halfScrW, Global.halfScrH);
		}else{
			dead3.getFrame(9).paintFrame(g, Global.halfScrW, Global.halfScrH);
		}
		if (overBtnPressIndex==1) {

			dead3.getFrame(12).paintFrame(g, Global.halfScrW, Global.halfScrH);

		} else {
			dead3.getFrame(11).paintFrame(g, Global.halfScrW, Global.halfScrH);

		}
		
	}

	/**
	 * Frees the game-over sprites if present. With isDead true it moves to DEAD2, whose deadLogic2
	 * then revives after 81 ticks if lives remain.
	 */
	public void clearDead3(boolean isDead) {
		if (dead3 != null) {
			dead3.clear();
			dead3 = null;
		}
		if (dead3Player != null) {
			dead3Player.clear();
			dead3Player = null;
		}
		if (isDead) {
			state = DEAD2;
		}

	}

}
