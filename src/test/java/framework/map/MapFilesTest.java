/*
 * Each of the forty stage files, chapters 1 to 8 and stages 1 to 5, is loaded into one reused
 * headless stage. Each load is checked for records that end exactly at the end of the file,
 * enemies, coins matching the slot table, a win column inside the map, and a hero on the ground.
 * The second test checks that a map smaller than the screen keeps its view at 0, 0.
 */
package framework.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.nortator.superMarie.AreaXY;
import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.enemy.Enemy;
import com.nortator.superMarie.map.Map;

import framework.GdxTestSupport;
import framework.GdxTestSupport.RecordingGraphics;
import framework.Global;

import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Every shipped stage td/map/11..85.map read through PMap's record layout, as Map.loadMap reads
 * them after leaving a stage (Map.clearItem, Map.clearList).
 */
public class MapFilesTest {
	private Runnable restore;

	@Before
	public void setUp() {
		// The returned Runnable puts back the statics of these three classes when tearDown runs,
		// so loading stages here leaves them as the next test expects.
		restore = GdxTestSupport.keepStatics(Global.class, Map.class, ConstData.class);
		GdxTestSupport.install();
		GdxTestSupport.shareAtlases("unlimit_symbol", "plus", "mapImg");
		GdxTestSupport.shareImages("td/sprite/boss_hp_bg.png", "td/sprite/boss_hp_fill.png");
		Global.loadNpc();
		Global.loadEnemy();
	}

	@After
	public void tearDown() {
		restore.run();
	}

	/** A stage with its heroes, as Game.onLoadFinish builds it, whose map is a HeadlessPMap. */
	private static HeadlessPMap newStage() {
		Map stage = new Map(null);
		HeadlessPMap map = new HeadlessPMap(stage);
		stage.map = map;
		Global.walkHero = null;
		stage.initDefaultStart();
		return map;
	}

	@Test
	public void everyStageReadsToTheEndWithItsEnemiesAWinColumnAndABossOnX5() {
		HeadlessPMap map = newStage();
		Map stage = (Map) map.mm;
		Set<Integer> bosses = new HashSet<Integer>();
		for (int c = 1; c <= 8; c++) {
			for (int s = 1; s <= 5; s++) {
				String name = "" + c + s;
				// One stage serves all forty files, so its item and role lists are emptied before
				// each load, so that the enemy and coin checks see only this file.
				stage.clearItem();
				stage.clearList();
				map.loadMap(name, 0, 0);
				assertTrue(name, map.readToEnd);
				assertFalse(name, stage.enemyList.isEmpty());
				// a coin slot for every coin spawned
				assertEquals(name, stage.moneyList.size(), Map.MoneyIs.length);
				assertNotEquals(name + " win column", 1000, Global.winLine);
				assertTrue(name, Global.winLine < map.mapRealWidth);
				assertTrue(name + " start on ground", Global.walkHero.canPassDown());
				int boss = -1;
				for (Enemy e : stage.enemyList) {
					int id = e.enemyid;
					// Ids 13 to 15 and 17 to 21 count as bosses, and the last match in the list
					// wins. For example, stage "15" must yield one, and "11" to "14" must yield
					// none.
					if (id >= 13 && id <= 15 || id >= 17 && id <= 21) {
						boss = id;
					}
				}
				assertEquals(name + " boss", s == 5, boss != -1);
				if (boss != -1) {
					bosses.add(boss);
					assertMarkers(name, boss);
				}
			}
		}
		// Each chapter's fifth stage must add a different boss id, giving eight.
		assertEquals(8, bosses.size());
	}

	@Test
	public void aStageNarrowerAndShorterThanTheScreenIsDrawnFromItsTopLeft() throws Exception {
		HeadlessPMap map = newStage();
		map.loadMap("11", 0, 0);
		// The screen is three tiles wider and two tiles taller than the map.
		map.scrWidth = map.mapRealWidth + 3 * PMap.tileWH;
		map.scrHeight = map.mapRealHeight + 2 * PMap.tileWH;
		RecordingGraphics g = GdxTestSupport.recorder();
		map.paint(g, 0, 0, false);
		assertEquals(0, map.viewX);
		assertEquals(0, map.viewY);
		assertFalse(g.draws.isEmpty());
	}

	/** The marker slots each boss moves between. */
	private static void assertMarkers(String name, int boss) {
		// Bosses 15 and 17 share one table but check only its first three slots, and other ids get
		// an empty table, so nothing is checked for them.
		AreaXY[] table = boss == 15 || boss == 17 ? Global.longXY : boss == 18 ? Global.moguXY
				: boss == 20 ? Global.zhizhuXY : boss == 21 ? Global.zhizhuBXY : new AreaXY[0];
		int used = boss == 15 || boss == 17 ? 3 : table.length;
		for (int i = 0; i < used; i++) {
			assertNotEquals(name + " marker " + i, -1, table[i].x, 0);
		}
	}
}
