package framework.util;

import framework.Sys;

import java.util.HashMap;

import javax.microedition.lcdui.Image;

/**
 * Base of PMap: hands out the still map sprites' images, regions of atlas td/pack/mapImg, each
 * loaded once until clear.
 */
public class ResManager {
	private HashMap<String, Image> images = new HashMap<String, Image>();

	/**
	 * The image of the region name; palet picks no variant (maps only use palette 0).
	 */
	public Image getImage(String name, int palet) {
		Image img = images.get(name);
		// A null result is stored too, so a failed lookup is retried on every call until found.
		if (img == null) {
			img = Tool.getImage(Sys.texturePacker, name, "mapImg");
			images.put(name, img);
		}
		return img;
	}

	/**
	 * Drops the cached images; later calls load them again.
	 */
	public void clear() {
		images.clear();
	}
}
