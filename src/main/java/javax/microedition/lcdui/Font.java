package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * J2ME-style font, kept only for measuring text in Tool.cutString. Every face and size measures
 * with libGDX's bundled font, made on the first measurement.
 */
public class Font {
	private static BitmapFont bitmapFont;

	/**
	 * Creates no GL object, since it runs during Sys class initialisation.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font();
	}

	public int stringWidth(String s) {
		if (bitmapFont == null) {
			// Built on first measurement and shared, so every Font instance measures the same.
			bitmapFont = new BitmapFont();
		}
		return (int) bitmapFont.getBounds(s).width;
	}
}
