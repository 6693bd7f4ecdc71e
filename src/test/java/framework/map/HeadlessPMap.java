package framework.map;

import com.nortator.superMarie.ConstData;
import com.nortator.superMarie.map.Map;

import framework.Global;
import framework.Sys;
import framework.map.sprite.Block;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * A PMap whose loadMap reads a map file in PMap.loadMap's own steps, leaving out only its loading
 * bar repaints and its switch to the map screen: those go through mm.game, a Game, which a test
 * cannot build: Game's static initialiser makes its fonts' textures with new Texture(font.png),
 * whose Pixmap is decoded by libGDX's native gdx2d library. Unlike PMap.loadMap, a read error
 * fails here.
 */
public class HeadlessPMap extends PMap {
	/** Whether the last file read ended exactly after its last record. */
	public boolean readToEnd;

	public HeadlessPMap(MapManager mm) {
		super(mm);
	}

	/**
	 * A stage as the program sets it up: Game.onLoadFinish builds the heroes and picks the chosen
	 * one, Cover.startGame loads the stage and lets it take input at once.
	 */
	public static Map startStage(int level1, int level2) {
		Map stage = new Map(null);
		stage.map = new HeadlessPMap(stage);
		Global.walkHero = null;
		stage.initDefaultStart();
		stage.setMainHeroId(ConstData.chooseNum);
		stage.loadMap(level1, level2, false);
		stage.loopTime = -1;
		return stage;
	}

	@Override
	public void loadMap(String mapName, int bornX, int bornY) {
		if (!mapName.endsWith(".map"))
			mapName = mapName + ".map";
		this.mapName = mapName;
		DataInputStream din = Tool.getDataInputStream(Sys.mapRoot + mapName);
		release();
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		evtList.removeAllElements();
		roleList.removeAll();
		try {
			// readPalet is private in PMap and is reached by name, so it must keep that name and
			// its String parameter.
			Method readPalet = PMap.class.getDeclaredMethod("readPalet", String.class);
			readPalet.setAccessible(true);
			readPalet.invoke(this, mapName);
			loadBaseMap(din);
			boolean heroLoaded = loadNpc(din);
			// One byte between the NPC and the background records is read and dropped.
			din.readByte();
			loadBgNFg(din);
			// Only when no NPC record placed the hero, it goes to the centre of tile (bornX,
			// bornY): tileWH * bornX + tileWH / 2.
			if (!heroLoaded)
				mm.setHeroesLoc(tileWH * bornX + tileWH / 2, tileWH * bornY + tileWH / 2);
			mm.clearFollowPath();
			// Holds the roles and the map sprites in one array.
			sortedSprite = new Block[roleList.size + mapSprite.length];
			needSortSpr = true;
			needResetOffset = true;
			// read gives -1 only when no byte is left after the last record.
			readToEnd = din.read() == -1;
			din.close();
		} catch (IOException | ReflectiveOperationException e) {
			// The message names the map file that failed.
			throw new AssertionError(mapName, e);
		}
	}
}
