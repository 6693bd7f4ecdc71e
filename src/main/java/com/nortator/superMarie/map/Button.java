/*
 * Draws the in-game HUD and the lose and revive panels, and hit-tests touches against the
 * on-screen keys. The constructor reads the collision areas of UI frames 23 and 22 as layout
 * anchors; each area's coordinates are offset by half the screen size, so they are relative to the
 * screen centre. The paint methods read shared state from map (moveButton, actionButton, time,
 * mainHeroId) and from Global.walkHero. isKeyButtonPressed stores its hit result in buttonId for
 * later reads through getButtonId.
 */
package com.nortator.superMarie.map;

import com.nortator.superMarie.ConstData;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;
import framework.util.Tool;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Button {
	/**
	 * Frame 23 is also the background painted by paintKeyUp and frame 22 the one painted by
	 * paintLose, so the anchor areas line up with those backgrounds.
	 */
	public Button(Map map) {
		this.map = map;
		UI_InGame = new Playerr(Sys.spriteRoot + "UI-InGame", "inGame");
		UI_Number = new Playerr(Sys.spriteRoot + "UI-Number", "number");
		InGameAreaKey = UI_InGame.getFrame(23).getCollisionAreas();
		InGameAreaLose = UI_InGame.getFrame(22).getCollisionAreas();

		unlimitSymbol = Tool.getImage(Sys.texturePacker, "unlimit_symbol", "unlimit_symbol");
		plus = Tool.getImage(Sys.texturePacker, "plus", "plus");
	}

	Map map;
	Playerr UI_InGame, UI_Number;
	/**
	 * Static, so every instance shares them, and each new Button reloads both.
	 */
	static Image unlimitSymbol, plus;
	CollisionArea[] InGameAreaKey, InGameAreaLose;
	/**
	 * Each constant equals its number; they are used as frame indices (MC_INDEX_11), area indices
	 * (MC_INDEX_15) and the digit index for paintNum2 (MC_INDEX_0).
	 */
	static final int MC_INDEX_0 = 0, MC_INDEX_1 = 1, MC_INDEX_2 = 2, MC_INDEX_3 = 3, MC_INDEX_4 = 4, MC_INDEX_5 = 5, MC_INDEX_6 = 6, MC_INDEX_7 = 7, MC_INDEX_8 = 8, MC_INDEX_9 = 9, MC_INDEX_10 = 10,
			MC_INDEX_11 = 11, MC_INDEX_12 = 12, MC_INDEX_13 = 13, MC_INDEX_14 = 14, MC_INDEX_15 = 15, MC_INDEX_16 = 16, MC_INDEX_17 = 17, MC_INDEX_18 = 18, MC_INDEX_19 = 19;

	// 显示数字一
	public void paintNum(Graphics graphics, int index, int num, float x, float y) {
		Tool.drawNum2(graphics, UI_Number, index, num + "", x, y);
	}

	// 显示数字二
	public void paintNum2(Graphics graphics, int index, int num, float x, float y, float z) {
		Tool.drawNum3(graphics, UI_Number, index, num + "", x, y, z);
	}

	// 缩放数字横线
	public void paintLine(Graphics graphics, float x, float y, float z) {
		UI_Number.getFrame(10).paintFrame(graphics, x, y, z, z);

	}

	// 按键按下UI
	public void paintKeyDown(Graphics graphics) {
		UI_InGame.getFrame(25).paintFrame(graphics, Global.halfScrW, Global.halfScrH);
		if (map.moveButton >= 0) {
			// The pressed overlay frame is moveButton - 10, so moveButton must be at least 10 when
			// non-negative, or getFrame gets a negative index.
			UI_InGame.getFrame(map.moveButton - 10).paintFrame(graphics, InGameAreaKey[map.moveButton].x + InGameAreaKey[map.moveButton].width / 2 + Global.halfScrW, InGameAreaKey[map.moveButton].y
					+ InGameAreaKey[map.moveButton].height / 2 + Global.halfScrH);
		}
		// Frame 24 is always drawn at the centre of key area 1, and the pressed action overlay may
		// then cover it.
		UI_InGame.getFrame(24).paintFrame(graphics, InGameAreaKey[1].x + InGameAreaKey[1].width / 2 + Global.halfScrW, InGameAreaKey[1].y + InGameAreaKey[1].height / 2 + Global.halfScrH);
		// Only actionButton values 1 and 2 draw an overlay: frame 2 at area 1 or frame 3 at area
		// 2; any other value draws none.
		if (map.actionButton == 1) {
			UI_InGame.getFrame(map.actionButton + 1).paintFrame(graphics, InGameAreaKey[map.actionButton].x + InGameAreaKey[map.actionButton].width / 2 + Global.halfScrW, InGameAreaKey[map.actionButton].y
					+ InGameAreaKey[map.actionButton].height / 2 + Global.halfScrH);
		}
		if (map.actionButton == 2) {
			UI_InGame.getFrame(map.actionButton + 1).paintFrame(graphics, InGameAreaKey[map.actionButton].x + InGameAreaKey[map.actionButton].width / 2 + Global.halfScrW, InGameAreaKey[map.actionButton].y
					+ InGameAreaKey[map.actionButton].height / 2 + Global.halfScrH);
		}
		// Integer division, so a time of 95 shows "3".
		Tool.drawNum2(graphics, UI_Number, 33, map.time / 30 + "", InGameAreaKey[0].x + InGameAreaKey[0].width / 2 + Global.halfScrW, InGameAreaKey[0].y + InGameAreaKey[0].height / 2
				+ Global.halfScrH);

	}

	public void logic() {

	}

	// 按键抬起UI
	public void paintKeyUp(Graphics graphics) {
		UI_InGame.getFrame(23).paintFrame(graphics, Global.halfScrW, Global.halfScrH);

		// The hero portrait frame is mainHeroId + 8, centred on area 7.
		UI_InGame.getFrame(map.mainHeroId + 8).paintFrame(graphics, InGameAreaKey[7].x + InGameAreaKey[7].width / 2 + Global.halfScrW, InGameAreaKey[7].y + InGameAreaKey[7].height / 2
				+ Global.halfScrH);
		// Shifts every heart slot and the plus sign 15 px left.
		int f = 15;
		// Slots 0 to 2 sit on areas 4 to 6, and slot i from 3 on uses area i + 10, so slot 3 is
		// area 13. Frame 5 is the empty slot and frame 6 is drawn over it while i + 1 <= HP; with
		// HP 2, slots 0 and 1 are filled.
		for (int i = 0; i < ConstData.MaxHP; i++) {
			if (i < 3) {
				UI_InGame.getFrame(5).paintFrame(graphics, InGameAreaKey[i + 4].x + InGameAreaKey[i + 4].width / 2 + Global.halfScrW - f, InGameAreaKey[i + 4].y + InGameAreaKey[i + 4].height / 2
						+ Global.halfScrH);
			} else {
				UI_InGame.getFrame(5).paintFrame(graphics, InGameAreaKey[i + 4 + 6].x + InGameAreaKey[i + 4 + 6].width / 2 + Global.halfScrW - f, InGameAreaKey[i + 4 + 6].y
						+ InGameAreaKey[i + 4 + 6].height / 2 + Global.halfScrH);
			}
			if (i + 1 <= Global.walkHero.getHP()) {
				if (i < 3) {
					UI_InGame.getFrame(6).paintFrame(graphics, InGameAreaKey[i + 4].x + InGameAreaKey[i + 4].width / 2 + Global.halfScrW - f, InGameAreaKey[i + 4].y
							+ InGameAreaKey[i + 4].height / 2 + Global.halfScrH);
				} else {
					UI_InGame.getFrame(6).paintFrame(graphics, InGameAreaKey[i + 4 + 6].x + InGameAreaKey[i + 4 + 6].width / 2 + Global.halfScrW - f, InGameAreaKey[i + 4 + 6].y
							+ InGameAreaKey[i + 4 + 6].height / 2 + Global.halfScrH);
				}
			}
		}
		int tmp_maxHp = ConstData.MaxHP;
		float x = 0;
		// The plus sits two area widths right of area 4's left edge when MaxHP is under 3, else of
		// area 13's, then 15 px and 10 px further left.
		if (!Global.walkHero.isHPFull()) {
			if (tmp_maxHp < 3) {
				x = InGameAreaKey[4].x + (InGameAreaKey[4].width * 2) + Global.halfScrW;
			} else {
				x = InGameAreaKey[13].x + InGameAreaKey[13].width * 2 + Global.halfScrW;
			}
			// 加号
			x = x - f;
			graphics.drawImage(plus, x - 10, InGameAreaKey[4].y + Global.halfScrH + 3, 4, 1.0f, 1.0f, 0);
		}
		// Redraws a filled heart in the first empty slot (index getHP()) while hurtNum2 is above
		// 1, skipping multiples of 4, so hurtNum2 5, 6 and 7 show it and 8 hides it.
		if (Global.walkHero.hurtNum2 > 1 && Global.walkHero.hurtNum2 % 4 != 0) {
			if (Global.walkHero.getHP() < 3) {
				UI_InGame.getFrame(6).paintFrame(graphics, InGameAreaKey[Global.walkHero.getHP() + 4].x + InGameAreaKey[Global.walkHero.getHP() + 4].width / 2 + Global.halfScrW - f,
						InGameAreaKey[Global.walkHero.getHP() + 4].y + InGameAreaKey[Global.walkHero.getHP() + 4].height / 2 + Global.halfScrH);
			} else {
				UI_InGame.getFrame(6).paintFrame(graphics,
						InGameAreaKey[Global.walkHero.getHP() + 4 + 6].x + InGameAreaKey[Global.walkHero.getHP() + 4 + 6].width / 2 + Global.halfScrW - f,
						InGameAreaKey[Global.walkHero.getHP() + 4 + 6].y + InGameAreaKey[Global.walkHero.getHP() + 4 + 6].height / 2 + Global.halfScrH);
			}
		}
		// Shows one less than getLife(), and 0 when getLife() is 0 or less; a life count of 3
		// shows "2".
		int life = 0;
		if (Global.walkHero.getLife() > 0) {
			life = Global.walkHero.getLife() - 1;
		}
		String strlife = life + "";
		float xlife = InGameAreaKey[8].x + InGameAreaKey[8].width / 2 - 5 + Global.halfScrW;
		// End x of the digits, used for the plus sign: with "12" and a frame-11 width of 10, it is
		// xlife + 13.
		float xlifeend = strlife.length() * UI_InGame.getFrame(MC_INDEX_11).getRectangle().width + xlife - 7;
		Tool.drawNum5(graphics, UI_InGame, MC_INDEX_11, strlife, xlife, InGameAreaKey[8].y + InGameAreaKey[8].height / 2 + Global.halfScrH);

		if (!Global.walkHero.isLifesFull()) {
			// The y comes from area 17, not area 8 where the digits are drawn.
			graphics.drawImage(plus, xlifeend, InGameAreaKey[8 + 8 + 1].y + Global.halfScrH - 2, 4, 1.0f, 1.0f, 0);
		}
		// 显示子弹数
		if (ConstData.isUnLimitBullet) {
			// With unlimited bullets the symbol replaces the count; the count otherwise uses digit
			// index 44 and money uses 33.
			graphics.drawImage(unlimitSymbol, InGameAreaKey[8 + 1].x + 10 + Global.halfScrW, InGameAreaKey[8 + 1].y + InGameAreaKey[8 + 1].height / 2 + Global.halfScrH - 13, 0,
					1.0f, 1.0f, 0);
		} else {
			Tool.drawNum4(graphics, UI_Number, 44, Global.walkHero.getBullet() + "", InGameAreaKey[8 + 1].x + 10 + Global.halfScrW, InGameAreaKey[8 + 1].y + InGameAreaKey[8 + 1].height
					/ 2 + Global.halfScrH);
		}

		Tool.drawNum4(graphics, UI_Number, 33, Global.walkHero.getMoney() + "", InGameAreaKey[12].x + 10 + Global.halfScrW, InGameAreaKey[12].y + InGameAreaKey[12].height / 2
				+ Global.halfScrH);

		// 显示关卡信息
		paintNum2(graphics, MC_INDEX_0, Map.level1 + 1, InGameAreaKey[MC_INDEX_15].x + InGameAreaKey[MC_INDEX_15].width / 2 + Global.halfScrW - 30,
				InGameAreaKey[MC_INDEX_15].y + InGameAreaKey[MC_INDEX_15].height / 2 + Global.halfScrH, 0.5f);
		// Draws level1 + 1 30 px left of area 15's centre, this separator at the centre and level2
		// + 1 30 px right, all at half scale; level1 0 and level2 2 read "1", line, "3".
		paintLine(graphics, InGameAreaKey[MC_INDEX_15].x + InGameAreaKey[MC_INDEX_15].width / 2 + Global.halfScrW, InGameAreaKey[MC_INDEX_15].y + InGameAreaKey[MC_INDEX_15].height / 2
				+ Global.halfScrH, 0.5f);
		paintNum2(graphics, MC_INDEX_0, Map.level2 + 1, InGameAreaKey[MC_INDEX_15].x + InGameAreaKey[MC_INDEX_15].width / 2 + Global.halfScrW + 30,
				InGameAreaKey[MC_INDEX_15].y + InGameAreaKey[MC_INDEX_15].height / 2 + Global.halfScrH, 0.5f);
	}

	/**
	 * Same layout as paintLose but raised 60 px; unlike the HUD it shows the full getLife() value.
	 */
	public void paintFuhuo(Graphics graphics) {
		UI_InGame.getFrame(22).paintFrame(graphics, Global.halfScrW, Global.halfScrH - 60);
		UI_InGame.getFrame(map.mainHeroId + 8).paintFrame(graphics, InGameAreaLose[0].x + InGameAreaLose[0].width / 2 + Global.halfScrW, InGameAreaLose[0].y + InGameAreaLose[0].height / 2
				+ Global.halfScrH - 60);
		Tool.drawNum2(graphics, UI_InGame, MC_INDEX_11, Global.walkHero.getLife() + "", InGameAreaLose[1].x + InGameAreaLose[1].width / 2 + Global.halfScrW, InGameAreaLose[1].y
				+ InGameAreaLose[1].height / 2 + Global.halfScrH - 60);
	}

	public void paintLose(Graphics graphics) {
		UI_InGame.getFrame(22).paintFrame(graphics, Global.halfScrW, Global.halfScrH);
		UI_InGame.getFrame(map.mainHeroId + 8).paintFrame(graphics, InGameAreaLose[0].x + InGameAreaLose[0].width / 2 + Global.halfScrW, InGameAreaLose[0].y + InGameAreaLose[0].height / 2
				+ Global.halfScrH);
		Tool.drawNum2(graphics, UI_InGame, MC_INDEX_11, Global.walkHero.getLife() + "", InGameAreaLose[1].x + InGameAreaLose[1].width / 2 + Global.halfScrW, InGameAreaLose[1].y
				+ InGameAreaLose[1].height / 2 + Global.halfScrH);
	}

	/**
	 * Holds the last result of isKeyButtonPressed or the value given to setButtonId.
	 */
	public int buttonId;

	public void setButtonId(int id) {
		this.buttonId = id;
	}

	public int getButtonId() {
		return buttonId;
	}

	/**
	 * Returns Tool.inside's result for the point against the key areas and also stores it in
	 * buttonId.
	 */
	public int isKeyButtonPressed(float x, float y) {
		buttonId = Tool.inside(x, y, InGameAreaKey);
		return buttonId;
	}
}
