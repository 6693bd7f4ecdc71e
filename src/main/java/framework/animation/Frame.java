package framework.animation;

import framework.util.Rectangle;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * One picture of a sprite: module pieces placed around the frame origin, and the collision
 * areas of that picture.
 */
public class Frame {
	/**
	 * The transform a piece gets when the whole frame is mirrored left-right (FLIP_X) or
	 * upside down (FLIP_Y), indexed by the piece's own transform.
	 */
	private static final int[] FLIP_X = { 2, 3, 0, 1, 5, 4, 7, 6 };
	private static final int[] FLIP_Y = { 1, 0, 3, 2, 6, 7, 4, 5 };

	private ActionGroup ag;
	/**
	 * Per piece: module index, top-left relative to the origin, and transform (0..7).
	 */
	private int[] pieceModule;
	private int[] pieceX;
	private int[] pieceY;
	private int[] pieceTrans;
	private CollisionArea[] areas;
	private Rectangle rect;

	public Frame() {
	}

	/**
	 * Reads short pieceCount, per piece {short module; short x; short y; byte transform}, then
	 * short areaCount, per area {short x; short y; short width; short height; byte type}. The
	 * modules must already be read.
	 */
	public void read(int id, DataInputStream din, ActionGroup ag) throws IOException {
		this.ag = ag;
		int sum = din.readShort();
		pieceModule = new int[sum];
		pieceX = new int[sum];
		pieceY = new int[sum];
		pieceTrans = new int[sum];
		for (int i = 0; i < sum; i++) {
			pieceModule[i] = din.readShort();
			pieceX[i] = din.readShort();
			pieceY[i] = din.readShort();
			pieceTrans[i] = din.readByte();
		}
		sum = din.readShort();
		areas = new CollisionArea[sum];
		for (int i = 0; i < sum; i++) {
			// The locals keep the file order (x, y, width, height, then the type byte), while the
			// constructor takes the type first.
			float x = din.readShort();
			float y = din.readShort();
			float w = din.readShort();
			float h = din.readShort();
			areas[i] = new CollisionArea(din.readByte(), x, y, w, h);
		}
		rect = bounds();
	}

	/**
	 * The box around the image pieces, relative to the origin; (0,0,0,0) when there are none.
	 */
	private Rectangle bounds() {
		Rectangle r = new Rectangle();
		// The first image piece seeds the box, so the origin is not pulled in when no piece covers
		// it.
		boolean first = true;
		for (int i = 0; i < pieceModule.length; i++) {
			Module m = ag.modules[pieceModule[i]];
			if (m.type != Module.TYPE_IMG) {
				continue;
			}
			// Transforms 4 and up swap width and height. For example, a 16x8 module with transform
			// 5 covers 8 wide and 16 high.
			int bw = pieceTrans[i] < 4 ? m.width : m.height;
			int bh = pieceTrans[i] < 4 ? m.height : m.width;
			if (first) {
				r.x = pieceX[i];
				r.y = pieceY[i];
				r.width = bw;
				r.height = bh;
				first = false;
			} else {
				// Taken before r.x and r.y change, because these use the old edges. For example,
				// box (0,0,10,10) plus a 6x12 piece at (-4,2) gives (-4,0,14,14).
				float right = Math.max(r.x + r.width, pieceX[i] + bw);
				float bottom = Math.max(r.y + r.height, pieceY[i] + bh);
				r.x = Math.min(r.x, pieceX[i]);
				r.y = Math.min(r.y, pieceY[i]);
				r.width = right - r.x;
				r.height = bottom - r.y;
			}
		}
		return r;
	}

	public Rectangle getRectangle() {
		// This is the stored box itself, so changing it changes the frame's box.
		return rect;
	}

	/**
	 * The area at this index in file order.
	 */
	public CollisionArea getCollisionArea(int index) {
		return areas[index];
	}

	public CollisionArea[] getCollisionAreas() {
		return areas;
	}

	/**
	 * The areas of one type, in file order; may be empty.
	 */
	public CollisionArea[] getCollisionAreas(int type) {
		// The areas are counted first and then filled, so the result has no empty slots.
		int n = 0;
		for (int i = 0; i < areas.length; i++) {
			if (areas[i].type == type) {
				n++;
			}
		}
		CollisionArea[] result = new CollisionArea[n];
		n = 0;
		for (int i = 0; i < areas.length; i++) {
			if (areas[i].type == type) {
				result[n++] = areas[i];
			}
		}
		return result;
	}

	/**
	 * New copies of all areas moved by (dx, dy), in file order; the stored areas stay as they are.
	 */
	public CollisionArea[] getReformedCollisionAreas(float dx, float dy) {
		CollisionArea[] result = new CollisionArea[areas.length];
		for (int i = 0; i < areas.length; i++) {
			CollisionArea a = areas[i];
			result[i] = new CollisionArea(a.type, a.x + dx, a.y + dy, a.width, a.height);
		}
		return result;
	}

	public void paintFrame(Graphics g, float x, float y) {
		paintFrame(g, x, y, false, false, 0, 1, 1);
	}

	/**
	 * Draws the frame scaled about its origin.
	 */
	public void paintFrame(Graphics g, float x, float y, float sx, float sy) {
		paintFrame(g, x, y, false, false, 0, sx, sy);
	}

	/**
	 * Draws the image pieces with the origin at (x, y), mirrored about the origin lines when
	 * flipX/flipY are set and scaled about the origin. Shape and text modules are not drawn.
	 */
	public void paintFrame(Graphics g, float x, float y, boolean flipX, boolean flipY, float angle, float sx, float sy) {
		for (int i = 0; i < pieceModule.length; i++) {
			Module m = ag.modules[pieceModule[i]];
			if (m.type != Module.TYPE_IMG) {
				continue;
			}
			int t = pieceTrans[i];
			float bw = t < 4 ? m.width : m.height;
			float bh = t < 4 ? m.height : m.width;
			float px = pieceX[i];
			float py = pieceY[i];
			if (flipX) {
				// Mirrored about x = 0 using the box after the swap. For example, a piece 10 wide
				// at 3 moves to -13.
				px = -px - bw;
				t = FLIP_X[t];
			}
			if (flipY) {
				py = -py - bh;
				t = FLIP_Y[t];
			}
			// Passes the top-left of an unscaled box centred on the scaled piece centre. For
			// example, a piece 8 wide at 4 with sx 2 gives centre 16 and left edge 12.
			m.paint(g, x + (px + bw / 2) * sx - bw / 2, y + (py + bh / 2) * sy - bh / 2, angle, sx, sy, t);
		}
	}
}
