/*
 * Loads the shipped definition files through Global's loaders after install() and checks them. The
 * first three NPC records must have names and sprite files. getEnemy must return, for each id, the
 * record loadEnemy read, and null one past the end. The speed table needs at least 16 rows. Each
 * test nulls the Global fields it checks first, so the loader itself must fill them.
 */
package framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import framework.beans.EnemyTemplate;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

/**
 * The shipped td/def files read through Global's loaders, and the sprites their records name.
 */
public class DefFilesTest {

	@Before
	public void setUp() {
		GdxTestSupport.install();
	}

	private static void assertSprite(String name) {
		// The message names the missing file; the check is a plain isFile under Sys.spriteRoot.
		assertTrue("td/sprite/" + name + ".bin", new File(Sys.spriteRoot + name + ".bin").isFile());
	}

	@Test
	public void npcsNameTheHeroSprites() {
		Global.npcList = null;
		Global.loadNpc();
		assertTrue(Global.npcList.length >= 3);
		for (int i = 0; i < 3; i++) {
			assertNotNull(Global.npcList[i].name);
			assertSprite(Global.npcList[i].aniFile);
		}
	}

	@Test
	public void getEnemySkipsToTheSameRecordLoadEnemyReads() {
		Global.enemys = null;
		Global.loadEnemy();
		EnemyTemplate[] all = Global.enemys;
		assertTrue(all.length >= 30);
		for (int id = 0; id < all.length; id++) {
			EnemyTemplate one = Global.getEnemy(id);
			// The id is compared with the array position, so the record at position n must carry
			// id n.
			assertEquals(id, one.id);
			assertEquals(all[id].name, one.name);
			assertEquals(all[id].ani, one.ani);
		}
		assertNull(Global.getEnemy(all.length));
		// Only ids 0 to 26 and the record at 29 are checked for sprite files.
		for (int id = 0; id <= 26; id++) {
			assertSprite(all[id].ani);
		}
		assertEquals("Item-Bullet", all[29].ani);
		assertSprite("Item-Bullet");
	}

	@Test
	public void speedTableHasTheRowsHeroReads() {
		Global.types = null;
		Global.datas = null;
		Global.loadSpeed();
		assertNotNull(Global.types);
		// Hero.setType reads rows 0..15
		assertTrue(Global.datas.length >= 16);
	}
}
