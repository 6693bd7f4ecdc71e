/*
 * Holds game-wide static settings, counters and unlock flags, and checkPreBuy decides from them or
 * from the current hero whether a purchase index is already satisfied.
 */
package com.nortator.superMarie;

import framework.Global;

public class ConstData {

	public static final int DEFAULT_BULLET_COUNT = 200;

	public static final int DEFAULT_HP_COUNT = 2;

	/**
	 * Two plus three, so the cap is 5.
	 */
	public static final int MAX_HP_COUNT = DEFAULT_HP_COUNT + 3;

	public static final int HERO_KIND_RED_MARRIE = 0;

	public static final int HERO_KIND_GREEN_MARRIE = 1;

	public static final int HERO_KIND_PANDA_MARRIE = 2;

	/**
	 * Game.onLoadFinish passes this value to map.setMainHeroId right after data.readChose().
	 */
	public static int chooseNum = 1;

	/**
	 * Starts at DEFAULT_HP_COUNT, which is 2.
	 */
	public static int MaxHP = DEFAULT_HP_COUNT;

	/**
	 * true 子弹无限
	 */
	public static boolean isUnLimitBullet = false;

	/**
	 * true 赢得超级大礼包
	 */
	public static boolean isGetSuperGift = false;

	// 拥有熊猫
	public static boolean Panda = false;


	// 激活
	public static boolean Activation = false;

	// 子弹
	public static int Bullet;

	// 生命
	public static int Life;

	// 拥有五角星数目
	public static int star = 0;

	// 需要获得通关时间的通关关卡
	public static int[] level = new int[] {0, -1, -1, -1, -1, -1, -1, -1};

	// 已经获得通关时间的通关关卡
	public static int[] level2 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };

	public static int starAdd;

    public static int smsNum;
    public static int smslogic = -1;
    public static int[] levelHp = new int[] {-1, -1, -1, -1, -1, -1, -1, -1};
    
    public static boolean smsEnd;
    
    // 返回 true 表示该计费项已无需购买
    public static boolean checkPreBuy(int feeIndex) {
    	boolean ret = false;
    	
    	switch(feeIndex) {
    	case 1: // 激活
    		ret = Activation;
    		break;
    		
    	case 2: // 子弹
    	case 6:
    		ret = Global.walkHero.isBulletsFull();
    		break;
    		
    	case 3: // 生命
    		ret = Global.walkHero.isLifesFull();
    		break;
    		
    	case 4: // 变大
    		ret = Global.walkHero.isHPFull();
    		break;
    		
    	case 5: // 熊猫
    		ret = Panda;
    		break;
    		
    	case 7: // 超级大礼包
    		ret = isGetSuperGift || Global.walkHero.isBulletsFull() || Global.walkHero.isLifesFull();
    		break;
    	}

    	return ret;
    }
}
