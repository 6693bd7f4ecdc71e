package framework.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import framework.Sys;
import framework.util.Tool;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Plays one sprite file: loads its ActionGroup (from an atlas in td/pack/ or from loose images),
 * steps through the current action and draws its current frame. The static vectors are the
 * shared, reference-counted atlas registry that Tool fills.
 */
public class Playerr {
	/**
	 * Loaded atlases: path, atlas and use count at the same index in the three vectors.
	 */
	public static Vector<String> loadedPackFile = new Vector<String>();
	public static Vector<TextureAtlas> loadedPackData = new Vector<TextureAtlas>();
	/**
	 * The three vectors stay in step: adding or removing at one index must change all three.
	 */
	public static Vector<Integer> loadedPackFileSum = new Vector<Integer>();
	/**
	 * Images waiting for their atlas, paired by index with their region names.
	 */
	public static Vector<Image> updateImageData = new Vector<Image>();
	public static Vector<String> imagePath = new Vector<String>();
	/**
	 * Players waiting for their atlas; Tool.setPlayerrRes registers the atlas and inits them.
	 */
	public static Vector<Playerr> updatePlayerrData = new Vector<Playerr>();

	public ActionGroup ag;
	/**
	 * The atlas of a packed sprite; while set, this player holds one count of it.
	 */
	public TextureAtlas atlas;
	public String atlasPath;
	public String dataPath;
	public int currActionId;
	/**
	 * The step index inside the current action.
	 */
	public int currentFrameID;
	public boolean isEnd;

	/**
	 * Times to play the current action; -1 loops forever.
	 */
	private int loop = -1;
	/**
	 * Passes of the current action already finished.
	 */
	private int loopsDone;
	/**
	 * Calls spent so far on the current step.
	 */
	private int tick;

	/**
	 * An empty player with nothing loaded.
	 */
	public Playerr() {
	}

	/**
	 * Loads a sprite whose images are loose files td/sprite/name.png.
	 */
	public Playerr(String path) {
		dataPath = path;
		init(path, false);
	}

	/**
	 * Loads a sprite whose images are regions of atlas td/pack/name, loading the atlas first
	 * (synchronously) when it is not loaded yet.
	 */
	public Playerr(String path, String name) {
		dataPath = path;
		atlasPath = Sys.texturePacker + name;
		// If the atlas is already loaded, this player takes one more count of it.
		int i = loadedPackFile.indexOf(atlasPath);
		if (i != -1) {
			atlas = loadedPackData.elementAt(i);
			loadedPackFileSum.setElementAt(loadedPackFileSum.elementAt(i) + 1, i);
			init(path, false);
		} else {
			Tool.assetManager.load(atlasPath, TextureAtlas.class);
			// The player is queued before finishLoading, so setPlayerrRes finds it and inits it
			// with the new atlas.
			updatePlayerrData.add(this);
			// This blocks until every queued asset has loaded.
			Tool.assetManager.finishLoading();
			Tool.setPlayerrRes();
		}
	}

	/**
	 * Reads path (".bin" added if missing) into a new ActionGroup, using the atlas if one is set,
	 * and restarts action 0 looping.
	 */
	public void init(String path, boolean enableRotate) {
		dataPath = path;
		String file = path.endsWith(".bin") ? path : path + ".bin";
		// On a re-init, the old group is released before the new one replaces it.
		if (ag != null) {
			ag.removePlayer(this);
			ag.clear();
		}
		ag = new ActionGroup(file, enableRotate, atlas != null, atlas);
		ag.addPlayer(this);
		currActionId = 0;
		currentFrameID = 0;
		tick = 0;
		loopsDone = 0;
		loop = -1;
		isEnd = false;
	}

	/**
	 * Frame by its index in the whole sprite.
	 */
	public Frame getFrame(int i) {
		if (ag == null) {
			return null;
		}
		return ag.frames[i];
	}

	/**
	 * Frame of the current step; frame 0 when the sprite has no actions.
	 */
	public Frame getCurrFrame() {
		if (ag == null) {
			return null;
		}
		// A sprite with no actions always shows frame 0, so it needs at least one frame.
		if (ag.actions.length == 0) {
			return ag.frames[0];
		}
		return ag.frames[ag.actions[currActionId].frameIds[currentFrameID]];
	}

	/**
	 * Starts an action from its first step, even when it is the current one; loops -1 repeats it
	 * forever, n plays it n times and then sets isEnd.
	 */
	public void setAction(int actionId, int loops) {
		if (ag == null) {
			return;
		}
		currActionId = actionId;
		currentFrameID = 0;
		tick = 0;
		loopsDone = 0;
		loop = loops;
		isEnd = false;
	}

	public void playAction(int actionId, int loops) {
		setAction(actionId, loops);
	}

	/**
	 * Advances one tick. A step lasts its lastTime, at least one tick; after the last step the
	 * action wraps, or at its end stays on the last step with isEnd set.
	 */
	public void playAction() {
		// Once isEnd is set, the player stays on the last step until setAction or init.
		if (ag == null || isEnd || ag.actions.length == 0) {
			return;
		}
		Action action = ag.actions[currActionId];
		// A lastTime of 0 or -1 still lasts one tick. With lastTime 3, the step moves on at every
		// third call.
		if (++tick >= Math.max(1, action.lastTime[currentFrameID])) {
			tick = 0;
			if (currentFrameID + 1 < action.frameIds.length) {
				currentFrameID++;
			} else if (loop < 0) {
				currentFrameID = 0;
			} else if (++loopsDone >= Math.max(1, loop)) {
				isEnd = true;
			} else {
				currentFrameID = 0;
			}
		}
	}

	public boolean isEnd() {
		return isEnd;
	}

	public void paint(Graphics g, float x, float y) {
		paint(g, x, y, false, false, 0, 1, 1);
	}

	/**
	 * Same as paint(g, x, y); the flag is not used.
	 */
	public void paint(Graphics g, float x, float y, boolean flag) {
		paint(g, x, y, false, false, 0, 1, 1);
	}

	public void paint(Graphics g, float x, float y, boolean flipX, boolean flipY) {
		paint(g, x, y, flipX, flipY, 0, 1, 1);
	}

	public void paint(Graphics g, float x, float y, float sx, float sy) {
		paint(g, x, y, false, false, 0, sx, sy);
	}

	/**
	 * Draws the current frame with its origin at (x, y); angle in degrees.
	 */
	public void paint(Graphics g, float x, float y, boolean flipX, boolean flipY, int angle, float sx, float sy) {
		if (ag == null) {
			return;
		}
		getCurrFrame().paintFrame(g, x, y, flipX, flipY, angle, sx, sy);
	}

	/**
	 * True if area a placed at (ax, ay) and area b placed at (bx, by) overlap or touch; the types
	 * are those the areas were picked by.
	 */
	public static boolean isCollision(CollisionArea a, float ax, float ay, int aType, CollisionArea b, float bx, float by, int bType) {
		return Tool.intersectsColl(a.x + ax, a.y + ay, a.width, a.height, b.x + bx, b.y + by, b.width, b.height);
	}

	/**
	 * True if any area of a placed at (ax, ay) meets any area of b placed at (bx, by).
	 */
	public static boolean isCollision(CollisionArea[] a, float ax, float ay, int aType, CollisionArea[] b, float bx, float by, int bType) {
		// Stops at the first overlapping pair; an empty array never collides.
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < b.length; j++) {
				if (isCollision(a[i], ax, ay, aType, b[j], bx, by, bType)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * True if some frame of the action has an area of type 0 (collision).
	 */
	public boolean withCollisionBlock(int actionId) {
		return withAreaType(actionId, 0);
	}

	/**
	 * True if some frame of the action has an area of type 1 (hurt).
	 */
	public boolean withHurtBlock(int actionId) {
		return withAreaType(actionId, 1);
	}

	private boolean withAreaType(int actionId, int type) {
		// Needs a loaded sprite; with ag null this throws.
		Action action = ag.actions[actionId];
		for (int i = 0; i < action.frameIds.length; i++) {
			if (ag.frames[action.frameIds[i]].getCollisionAreas(type).length > 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Releases the sprite and this player's count of its atlas; the atlas is unloaded when the
	 * last count goes. Safe to call more than once.
	 */
	public void clear() {
		if (ag != null) {
			ag.removePlayer(this);
			ag.clear();
			ag = null;
		}
		if (atlas != null) {
			// Found by path each time, because the index shifts when earlier atlases are removed.
			int i = loadedPackFile.indexOf(atlasPath);
			int sum = loadedPackFileSum.elementAt(i) - 1;
			if (sum > 0) {
				loadedPackFileSum.setElementAt(sum, i);
			} else {
				loadedPackFile.removeElementAt(i);
				loadedPackData.removeElementAt(i);
				loadedPackFileSum.removeElementAt(i);
				// An atlas that is registered but not held by the asset manager is disposed
				// directly.
				if (Tool.assetManager.isLoaded(atlasPath)) {
					Tool.assetManager.unload(atlasPath);
				} else {
					atlas.dispose();
				}
			}
			// Cleared so that a second clear does not take away another count.
			atlas = null;
		}
	}
}
