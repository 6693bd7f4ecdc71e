package framework.map.sprite;

import javax.microedition.lcdui.Graphics;

/**
 * Base of every map sprite (still and animated blocks) and of Role: a position in map pixels, a
 * size, a depth used for draw order, and a visibility flag.
 */
public abstract class Block {
	/** Index in the sprite layer it was loaded into, or the NPC/enemy id for roles. */
	public int id;

	public float x, y;

	public int width, height;

	/** Distance from y to the bottom line used for draw order. */
	public int depth;

	/** Damage a touched sprite deals, as read from the map file. */
	public int hurtValue;

	/** The hero stands on a moving platform (Hero.pingtaiNum). */
	public boolean UpPingTai;

	private boolean visible = true;

	public float getBottomY() {
		// Example: y 100 with depth 24 gives a bottom line of 124, the key RoleList.sort orders
		// by.
		return y + depth;
	}

	/**
	 * True when the box (x, y, width, height) overlaps the view.
	 */
	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		// The tests are strict, so a box whose edge only touches the view still counts as on
		// screen.
		return !(x + width < viewX || x > viewX + scrWidth || y + height < viewY || y > viewY + scrHeight);
	}

	public abstract void paint(Graphics g, int offx, int offy);

	/**
	 * Releases images; nothing to release here.
	 */
	public void clear() {
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
