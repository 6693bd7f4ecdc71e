package framework.map;

import framework.Sys;
import framework.util.Tool;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A background or foreground picture of a map, fixed to map coordinates. Map file record:
 * boolean isBg; UTF imgName (a region of atlas td/pack/mapImg); int x; int y.
 */
public class MapLayer {
	private PMap map;

	/** True for a layer drawn behind the tiles, false for one drawn in front. */
	public boolean isBg;

	private String imgName;

	private int x, y;

	private Image img;

	public MapLayer(PMap map) {
		this.map = map;
	}

	/**
	 * Reads exactly one layer record.
	 */
	public void read(DataInputStream din) throws IOException {
		isBg = din.readBoolean();
		imgName = din.readUTF();
		x = din.readInt();
		y = din.readInt();
	}

	/**
	 * Draws the picture at (x - viewX, y - viewY), loading it again after clear().
	 */
	public void paint(Graphics g) {
		// The image is fetched on the first paint, and again on the next paint after clear() drops
		// it.
		if (img == null) {
			img = Tool.getImage(Sys.texturePacker + imgName, imgName, "mapImg");
		}
		// Anchor 0 puts the picture's top-left at its map position minus the map's current view
		// offset.
		g.drawImage(img, x - map.viewX, y - map.viewY, 0);
	}

	public void clear() {
		img = null;
	}
}
