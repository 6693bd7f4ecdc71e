package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;

import framework.Global;

/**
 * J2ME-style drawing over a libGDX SpriteBatch. Callers give screen coordinates with the origin at
 * the top left and y growing downward; every method here flips y with Global.scrHeight, since the
 * batch draws with the stage camera's y-up projection.
 */
public class Graphics extends SpriteBatch {
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	/**
	 * Packed colour of fillRect and fillArc, kept apart from the sprite tint of setColor(r,g,b,a).
	 */
	private float shapeColor = Color.toFloatBits(0, 0, 0, 255);

	/** 1x1 white texture the shapes are drawn with, made on the first fill. */
	private Texture white;

	private final float[] vertices = new float[20];

	private final Vector3 clipCorner = new Vector3();

	public Graphics() {
		super();
	}

	/**
	 * Sets the shape colour as 0xAARRGGBB; the sprite tint is left unchanged.
	 */
	public void setColor2D(int argb) {
		// Channels are unpacked to 0..255 and alpha uses an unsigned shift, so 0x80FF0000 gives
		// red at alpha 128 rather than a negative alpha.
		shapeColor = Color.toFloatBits((argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff,
				(argb >>> 24) & 0xff);
	}

	/**
	 * Same as setColor2D. Without this overload an int would widen to SpriteBatch.setColor(float).
	 */
	public void setColor(int argb) {
		// Delegates to setColor2D so an int argument always sets the shape colour, never the
		// sprite tint.
		setColor2D(argb);
	}

	public void fillRect(float x, float y, float width, float height) {
		// Example: on a 320-high screen, y 10 with height 20 gives a y-up bottom edge of 290.
		float bottom = Global.scrHeight - y - height;
		quad(x, bottom, x, bottom + height, x + width, bottom + height, x + width, bottom);
	}

	/**
	 * Fills the pie sector of the ellipse inside the box, as a fan of triangles. Angles are in
	 * degrees, 0 at three o'clock and counter-clockwise; the y flip keeps that sense, so they pass
	 * through unchanged.
	 */
	public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
		// A zero sweep draws nothing; otherwise one degenerate triangle would be queued.
		if (arcAngle == 0) {
			return;
		}
		float rx = width / 2f;
		float ry = height / 2f;
		float cx = x + rx;
		float cy = Global.scrHeight - (y + ry);
		// One segment per 6 degrees, at least one: a 90-degree arc makes 15 triangles, a 3-degree
		// arc makes 1.
		int segments = Math.max(1, Math.abs(arcAngle) / 6);
		// step keeps the sign of arcAngle, so a negative arc sweeps clockwise.
		float step = arcAngle / (float) segments;
		double a = Math.toRadians(startAngle);
		float px = cx + rx * (float) Math.cos(a);
		float py = cy + ry * (float) Math.sin(a);
		for (int i = 1; i <= segments; i++) {
			a = Math.toRadians(startAngle + step * i);
			float nx = cx + rx * (float) Math.cos(a);
			float ny = cy + ry * (float) Math.sin(a);
			// A triangle is a quad with its last corner repeated.
			quad(cx, cy, px, py, nx, ny, nx, ny);
			px = nx;
			py = ny;
		}
	}

	/**
	 * Replaces the clip with the rectangle (J2ME semantics) as a GL scissor, so it also clips
	 * BitmapFont text. The full screen turns the scissor off.
	 */
	public void setClip(int x, int y, int width, int height) {
		// Sprites already batched are flushed first so they are drawn under the old clip, not the
		// new one.
		flush();
		// Only an exact full-screen rectangle turns the scissor off; any other box, even a larger
		// one, enables it.
		if (x == 0 && y == 0 && width == Global.scrWidth && height == Global.scrHeight) {
			Gdx.gl.glDisable(GL10.GL_SCISSOR_TEST);
			return;
		}
		// Both corners go through the current transform and projection (camera shake included)
		// to normalised device coordinates, then to window pixels.
		clipCorner.set(x, Global.scrHeight - y - height, 0).mul(getTransformMatrix())
				.prj(getProjectionMatrix());
		// Device coordinates run from -1 to 1: -1 maps to pixel 0 and +1 to the window width.
		float x1 = (clipCorner.x + 1) / 2 * Gdx.graphics.getWidth();
		float y1 = (clipCorner.y + 1) / 2 * Gdx.graphics.getHeight();
		clipCorner.set(x + width, Global.scrHeight - y, 0).mul(getTransformMatrix())
				.prj(getProjectionMatrix());
		float x2 = (clipCorner.x + 1) / 2 * Gdx.graphics.getWidth();
		float y2 = (clipCorner.y + 1) / 2 * Gdx.graphics.getHeight();
		Gdx.gl.glEnable(GL10.GL_SCISSOR_TEST);
		// min and abs keep the box valid when the transform mirrors an axis.
		Gdx.gl.glScissor(Math.round(Math.min(x1, x2)), Math.round(Math.min(y1, y2)),
				Math.round(Math.abs(x2 - x1)), Math.round(Math.abs(y2 - y1)));
	}

	/**
	 * Draws the image unscaled at the anchor point; a missing image or region draws nothing.
	 */
	public void drawImage(Image img, float x, float y, int anchor) {
		if (img == null || img.region == null) {
			return;
		}
		draw(img.region, x, y, anchor);
	}

	/**
	 * Draws the image scaled about the anchor point: for anchor 0 the top-left corner stays put.
	 */
	public void drawImage(Image img, float x, float y, int anchor, float scaleX, float scaleY,
			float rotation) {
		if (img == null || img.region == null) {
			return;
		}
		float w = img.region.getRegionWidth();
		float h = img.region.getRegionHeight();
		float left = anchorLeft(x, w * scaleX, anchor);
		float top = anchorTop(y, h * scaleY, anchor);
		// super.draw skips the flipping override below, so y is flipped here once; the bottom is
		// placed so the scaled top edge stays at top. Rotation pivots on the box's bottom-left
		// corner.
		super.draw(img.region, left, Global.scrHeight - top - h * scaleY, 0, 0, w, h, scaleX,
				scaleY, rotation);
	}

	public void draw(TextureRegion region, float x, float y, int anchor) {
		float w = region.getRegionWidth();
		float h = region.getRegionHeight();
		// Calls the plain SpriteBatch overload and flips y itself: top 10 with height 32 on a 320
		// screen puts the bottom at 278.
		super.draw(region, anchorLeft(x, w, anchor), Global.scrHeight - anchorTop(y, h, anchor) - h,
				w, h);
	}

	/**
	 * Flips y: (x, y) is the top-left of the unscaled box in screen coordinates.
	 */
	@Override
	public void draw(TextureRegion region, float x, float y, float originX, float originY,
			float width, float height, float scaleX, float scaleY, float rotation) {
		// Every call with this signature is flipped, so code in this class that has already
		// flipped y must call super.draw to avoid a double flip.
		super.draw(region, x, Global.scrHeight - y - height, originX, originY, width, height,
				scaleX, scaleY, rotation);
	}

	/** Left edge of a box of the given width placed at x with a J2ME anchor. */
	static float anchorLeft(float x, float width, int anchor) {
		// RIGHT wins when both RIGHT and HCENTER are set; LEFT or no horizontal bit keeps x.
		if ((anchor & RIGHT) != 0) {
			return x - width;
		}
		if ((anchor & HCENTER) != 0) {
			return x - width / 2;
		}
		return x;
	}

	/** Top edge (y down) of a box of the given height placed at y with a J2ME anchor. */
	static float anchorTop(float y, float height, int anchor) {
		// BASELINE is handled like BOTTOM: y 100 with height 16 gives top 84.
		if ((anchor & (BOTTOM | BASELINE)) != 0) {
			return y - height;
		}
		if ((anchor & VCENTER) != 0) {
			return y - height / 2;
		}
		return y;
	}

	/** Draws one quad (corners in y-up order) of the white texture in the shape colour. */
	private void quad(float x1, float y1, float x2, float y2, float x3, float y3, float x4,
			float y4) {
		// Made once on the first fill, when a GL context exists, and reused for every later shape.
		if (white == null) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
		}
		float[] v = vertices;
		// Each vertex is five floats (x, y, packed colour, u, v), four vertices per quad.
		v[0] = x1;
		v[1] = y1;
		v[5] = x2;
		v[6] = y2;
		v[10] = x3;
		v[11] = y3;
		v[15] = x4;
		v[16] = y4;
		for (int i = 0; i < 20; i += 5) {
			v[i + 2] = shapeColor;
			// u and v 0.5 sample the centre of the 1x1 white texel; the vertex colour is used as
			// given, so the batch tint does not affect shapes.
			v[i + 3] = 0.5f;
			v[i + 4] = 0.5f;
		}
		draw(white, v, 0, 20);
	}
}
