package framework.map.sprite;

import static org.junit.Assert.assertEquals;

import framework.map.MapManager;
import framework.map.PMap;

import org.junit.Test;

public class RoleTest {

	@Test
	public void steppingRightIntoTheNextColumnAsksThatColumn() {
		PMap map = new MapManager(null).map;
		map.tileXSum = 2;
		// canPass holds where pass is 0: column 0 yes, column 1 no
		map.pass = new byte[][] { { 0, 1 } };
		Role r = new Role() {
		};
		// 30 px into column 0, so the 8 px look-ahead reaches column 1
		r.x = 30;
		r.moveRight(map);
		// A blocked next column leaves moveX at 0.
		assertEquals(0, r.moveX, 0);
		map.pass[0][1] = 0;
		r.moveRight(map);
		assertEquals(4, r.moveX, 0);
	}
}
