package com.nortator.superMarie.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.hero.Hero;
import com.nortator.superMarie.map.Achievement;

import framework.Global;

/**
 * The desktop AndroidData. Progress is kept in one libGDX Preferences store named Global.rmsName,
 * opened on use only, since the constructor runs before the application exists. There is no
 * billing service on the desktop, so every purchase answers "not paid" through the same path a
 * real result takes. The analytics and feedback calls (UMGameAgent_*) belong to an outside
 * service; this plain stand-in only logs each call.
 */
public class GhostBlowsLightData extends AndroidData {

	private Preferences prefs() {
		return Gdx.app.getPreferences(Global.rmsName);
	}

	/**
	 * Answers at once: fee feeIndex not paid.
	 */
	public void jifei(int feeIndex) {
		// When the game is not activated, lockShop comes here with fee 1, so nothing is ever
		// unlocked on the desktop.
		ConstData.smsNum = feeIndex;
		ConstData.smslogic = 0;
		// The end flag is set last, so SimpleGame.logic never sees it before the fee number and
		// the result are in place.
		ConstData.smsEnd = true;
	}

	/**
	 * Asks the billing service whether the activation is paid: there is none, so not paid.
	 */
	public boolean getJiFei1() {
		return false;
	}

	/**
	 * Activation unlocks these purchases, so it starts the activation purchase.
	 */
	public void lockShop() {
		jifei(1);
	}

	public void save() {
		Preferences p = prefs();
		p.putBoolean("Activation", ConstData.Activation);
		p.putInteger("Bullet", ConstData.Bullet);
		p.putBoolean("isUnLimitBullet", ConstData.isUnLimitBullet);
		p.putInteger("Life", ConstData.Life);
		p.putInteger("MaxHP", ConstData.MaxHP);
		p.putBoolean("Panda", ConstData.Panda);
		p.putBoolean("isGetSuperGift", ConstData.isGetSuperGift);
		p.putInteger("star", ConstData.star);
		p.putInteger("starAdd", ConstData.starAdd);
		// Keys are numbered by chapter: chapter 2 writes level_2, level2_2 and levelHp_2. level2
		// and levelHp must be at least as long as level.
		for (int i = 0; i < ConstData.level.length; i++) {
			p.putInteger("level_" + i, ConstData.level[i]);
			p.putInteger("level2_" + i, ConstData.level2[i]);
			p.putInteger("levelHp_" + i, ConstData.levelHp[i]);
		}
		// Nothing reaches storage until flush, so values put before a crash are lost.
		p.flush();
	}

	/**
	 * Values never saved keep their ConstData starting values, except bullets, lives and the HP
	 * limit, which start at their DEFAULT counts.
	 */
	public void read() {
		Preferences p = prefs();
		ConstData.Activation = p.getBoolean("Activation", ConstData.Activation);
		ConstData.Bullet = p.getInteger("Bullet", ConstData.DEFAULT_BULLET_COUNT);
		ConstData.isUnLimitBullet = p.getBoolean("isUnLimitBullet", ConstData.isUnLimitBullet);
		ConstData.Life = p.getInteger("Life", Hero.DEFAULT_LIFE_COUNT);
		ConstData.MaxHP = p.getInteger("MaxHP", ConstData.DEFAULT_HP_COUNT);
		ConstData.Panda = p.getBoolean("Panda", ConstData.Panda);
		ConstData.isGetSuperGift = p.getBoolean("isGetSuperGift", ConstData.isGetSuperGift);
		ConstData.star = p.getInteger("star", ConstData.star);
		ConstData.starAdd = p.getInteger("starAdd", ConstData.starAdd);
		// A chapter index with no stored key keeps its current value.
		for (int i = 0; i < ConstData.level.length; i++) {
			ConstData.level[i] = p.getInteger("level_" + i, ConstData.level[i]);
			ConstData.level2[i] = p.getInteger("level2_" + i, ConstData.level2[i]);
			ConstData.levelHp[i] = p.getInteger("levelHp_" + i, ConstData.levelHp[i]);
		}
	}

	public void saveChose() {
		Preferences p = prefs();
		p.putInteger("chooseNum", ConstData.chooseNum);
		// Flushed on its own, so the chosen hero is kept even without a full save.
		p.flush();
	}

	public void readChose() {
		ConstData.chooseNum = prefs().getInteger("chooseNum", ConstData.chooseNum);
	}

	public void saveAchievement() {
		Preferences p = prefs();
		// Keys run from achievement_0 upward, one for each array slot.
		for (int i = 0; i < Achievement.achievementBoolean.length; i++) {
			p.putBoolean("achievement_" + i, Achievement.achievementBoolean[i]);
		}
		p.flush();
	}

	public void readAchievement() {
		Preferences p = prefs();
		for (int i = 0; i < Achievement.achievementBoolean.length; i++) {
			// Only stored true values are applied. A false never clears an achievement that is
			// already set in memory.
			if (p.getBoolean("achievement_" + i, false)) {
				Achievement.setAchievementBoolean(i);
			}
		}
	}

	public void UMGameAgent_onEvent(String eventId) {
		System.out.println("UMGameAgent onEvent " + eventId);
	}

	public void UMGameAgent_startLevel(String level) {
		System.out.println("UMGameAgent startLevel " + level);
	}

	public void UMGameAgent_finishLevel(String level) {
		System.out.println("UMGameAgent finishLevel " + level);
	}

	public void UMGameAgent_failLevel(String level) {
		System.out.println("UMGameAgent failLevel " + level);
	}

	public void UMGameAgent_use(String item, int number) {
		System.out.println("UMGameAgent use " + item + " " + number);
	}

	public void UMGameAgent_bonus(String item, int number) {
		System.out.println("UMGameAgent bonus " + item + " " + number);
	}

	public void UMGameAgent_pay(double money, double amount) {
		System.out.println("UMGameAgent pay " + money + " " + amount);
	}

	public void UMGameAgent_feedBack() {
		System.out.println("UMGameAgent feedBack");
	}
}
