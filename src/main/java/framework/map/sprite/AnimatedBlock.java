package framework.map.sprite;

import framework.Sys;
import framework.animation.Playerr;

import javax.microedition.lcdui.Graphics;

/**
 * A map sprite playing one action of a sprite file (td/sprite/&lt;location&gt;) in a loop.
 */
public class AnimatedBlock extends Block {
	public Playerr ag;

	private String location;

	private int aniNo;

	public void setAni(String location, int aniNo) {
		this.location = location;
		this.aniNo = aniNo;
		ag = new Playerr(Sys.spriteRoot + location);
		ag.setAction(aniNo, -1);
	}

	/**
	 * Rebuilds the animation after clear().
	 */
	public void reload() {
		// Makes a fresh Playerr from the stored location and action, so it only works after setAni
		// has run once.
		setAni(location, aniNo);
	}

	/**
	 * Draws the current frame at (x - offx, y - offy) and advances the animation.
	 */
	public void paint(Graphics g, int offx, int offy) {
		ag.paint(g, x - offx, y - offy);
		// The frame is drawn before advancing, so what shows is the frame current on entry.
		ag.playAction();
	}

	public void clear() {
		ag.clear();
	}
}
