/*
 * Checks GhostBlowsLightData's save and read methods against a Preferences store kept in a
 * temporary folder. It also checks that TestGame.logic applies and saves a paid activation. setUp
 * installs the fake app and builds Main with the data object. tearDown resets the ConstData and
 * Achievement statics the tests change, because those fields would otherwise carry into the next
 * test.
 */
package com.nortator.superMarie.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.caltavik.pro.test.TestGame;
import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.Main;
import com.nortator.superMarie.hero.Hero;
import com.nortator.superMarie.map.Achievement;

import framework.GdxTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Saving to the Preferences store and purchase results on the desktop, with the test Application
 * whose preferences live in a temporary directory.
 */
public class GhostBlowsLightDataTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private GhostBlowsLightData data = new GhostBlowsLightData();

	@Before
	public void setUp() {
		GdxTestSupport.installApp(dir.getRoot());
		// Main is built only for what its constructor does; the object itself is not kept.
		new Main(data);
	}

	@After
	public void tearDown() {
		// These are the values savedProgressIsReadBack also treats as unset, restored after each
		// test.
		ConstData.Activation = false;
		ConstData.level[3] = -1;
		ConstData.chooseNum = 1;
		Achievement.achievementBoolean[5] = false;
		ConstData.smsEnd = false;
		ConstData.smslogic = -1;
	}

	@Test
	public void firstRunStartsWithDefaultCounts() {
		// Zeroed first so the asserts pass only if read() set the defaults; the folder is new for
		// each test, so no save exists yet.
		ConstData.Bullet = 0;
		ConstData.Life = 0;
		ConstData.MaxHP = 0;
		data.read();
		assertEquals(ConstData.DEFAULT_BULLET_COUNT, ConstData.Bullet);
		assertEquals(Hero.DEFAULT_LIFE_COUNT, ConstData.Life);
		assertEquals(ConstData.DEFAULT_HP_COUNT, ConstData.MaxHP);
	}

	@Test
	public void savedProgressIsReadBack() {
		ConstData.Activation = true;
		ConstData.Bullet = 42;
		ConstData.level[3] = 1;
		ConstData.chooseNum = 2;
		Achievement.achievementBoolean[5] = true;
		data.save();
		data.saveChose();
		data.saveAchievement();
		// Each field is cleared between saving and reading, so every assert shows a value that
		// came back from the store.
		ConstData.Activation = false;
		ConstData.Bullet = 0;
		ConstData.level[3] = -1;
		ConstData.chooseNum = 1;
		Achievement.achievementBoolean[5] = false;

		data.readChose();
		data.read();
		data.readAchievement();
		assertTrue(ConstData.Activation);
		assertEquals(42, ConstData.Bullet);
		assertEquals(1, ConstData.level[3]);
		assertEquals(2, ConstData.chooseNum);
		assertTrue(Achievement.achievementBoolean[5]);
	}

	@Test
	public void paidActivationIsAppliedAndSaved() {
		// A finished purchase numbered 1 with result 1; TestGame.logic turns it into Activation
		// and clears smsEnd.
		ConstData.smsNum = 1;
		ConstData.smslogic = 1;
		ConstData.smsEnd = true;
		new TestGame().logic();
		assertTrue(ConstData.Activation);
		assertFalse(ConstData.smsEnd);
		// Cleared in memory only, so read() can restore it only if logic also saved it.
		ConstData.Activation = false;
		data.read();
		assertTrue(ConstData.Activation);
	}
}
