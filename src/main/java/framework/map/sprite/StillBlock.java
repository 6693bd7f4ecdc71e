package framework.map.sprite;

import framework.map.MapTile;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A map sprite showing one still image with a J2ME transform.
 */
public class StillBlock extends Block {
	/** Texture name handed to PMap.getImage; reload() fetches img again by it. */
	public String name;

	public Image img;

	private int rotate;

	public void setRotate(byte rotate) {
		this.rotate = rotate;
	}

	public void paint(Graphics g, int offx, int offy) {
		// A null img after clear() draws nothing, because MapTile.drawImage returns early on null.
		MapTile.drawImage(g, img, x - offx, y - offy, rotate);
	}

	public void clear() {
		img = null;
	}
}
