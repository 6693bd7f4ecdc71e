/*
 * Drives the game through one current SubSys. It forwards rendering, per-frame logic and pointer
 * input to that subsystem, and draws pause, loading and scene-transition overlays on top. logic
 * first applies a finished SMS purchase result flagged in ConstData: it grants or rolls back the
 * item, records an analytics event and saves. Otherwise it runs subsystem logic only when loading
 * is complete, no transition is running and the game is not paused. setCurrSys swaps subsystems
 * and can start a transition that renderScene animates frame by frame until it clears
 * changingScene.
 */
package framework;

import cat.platform.android.resource.MusicPlayer;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.Cover;
import com.nortator.superMarie.Main;
import com.nortator.superMarie.android.AndroidData;
import com.nortator.superMarie.map.Achievement;
import com.nortator.superMarie.map.Map;

import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.map.MapManager;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class SimpleGame extends BaseGame {

	public static SimpleGame instance;

	public MapManager mm;

	public Cover cover;

	public Map map;

	private Platform platform;

	public SubSys currSubSys;

	/**
	 * resetRect restores these to the full screen, with origin 0,0 and the far corner at scrWidth,
	 * scrHeight.
	 */
	public int x, y, x2, y2, currX, currY, currX2, currY2;

	public Vector subSys = new Vector();

	public SubSys lastSubSys;

	public static final int loadingMax = 100;
	/**
	 * loadingProgress starts at loadingMax, so no loading screen shows at first. Lowering it below
	 * loadingMax makes render show drawLoading, and drawLoading advances it only while it is below
	 * loadingStop.
	 */
	public static int loadingStop, loadingProgress = loadingMax;

	private boolean paused;

	private boolean changingScene;
	private int blockCounter;
	private int rollCounter;
	public int changeState;
	public static final int CHANGE_BLOCK = 0;
	public static final int CHANGE_ROLL_SUB = 1;
	public static final int CHANGE_ROLL_ADD = 100;

	/**
	 * currSubSys starts as a NullSystem so render, logic and input have a target before the first
	 * setCurrSys call. instance is set before onLoadFinish runs.
	 */
	public SimpleGame() {

		currSubSys = new NullSystem();
		x2 = Global.scrWidth;
		y2 = Global.scrHeight;
		currX2 = Global.scrWidth;
		currY2 = Global.scrHeight;

		instance = this;

		onLoadFinish();
	}

	public void onLoadFinish() {
		subSys.addElement(cover);
		subSys.addElement(mm);
	}

	public void addSubSys(SubSys subsys) {
		subSys.addElement(subsys);

	}

	/**
	 * Pause takes priority over loading. The transition overlay is painted after the subsystem so
	 * it covers the scene.
	 */
	public void render(Graphics g) {
		g.setColor2D(0xff000000);

		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);

		if (isPaused()) {
			drawPause(g);
		}

		else if (loadingProgress < loadingMax) // 读图时先显示loding画面
		{
			drawLoading(g);
		} else {
			currSubSys.paint(g);
			if (changingScene) {
				renderScene(g);
			}
		}
	}

	public void resetRect() {
		currX = 0;
		currY = 0;
		x = 0;
		y = 0;
		x2 = Global.scrWidth;
		y2 = Global.scrHeight;
		currX2 = Global.scrWidth;
		currY2 = Global.scrHeight;
	}

	/**
	 * A changeScene of -1 means no transition and cancels any running one. The old subsystem is
	 * cleared before the new one is initialised, and lastSubSys keeps a reference to the old one
	 * either way.
	 */
	public void setCurrSys(SubSys newSys, int changeScene,
			boolean lastClearMem, boolean thsInit, boolean changeSound) {

		if (Sys.ENABLE_LOG) {
			System.out.print("====SimpleGame.setGameState from" + currSubSys
					+ " ");
		}
		lastSubSys = currSubSys;

		currSubSys = newSys;

		if (Sys.ENABLE_LOG) {
			System.out.println("====to " + currSubSys);
		}

		if (lastClearMem) {
			if (Sys.ENABLE_LOG) {
				System.out.println("====" + lastSubSys + " OPR_TYPE_ERROR");
			}
			lastSubSys.clear();

		}
		if (thsInit) {
			if (Sys.ENABLE_LOG) {
				System.out.println("====" + currSubSys + " init");
			}
			currSubSys.init();
		}

		if (changeScene != -1) {
			setChangeScene(changeScene);
		} else {
			changingScene = false;
		}
	}

	// ****循环效果切换场景(开始结束)*****************************************************************************
	private void setChangeScene(int state) {
		changeState = state;
		switch (changeState) {
		case CHANGE_BLOCK:
			blockCounter = 40;

			break;
		case CHANGE_ROLL_SUB:
			rollCounter = 72;
			break;
		case CHANGE_ROLL_ADD:
			rollCounter = 0;
			break;
		}
		changingScene = true;
	}

	/**
	 * Each case steps its counter once per render and clears changingScene on the first frame
	 * after the counter reaches its end.
	 */
	private void renderScene(Graphics g) {
		switch (changeState) {
		case CHANGE_BLOCK:
			// Shrinking black squares are centred in 40-pixel cells, because shift binds looser
			// than subtraction. At blockCounter 30 the offset is (40-30)>>1 = 5, giving a 30-pixel
			// square. The extra row and column cover a partial last cell.
			if (blockCounter > 0) {
				blockCounter -= 2;
			} else {
				changingScene = false;
			}
			g.setColor2D(0xff000000);
			for (int i = 0; i < Global.scrWidth / 40 + 1; i++) {
				for (int j = 0; j < Global.scrHeight / 40 + 1; j++) {
					g.fillRect(i * 40 + (40 - blockCounter >> 1),
							j * 40 + (40 - blockCounter >> 1), blockCounter,
							blockCounter);
				}
			}
			break;
		case CHANGE_ROLL_SUB:
			// Five arcs on a 640-pixel circle each span rollCounter degrees of a 72-degree sector.
			// Each arc's end stays fixed at 162+i*72 while its start moves, so at 72 the five arcs
			// fill 360 degrees and at 0 they vanish.
			if (rollCounter > 0) {
				rollCounter -= 3;
			} else {
				changingScene = false;
			}
			g.setColor2D(0xff000000);
			int left = (Global.scrWidth - 640) >> 1;
			int top = (Global.scrHeight - 640) >> 1;
			for (int i = 0; i < 5; i++) {
				g.fillArc(left, top, 640, 640, 90 + 72 - rollCounter + i
						* 72, rollCounter);
			}
			break;
		case CHANGE_ROLL_ADD:
			// Here arcs start at 90+i*72 and grow from 0 to 72 degrees, so the circle closes into
			// full black.
			if (rollCounter < 72) {
				rollCounter += 3;
			} else {
				changingScene = false;
			}
			g.setColor2D(0xff000000);
			left = (Global.scrWidth - 640) >> 1;
			top = (Global.scrHeight - 640) >> 1;
			for (int i = 0; i < 5; i++) {
				g.fillArc(left, top, 640, 640, 90 + i * 72, rollCounter);
			}
			break;

		}
	}

	public void logic() {
		if (ConstData.smsEnd) {
			if (ConstData.smslogic != -1) {

				// smslogic 0 is a failed purchase and 1 a successful one. smsNum selects which of
				// items 1 to 7 it was.
				switch (ConstData.smslogic) {
				case 0:
					System.out.println("ConstData.smsNum =失败= "
							+ ConstData.smsNum);
					// 购买失败跳出界面.
					switch (ConstData.smsNum) {
					// A failed registration deactivates the game, clears the map's lists, hero,
					// items and keys, reinitialises the cover at its first level and restarts
					// music track 0.
					case 1:
						ConstData.Activation = false;
						// 注册失败，跳回主菜单重新初始化地图
						map.clearList();
						map.clearInstall();
						setCurrSys(cover, -1, true, true, false);
						cover.initLevel(cover.level1);
						map.clearHero();
						map.clearItem();
						Map.clearKey();
						MusicPlayer.stop();
						MusicPlayer.play(0);
						Main.instance.data.UMGameAgent_onEvent("gameRegisterFailed");
						break;
					case 2:
						Main.instance.data.UMGameAgent_onEvent("buy150BulletFailed");
						break;
					case 3:
						Main.instance.data.UMGameAgent_onEvent("buyLifesFailed");
						if (map.isBuyLifeAtMap) {
							map.isBuyLifeAtMap = false;
							map.clearDead3(true);
						}
						break;
					case 4:
						Main.instance.data.UMGameAgent_onEvent("buy5HPLimitFailed");
						break;
					case 5:
						Main.instance.data.UMGameAgent_onEvent("buyNewCharFailed");
						break;
					case 6:
						Main.instance.data.UMGameAgent_onEvent("buy2000BulletFailed");
						break;
					case 7:
						Main.instance.data.UMGameAgent_onEvent("buySupperGiftFailed");
						break;
					}

					// Clearing both flags makes each result apply only once. If smsEnd stays true
					// while smslogic is -1, logic does nothing at all that frame.
					ConstData.smsEnd = false;
					ConstData.smslogic = -1;
					Main.instance.data.save();
					break;
				case 1:
					System.out.println("ConstData.smsNum =成功= "
							+ ConstData.smsNum);

					switch (ConstData.smsNum) {
					case 1:
						ConstData.Activation = true;
						Main.instance.data.UMGameAgent_onEvent("gameRegisterSuccess");
						break;
					case 2:
						Global.walkHero.addBullet(300);
						Achievement.setAchievement(14, 15);
						Main.instance.data.UMGameAgent_onEvent("buy150BulletSuccess");
						break;
					case 3:
						Global.walkHero.addLife(3);
						Achievement.setAchievement(13, 13);
						Main.instance.data.UMGameAgent_onEvent("buyLifesSuccess");
						if (map.isBuyLifeAtMap) {
							map.isBuyLifeAtMap = false;
							map.clearDead3(true);
						}
						break;
					case 4:
						ConstData.MaxHP = 5;
						Global.walkHero.addHP(ConstData.MaxHP);
						Achievement.setAchievement(12, 12);
						Main.instance.data.UMGameAgent_onEvent("buy5HPLimitSuccess");
						break;
					case 5:
						ConstData.Panda = true;
						cover.mariePlayer[2].setAction(0, -1);
						Main.instance.data.UMGameAgent_onEvent("buyNewCharSuccess");
						break;
					case 6:
						ConstData.isUnLimitBullet = true;
						Achievement.setAchievement(14, 15);
						Main.instance.data.UMGameAgent_onEvent("buy2000BulletSuccess");
						break;
					case 7:
						ConstData.isGetSuperGift = true;
						Main.instance.data.UMGameAgent_onEvent("buySupperGiftSuccess");
						Global.walkHero.addLife(5);
						Achievement.setAchievement(13, 13);
						Global.walkHero.addBullet(500);
						Achievement.setAchievement(14, 15);
						break;
					}
					// feeData is indexed by smsNum-1, so smsNum must be 1 or more or the array
					// access throws.
					Main.instance.data.UMGameAgent_pay(
							AndroidData.feeData[ConstData.smsNum - 1][0],
							AndroidData.feeData[ConstData.smsNum - 1][1]);
					ConstData.smsEnd = false;
					ConstData.smslogic = -1;
					Main.instance.data.save();
					Main.instance.data.saveAchievement();
					break;

				}
			}
		}

		// ****场景内容*****************************************************************************

		else if (loadingProgress >= loadingMax && !changingScene && !isPaused())
		{
			// Subsystem logic is skipped whenever a purchase result is pending, loading is
			// unfinished, a transition is running or the game is paused.
			checkLogic();

		}

	}

	/**
	 * The transition check is repeated here so that direct callers also skip logic during a
	 * transition.
	 */
	public void checkLogic() {

		if (!changingScene) {
			currSubSys.logic();
		}

	}

	public void stop() {
		platform.exit();
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public void repaint() {
		if (platform != null) {
			platform.repaint();
			platform.serviceRepaints();
		}

	}

	@Override
	public void clear() {

	}

	@Override
	public void init() {

	}

	@Override
	public void pause() {
		currSubSys.pause();
		paused = true;
	}

	@Override
	public boolean isPaused() {

		return paused;
	}

	/**
	 * map must already be set, since resume dereferences it unconditionally.
	 */
	@Override
	public void resume() {
		currSubSys.resume();
		paused = false;
		map.clearHeroPass();
	}

	/**
	 * A tap while paused only resumes and is not forwarded. Otherwise input is forwarded only when
	 * the libGDX AssetManager update reports that all queued assets are loaded; pointerReleased
	 * and pointerDragged use the same gate.
	 */
	@Override
	public void pointerPressed(float x, float y, int pointer) {
		if (isPaused()) {
			resume();
		} else if (Tool.assetManager.update()) {
			super.pointerPressed(x, y, pointer);
			currSubSys.pointerPressed(x, y, pointer);
		}
	}

	@Override
	public void pointerReleased(float x, float y, int pointer) {
		if (Tool.assetManager.update()) {
			super.pointerReleased(x, y, pointer);

			currSubSys.pointerReleased(x, y, pointer);
		}
	}

	@Override
	public void pointerDragged(float x, float y, int pointer) {
		if (Tool.assetManager.update()) {
			super.pointerDragged(x, y, pointer);
			currSubSys.pointerDragged(x, y, pointer);
		}
	}

	@Override
	public void keyPressed(int key) {
		super.keyPressed(key);
	}

	/**
	 * These are created lazily on the first drawLoading call and reused afterwards.
	 */
	Playerr loadAg;
	Playerr loadAg2;
	CollisionArea[] loadArea;
	int num = -1;

	/**
	 * Collision areas of frame 15, placed at screen centre, give three anchors: 0 for the static
	 * frame num, 1 for the animated sprite, and 2 for the progress bar. The bar's clip width is
	 * its full width times progress over loadingStop, so progress 50 of 100 shows half of it.
	 */
	public void drawLoading(Graphics g) {

		if (loadAg == null) {
			loadAg = new Playerr(Sys.spriteRoot + "UI-Loading", "Loading");
			loadAg2 = new Playerr(Sys.spriteRoot + "UI-Loading", "Loading");
			loadAg2.setAction(1, -1);
			loadArea = loadAg.getFrame(15).getReformedCollisionAreas(
					Global.halfScrW, Global.halfScrH);
		}
		
		if (Cover.getImageBg()!=null) {
			g.drawImage(Cover.ImageBg, 0, 0, 0);
		}
			
		if (loadingProgress < loadingStop)

		{
			loadingProgress += 10;

			if (num == -1) {
				num = 4;
			}
			loadAg.getFrame(15).paintFrame(g, Global.halfScrW, Global.halfScrH);
			loadAg.getFrame(num).paintFrame(
					g,
					loadArea[0].x + loadArea[0].width / 2,
					loadArea[0].y + loadArea[0].height / 2);
			loadAg2.paint(g,
					loadArea[1].x + loadArea[1].width / 2,
					loadArea[1].y + loadArea[1].height / 2);
			loadAg2.playAction();
			g.setClip((int) loadArea[2].x, (int) loadArea[2].y,
					(int) (loadArea[2].width * (((float) loadingProgress)
							/ loadingStop)), (int) loadArea[2].height);
			loadAg.getFrame(14).paintFrame(
					g,
					loadArea[2].x + loadArea[2].width / 2,
					loadArea[2].y + loadArea[2].height / 2);
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
			// Only an exact value of loadingMax resets the state, so loadingStop must be a multiple
			// of 10 counted from the starting progress.
			if (loadingProgress == loadingMax) {
				loadingStop = 0;
				num = -1;
			}
		}
	}

	/**
	 * Requests one repaint per 10-unit step from loadingProgress up to loadingStop. For example,
	 * progress 60 and stop 100 gives four repaints, matching the 10 that drawLoading adds per
	 * frame. A local copy is counted here because drawLoading itself advances loadingProgress.
	 */
	public void forceRepaint() {
		int i = loadingProgress;
		while (i < loadingStop) {
			mm.game.repaint();

			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
			}

			i += 10;
		}
	}

	/**
	 * The text is centred horizontally at mid-height, and a tap anywhere resumes through
	 * pointerPressed.
	 */
	public void drawPause(Graphics g) {
		Map.Font.drawWrapped(g, "点击屏幕继续", 0, Global.scrHeight / 2,
				Global.scrWidth, BitmapFont.HAlignment.CENTER);
	}

}
