package framework.map;

import framework.animation.Module;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One map cell: the tile image cut from the map's tile sheets, its number in the cumulative cut
 * index (kept across clear() so reload() can cut it again) and its J2ME transform.
 */
public class MapTile {
	/** Scratch module that draws an image with one of the eight J2ME transforms. */
	private static final Module cell = new Module();

	public Image img;

	public int no;

	/** J2ME Sprite.TRANS_* code: 0 none, 1 mirror+rot180, 2 mirror, 3 rot180, 4..7 quarter turns. */
	private int rotate;

	public MapTile(Image img, int no) {
		this.img = img;
		this.no = no;
	}

	public void setRotate(byte rotate) {
		this.rotate = rotate;
	}

	/**
	 * Draws the tile with its top-left at (x, y) in screen pixels, y down; nothing when the image
	 * has been released.
	 */
	public void drawCell(Graphics g, int x, int y) {
		drawImage(g, img, x, y, rotate);
	}

	/**
	 * Draws img with the transformed box's top-left at (x, y), using the same transform maths as
	 * sprite modules.
	 */
	public static void drawImage(Graphics g, Image img, float x, float y, int transform) {
		if (img == null) {
			return;
		}
		// cell is one shared scratch object: each call overwrites its region and size before
		// painting, so nothing from an earlier image carries over.
		cell.textureRegion = img.region;
		// Sizes are narrowed to short, so a side over 32767 pixels would wrap.
		cell.width = (short) img.getWidth();
		cell.height = (short) img.getHeight();
		cell.paint(g, x, y, 0, 1, 1, transform);
	}
}
