package com.nortator.superMarie.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.caltavik.pro.test.TestGame;
import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.Cover;
import com.nortator.superMarie.Main;
import com.nortator.superMarie.android.GhostBlowsLightData;
import com.nortator.superMarie.enemy.Enemy;
import com.nortator.superMarie.hero.Hero;

import framework.GdxTestSupport;
import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.HeadlessPMap;
import framework.map.PMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Playing stage 1-1 (11.map) with the keys and the HUD, as Map.logic ticks it: running, jumping,
 * shooting and the clock, coins, items and blocks, enemies, falling to death, revive, game over,
 * stage clear, the pause menu and quick buys; and 1-5 for a boss and the trial gate. Saves go to a
 * temporary Preferences store.
 */
public class MapTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private Runnable restore;
	private Map stage;
	private Hero hero;

	@Before
	public void setUp() {
		// Saved here and restored in tearDown, since playing a stage changes the statics of all
		// these classes.
		restore = GdxTestSupport.keepStatics(ConstData.class, Global.class, Map.class, Hero.class,
				Achievement.class, SimpleGame.class, Main.class, MusicPlayer.class, SoundPlayer.class);
		GdxTestSupport.install();
		GdxTestSupport.installApp(dir.getRoot());
		// Atlases and images that the stage code reads itself, so it finds them shared instead of
		// reading PNG files.
		GdxTestSupport.shareAtlases("unlimit_symbol", "plus", "mapImg", "BackGroundNew", "feedback");
		GdxTestSupport.shareImages("td/sprite/boss_hp_bg.png", "td/sprite/boss_hp_fill.png");
		Global.loadNpc();
		Global.loadEnemy();
		Global.loadSpeed();
		GhostBlowsLightData data = new GhostBlowsLightData();
		new Main(data);
		// Reading the empty temporary store gives the first-run counts.
		data.read();
		Map.MoneyIs = null;
		// Chapter 0, sub-stage 0: stage 1-1.
		stage = HeadlessPMap.startStage(0, 0);
		hero = Global.walkHero;
	}

	@After
	public void tearDown() {
		restore.run();
	}

	private void tick(int n) {
		for (int i = 0; i < n; i++) {
			stage.logic();
		}
	}

	/** Ticks until Map.state is the given one, at most 200 times. */
	private void tickUntil(int state) {
		// At most 200 ticks; the assertion then fails if the state never came.
		for (int i = 0; i < 200 && Map.state != state; i++) {
			stage.logic();
		}
		assertEquals(state, Map.state);
	}

	/** Press and release at the centre of the area. */
	private void tap(CollisionArea a) {
		float x = a.x + a.width / 2, y = a.y + a.height / 2;
		stage.pointerPressed(x, y, 0);
		stage.pointerReleased(x, y, 0);
	}

	/** Areas of a UI frame placed at the screen centre, where the game draws it. */
	private static CollisionArea[] areas(String sprite, String pack, int frame) {
		Playerr p = new Playerr(Sys.spriteRoot + sprite, pack);
		CollisionArea[] a = p.getFrame(frame).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		p.clear();
		return a;
	}

	/** Puts the hero over the first hole in the ground ahead (getPassable is true on solid tiles). */
	private void overTheGap() {
		int row = (int) (hero.y / PMap.tileWH);
		int x = (int) (hero.x / PMap.tileWH);
		// Walks right along the hero's row until the first tile that is not solid; the stage must
		// have such a gap ahead.
		while (stage.map.getPassable(x, row)) {
			x++;
		}
		// The centre of the gap column, so the hero falls straight through it.
		hero.setLocation(x * PMap.tileWH + PMap.tileWH / 2, hero.y);
	}

	private static Preferences saved() {
		return Gdx.app.getPreferences(Global.rmsName);
	}

	@Test
	public void heroStandsJumpsRunsAndShootsWhileTheClockRuns() {
		float ground = hero.y;
		float start = hero.x;
		tick(5);
		assertEquals(ground, hero.y, 0);

		// In these tests key 38 jumps, 32 runs and 39 shoots.
		stage.keyDown(38);
		tick(3);
		stage.keyUp(38);
		assertEquals(Hero.JUMP, hero.state);
		assertTrue(hero.y < ground - 20);
		tick(30);
		assertEquals(ground, hero.y, 0);

		stage.keyDown(32);
		tick(45);
		stage.keyUp(32);
		assertTrue(hero.x > start + 150);
		assertTrue(stage.map.viewX > 0);

		int bullets = ConstData.Bullet;
		stage.keyDown(39);
		tick(1);
		stage.keyUp(39);
		assertEquals(bullets - 1, ConstData.Bullet);
		assertEquals(1, stage.bulletList.size());
		// The clock started at 9000 and loses one per tick: 5 + 3 + 30 + 45 + 1 = 84 ticks so far.
		assertEquals(9000 - 84, stage.time);
		// The next tick runs the clock out, which kills the hero.
		stage.time = 1;
		tick(1);
		assertEquals(Hero.DEAD, hero.state);
	}

	@Test
	public void coinsAndBulletItemsAreTakenAndABlockHitFromBelowBreaks() {
		stage.keyDown(32);
		tick(45);
		stage.keyUp(32);
		tick(30);
		int taken = 0;
		// MoneyIs holds one flag per coin of the stage, set when it is taken.
		for (boolean coin : Map.MoneyIs) {
			taken += coin ? 1 : 0;
		}
		assertTrue(taken > 0);
		assertEquals(taken, Map.getMoney);

		Enemy item = stage.bulletMapList.get(0);
		int bullets = ConstData.Bullet;
		hero.setLocation(item.x - 40, hero.y);
		stage.keyDown(32);
		tick(20);
		stage.keyUp(32);
		tick(30);
		// A bullet item gives 5 bullets and marks its slot in BulletIs as taken.
		assertEquals(bullets + 5, ConstData.Bullet);
		assertTrue(Map.BulletIs[0]);

		Enemy block = stage.wallList.get(0);
		int x = (int) (block.x / PMap.tileWH), y = (int) (block.y / PMap.tileWH);
		// solid until broken
		assertTrue(stage.map.getPassable(x, y));
		hero.setLocation(block.x, hero.y);
		stage.keyDown(38);
		tick(5);
		stage.keyUp(38);
		assertFalse(stage.wallList.contains(block));
		assertFalse(stage.map.getPassable(x, y));
	}

	@Test
	public void enemiesHurtOnContactDieStompedAndAShotBossClearsItsStage() {
		Enemy walker = stage.enemyList.get(0);
		hero.setLocation(walker.x - 60, hero.y);
		stage.keyDown(32);
		// Stops at the first loss of HP, at most 40 ticks.
		for (int i = 0; i < 40 && hero.HP == ConstData.MaxHP; i++) {
			stage.logic();
		}
		stage.keyUp(32);
		assertEquals(ConstData.MaxHP - 1, hero.HP);
		// Contact also knocks the hero into a jump.
		assertEquals(Hero.JUMP, hero.state);
		tick(30);
		// 120 pixels above the walker, so the hero falls onto it.
		hero.setLocation(walker.x, walker.y - 120);
		for (int i = 0; i < 30 && walker.state != 7; i++) {
			stage.logic();
		}
		assertEquals(7, walker.state);
		assertEquals(Hero.JUMP, hero.state);

		ConstData.Activation = true;
		// Sub-stage 5 charges without activation (see the last test), so activation is set first.
		stage = HeadlessPMap.startStage(0, 4);
		hero = Global.walkHero;
		Enemy boss = null;
		for (Enemy e : stage.enemyList) {
			// Keeps the last enemy whose id is 13.
			boss = e.enemyid == 13 ? e : boss;
		}
		// one shot's worth of life: its hurt blink, which ends only as it is drawn, would shield
		// it from a second one here
		boss.Hp = 1;
		hero.setLocation(boss.x - 300, hero.y);
		stage.keyDown(39);
		tick(1);
		stage.keyUp(39);
		tickUntil(Map.WIN);
		// killed at full HP: this boss's achievement
		assertTrue(saved().getBoolean("achievement_18"));
	}

	@Test
	public void fallingIntoAGapCostsALifeRevivesAtTheLastFootholdThenGameOver() {
		// Two lives: the first fall leaves one, and the second ends the game.
		ConstData.Life = 2;
		// One tick first, so deadX and deadY record the foothold.
		tick(1);
		float footX = hero.deadX, footY = hero.deadY;
		overTheGap();
		tickUntil(Map.DEAD1);
		assertEquals(1, ConstData.Life);
		// The revive box opens one tick after the death state.
		tick(1);
		assertTrue(stage.isBox);
		CollisionArea[] box = areas("UI-Box", "UI-Box", 1);
		tap(box[1]);
		assertEquals(Map.NORMAL, Map.state);
		assertFalse(stage.isBox);
		assertEquals(footX, hero.x, 0);
		assertEquals(footY, hero.y, 0);
		assertEquals(ConstData.MaxHP, hero.HP);
		assertEquals(121, hero.hurtNum);

		// the last life: game over, and buying lives answered unpaid shows the lose screen
		overTheGap();
		tickUntil(Map.DEAD1);
		tick(1);
		assertEquals(Map.DEAD3, Map.state);
		tap(areas("over", "over", 0)[1]);
		// 3 is the purchase of lives, the same one the HUD's hud[7] asks for.
		assertEquals(3, ConstData.smsNum);
		// TestGame.logic handles the unpaid result, which moves the stage to the lose screen.
		TestGame game = new TestGame();
		game.map = stage;
		game.logic();
		assertEquals(Map.DEAD2, Map.state);
	}

	@Test
	public void crossingTheWinColumnClearsTheStageAndNextLoadsTheNextSubStage() {
		// One more star makes 10, which wraps to 0 and adds a life (3 to 4), and starAdd reaches
		// 30.
		ConstData.star = 9;
		ConstData.starAdd = 29;
		ConstData.Life = 3;
		hero.setLocation(Global.winLine - 8, hero.y);
		stage.keyDown(32);
		tickUntil(Map.WIN);
		stage.keyUp(32);
		// no coin taken: one star; the tenth star gives a life and the 30th an achievement
		assertEquals(0, ConstData.star);
		assertEquals(30, ConstData.starAdd);
		assertEquals(4, ConstData.Life);
		assertTrue(saved().getBoolean("achievement_8"));

		tap(areas("guoguan", "guoguan", 0)[0]);
		// 1-1 leads to 12.map, and the cleared stage is saved under level2_0.
		assertEquals("12.map", stage.map.mapName);
		assertEquals(Map.NORMAL, Map.state);
		assertEquals(1, saved().getInteger("level2_0"));
	}

	@Test
	public void movingPlatformsCarryTheHeroAndLeavingAStageOnOneStartsTheNextOffIt() {
		// 1-2 lifts (id 10), 1-3 slides (id 11)
		for (int sub = 1; sub <= 2; sub++) {
			stage = HeadlessPMap.startStage(0, sub);
			hero = Global.walkHero;
			Enemy platform = stage.pingtaiList.get(0);
			// Sub-stage 1 has platform id 10 and sub-stage 2 has id 11.
			assertEquals(9 + sub, platform.enemyid);
			// 16 pixels above the platform, so the hero lands on it within two ticks.
			hero.setLocation(platform.x, platform.y - 16);
			tick(2);
			assertTrue(hero.UpPingTai);
			float dx = hero.x - platform.x, dy = hero.y - platform.y;
			tick(60);
			assertTrue(hero.UpPingTai);
			assertEquals(platform.x + dx, hero.x, 0);
			// x must follow the platform exactly; y is allowed 4 pixels.
			assertEquals(platform.y + dy, hero.y, 4);
		}
		// the pause menu's Levels, then Go on chapter 2, whose 2-1 has no platform
		stage.clearList();
		stage.clearItem();
		stage.loadMap(1, 0, false);
		stage.loopTime = -1;
		tick(1);
		assertFalse(hero.UpPingTai);
		assertEquals("21.map", stage.map.mapName);
	}

	@Test
	public void quickBuysChargeAndThePauseMenuHelpsTogglesMusicResumesAndRestarts() {
		CollisionArea[] hud = areas("UI-InGame", "inGame", 23);
		// At MaxHP 2 the HP buy goes ahead (smsNum 4); at 5 it does not.
		ConstData.MaxHP = 2;
		tap(hud[4]);
		assertEquals(4, ConstData.smsNum);
		// Cleared by hand, since nothing here handles the result.
		ConstData.smsEnd = false;
		ConstData.MaxHP = 5;
		tap(hud[4]);
		assertFalse(ConstData.smsEnd);
		tap(hud[7]);
		assertEquals(3, ConstData.smsNum);
		assertTrue(ConstData.smsEnd);
		ConstData.smsEnd = false;
		// out of bullets, shooting offers bullets once activated
		ConstData.Bullet = 0;
		ConstData.Activation = true;
		stage.keyDown(39);
		tick(1);
		stage.keyUp(39);
		assertTrue(stage.isBox);
		tap(areas("UI-Box", "UI-Box", 1)[1]);
		assertFalse(stage.isBox);
		assertEquals(2, ConstData.smsNum);
		ConstData.smsEnd = false;

		float start = hero.x;
		hero.setLocation(start + 100, hero.y);
		tap(hud[3]);
		assertEquals(Map.INSTALL, Map.state);
		int time = stage.time;
		tick(3);
		// The clock stands still while the pause menu is open.
		assertEquals(time, stage.time);
		CollisionArea[] menu = areas("UI-Box", "UI-Box", 0);
		tap(menu[5]);
		assertTrue(Global.enableSound);
		tap(menu[5]);
		assertFalse(Global.enableSound);
		tap(menu[3]);
		assertTrue(stage.isHelp);
		tap(menu[0]);
		assertFalse(stage.isHelp);
		assertEquals(Map.INSTALL, Map.state);
		tap(menu[1]);
		assertEquals(Map.NORMAL, Map.state);
		tap(hud[3]);
		tap(menu[2]);
		assertEquals(Map.NORMAL, Map.state);
		// Restart puts the hero back at the start and resets the clock to 9000.
		assertEquals(start, hero.x, 0);
		assertEquals(9000, stage.time);
	}

	@Test
	public void withoutActivationSubStageFiveChargesAndUnpaidGoesBackToTheWorldMap() {
		ConstData.Activation = false;
		stage = HeadlessPMap.startStage(0, 4);
		// One tick is enough for the stage to ask for the activation purchase.
		stage.logic();
		assertEquals(1, ConstData.smsNum);
		assertTrue(ConstData.smsEnd);

		TestGame game = new TestGame();
		game.map = stage;
		game.cover = new Cover(null);
		game.logic();
		assertSame(game.cover, game.currSubSys);
		// the world map, at this chapter, with the heroes on it
		assertEquals(0, game.cover.level1);
		assertNotNull(game.cover.mariePlayer[ConstData.chooseNum]);
		assertFalse(ConstData.Activation);
		assertFalse(ConstData.smsEnd);
		// Leaving for the world map clears the stage's enemies.
		assertTrue(stage.enemyList.isEmpty());
	}
}
