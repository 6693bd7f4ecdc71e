/*
 * Drives Bullet and BulletEnemy on a map whose pass grid is reset before each test to 15 rows of
 * 25 ones, with the enemy list emptied and five bullets in ConstData. setUpClass loads NPC and
 * enemy data, then makes the map and the hero once for the whole class. fly ticks move and then
 * logic until the bullet dies or 100 ticks pass.
 */
package com.nortator.superMarie.bullet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.enemy.Enemy;
import com.nortator.superMarie.enemy.EnemyWeak;
import com.nortator.superMarie.hero.Hero;

import framework.GdxTestSupport;
import framework.Global;
import framework.map.MapManager;
import framework.map.PMap;

import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The hero's shot and a boss shot on an open 25x15 tile map seen from (0, 0).
 */
public class BulletTest {
	private static PMap map;

	@BeforeClass
	public static void setUpClass() {
		GdxTestSupport.install();
		Global.loadNpc();
		Global.loadEnemy();
		map = new MapManager(null).map;
		// Screen size is copied into the map because the falling shot is judged against scrHeight.
		map.scrWidth = Global.scrWidth;
		map.scrHeight = Global.scrHeight;
		Global.walkHero = new Hero(0, null, null, map);
	}

	@Before
	public void setUp() {
		// A fresh grid each time, since wallEndsTheShot overwrites column 5.
		map.pass = new byte[15][25];
		for (byte[] row : map.pass) {
			Arrays.fill(row, (byte) 1);
		}
		map.mm.enemyList.clear();
		ConstData.isUnLimitBullet = false;
		ConstData.Bullet = 5;
	}

	/** Ticks the way Map does until the bullet dies, at most 100 times. */
	private static void fly(Enemy b) {
		// The cap stops a shot that never dies from hanging the test; the isDead asserts then fail
		// instead.
		for (int i = 0; i < 100 && !b.isDead; i++) {
			b.move(map);
			b.logic(map);
		}
	}

	@Test
	public void shotSpendsABulletAndEndsInTheEnemyItHurts() {
		Enemy e = new EnemyWeak(0, null, Global.walkHero, map, null);
		e.setLocation(400, 320);
		e.Hp = 2;
		map.mm.enemyList.add(e);
		Bullet b = new Bullet(map, false);
		// Building the shot takes one of the five bullets.
		assertEquals(4, ConstData.Bullet);
		b.setLocation(300, 304);
		fly(b);
		assertTrue(b.isDead);
		assertEquals(1, e.Hp);
		assertTrue(e.hurtNum > 0);
	}

	@Test
	public void wallEndsTheShot() {
		for (byte[] row : map.pass) {
			row[5] = 0;
		}
		Bullet b = new Bullet(map, true);
		b.setLocation(300, 304);
		fly(b);
		assertTrue(b.isDead);
		// With 32-pixel tiles, column 5 ends at x 192, so the shot stops left of its start and no
		// more than one SPEED step past that edge.
		assertTrue(b.x > 6 * 32 - Bullet.SPEED && b.x < 300);
	}

	@Test
	public void dropFromAboveTheViewLivesUntilItFallsOut() {
		BulletEnemy s = new BulletEnemy(map, false, 14, 5, 7, 0, 8, 0, 0, false, 0);
		// Starting above the view, at y -100, doesn't kill the shot on its first tick.
		s.setLocation(400, -100);
		s.move(map);
		s.logic(map);
		assertFalse(s.isDead);
		fly(s);
		assertTrue(s.isDead);
		assertTrue(s.y > map.scrHeight);
	}
}
