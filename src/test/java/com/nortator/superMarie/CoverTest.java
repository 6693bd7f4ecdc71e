package com.nortator.superMarie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.caltavik.plus.ImageActor;
import com.nortator.superMarie.android.GhostBlowsLightData;
import com.nortator.superMarie.map.Achievement;

import framework.GdxTestSupport;
import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The menus Cover draws, driven by taps at the centres of the shipped sprites' button areas:
 * main menu, achievements, world map, the locked Panda, the shop and the story animations.
 * Purchases go to GhostBlowsLightData, which answers unpaid (ConstData.smsNum/smsEnd).
 */
public class CoverTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private Runnable restore;
	private Cover cover;
	private CollisionArea[] menu, ditu;

	@Before
	public void setUp() {
		// Static fields of every class the menus change, put back in tearDown so the tests pass in
		// any order.
		restore = GdxTestSupport.keepStatics(ConstData.class, Global.class, Cover.class, Achievement.class,
				SimpleGame.class, Main.class, MusicPlayer.class, SoundPlayer.class);
		// Must come before shareAtlases, which loads through the blank-texture loader that install
		// sets.
		GdxTestSupport.install();
		GdxTestSupport.installApp(dir.getRoot());
		GdxTestSupport.shareAtlases("feedback");
		Global.loadNpc();
		new Main(new GhostBlowsLightData());
		// the heroes Game.onLoadFinish builds; the shop asks the leader what is full
		Global.walkHero = null;
		new MapManager(null).initDefaultStart();
		cover = new Cover(null);
		cover.init();
		// Indices into menu and ditu follow the button areas of the shipped sprites; re-exporting
		// a sprite can shift them.
		menu = areas("UI-MainMenu", "Cover", 10);
		ditu = areas("shijieditu", "shijieditu", 0);
	}

	@After
	public void tearDown() {
		restore.run();
	}

	/** Areas of a UI frame placed at the screen centre, where Cover draws it. */
	private static CollisionArea[] areas(String sprite, String pack, int frame) {
		Playerr p = new Playerr(Sys.spriteRoot + sprite, pack);
		// Reformed to screen coordinates around the centre, so the areas can be tapped directly.
		CollisionArea[] a = p.getFrame(frame).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		p.clear();
		return a;
	}

	private void tap(float x, float y) {
		cover.pointerPressed(x, y, 0);
		cover.pointerReleased(x, y, 0);
	}

	private void tap(CollisionArea a) {
		// Tapping the centre keeps the test passing if an area shrinks slightly.
		tap(a.x + a.width / 2, a.y + a.height / 2);
	}

	@Test
	public void mainMenuTogglesMusicOpensHelpFeedbackAchievementsAndTheWorldMap() {
		// Sound starts off, and each tap flips it.
		tap(menu[2]);
		assertTrue(Global.enableSound);
		tap(menu[2]);
		assertFalse(Global.enableSound);

		tap(menu[3]);
		assertEquals(Cover.HELP, Cover.state);
		tap(10, 470);
		assertEquals(Cover.COVER, Cover.state);

		// System.out is captured because feedback only prints a line here; the finally block
		// restores it.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			tap(menu[4]);
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("UMGameAgent feedBack"));

		// achievements: a swipe up turns a page, a swipe down turns it back, area 0 leaves
		tap(menu[1]);
		assertEquals(Cover.ACHIEVEMENT, Cover.state);
		// A 60-pixel drag up turns to page 1, and the same drag down returns to page 0.
		for (int dy : new int[] { -60, 60 }) {
			cover.pointerPressed(400, 240, 0);
			cover.pointerDragged(400, 240 + dy, 0);
			cover.pointerReleased(400, 240 + dy, 0);
			assertEquals(dy < 0 ? 1 : 0, cover.achievementPage);
		}
		tap(areas("UI-Achieve", "UI-Achieve", 7)[0]);
		assertEquals(Cover.COVER, Cover.state);

		tap(menu[0]);
		assertEquals(Cover.LEVEL, Cover.state);
	}

	@Test
	public void worldMapOpensUnlockedChaptersOnlyAndChargesForTheLockedPanda() {
		cover.initLevel(0);
		tap(ditu[32]);
		assertEquals(Cover.LEVEL, Cover.state);
		tap(ditu[31]);
		assertEquals(Cover.GOON, Cover.state);
		// At most 100 ticks, so an animation that never ends fails the next assertion instead of
		// hanging.
		for (int i = 0; i < 100 && cover.stateGoon != cover.Goonend; i++) {
			cover.logic();
		}
		tap(400, 470);
		assertEquals(Cover.LEVEL, Cover.state);

		// without activation the Panda head starts the activation purchase
		ConstData.Activation = false;
		tap(ditu[41]);
		// smsNum names the purchase asked for; smsEnd shows that a result is waiting to be
		// handled.
		assertEquals(1, ConstData.smsNum);
		assertTrue(ConstData.smsEnd);
		assertFalse(cover.isBox);
		// with it, a buy box whose confirm charges the Panda's fee
		ConstData.Activation = true;
		tap(ditu[41]);
		assertEquals(cover.purchaseStr[7], cover.boxStr);
		// Area 1 of this box frame is its confirm button.
		tap(areas("UI-Box", "UI-Box", 1)[1]);
		assertEquals(5, ConstData.smsNum);
		assertFalse(cover.isBox);
		assertEquals(1, ConstData.chooseNum);

		tap(ditu[28]);
		assertEquals(Cover.COVER, Cover.state);
	}

	@Test
	public void shopSelectsBuysThroughTheConfirmBoxAndTellsWhatIsFull() {
		cover.initLevel(0);
		// the price tags Cover's first paint makes (its stage needs GL)
		for (int i = 0; i < 5; i++) {
			cover.payItems[i] = new ImageActor(new Sprite(GdxTestSupport.blankTexture()));
		}
		tap(ditu[29]);
		assertEquals(Cover.PURCHASE, Cover.state);
		CollisionArea[] shop = areas("shangdian", "shangdian", 0);
		CollisionArea[] buyBox = areas("UI-Box", "UI-Box", 1);
		CollisionArea[] infoBox = areas("UI-Box", "UI-Box", 2);

		tap(shop[1]);
		assertEquals(1, Cover.selectNum);
		// The selected item is drawn fully opaque.
		assertEquals(1f, cover.purchaseAlpha[1], 0);
		tap(shop[6]);
		assertEquals(cover.purchaseStr[1], cover.boxStr);
		tap(buyBox[1]);
		assertEquals(2, ConstData.smsNum);
		assertTrue(ConstData.smsEnd);
		assertFalse(cover.isBox);

		// Cleared by hand, since nothing in this test handles the purchase result.
		ConstData.smsEnd = false;
		// With unlimited bullets the bullet item counts as full, so a tap shows a notice instead
		// of a buy box.
		ConstData.isUnLimitBullet = true;
		tap(shop[1]);
		assertEquals("子弹数量已满!", cover.boxStr);
		tap(infoBox[1]);
		assertFalse(cover.isBox);
		ConstData.isGetSuperGift = true;
		// The first tap selects the item and a tap on the selected item acts on it, as with
		// shop[1] above.
		tap(shop[4]);
		tap(shop[4]);
		assertEquals(Cover.STR_SUPER_GIFT_CAN_ONLY_GET_ONCE, cover.boxStr);
		tap(infoBox[0]);
		assertFalse(cover.isBox);
		// Neither notice started a purchase.
		assertFalse(ConstData.smsEnd);

		tap(shop[5]);
		assertEquals(Cover.LEVEL, Cover.state);
	}

	@Test
	public void storyAnimationsAdvanceByTapAndCloseOnTheLastFrame() {
		// -1 marks chapter one as not yet opened, so Start plays the opening story first.
		ConstData.level[0] = -1;
		tap(menu[0]);
		assertEquals(Cover.Animation, Cover.state);
		CollisionArea close = areas(Cover.ANIM_PATH_START, "StartAnimation", 1)[0];
		// Each tap before the last frame advances one frame; a tap on the last frame leaves it
		// open, and only the close area ends it.
		int last = cover.AnimationPlayer.ag.frames.length - 1;
		for (int i = 0; i < last; i++) {
			tap(100, 100);
		}
		assertEquals(last, cover.AnimationLoop);
		tap(100, 100);
		assertEquals(Cover.Animation, Cover.state);
		tap(close);
		assertEquals(Cover.LEVEL, Cover.state);
		assertEquals(0, cover.level1);

		// the first chapter stays locked, the rest of the map ignored, until its button is tapped
		tap(ditu[41]);
		assertFalse(ConstData.smsEnd);
		tap(ditu[31]);
		assertEquals(0, ConstData.level[0]);
		assertEquals(Cover.GOON, Cover.state);

		// the ending, which clearing 8-5 starts, closes onto the last chapter
		cover.initAnimation();
		close = areas(Cover.ANIM_PATH_END, "EndAnimation", 2)[0];
		last = cover.AnimationPlayer.ag.frames.length - 1;
		for (int i = 0; i < last; i++) {
			tap(100, 100);
		}
		tap(close);
		assertEquals(Cover.LEVEL, Cover.state);
		// Chapters are counted from 0, so 7 is the eighth.
		assertEquals(7, cover.level1);
	}
}
