package com.nortator.superMarie.android;

/**
 * The platform bridge Main holds: purchases (jifei, "charge"), saving progress, and analytics and
 * feedback of an outside service (the UMGameAgent_* calls). A purchase reports back through
 * ConstData: smsNum = the fee index, then smslogic = 1 paid or 0 not paid, and only then
 * smsEnd = true; SimpleGame.logic applies the result on its next tick.
 */
public abstract class AndroidData {
	/**
	 * One row per fee index - 1: {price in yuan, amount granted}. 1 activation, 2 bullets, 3 lives,
	 * 4 HP limit, 5 panda, 6 unlimited bullets, 7 super gift. The activation price is not given by
	 * the game's texts; 4 is a choice.
	 */
	public static double[][] feeData = {
			{ 4, 1 },
			{ 5, 300 },
			{ 2, 3 },
			{ 6, 5 },
			{ 20, 1 },
			{ 10, 1 },
			{ 15, 1 },
	};

	/**
	 * Starts purchase feeIndex (1 to 7); the result comes back through ConstData.
	 */
	public abstract void jifei(int feeIndex);

	/**
	 * Whether the activation (fee 1) is already paid.
	 */
	public abstract boolean getJiFei1();

	/**
	 * Called instead of a purchase while the game is not activated.
	 */
	public abstract void lockShop();

	/** Stores progress: lives, bullets, HP limit, purchases, stars and the chapter states. */
	public abstract void save();

	/** Restores what save stores; a first run gets the starting values. */
	public abstract void read();

	/** Stores the chosen hero, ConstData.chooseNum. */
	public abstract void saveChose();

	/**
	 * Restores ConstData.chooseNum as saveChose stored it.
	 */
	public abstract void readChose();

	/** Stores Achievement.achievementBoolean. */
	public abstract void saveAchievement();

	/**
	 * Restores the achievements that saveAchievement stored.
	 */
	public abstract void readAchievement();

	/**
	 * Reports one named event to the analytics service.
	 */
	public abstract void UMGameAgent_onEvent(String eventId);

	/**
	 * Level start, finish and fail are reported by the level's name.
	 */
	public abstract void UMGameAgent_startLevel(String level);

	public abstract void UMGameAgent_finishLevel(String level);

	public abstract void UMGameAgent_failLevel(String level);

	public abstract void UMGameAgent_use(String item, int number);

	public abstract void UMGameAgent_bonus(String item, int number);

	public abstract void UMGameAgent_pay(double money, double amount);

	/** Opens the feedback service. */
	public abstract void UMGameAgent_feedBack();
}
