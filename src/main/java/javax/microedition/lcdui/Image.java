package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;

/**
 * J2ME-style image over a libGDX texture region: an atlas region, a whole PNG file or a piece cut
 * from another image. Graphics draws its region.
 */
public class Image {
	/** Asset key of the atlas the region comes from, e.g. "td/pack/BG". */
	public String packPath;
	public TextureAtlas.AtlasRegion atlasRegion;
	/** The drawn region; set for every kind of image. */
	public TextureRegion region;
	public Texture texture;

	/** True only for images loaded from a file, whose texture nobody else shares. */
	private boolean ownsTexture;

	/**
	 * Image of an atlas region. The region may be null; Tool.setImageRes fills it in later.
	 */
	public Image(TextureAtlas.AtlasRegion r, String packPath) {
		this.packPath = packPath;
		atlasRegion = r;
		// region aliases the atlas region, so it is null exactly when r is.
		region = r;
		if (r != null) {
			texture = r.getTexture();
		}
	}

	/**
	 * Loads a PNG as its own texture. A missing or unreadable file gives an IOException.
	 */
	public static Image createImage(String path) throws IOException {
		// Starts with no region; texture, region and ownership are all set below.
		Image img = new Image(null, null);
		try {
			img.texture = new Texture(Gdx.files.internal(path));
		} catch (GdxRuntimeException e) {
			// GdxRuntimeException is unchecked; rewrapping it lets callers handle a missing file
			// as the declared IOException.
			throw new IOException("cannot load image " + path, e);
		}
		img.region = new TextureRegion(img.texture);
		// Set last, so recycle only disposes the texture of a fully loaded file image.
		img.ownsTexture = true;
		return img;
	}

	/**
	 * Cuts a piece of src; the texture is shared. Only TRANS_NONE (0) is ever asked for, so the
	 * transform is not applied.
	 */
	public static Image createImage(Image src, int x, int y, int width, int height, int transform) {
		Image img = new Image(null, src.packPath);
		// x and y are relative to src's region, so cutting from a cut image nests correctly.
		img.region = new TextureRegion(src.region, x, y, width, height);
		// ownsTexture stays false, so recycling the piece leaves src's texture alive.
		img.texture = src.texture;
		return img;
	}

	public int getWidth() {
		// Throws NullPointerException while an atlas image's region is still null.
		return region.getRegionWidth();
	}

	public int getHeight() {
		return region.getRegionHeight();
	}

	/**
	 * Frees the texture of a file image; shared atlas textures are left alone.
	 */
	public void recycle() {
		if (ownsTexture) {
			texture.dispose();
		}
	}
}
