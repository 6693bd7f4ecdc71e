/*
 * Runs the front-end screens: the cover menu, help, achievements, the world map of levels, the
 * continue-or-restart prompt over a level node, the start and end animations, and the shop with
 * its confirm box. The static state field selects which screen paint, logic and the pointer
 * handlers serve. Each screen is opened by an init method that loads its sprite player and
 * collision areas, and closed by a clear method that releases them and sets the next state. Most
 * buttons act only when both the recorded press point (lastPointX, lastPointY) and the release
 * point fall inside the same area. pointerReleased always resets that press point afterwards.
 */
package com.nortator.superMarie;

import cat.platform.android.resource.MusicPlayer;
import cat.platform.android.resource.SoundPlayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.nortator.superMarie.hero.Hero;
import com.nortator.superMarie.map.Achievement;
import com.nortator.superMarie.map.Map;
import com.caltavik.plus.BuyStage;
import com.caltavik.plus.ImageActor;

import framework.BaseSystem;
import framework.Global;
import framework.SimpleGame;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Frame;
import framework.animation.Playerr;
import framework.util.Tool;

import java.util.HashMap;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Cover extends BaseSystem 
{  
	/**
	 * Both paths are appended to Sys.spriteRoot. The start animation is used while
	 * ConstData.level[0] is -1, and the end animation otherwise.
	 */
	public static final String ANIM_PATH_START = "UI-StartAnimation";
	public static final String ANIM_PATH_END = "UI-EndAnimation";

	/**
	 * Loaded in init and drawn as cover button 4.
	 */
	static Image feedback;

	/**
	 * Static and loaded on the first drawFog call, so every caller shares one image.
	 */
	static Image fog;
	/** 为false时进入封面即关闭声音 */
	public static boolean isSdkMusic = true;
	/** Logo */
	public static final int LOGO = 0;
	/** 封面 */
	public static final int COVER = 1;
	/** 帮助 */
	public static final int HELP = 2;
	/** 关于 */
	public static final int ABOUT = 3;
	/** 成就 */
	public static final int ACHIEVEMENT = 4;
	/** 选择 */
	public static final int CHOOSE = 5;
	/** 购买 */
	public static final int PURCHASE = 6;
	/** 关卡 */
	public static final int LEVEL = 7;
	/** 继续 */
	public static final int GOON = 8;
	/** 动画 */
	public static final int Animation = 9;
	/**
	 * Static, so it is shared with callers of setState and is read by paint, logic and every
	 * pointer handler to pick the active screen.
	 */
	static int state = LOGO;

	/**
	 * Index of the focused shop item. It is 0..4 inside the shop, 7 when the new-character box is
	 * opened from the world map, and -1 after startGame. It indexes purchaseStr and
	 * hasPurchasedStr and is passed to getFeeIndex.
	 */
	static int selectNum = -1;

	public static Game game;

	/**
	 * Set by initPurchase. It chooses the backdrop behind the shop in paint and where
	 * clearPurchase returns to.
	 */
	int enterShopType;
	public static final int ENTER_SHOP_TYPE_IN_MAP_PLAYING = 0;
	public static final int ENTER_SHOP_TYPE_IN_MAP_DEAD = 2;
	public static final int ENTER_SHOP_TYPE_IN_WORLD_MAP = 1;
	
	/**
	 * 商店碰撞区下标.
	 * */
	private static final int SHOP_COLLID_INDEX_LIFE = 0;
	/**
	 * Indices 0..4 are the item areas in purchaseArea and also the payItems slots. 5 is the back
	 * area and 6 the buy button. 7 is not a shop area; it is used only as selectNum for the
	 * character bought from the world map.
	 */
	private static final int SHOP_COLLID_INDEX_FEW_BULLETS = 1;
	private static final int SHOP_COLLID_INDEX_LOTS_OF_BULLETS = 2;
	private static final int SHOP_COLLID_INDEX_HP_LIMIT = 3;
	private static final int SHOP_COLLID_INDEX_SUPER_GIFT = 4;
	private static final int SHOP_COLLID_INDEX_BACK = 5;
	private static final int SHOP_COLLID_INDEX_BUY = 6;
	private static final int SHOP_COLLID_INDEX_NEW_CHAR = 7;
	
	/**
	 * Shown instead of the hasPurchasedStr entry when the super gift is already owned.
	 */
	public static String STR_SUPER_GIFT_CAN_ONLY_GET_ONCE = "超级礼包每人限购一次!";
	
	public static Image ImageBg;
	/**
	 * Loaded on the first call and cached in the static field; drawHelp and drawAchievement skip
	 * the background if it is still null.
	 */
	public static Image getImageBg() {
		if (ImageBg == null) {			
			ImageBg = Tool.getImage(Sys.texturePacker, "BackGround", "BG");
		}
		return ImageBg;
	}

	/** 封面 */
	Playerr cover;

	/**
	 * Built from frame 10, centred on the screen. pointerReleased treats index 0 as start, 1
	 * achievements, 2 sound toggle, 3 help and 4 feedback.
	 */
	CollisionArea coverArea[];

	/** 动画 */
	Playerr AnimationPlayer;

	/**
	 * Area 0 is the close button, which responds only once the last frame is showing.
	 */
	CollisionArea AnimationArea[];

	/**
	 * AnimationLoop is the frame being shown. AnimationLoop2 counts paint calls, and the frame
	 * advances every 150 of them.
	 */
	int AnimationLoop;
	int AnimationLoop2;
	// 购买
	ImageActor[] payItems = new ImageActor[5];
	/**
	 * Created on the first paint by initForStage, because BuyStage needs the Graphics passed to
	 * paint.
	 */
	BuyStage buyStage;
	SpriteBatch batch;
	/**
	 * Layout of the five pay items on buyStage: start position, origin offset used for scaling,
	 * and horizontal spacing.
	 */
	float p_x = 88;
	float p_y = 152;
	float o_x = 60;
	float o_y = 100;
	float payItemSpacing = 133;

	float vX;
	float vY;

	/** 地图上的角色 */
	public Playerr mariePlayer[] = new Playerr[3];

	/** 地图：Map,World */
	Playerr dituPlayer;

	/**
	 * Areas from world-map frame 0, centred on the screen; see initLevel for what each index range
	 * is used for.
	 */
	CollisionArea dituArea[];

	/**
	 * Centres of path nodes 0..27, which is where the hero is drawn on the map.
	 */
	AreaXY areaXY[];

	/**
	 * Page of the achievement list, kept in 0..3 by pointerReleased.
	 */
	int achievementPage = 0;

	/** 关卡 */
	public int level1 = 0;
	/**
	 * Sub-level passed to map.loadMap. pointGoon sets it to 0 for a restart, or to the saved
	 * ConstData.level2 entry for a continue.
	 */
	int level2 = 0;
	/**
	 * Node indices (values of dituAreaNum) of the current level; drawLevel compares overDitu with
	 * dituAreaNum to place the current-level marker.
	 */
	int starDitu;
	int overDitu;
	/**
	 * Path node for each of the 8 levels. For example, level 3 sits on node 12 and level 7 on node
	 * 27.
	 */
	int dituAreaNum[] = { 0, 4, 8, 12, 16, 20, 24, 27 };

	/**
	 * Hero position on the map, copied from areaXY of the current level's node.
	 */
	float dituX;
	float dituY;
	boolean isTurnX;
	boolean xSame;
	boolean ySame;

	HashMap<Integer, Boolean> bmap = new HashMap<>();

	Playerr achievementPlayer = new Playerr();

	CollisionArea achievementArea[], achievementArea2[];

	/**
	 * Screen positions of the 20 achievement entries, laid out two per row by initAchievement.
	 */
	Point pointA[] = new Point[20];

	/**
	 * Set during drags from Tool.lineSpace of the current y and the press y. drawAchievement adds
	 * it to every entry's y, and the release handler uses it as the swipe test before resetting it
	 * to 0.
	 */
	double lineLength;

	/** 购买说明 */
	void setBox(int boxType, String boxStr) {
		// A new box sprite is loaded each time a box is shown, and clearBox releases it. Area 0
		// holds the text. For the buy box, area 1 confirms and area 2 cancels; for any other box,
		// area 0 or 1 closes it.
		boxPlayer = new Playerr(Sys.spriteRoot + "UI-Box", "UI-Box");
		this.boxType = boxType;// 3:购买
		int num = 2;
		if (boxType == OPR_TYPE_BUY) {
			num = 1;// 购买框用第1帧，其余用第2帧
		}
		boxArea = boxPlayer.getFrame(num).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		this.boxStr = boxStr;// 提示文字
		isBox = true;
	}

	/**
	 * Values for boxType. Only OPR_TYPE_BUY makes logicBox call the billing method.
	 */
	final int OPR_TYPE_BUY = 3;// 购买
	final int OPR_TYPE_ERROR = 99;// 提示

	/**
	 * The fog is drawn first so the screen behind the box is covered. The text y is converted as
	 * scrHeight minus (area top + 20), the same flip used for the achievement titles.
	 */
	void drawBox(Graphics g) {
		Cover.drawFog(g, 0);
		int num = 2;
		if (boxType == OPR_TYPE_BUY) {
			num = 1;// 购买框用第1帧，其余用第2帧
		}
		boxPlayer.getFrame(num).paintFrame(g, Global.halfScrW,
				Global.halfScrH);
		Map.Font1.drawWrapped(g, boxStr,
				boxArea[0].x, Global.scrHeight - (boxArea[0].y + 20), boxArea[0].width, BitmapFont.HAlignment.CENTER);
	}

	/**
	 * Each button needs both the press and the release inside its area, so sliding off a button
	 * cancels it. A confirmed purchase passes getFeeIndex(selectNum) to jifei and then closes the
	 * box.
	 */
	void logicBox(float x, float y) {
		if (boxType == OPR_TYPE_BUY) {//购买关卡
			if (Tool.inside(x, y, boxArea[1])
					&& Tool.inside(lastPointX, lastPointY, boxArea[1])) {// 按了确定(购买)按钮
				switch (boxType) {
				case 3:
					Main.instance.data
							.UMGameAgent_onEvent("click_shopPopUpBuyBoxYes");
					Main.instance.data.jifei(getFeeIndex(selectNum));
					break;
				}
				clearBox();// 回去

				SoundPlayer.play(0, true);
			}
			if (Tool.inside(x, y, boxArea[2])
					&& Tool.inside(lastPointX, lastPointY, boxArea[2])) {// 按了取消按钮
				clearBox();// 回去
				SoundPlayer.play(0, true);
				Main.instance.data
						.UMGameAgent_onEvent("click_shopPopUpBuyBoxNo");
			}
		} else {
			// Any box other than the buy box closes on a tap in area 0 or area 1.
			if (Tool.inside(x, y, boxArea[0])
					&& Tool.inside(lastPointX, lastPointY, boxArea[0])
					|| Tool.inside(x, y, boxArea[1])
					&& Tool.inside(lastPointX, lastPointY, boxArea[1])) {
				clearBox();// 回去
				SoundPlayer.play(0, true);
			}
		}

	}

	/**
	 * boxPlayer is nulled here, so drawBox and logicBox must only run while isBox is true, as all
	 * their callers check.
	 */
	void clearBox() {
		boxPlayer.clear();
		boxPlayer = null;
		isBox = false;
	}

	/*************** 购买框 *************/
	String boxStr;

	int boxType;// 3：调用购买接口 99：提示
	Playerr boxPlayer = new Playerr();

	CollisionArea boxArea[];

	boolean isBox;

	/**
	 * Lets startGame show the map help once per Cover instance, the first time level 0, sub-level
	 * 0 is started.
	 */
	boolean isFirstStart = true;

	/**
	 * The game is stored in a static field so the static members can reach game.map. Cover music
	 * track 0 is restarted from a stopped state.
	 */
	public Cover(Game game) 
	{
		Cover.game = game;
		MusicPlayer.stop();
		MusicPlayer.play(0);// 封面音乐
	}

	/** 设置状态 */
	public static void setState(int sta) {
		if (state != sta) {
			state = sta;
		}
	}

	/**
	 * Must run before paint, because the COVER case reads cover and coverArea and draws the
	 * feedback image. When isSdkMusic is false, sound is switched off as soon as the cover opens.
	 */
	public void init() 
	{
		cover = new Playerr(Sys.spriteRoot + "UI-MainMenu", "Cover");
		coverArea = cover.getFrame(10).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		state = COVER;
		
		feedback = Tool.getImage(Sys.texturePacker, "feedback", "feedback");

		if (!isSdkMusic) {
			Global.enableSound = false;
			MusicPlayer.pause();
		}
	}

	// 动画的最大帧下标
	private int getStartEndMaxFrameCount() {
		// Returns 0 when no animation is loaded, so the animation release check still compares
		// against a valid index.
		if (AnimationPlayer == null) {
			return 0;
		}
		return AnimationPlayer.ag.frames.length - 1;
	}

	public void clear() {
		if (cover != null) 
		{
			cover.clear();
		}
		state = COVER;
	}

	/**
	 * Only the continue prompt needs per-tick logic; the other screens advance inside paint or the
	 * pointer handlers.
	 */
	public void logic() {
		switch (state) {
		case GOON:
			logicGoon();
		}

	}
	
	public void paint(Graphics g) 
	{
		// The shop stage is built on the first paint because BuyStage takes the Graphics object,
		// which only paint receives.
		if(isPaintFirst)
		{
			isPaintFirst = false;
			initForStage(g);
			System.out.println("init..new..buy..stage..");
		}
		switch (state) 
		{
		case Cover.COVER:// 封面
			cover.getFrame(10).paintFrame(g, Global.halfScrW,
					Global.halfScrH);/** 背景 */
			// The pressed cover button is drawn at scale 2 as its highlight, and every button is
			// drawn at the centre of its area.
			if (pressedButton == 0) {
				cover.getFrame(0).paintFrame(g, coverArea[0].x
						+ coverArea[0].width / 2,
						coverArea[0].y + coverArea[0].height / 2, 2, 2);
			} else {
				cover.getFrame(0).paintFrame(g,
						coverArea[0].x + coverArea[0].width / 2,
						coverArea[0].y + coverArea[0].height / 2);
			}
			if (pressedButton == 1) {
				cover.getFrame(15).paintFrame(g, coverArea[1].x
						+ coverArea[1].width / 2,
						coverArea[1].y + coverArea[1].height / 2, 2, 2);
			} else {
				cover.getFrame(15).paintFrame(g,
						coverArea[1].x + coverArea[1].width / 2,
						coverArea[1].y + coverArea[1].height / 2);
			}
			if (pressedButton == 3) {
				cover.getFrame(17).paintFrame(g, coverArea[3].x
						+ coverArea[3].width / 2,
						coverArea[3].y + coverArea[3].height / 2, 2, 2);
			} else {
				cover.getFrame(17).paintFrame(g,
						coverArea[3].x + coverArea[3].width / 2,
						coverArea[3].y + coverArea[3].height / 2);
			}
			if (pressedButton == 4) {
				// The feedback button is an image, not a frame. When pressed it is drawn at scale
				// 2, shifted up and left by half the area's size.
				g.drawImage(feedback, coverArea[4].x - coverArea[4].width / 2, 
						coverArea[4].y - coverArea[4].height / 2, 0, 2, 2, 0);
			} else {
				g.drawImage(feedback, coverArea[4].x, coverArea[4].y, 0, 1, 1, 0);
			}

			// 音效状态
			if (Global.enableSound) {
				cover.getFrame(2).paintFrame(g, coverArea[2].x
						+ coverArea[2].width / 2,
						coverArea[2].y + coverArea[2].height / 2);
			} else {
				cover.getFrame(1).paintFrame(g, coverArea[2].x
						+ coverArea[2].width / 2,
						coverArea[2].y + coverArea[2].height / 2);
			}
			break;
		case HELP:// 帮助
			drawHelp(g);
			break;
		case PURCHASE:// 购买
			// When the shop was entered from play or from death, the running map is drawn behind
			// it; otherwise the world map is.
			if(enterShopType == ENTER_SHOP_TYPE_IN_MAP_DEAD
					|| enterShopType == ENTER_SHOP_TYPE_IN_MAP_PLAYING){
				game.map.paint(g);// 从游戏中进入时，背后显示游戏画面
			}else{
				drawLevel(g);// 从世界地图进入时，背后显示世界地图
			}
			drawFog(g, 0);
			drawPurchase(g);
			
			// Pay items are updated from the same alpha values just used by drawPurchase, and the
			// stage is drawn last so they appear over the shop frames.
			updatePayItem();
			buyStage.act(Gdx.graphics.getDeltaTime());
			buyStage.draw();
			
			break;
		case ACHIEVEMENT:// 成就
			drawAchievement(g);
			break;
		case LEVEL:
			drawLevel(g);
			break;
		case GOON:
			drawLevel(g);
			paintGoon(g);
			break;
		case Animation:
			paintAnimation(g);
			break;
		}
	}

	boolean isPaintFirst = true;
	/**
	 * Copies purchaseAlpha onto each pay item, using the same value as both its alpha and its
	 * scale. This must run after logicPurchaseFocus so the items match the drawn frames.
	 */
	private void updatePayItem() {
		// All five slots must already be filled by addPayItem, or getColor fails on a null actor.
		for(int i = 0; i < 5; i++){
			ImageActor ia = payItems[i];
			Color color = ia.getColor();
			color.a = purchaseAlpha[i];
			ia.setColor(color);
			ia.setScale(purchaseAlpha[i]);
		}
	}
	private void initForStage(Graphics g){
		batch = new SpriteBatch();
		buyStage = new BuyStage(Global.scrWidth, Global.scrHeight, false, g);
		addPayItem();
		// Only item 4 gets an extra 10 added to its y position.
		payItems[4].setPosition(payItems[4].getX(), payItems[4].getY() + 10);
	}
	
	/**
	 * The texture order follows the shop item indices 0..4, so payItems[i] matches purchaseArea[i]
	 * and purchaseAlpha[i].
	 */
	private void addPayItem(){
		for(int i = 0; i < 5; i++){
			switch(i){
			case 0:
				Sprite s1 = new Sprite(new Texture(Gdx.files.internal("td/pack/yuan2.png")));
				addPayActor(s1, i);
				break;
			case 1:
				Sprite s2 = new Sprite(new Texture(Gdx.files.internal("td/pack/yuan5.png")));
				addPayActor(s2, i);
				break;
			case 2:
				Sprite s3 = new Sprite(new Texture(Gdx.files.internal("td/pack/yuan10.png")));
				addPayActor(s3, i);
				break;
			case 3:
				Sprite s4 = new Sprite(new Texture(Gdx.files.internal("td/pack/yuan6.png")));
				addPayActor(s4, i);
				break;
			case 4:
				Sprite s5 = new Sprite(new Texture(Gdx.files.internal("td/pack/yuan15.png")));
				addPayActor(s5, i);
				break;
			}
		}
		
	}

	private void addPayActor(Sprite sprite, int index) {
		payItems[index] = new ImageActor(sprite);
		// Items are laid out left to right payItemSpacing pixels apart, starting at p_x. For
		// example, index 2 sits at x = 88 + 133 × 2 = 354. The origin is offset by o_x and o_y, and
		// scaling happens around that origin.
		payItems[index].setPosition(p_x + payItemSpacing * index, p_y);
		payItems[index].setOrigin(payItems[index].getOriginX() + o_x,
				payItems[index].getOriginY() + o_y);
		buyStage.addActor(payItems[index]);
	}

	/**
	 * -1 means no press is recorded. The both-inside checks then compare against (-1, -1), which
	 * normally lies outside every area.
	 */
	float lastPointX = -1;
	float lastPointY = -1;
	public void pointerPressed(float x, float y, int pointer) {	
		super.pointerPressed(x, y, pointer);
		System.out.println("pointerPressed:Method");
		int i = 0;
		
		// A press made while one is already recorded, such as a second finger, clears the record.
		// The next release then fails every check that needs the press inside a button.
		if(lastPointX == -1){
			lastPointX = x;
			lastPointY = y;
		}else{
			lastPointX = -1;
			lastPointY = -1;
		}
		switch (state) {
		case COVER:
			// Only the first area containing the press is taken, because pressedButton is set only
			// while it is still -1.
			for (i = 0; i < coverArea.length; i++) {
				if (Tool.inside(x, y, coverArea[i])) {
					if (pressedButton == -1) {
						pressedButton = i;
					}
				}
			}
			break;
		case ACHIEVEMENT:
			if (Tool.inside(x, y, achievementArea[1])) {
			}
			break;
		}
	}

	public void pointerDragged(float x, float y, int pointer) {
		// Drags are ignored unless a press is recorded.
		if(lastPointX != -1){
			super.pointerDragged(x, y, pointer);
			int area = 0;
			switch (state) {
			case LEVEL:
				if (isBox) {
				} else {
				}
				break;
			case COVER:
				// On the cover the highlight follows the finger, and it is cleared when the finger
				// leaves every button.
				pressedButton = -1;
				for (area = 0; area < coverArea.length; area++) {
					if (Tool.inside(x, y, coverArea[area])) {
						pressedButton = area;
					}
				}
				break;
			case ACHIEVEMENT:
				lineLength = Tool.lineSpace(y, lastPointY);
				break;
			}
		}
	}

	int pressedButton = -1;

	/**
	 * The final reset of lastPointX and lastPointY means every release ends the current press,
	 * whatever the screen.
	 */
	public void pointerReleased(float x, float y, int pointer) {
		System.out.println("methond:pointerReleased,x:" + x + ",y:" + y);
		super.pointerReleased(x, y, pointer);
		int i;
		switch (state) {
		case LOGO:
			break;
		case COVER:
			// The action for the highlighted button runs once for each area containing the release
			// point, and pressedButton is reset afterwards. If the finger is released outside every
			// area, nothing runs.
			for (i = 0; i < coverArea.length; i++) {
				if (Tool.inside(x, y, coverArea[i])) {
					switch (pressedButton) {
					case 0:
						Main.instance.data.UMGameAgent_onEvent("click_start");
						// A level[0] of -1 means the first level is not opened yet, so the start
						// animation plays first. It leads to initLevel(0) when closed.
						if (ConstData.level[0] == -1) {
							initAnimation();
						} else {
							initLevel(0);
						}
						break;
					case 1:
						initAchievement();
						Main.instance.data
								.UMGameAgent_onEvent("click_achievement");
						break;
					// Toggles sound and pauses or resumes cover music track 0.
					case 2:
						if (Global.enableSound) {
							Global.enableSound = false;
							MusicPlayer.pause();
						} else {
							Global.enableSound = true;
							MusicPlayer.play(0);// 封面音乐
						}
						Main.instance.data.UMGameAgent_onEvent("click_music");
						break;
					case 3:
						initHelp();
						Main.instance.data.UMGameAgent_onEvent("click_help");
						break;
					case 4:
						Main.instance.data.UMGameAgent_feedBack();
						break;
					}
					// The click sound plays for every area containing the release, even when
					// pressedButton matched nothing.
					SoundPlayer.play(0, true);
				}
			}
			pressedButton = -1;
			break;
		case GOON:
			pointGoon(x, y);
			break;
		case HELP:
			clearHelp();
			break;
		case CHOOSE:
			break;
		case PURCHASE:
			logicPurchase(x, y);
			break;
		case ACHIEVEMENT:

			// A swipe longer than 50 pixels scrolls one page of the achievement list. The page
			// stays in 0..3, and each page moves every entry by three row heights.
			if (lineLength > 50 && achievementPage > 0) {
				achievementPage--;
				for (i = 0; i < pointA.length; i++) {
					pointA[i].y += achievementArea[7].height * 3;
				}
			} else if (lineLength < -50 && achievementPage < 3) {
				achievementPage++;
				for (i = 0; i < pointA.length; i++) {
					pointA[i].y -= achievementArea[7].height * 3;
				}
			}
			// Reset so the entries stop following the finger after the release.
			lineLength = 0;

			// Area 0 is the back button, which returns to the cover.
			if (Tool.inside(x, y, achievementArea[0])
					&& Tool.inside(lastPointX, lastPointY, achievementArea[0])) {
				SoundPlayer.play(0, true);
				clearAchievement();
			}
			break;
		case LEVEL:
			logicLevel(x, y);
			break;
		case Animation:
			// Until the last frame, a tap anywhere advances one frame. It also resets the tick
			// counter to 1, so the next automatic step waits another 149 paints.
			if (AnimationLoop == getStartEndMaxFrameCount()) {
				if (Tool.inside(x, y, AnimationArea[0])
						&& Tool.inside(lastPointX, lastPointY, AnimationArea[0])) {
					SoundPlayer.play(0, true);
					clearAnimation();
				}
			} else {
				if (Tool.inside(x, y, 0, 0, Global.scrWidth, Global.scrHeight)) {
					AnimationLoop++;
					AnimationLoop2 = 1;
				}
			}
			break;
		}
		lastPointX = -1;
		lastPointY = -1;
	}

	public void initLevel(int level) {
		dituPlayer = new Playerr(Sys.spriteRoot + "shijieditu",
				"shijieditu");
		dituArea = dituPlayer.getFrame(0).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		// The world-map frame provides at least 49 areas. Areas 0..27 are path nodes, and each
		// level node is centred 10 pixels below its area's centre. Area 28 goes back to the cover
		// and 29 opens the shop. Areas 31..38 are the level buttons, 39..41 are the character
		// heads, and 42..48 are the markers for the current level.
		areaXY = new AreaXY[28];
		int i;
		// Each node's point is its area's centre shifted 10 down. For example, an area at x 100, y
		// 200 that is 40 by 20 gives (120, 220).
		for (i = 0; i < areaXY.length; i++) {
			areaXY[i] = new AreaXY();
			areaXY[i].x = dituArea[i].x + dituArea[i].width / 2;
			areaXY[i].y = dituArea[i].y + dituArea[i].height / 2 + 10;
		}
		/* 角色 */
		for (i = 0; i < mariePlayer.length; i++) {
			// One walking sprite per hero, loaded from the folder named by Hero.name[i]; drawLevel
			// picks one with ConstData.chooseNum.
			mariePlayer[i] = new Playerr(Sys.spriteRoot + Hero.name[i], "npc");
			mariePlayer[i].setAction(0, -1);
		}
		isTurnX = false;
		// starDitu, overDitu and the hero position all start on the node for the given level,
		// which must be in 0..7 to index dituAreaNum.
		starDitu = dituAreaNum[level];
		overDitu = dituAreaNum[level];
		level1 = level;
		dituX = areaXY[dituAreaNum[level]].x;
		dituY = areaXY[dituAreaNum[level]].y;
		// setState is used instead of writing state directly, though it only changes the value
		// when it differs.
		setState(LEVEL);
	}

	void logicLevel(float x, float y) {
		if (isBox) {
			logicBox(x, y);
		} else {
			// While level[0] is -1, the map shows the frame 29 overlay and only the first level
			// button responds. Pressing it sets level[0] to 0 and opens the prompt for level1.
			if (ConstData.level[0] != -1) 
			{
				int i;				
				String[] event = {
						"click_level1",
						"click_level2",
						"click_level3",
						"click_level4",
						"click_level5",
						"click_level6",
						"click_level7",
						"click_level8"
				};
				// Level buttons are areas 31..38 and map to level i-31. For example, area 33 is
				// level 2 on node 8. Locked levels (level value -1) only play the click sound.
				for (i = 0 + 31; i <= 38; i++) 
				{
					if (Tool.inside(x, y, dituArea[i])
							&& Tool.inside(lastPointX, lastPointY, dituArea[i])) {
						
						Main.instance.data.UMGameAgent_onEvent(event[i-31]);
						System.out.println(" ConstData.level[i-31] ==== " + ConstData.level[i-31]);
						if (ConstData.level[i - 31] > -1) 
						{
							overDitu = dituAreaNum[i - 31];
							starDitu = overDitu;
							// Finds the level whose node is overDitu. Because dituAreaNum values
							// are distinct, this gives i-31 again.
							for (int j = 0; j < dituAreaNum.length; j++) {
								if (dituAreaNum[j] == overDitu) {
									level1 = j;
								}
							}
							dituX = areaXY[starDitu].x;
							dituY = areaXY[starDitu].y;
							// A saved sub-level above 0 means the level was left part way, so the
							// prompt also offers the restart button.
							if(ConstData.level2[level1] > 0){
								// 如果有未完成的关卡
								initGoon(level1, true);
							}
							else{
								initGoon(level1, false);
							}
						}						
						SoundPlayer.play(0, true);
					}
				}
				// Area 28 leaves to the cover and area 29 opens the shop with the world map as its
				// return point.
				if (Tool.inside(x, y, dituArea[28])
						&& Tool.inside(lastPointX, lastPointY, dituArea[28])) {
					quitWorldMap();
				} else if (Tool.inside(x, y, dituArea[29])
						&& Tool.inside(lastPointX, lastPointY, dituArea[29])) {
					enterShopMall(true, ENTER_SHOP_TYPE_IN_WORLD_MAP);
				}
				// Head areas 40 and 41 select hero 1 or 2. Area 39 is skipped both here and in
				// drawLevel. Area 41 stays locked while ConstData.Panda is false.
				for (i = 39; i <= 41; i++) 
				{
					if (i == 39) 
					{
						continue;
					}
					if (Tool.inside(x, y, dituArea[i])
							&& Tool.inside(lastPointX, lastPointY, dituArea[i])) {
						
						if (i == 41 && !ConstData.Panda) {
							// With Activation set, a buy box for SHOP_COLLID_INDEX_NEW_CHAR opens,
							// and the return stops the rest of this tap. Otherwise lockShop is
							// called and the head loop ends.
							if(ConstData.Activation){
								//弹出框去买
								Main.instance.data.UMGameAgent_onEvent("click_buyNewChar");
								setBox(OPR_TYPE_BUY, purchaseStr[SHOP_COLLID_INDEX_NEW_CHAR]);
								selectNum = SHOP_COLLID_INDEX_NEW_CHAR;
								return;
							}else{
								Main.instance.data.lockShop();
							}
							break;
						}else{
							ConstData.chooseNum = i - 39;
						}
						
						if(ConstData.chooseNum == 0){
							Main.instance.data.UMGameAgent_onEvent("click_greenHead");
						}else if(ConstData.chooseNum == 2){
							Main.instance.data.UMGameAgent_onEvent("click_pandaHead");
						}						
					    // The chosen hero is pushed to the map and saved straight away, so the
					    // choice persists without starting a level.
					    Cover.game.map.setMainHeroId(ConstData.chooseNum);
						Main.instance.data.saveChose();
					}
				}
			}else{
				if (Tool.inside(x, y, dituArea[31])
					&& Tool.inside(lastPointX, lastPointY, dituArea[31])) {
					ConstData.level[0] = 0;
					if(ConstData.level2[level1] > 0){
							// 如果有未完成的关卡
							initGoon(level1, true);
					}else{
						initGoon(level1, false);
					}
					return;
				}
			}
		}

		
	}
	
	public void quitWorldMap() {
		SoundPlayer.play(0, true);
		clearLevel();
	}
	
	/**
	 * Opening the shop only logs the event and optionally plays the click sound before
	 * initPurchase, which switches the state.
	 */
	public void enterShopMall(boolean playClickSound, int enterShopType) {
		Main.instance.data.UMGameAgent_onEvent("click_shop");
		if(playClickSound){
			SoundPlayer.play(0, true);
		}
		// 0：在冒险中从暂停进入商场 1：在世界地图从主菜单进入商场 2：从地图死亡中去往商场
		initPurchase(enterShopType);
	}

	private void drawLevel(Graphics g) {
		int i;
		int level = 0;
		dituPlayer.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH);/* 背景 */
		// The marker for the level whose node is overDitu uses frame i+7 at area i+42. The last
		// level uses frame 13 at area 48, the same frame and area that level 6 gives.
		for (i = 0; i < dituAreaNum.length; i++) {
			if (overDitu == dituAreaNum[i]) {
				if (i < dituAreaNum.length - 1) {
					dituPlayer.getFrame(i + 7).paintFrame(
							g,
							dituArea[i + 42].x + dituArea[i + 42].width / 2,
							dituArea[i + 42].y + dituArea[i + 42].height / 2);
				} else {
					dituPlayer.getFrame(13).paintFrame(g,
							dituArea[48].x + dituArea[48].width / 2,
							dituArea[48].y + dituArea[48].height / 2);
				}
			}
		}
		// Node indices 0, 4, 8, 12, 16, 20, 24 and 27 are the level nodes, the same values as
		// dituAreaNum, and all others are path dots. The level index grows only after a level node
		// has been handled. As a result, dots 1..3 are lit by level[1], so the path toward a level
		// lights up once that level is unlocked.
		for (i = 0; i <= 27; i++) {
			// Every path dot gets the dim frame 1. Frame 2 is drawn over it when the level the dot
			// leads to is open. Open level nodes use frame 4, 5 or 6 for values 0, 1 and anything
			// higher.
			if (i != 0 && i != 4 && i != 8 && i != 12 && i != 16 && i != 20
					&& i != 24 && i != 27) {
				dituPlayer.getFrame(1).paintFrame(g, dituArea[i].x
						+ dituArea[i].width / 2,
						dituArea[i].y + dituArea[i].height / 2);
			}
			if (ConstData.level[level] != -1) {
				if (i != 0 && i != 4 && i != 8 && i != 12 && i != 16 && i != 20
						&& i != 24 && i != 27) {
					dituPlayer.getFrame(2).paintFrame(g, dituArea[i].x
							+ dituArea[i].width / 2,
							dituArea[i].y + dituArea[i].height / 2);
				} else {
					switch (ConstData.level[level]) {
					case -1:
						dituPlayer.getFrame(3).paintFrame(g, dituArea[i].x
								+ dituArea[i].width / 2,
								dituArea[i].y + dituArea[i].height / 2);
						break;
					case 0:
						dituPlayer.getFrame(4).paintFrame(g, dituArea[i].x
								+ dituArea[i].width / 2,
								dituArea[i].y + dituArea[i].height / 2);
						break;
					case 1:
						dituPlayer.getFrame(5).paintFrame(g, dituArea[i].x
								+ dituArea[i].width / 2,
								dituArea[i].y + dituArea[i].height / 2);
						break;
					default:
						dituPlayer.getFrame(6).paintFrame(g, dituArea[i].x
								+ dituArea[i].width / 2,
								dituArea[i].y + dituArea[i].height / 2);
						break;
					}
				}

			}
			// The level index reaches 8 only after node 27 is drawn, so ConstData.level is read at
			// indices 0..7 only.
			if (i == 0 || i == 4 || i == 8 || i == 12 || i == 16 || i == 20
					|| i == 24 || i == 27) {
				level++;
			}
		}

		// playAction runs on every paint, so the hero animation advances at the frame rate.
		mariePlayer[ConstData.chooseNum].paint(g, dituX, dituY, isTurnX, false);/* 绘制人物 */
		mariePlayer[ConstData.chooseNum].playAction();
		for (i = 39; i <= 41; i++) {
			// The locked third head stacks frames 27 and 28. Unlocked heads 40 and 41 use frames
			// 25 and 26.
			if (i == 41 && !ConstData.Panda) {
				dituPlayer.getFrame(27).paintFrame(g, dituArea[i].x + dituArea[i].width/2,
												   dituArea[i].y + dituArea[i].height/2);
				dituPlayer.getFrame(28).paintFrame(g, dituArea[i].x + dituArea[i].width/2,
												   dituArea[i].y + dituArea[i].height/2);
			} else if (i != 39) {
				dituPlayer.getFrame(i - 15).paintFrame(g,
						dituArea[i].x + dituArea[i].width / 2,
						dituArea[i].y + dituArea[i].height / 2);
			}
		}

		if (isBox) {
			drawBox(g);
		}
		
		// Drawn last so the first-time overlay covers the whole map, including any box.
		if(ConstData.level[0] == -1){
			dituPlayer.getFrame(29).paintFrame(g, Global.halfScrW,
					Global.halfScrH);
		}
	}

	/**
	 * Frees the map sprite. Drawing the map again needs initLevel, which reloads it.
	 */
	public void clearLevel() {
		dituPlayer.clear();
		dituPlayer = null;
		setState(COVER);
	}

	/**
	 * The close button area comes from frame 1 of the start animation or frame 2 of the end
	 * animation.
	 */
	public void initAnimation() {
		if (ConstData.level[0] == -1) {
			AnimationPlayer = new Playerr(Sys.spriteRoot + ANIM_PATH_START, "StartAnimation");
			AnimationArea = AnimationPlayer.getFrame(1)
					.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		} else {
			AnimationPlayer = new Playerr(Sys.spriteRoot + ANIM_PATH_END, "EndAnimation");
			AnimationArea = AnimationPlayer.getFrame(2)
					.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		}
		AnimationLoop = 0;
		AnimationLoop2 = 1;
		setState(Animation);
	}

	public void paintAnimation(Graphics g) {
		// The counter starts at 1, so the first automatic step happens on the 150th paint, and the
		// frame stops at the last index.
		if (AnimationLoop2++ % 150 == 0) {
			if (AnimationLoop < getStartEndMaxFrameCount()) {
				AnimationLoop++;
			}
		}
		AnimationPlayer.getFrame(AnimationLoop).paintFrame(g, Global.halfScrW,
				Global.halfScrH);
	}

	/**
	 * After the start animation the map opens on level 0, and after the end animation on level 7.
	 */
	public void clearAnimation() {
		AnimationPlayer.clear();
		AnimationArea = null;
		if (ConstData.level[0] == -1) {
			initLevel(0);
		} else {
			initLevel(7);
		}

	}

	public void initHelp() {
		setState(HELP);
	}

	/**
	 * Any release on this screen returns to the cover through clearHelp.
	 */
	public void drawHelp(Graphics g) {
		if (getImageBg() != null) {
			g.drawImage(ImageBg, 0f, 0f, 0);
		}
		cover.getFrame(13).paintFrame(g, Global.halfScrW,
				Global.halfScrH);
	}
	public void clearHelp() {
		setState(COVER);
	}

	/** 商店 */
	Playerr purchasePlayer = new Playerr();

	/** 购买处坐标 */
	CollisionArea purchaseArea[];
	/** 购买选中的缩放大小 */
	float purchaseZoom[] = new float[5];
	/** 透明度 */
	float purchaseAlpha[] = new float[5];

	/**
	 * Indexed by selectNum. Only entries 0..4 (shop items) and 7 (new character) are reached.
	 */
	String purchaseStr[] = {
			"想要赢得公主，就得豁出性命不怕挂，瞬间拥有3条命，早日抱得美人归，还等什么？",
			"英雄救美怎能赤手空拳，立即获得300颗子弹，让敌人闻风丧胆。",
			"男人弹药老不足怎能抱得美人归？立即永久获取无限子弹，让你射得过瘾！",
			"想博得公主芳心，必须拥有好体格，立即增强体质拥有5格血，一次开启永久有效！",
			"超值大优惠，立享500颗子弹再送5条命！",
			"占位",
			"占位",
			"限量版又帅又酷的功夫熊猫登场，让你的美人瞬间对你倾心！只需20元",
	};
	/**
	 * One message per shop item 0..4, shown when ConstData.checkPreBuy reports the item as already
	 * owned.
	 */
	String hasPurchasedStr[] = {
			"生命数量已满!",
			"子弹数量已满!",
			"子弹数量已满!",
			"血槽上限已满!",
			"子弹或生命数量已满!",
	};

	/**
	 * The fresh purchaseArea from frame 0 is indexed by the SHOP_COLLID_INDEX constants. Focus
	 * always starts on item 0.
	 */
	public void initPurchase(int enterShopType) {
		purchasePlayer = new Playerr(Sys.spriteRoot + "shangdian",
				"shangdian");
		purchaseArea = purchasePlayer.getFrame(0).getReformedCollisionAreas(
				Global.halfScrW, Global.halfScrH);
		selectNum = 0;
				
		int i;
		for (i = 0; i < purchaseZoom.length; i++) {
			// These starting values are overwritten straight away by logicPurchaseFocus(0).
			purchaseZoom[i] = (float) (1 - 0.05 * i);
		}
		for (i = 0; i < purchaseAlpha.length; i++) {
			purchaseAlpha[i] = (float) (1 - 0.15 * i);
		}
		// With focus on item 0, zoom becomes 1, 0.9, 0.8, 0.7, 0.6 and alpha 1, 0.85, 0.7, 0.55,
		// 0.4.
		logicPurchaseFocus(0);
		setState(PURCHASE);
		
		this.enterShopType = enterShopType;
		// Needs the pay items from initForStage, which is built on the first paint.
		updatePayItem();
	}

	/**
	 * Items 0..4 use frames 2, 4, 14, 5 and 13, each drawn at its area centre, scaled by
	 * purchaseZoom and tinted by purchaseAlpha.
	 */
	public void drawPurchase(Graphics g) 
	{
		int i;
		Frame frame;
		purchasePlayer.getFrame(0).paintFrame(g, Global.halfScrW,
				Global.halfScrH);/** 商场的背景 */

		for (i = 0; i < purchaseAlpha.length; i++) 
		{
			g.setColor(1f, 1f, 1f, purchaseAlpha[i]);/* 透明度 */
			switch (i) 
			{
			case 0:
				frame = purchasePlayer.getFrame(2);
				frame.paintFrame(g,
						purchaseArea[i].x + purchaseArea[i].width / 2,
						purchaseArea[i].y + purchaseArea[i].height / 2,
						purchaseZoom[i], purchaseZoom[i]);
				break;
			case 1:
				frame = purchasePlayer.getFrame(4);
				frame.paintFrame(g,
						purchaseArea[i].x + purchaseArea[i].width / 2,
						purchaseArea[i].y + purchaseArea[i].height / 2,
						purchaseZoom[i], purchaseZoom[i]);
				break;
			case 2:
				frame = purchasePlayer.getFrame(14);
				frame.paintFrame(g,
						purchaseArea[i].x + purchaseArea[i].width / 2,
						purchaseArea[i].y + purchaseArea[i].height / 2,
						purchaseZoom[i], purchaseZoom[i]);
				break;
			case 3:
				frame = purchasePlayer.getFrame(5);
				frame.paintFrame(g,
						purchaseArea[i].x + purchaseArea[i].width / 2,
						purchaseArea[i].y + purchaseArea[i].height / 2,
						purchaseZoom[i], purchaseZoom[i]);
				break;
			case 4:
				frame = purchasePlayer.getFrame(13);
				frame.paintFrame(g,
						purchaseArea[i].x + purchaseArea[i].width / 2,
						purchaseArea[i].y + purchaseArea[i].height / 2,
						purchaseZoom[i], purchaseZoom[i]);
				break;
			}
		}		

		// Alpha returns to opaque before the buy button (frame 6) and the box are drawn.
		g.setColor(1f, 1f, 1f, 1);/* 透明度 */
		purchasePlayer.getFrame(6).paintFrame(g,
				purchaseArea[6].x + purchaseArea[6].width / 2,
				purchaseArea[6].y + purchaseArea[6].height / 2);
		if (isBox) {
			drawBox(g);
		}
	}

	/**
	 * A tap on an unfocused item focuses it and logs an event chosen by its fee index. A tap on
	 * the focused item, or on the buy button, opens the confirm box. While a box is shown, taps go
	 * only to logicBox.
	 */
	void logicPurchase(float x, float y) {
		if (!isBox) {
			for (int i = 0; i <= 4; i++) {
				if (Tool.inside(x, y, purchaseArea[i])
						&& Tool.inside(lastPointX, lastPointY, purchaseArea[i])) {
					if (selectNum == i) {
						popBuyBox();// 弹出确认购买框
					} else {
						selectNum = i;
						int iii = getFeeIndex(selectNum);

						switch (iii) {
						case 2:
							Main.instance.data
									.UMGameAgent_onEvent("click_buy150Bullet");
							break;
						case 3:
							Main.instance.data
									.UMGameAgent_onEvent("click_buyLifes");
							break;
						case 4:
							Main.instance.data
									.UMGameAgent_onEvent("click_buy5HPLimit");
							break;
						case 6:
							Main.instance.data
									.UMGameAgent_onEvent("click_buy2000Bullet");
							break;
						case 7:
							Main.instance.data
									.UMGameAgent_onEvent("click_buySupperGift");
							break;

						default:
							break;
						}

						logicPurchaseFocus(selectNum);
					}
					SoundPlayer.play(0, true);
				}
			}
			if (Tool.inside(x, y, purchaseArea[6])
					&& Tool.inside(lastPointX, lastPointY, purchaseArea[6])) {
				Main.instance.data.UMGameAgent_onEvent("click_buyButton");
				popBuyBox();// 弹出确认购买框
			}
			if (Tool.inside(x, y, purchaseArea[SHOP_COLLID_INDEX_BACK])
					&& Tool.inside(lastPointX, lastPointY, purchaseArea[SHOP_COLLID_INDEX_BACK])) {
				clearPurchase();
				SoundPlayer.play(0, true);

			}
		} else {// box is shown
			logicBox(x, y);
		}

	}
	
	/**
	 * Maps a shop index to the fee index given to jifei and ConstData.checkPreBuy. For example,
	 * SHOP_COLLID_INDEX_LOTS_OF_BULLETS (2) maps to 6. Back, buy and unknown indices give -1.
	 */
	private int getFeeIndex(int selectIndex){
		int num = -1;
		switch(selectIndex){
		case SHOP_COLLID_INDEX_LIFE:
			num = 3;
			break;
		case SHOP_COLLID_INDEX_FEW_BULLETS:
			num = 2;
			break;
		case SHOP_COLLID_INDEX_LOTS_OF_BULLETS:
			num = 6;
			break;
		case SHOP_COLLID_INDEX_HP_LIMIT:
			num = 4;
			break;
		case SHOP_COLLID_INDEX_SUPER_GIFT:
			num = 7;
			break;
		case SHOP_COLLID_INDEX_NEW_CHAR:
			num = 5;
			break;
		default:
			break;
		}
		return num;
	}
	
	/**
	 * 根据所选商品弹出购买框，已买满时弹出提示.
	 * */
	private void popBuyBox(){
		// When the item is already owned, a tip box replaces the buy box. For the super gift, the
		// tip text is replaced by STR_SUPER_GIFT_CAN_ONLY_GET_ONCE.
		int feeIndex = getFeeIndex(selectNum);
		int type;
		String msg;
		
		boolean isOneTimeJifei = ConstData.checkPreBuy(feeIndex);
		//没买满才弹出购买
		if (!isOneTimeJifei) {
			type = OPR_TYPE_BUY;
			msg = purchaseStr[selectNum];
		}else{
			type = OPR_TYPE_ERROR;
			msg = hasPurchasedStr[selectNum];
		}
		
		if(isOneTimeJifei && selectNum == SHOP_COLLID_INDEX_SUPER_GIFT){
			msg = STR_SUPER_GIFT_CAN_ONLY_GET_ONCE;
		}
		setBox(type, msg);
		SoundPlayer.play(0, true);
	}

	/**
	 * Zoom falls 0.1 and alpha 0.15 for each step away from the focused item, on both sides. With
	 * focus 2, zoom is 0.8, 0.9, 1, 0.9, 0.8 and alpha is 0.7, 0.85, 1, 0.85, 0.7. selectNum must
	 * be 0..4.
	 */
	private void logicPurchaseFocus(int selectNum) {
		int i;
		int distance = 0;
		for (i = selectNum; i >= 0; i--) {
			purchaseZoom[i] = (float) (1 - 0.1 * distance++);
		}
		distance = 0;
		for (i = selectNum; i >= 0; i--) {
			purchaseAlpha[i] = (float) (1 - 0.15 * distance++);
		}
		distance = 0;
		for (i = selectNum + 1; i < purchaseZoom.length; i++) {
			purchaseZoom[i] = (float) (1 - 0.1 * ++distance);
		}
		distance = 0;
		for (i = selectNum + 1; i < purchaseAlpha.length; i++) {
			purchaseAlpha[i] = (float) (1 - 0.15 * ++distance);
		}

	}
	
	private void clearZoomAlpha(){
		for(int i = 0; i < 5; i++){
			purchaseAlpha[i] = 1f;
			purchaseZoom[i] = 1f;
		}
		
	}

	/**
	 * From play or death, the map becomes the current system again, and the death case also calls
	 * clearDead3. From the world map, the map reopens on level1. The shop sprite is released in
	 * every case.
	 */
	public void clearPurchase() 
	{
		if(enterShopType == ENTER_SHOP_TYPE_IN_MAP_PLAYING
				|| enterShopType == ENTER_SHOP_TYPE_IN_MAP_DEAD){
			game.setCurrSys(game.map, -1, false, false, false);
			if(enterShopType == ENTER_SHOP_TYPE_IN_MAP_DEAD){
				game.map.clearDead3(true);
			}
		}else{
			initLevel(level1);
		}
		if(purchasePlayer!=null){
			purchasePlayer.clear();
		}
		purchasePlayer = null;
	}
	
	/** 成就 */
	public void initAchievement() {
		// Entries fill two columns and ten rows from area 7. For example, entry 5 is in column 1
		// (5 % 2) and row 2 (5 / 2).
		int i;
		for (i = 0; i < pointA.length; i++) {
			pointA[i] = new Point();
		}
		achievementPlayer = new Playerr(Sys.spriteRoot + "UI-Achieve",
				"UI-Achieve");
		achievementArea = achievementPlayer.getFrame(7)
				.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		achievementArea2 = achievementPlayer.getFrame(12)
				.getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		achievementPage = 0;
		for (i = 0; i < pointA.length; i++) {
			pointA[i].x = (int) (achievementArea[7].x + achievementArea[1].width
					/ 2 + i % 2 * achievementArea[7].width);
			pointA[i].y = (int) (achievementArea[7].y
					+ achievementArea[1].height / 2 + i / 2
					* achievementArea[7].height);
		}
		setState(ACHIEVEMENT);
	}

	public void drawAchievement(Graphics g) {
		Frame frame;
		if (getImageBg() != null) {
			g.drawImage(ImageBg, 0f, 0f, 0);
		}
		frame = achievementPlayer.getFrame(7);
		frame.paintFrame(g, Global.halfScrW,
				Global.halfScrH);

		// Entries are clipped to area 8 so scrolled rows stay inside the list. The clip is reset
		// to the full screen before the page indicator, frame achievementPage+48, is drawn.
		g.setClip((int) achievementArea[8].x, (int) achievementArea[8].y,
				(int) achievementArea[8].width, (int) achievementArea[8].height);
		int i;
		for (i = 0; i < pointA.length; i++) {
			// Earned achievements use frame i+28 and unearned ones frame i+8. Titles are placed
			// from area 12 sizes and flipped against scrHeight like the box text.
			if (Achievement.getAchievementBoolean(i)) {
				frame = achievementPlayer.getFrame(i + 28);
				frame.paintFrame(g, pointA[i].x, pointA[i].y
						+ (float) lineLength);
			} else {
				frame = achievementPlayer.getFrame(i + 8);
				frame.paintFrame(g, pointA[i].x, pointA[i].y
						+ (float) lineLength);
			}
			
			Map.Font.drawWrapped(
					g,
					Achievement.titles[i],
					pointA[i].x + achievementArea2[0].width
							- achievementPlayer.getFrame(8).getRectangle().width
							/ 2,
					Global.scrHeight
							- (pointA[i].y + achievementArea2[0].height
									+ (float) lineLength - achievementPlayer
									.getFrame(8).getRectangle().height / 2),
					achievementArea2[1].width, BitmapFont.HAlignment.CENTER);
		}
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		frame = achievementPlayer.getFrame(achievementPage + 48);
		frame.paintFrame(g, achievementArea[9].x + achievementArea[9].width / 2,
				achievementArea[9].y + achievementArea[9].height / 2);
	}
	public void clearAchievement() {
		achievementPlayer.clear();
		achievementPlayer = null;
		setState(COVER);
	}

	/**进入游戏*/
	public void startGame() 
	{
		// Nothing happens for a locked level. Loading progress is reset before loadMap, and
		// setCurrSys then hands control to the map.
		if (ConstData.level[level1] > -1) 
		{
			SimpleGame.loadingProgress = 0;
			// 让loading处于最开始的情况
		    SimpleGame.loadingStop = 10;
			if (isFirstStart && level1 == 0 && level2 == 0) {
				game.map.setHelp();
				isFirstStart = false;
			}
			game.map.loadMap(level1, level2, false);
			game.map.loopTime = -1;
			game.setCurrSys(game.map, 0, true,
					true, false);
			selectNum = -1;
		}
	}

	/**
	 * Tiles the fog image across the screen shifted right by a. The loops use <=, so one more tile
	 * covers the remainder. For example, an 800-wide screen with a 256-wide image draws 4 columns.
	 */
	public static void drawFog(Graphics g, int a) {
		int i, j;
		if(fog == null){
			fog = Tool.getImage(Sys.texturePacker, "fog", "fog");
		}
		for (i = 0; i <= Global.scrWidth/fog.getWidth(); i++) 
		{
			for (j = 0; j <= Global.scrHeight/fog.getHeight(); j++) 
			{
				g.drawImage(fog, fog.getWidth() * i + a, fog.getHeight() * j, 0);
			}
		}
	}
	
	// 继续游戏的界面

	/** 继续游戏框 */
	Playerr[] goonPlayer = new Playerr[2];
	/**
	 * Button hit sizes, taken from collision area 0 of frames 18 and 23.
	 */
	CollisionArea[] goonArea = new CollisionArea[2];
	/**
	 * The prompt first plays its animation (Gooning), then waits for a choice (Goonend).
	 */
	final int Gooning = 0;// 动画中
	final int Goonend = 1;// 问答中
	int stateGoon = Gooning;

	/**
	 * Level index of the prompt. Its node dituAreaNum[GoonLevel] anchors every button position.
	 */
	int GoonLevel = -1;

	/**
	 * When true, button 0 (restart) is drawn and can be pressed. Button 1 is always shown.
	 */
	boolean isCongXin;

	/**
	 * Sets state directly rather than through setState. Both buttons load the world-map sprite,
	 * with player i playing action i.
	 */
	void initGoon(int level, boolean isCongXin) {
		GoonLevel = level;
		int i;
		for (i = 0; i < goonPlayer.length; i++) {
			goonPlayer[i] = new Playerr(Sys.spriteRoot + "shijieditu",
					"shijieditu");
			goonPlayer[i].setAction(i, 1);
			goonArea[i] = goonPlayer[i].getFrame(i == 0 ? 18 : 23)
					.getCollisionArea(0);
		}
		state = GOON;
		stateGoon = Gooning;
		this.isCongXin = isCongXin;
	}

	/**
	 * A choice that starts the game also calls clearLevel, so Cover is back on the cover screen
	 * when shown again. Any other tap returns to the map.
	 */
	void clearGoon(boolean isOK) 
	{
		for (int i = 0; i < goonPlayer.length; i++) {
			goonPlayer[i].clear();
			goonPlayer[i] = null;
		}
		if (isOK)
			clearLevel();
		else
			state = LEVEL;
	}

	/**
	 * Button 0 is centred at node x minus half the frame-18 width. Button 1 is at node x plus that
	 * width minus 10. With width 100 and node x 400, they sit at 350 and 490.
	 */
	void paintGoon(Graphics g) 
	{
		switch (stateGoon) 
		{
		case Gooning:
			if (isCongXin) {
				goonPlayer[0]
						.paint(g,
								dituArea[dituAreaNum[GoonLevel]].x
										- goonPlayer[0].getFrame(18)
												.getRectangle().width / 2,
								dituArea[dituAreaNum[GoonLevel]].y);
			}
			goonPlayer[1]
					.paint(g,
							dituArea[dituAreaNum[GoonLevel]].x
									- goonPlayer[0].getFrame(18).getRectangle().width
									+ goonPlayer[0].getFrame(18).getRectangle().width
									* 2 - 10,
							dituArea[dituAreaNum[GoonLevel]].y);
			break;
		case Goonend:
			if (isCongXin) {
				goonPlayer[0]
						.getFrame(18)
						.paintFrame(
								g,
								dituArea[dituAreaNum[GoonLevel]].x
										- goonPlayer[0].getFrame(18)
												.getRectangle().width / 2,
								dituArea[dituAreaNum[GoonLevel]].y);

			}

			goonPlayer[1]
					.getFrame(23)
					.paintFrame(
							g,
							dituArea[dituAreaNum[GoonLevel]].x
									- goonPlayer[0].getFrame(18).getRectangle().width
									+ goonPlayer[0].getFrame(18).getRectangle().width
									* 2 - 10,
							dituArea[dituAreaNum[GoonLevel]].y);

			break;
		}

	}

	/**
	 * The prompt moves to Goonend as soon as either button's action reports isEnd.
	 */
	void logicGoon() {
		switch (stateGoon) {
		case Gooning:
			for (int i = 0; i < goonPlayer.length; i++) {
				goonPlayer[i].playAction();
				if (goonPlayer[i].isEnd) {
					stateGoon = Goonend;
				}
			}
			break;
		}
	}

	/**
	 * Hit boxes are the goonArea sizes centred on the positions paintGoon uses, and they need both
	 * the press and the release inside. Taps during the animation are ignored. Any other tap
	 * closes the prompt.
	 */
	void pointGoon(float x, float y) 
	{
		switch (stateGoon) 
		{
		case Goonend:
			// 重新开始
			if (isCongXin && Tool.inside(
					x,
					y,
					dituArea[dituAreaNum[GoonLevel]].x
							- goonPlayer[0].getFrame(18).getRectangle().width
							/ 2 - goonArea[0].width / 2,
					dituArea[dituAreaNum[GoonLevel]].y - goonArea[0].height
							/ 2, goonArea[0].width, goonArea[0].height)
					&& Tool.inside(
							lastPointX,
							lastPointY,
							dituArea[dituAreaNum[GoonLevel]].x
									- goonPlayer[0].getFrame(18)
											.getRectangle().width / 2
									- goonArea[0].width / 2,
							dituArea[dituAreaNum[GoonLevel]].y
									- goonArea[0].height / 2,
							goonArea[0].width, goonArea[0].height)) {
				// Restart discards the saved sub-level for this level before startGame loads
				// sub-level 0.
				level2 = 0;
				ConstData.level2[level1] = 0;
				startGame();
				clearGoon(true);
				Main.instance.data.UMGameAgent_onEvent("click_restartLevel");
			} 
			else 
			{
				// 继续
				if (Tool.inside(
						x,
						y,
						dituArea[dituAreaNum[GoonLevel]].x
								- goonPlayer[0].getFrame(18).getRectangle().width
								+ goonPlayer[0].getFrame(18).getRectangle().width
								* 2 - 10 - goonArea[1].width / 2,
						dituArea[dituAreaNum[GoonLevel]].y
								- goonArea[1].height / 2, goonArea[1].width,
						goonArea[1].height)
						&& Tool.inside(
								lastPointX,
								lastPointY,
								dituArea[dituAreaNum[GoonLevel]].x
										- goonPlayer[0].getFrame(18)
												.getRectangle().width
										+ goonPlayer[0].getFrame(18)
												.getRectangle().width
										* 2 - 10 - goonArea[1].width / 2,
								dituArea[dituAreaNum[GoonLevel]].y
										- goonArea[1].height / 2,
								goonArea[1].width, goonArea[1].height)) {
					// Continue loads the saved sub-level and restores the saved HP for this level
					// before starting.
					level2 = ConstData.level2[level1];
					Global.walkHero.setHP(ConstData.levelHp[level1]);

					startGame();
					clearGoon(true);
					Main.instance.data.UMGameAgent_onEvent("click_continueLevel");
				} else {
					clearGoon(false);
				}
			}
			break;
		}

	}
}
