/*
 * Static helpers for random numbers, text splitting and wrapping, image and texture-atlas loading,
 * hit tests, movement vectors, drawing numbers from animation frames, and number and time
 * formatting. Atlas loading shares state with Playerr: loadedPackFile, loadedPackData and
 * loadedPackFileSum are parallel vectors that hold the pack path, its TextureAtlas and a use count
 * at the same index. getImage(path, imgName, pack), setImageRes and setPlayerrRes all add to that
 * count or append a new entry. setImageRes and setPlayerrRes work through Playerr's queued images
 * and animations, and the atlases they name must already be loaded into assetManager. The random
 * helpers all draw from the single shared random generator.
 */
package framework.util;

import cat.platform.android.resource.CatFileReader;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import framework.Global;
import framework.Sys;
import framework.animation.CollisionArea;
import framework.animation.Playerr;

import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tool {

	/**
	 * Shared by every random helper here, so reseeding it changes all of their sequences.
	 */
	public static Random random = new Random();

	public static int getRandom() {
		// The unsigned shift clears the sign bit, so the result lies in 0..Integer.MAX_VALUE, e.g.
		// nextInt -2 (0xFFFFFFFE) becomes 0x7FFFFFFF.
		return (random.nextInt()) >>> 1;
	}

	public static int getRandom(int defaultnum) {
		// The dividend is non-negative, so a positive defaultnum gives 0..defaultnum-1; zero
		// throws ArithmeticException.
		return ((random.nextInt()) >>> 1) % defaultnum;
	}

	public static int getRandomIn(int min, int max) {
		// Both ends are inclusive, e.g. min 3 and max 5 give a span of 3 and results 3, 4 or 5.
		return ((getRandom()) % (max - min + 1)) + min;
	}

	/**
	 * Empty pieces are kept: "a,,b" split on "," gives ["a","","b"], a trailing separator gives a
	 * trailing "", and input with no separator gives one element holding the whole string.
	 */
	public static String[] split(String originString, String splitString) {
		Vector v = new Vector();
		int index = 0;
		int i = originString.indexOf(splitString);
		while (i < originString.length() && i != -1) {
			String temp = originString.substring(index, i);
			v.addElement(temp);
			index = i + splitString.length();
			i = originString.indexOf(splitString, i + splitString.length());
		}
		// After the loop index already points past the last separator, where the last piece starts.
		v.addElement(originString.substring(index));
		String[] str = new String[v.size()];
		for (int j = 0; j < v.size(); j++) {
			str[j] = (String) v.elementAt(j);
		}

		return str;
	}

	public static String[] cutString(Font font, String src, int maxWidth) {
		Vector lines = new Vector();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			char chr = src.charAt(i);
			// Greedy per-character wrap: a character that would push the line past maxWidth starts
			// the next line. If the first character alone is too wide, an empty line is emitted
			// before it. Empty src gives one empty line.
			if (font.stringWidth(sb.toString() + src.charAt(i)) > maxWidth) {
				lines.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(chr);
			} else {
				sb.append(chr);
			}
		}
		lines.addElement(sb.toString());
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String[] cutString(Font font, String src, int[] maxWidth) {
		Vector lines = new Vector();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < src.length(); i++) {
			char chr = src.charAt(i);
			if (font.stringWidth(sb.toString() + src.charAt(i)) > maxWidth[lines
					.size()
					% maxWidth.length]) {
				lines.addElement(sb.toString());
				sb.delete(0, sb.toString().length());
				sb.append(chr);
			} else {
				sb.append(chr);
			}
		}
		lines.addElement(sb.toString());
		String[] result = new String[lines.size()];
		lines.copyInto(result);
		return result;
	}

	public static String[] cutString(int charWidth, String src, int w) {
		// Fixed-width wrap: each = characters per line, e.g. w=100, width 8 gives 12. A w smaller
		// than charWidth makes each zero and the division throws. Empty input gives one empty
		// line.
		int each = w / charWidth;
		// Line count rounds up: 25 chars with each 12 gives 2 + 1 = 3 lines, while 24 chars gives
		// exactly 2.
		int line = src.length() / each
				+ (src.length() % each == 0 && src.length() > 0 ? 0 : 1);
		String[] result = new String[line];
		// All lines but the last are full slices; the last one takes whatever remains.
		for (int i = 0; i < result.length - 1; i++) {
			result[i] = src.substring(i * each, (i + 1) * each);
		}
		result[result.length - 1] = src.substring((result.length - 1) * each);
		return result;
	}

	public static String[] cutToken(int charWidth, String src, int w) {
		String[] temp = split(src, " ");
		Vector vec = new Vector();
		int len = 0;
		int start = 0;
		for (int i = 0; i < temp.length; i++) {
			// Each word costs its length plus one trailing space, times charWidth. Once the
			// running total passes w, words start..i-1 form a line and word i opens the next.
			// Example: charWidth 10, w 50, "ab cd ef" gives "ab ", "cd ", "ef ". Every line keeps
			// a trailing space.
			len = len + (temp[i].length() + 1) * charWidth;
			if (len > w) {
				StringBuffer str = new StringBuffer();
				for (int j = start; j < i; j++)
					str.append(temp[j]).append(" ");
				vec.addElement(str.toString());
				start = i;
				len = (temp[i].length() + 1) * charWidth;
			}
		}
		StringBuffer str = new StringBuffer();
		for (int j = start; j < temp.length; j++)
			str.append(temp[j]).append(" ");
		vec.addElement(str.toString());
		String[] result = new String[vec.size()];
		vec.copyInto(result);
		return result;
	}

	public static String[] cutToken(int charWidth, String src, int w,
			String split) {
		// Same wrap as cutToken above, but words are split on the given separator and still
		// rejoined with single spaces.
		String[] temp = split(src, split);
		Vector vec = new Vector();
		int len = 0;
		int start = 0;
		for (int i = 0; i < temp.length; i++) {
			len = len + (temp[i].length() + 1) * charWidth;
			if (len > w) {
				StringBuffer str = new StringBuffer();
				for (int j = start; j < i; j++)
					str.append(temp[j]).append(" ");
				vec.addElement(str.toString());
				start = i;
				len = (temp[i].length() + 1) * charWidth;
			}
		}
		StringBuffer str = new StringBuffer();
		for (int j = start; j < temp.length; j++)
			str.append(temp[j]).append(" ");
		vec.addElement(str.toString());
		String[] result = new String[vec.size()];
		vec.copyInto(result);
		return result;
	}

	public static String replaceAll(String src, String oldStr, String newStr) {
		String e = src;
		int start = 0;
		int len = oldStr.length();
		int i = e.indexOf(oldStr);
		while (i != -1) {
			e = e.substring(start, i) + newStr + e.substring(i + len);
			// The search resumes after the inserted text, so a newStr that contains oldStr is not
			// replaced again, e.g. "a" to "aa" turns "aa" into "aaaa".
			i = e.indexOf(oldStr, i + newStr.length());
		}
		return e;
	}

	public static Image getImage(String path) {
		Image image = null;
		// The ".png" suffix is added only when missing. On IOException the method returns null and
		// logs only if Sys.ENABLE_LOG is set, so callers must check for null.
		if (!path.endsWith(".png"))
			path = path + ".png";
		try {
			image = Image.createImage(path);
		} catch (IOException e) {
			e.printStackTrace();
			if (Sys.ENABLE_LOG)
				System.out.println("error loading[png] " + path);
			image = null;
		}
		return image;
	}

	public static Image getImage(String path, String packName) {
		Image image = null;
		try {
			// packName is not read, and path is used as given, without the ".png" suffix.
			image = Image.createImage(path.toString());
		} catch (IOException e) {
			e.printStackTrace();
			if (Sys.ENABLE_LOG)
				System.out.println("error loading[png] " + path);
			image = null;
		}
		return image;
	}

	public static Image getImage(String path, String imgName, String pack) {
		TextureAtlas atlas;
		String path2;
		// The cache key is Sys.texturePacker + pack, and the path argument is not read. A hit
		// bumps that pack's use count; a miss loads the atlas from internal files and appends it
		// with count 1.
		int i = Playerr.loadedPackFile.indexOf(Sys.texturePacker + pack);
		if (i != -1) {
			atlas = Playerr.loadedPackData.elementAt(i);
			path2 = Playerr.loadedPackFile.elementAt(i);
			int k = Playerr.loadedPackFileSum.elementAt(i).intValue();
			Playerr.loadedPackFileSum.setElementAt(new Integer(k + 1), i);
		} else {
			atlas = new TextureAtlas(Gdx.files.internal(Sys.texturePacker
					+ pack));
			path2 = Sys.texturePacker + pack;
			Playerr.loadedPackFile.addElement(Sys.texturePacker + pack);
			Playerr.loadedPackData.addElement(atlas);
			Playerr.loadedPackFileSum.addElement(new Integer(1));
		}
		// libGDX findRegion returns null when imgName is not in the atlas.
		return new Image(atlas.findRegion(imgName), path2);
	}

	/**
	 * setImageRes and setPlayerrRes fetch atlases from this manager, and assetManager.get throws
	 * if the atlas has not finished loading.
	 */
	public static AssetManager assetManager = new AssetManager();

	public static void setImageRes() {
		// updateImageData and imagePath are parallel queues: image i gets the region named
		// imagePath[i] from the atlas at its packPath.
		for (int i = 0; i < Playerr.updateImageData.size(); i++) {
			Image img = Playerr.updateImageData.get(i);
			TextureAtlas atlas = assetManager.get(img.packPath,
					TextureAtlas.class);
			img.atlasRegion = atlas.findRegion(Playerr.imagePath
					.get(i));
			img.region = img.atlasRegion;

			// Same use counting as getImage, keyed here by the image's packPath.
			int j = Playerr.loadedPackFile.indexOf(img.packPath);
			if (j != -1) {
				int k = Playerr.loadedPackFileSum.elementAt(j).intValue();
				Playerr.loadedPackFileSum.setElementAt(new Integer(k + 1), j);
			} else {
				Playerr.loadedPackFile.addElement(img.packPath);
				Playerr.loadedPackData.addElement(atlas);
				Playerr.loadedPackFileSum.addElement(new Integer(1));
			}
		}
		// Both queues are cleared together so their indices stay aligned for the next batch.
		Playerr.updateImageData.removeAllElements();
		Playerr.imagePath.removeAllElements();
	}

	public static void setPlayerrRes() {
		for (int i = 0; i < Playerr.updatePlayerrData.size(); i++) {
			Playerr anim = Playerr.updatePlayerrData.get(i);
			// The atlas is assigned and counted before anim.init runs.
			anim.atlas = assetManager.get(anim.atlasPath, TextureAtlas.class);
			int j = Playerr.loadedPackFile.indexOf(anim.atlasPath);
			if (j != -1) {
				int k = Playerr.loadedPackFileSum.elementAt(j).intValue();
				Playerr.loadedPackFileSum.setElementAt(new Integer(k + 1), j);
			} else {
				Playerr.loadedPackFile.addElement(anim.atlasPath);
				Playerr.loadedPackData.addElement(anim.atlas);
				Playerr.loadedPackFileSum.addElement(new Integer(1));
			}
			anim.init(anim.dataPath, false);
		}
		// The queue is emptied only after every queued animation has been initialised.
		Playerr.updatePlayerrData.removeAllElements();
	}

	public static DataInputStream getDataInputStream(String path) {
		return new DataInputStream(CatFileReader.read(path).read());
	}

	public static boolean intersects(int x1, int y1, int w1, int h1, int x2,
			int y2, int w2, int h2) {
		// Compares centres: the boxes overlap when the centre gap on each axis is at most half the
		// summed sizes, and touching edges count. Example: (0,0,10,10) and (10,0,10,10) have
		// centres 5 and 15, gap 10 <= 10, so the result is true. The shifts truncate odd sizes.
		if (Math.abs(((w1 >> 1) + x1) - ((w2 >> 1) + x2)) <= ((w1 + w2) >> 1)
				&& Math.abs(((h1 >> 1) + y1) - ((h2 >> 1) + y2)) <= ((h1 + h2) >> 1)) {
			return true;
		}
		return false;
	}

	public static boolean intersects(float x1, float y1, float w1, float h1,
			float x2, float y2, float w2, float h2) {
		// Float form of the same centre test, with no truncation.
		if (Math.abs(((w1 / 2) + x1) - ((w2 / 2) + x2)) <= ((w1 + w2) / 2)
				&& Math.abs(((h1 / 2) + y1) - ((h2 / 2) + y2)) <= ((h1 + h2) / 2)) {
			return true;
		}
		return false;
	}

	public static boolean intersectsColl(float x1, float y1, float w1,
			float h1, float x2, float y2, float w2, float h2) {
		// Same centre-distance test as the float intersects.
		if (Math.abs(((w1 / 2) + x1) - ((w2 / 2) + x2)) <= ((w1 + w2) / 2)
				&& Math.abs(((h1 / 2) + y1) - ((h2 / 2) + y2)) <= ((h1 + h2) / 2)) {
			return true;
		}
		return false;
	}

	public static boolean inside(int tX, int tY, int x, int y, int w, int h) {
		// The OR is negative when either size is negative. Zero sizes pass, and the edges x+w and
		// y+h count as inside.
		if ((w | h) < 0) {
			return false;
		}
		if ((tX < x) || (tY < y) || (tX > x + w) || (tY > y + h)) {
			return false;
		}
		return true;
	}

	public static boolean inside(float tX, float tY, float x, float y,
			float w, float h) {
		// Unlike the int form, a zero width or height rejects the point.
		if (w <= 0 || h <= 0) {
			return false;
		}
		if ((tX < x) || (tY < y) || (tX > x + w) || (tY > y + h)) {
			return false;
		}
		return true;
	}

	public static boolean inside(float x1, float y1,
			CollisionArea[] coll, int index) {
		if (coll[index].width <= 0 || coll[index].height <= 0) {
			return false;
		}
		// Area coordinates are relative to the screen centre, so Global.halfScrW and
		// Global.halfScrH shift them to screen space. All edges are inclusive.
		if ((x1 < coll[index].x + Global.halfScrW)
				|| (y1 < coll[index].y + Global.halfScrH)
				|| (x1 < coll[index].x + Global.halfScrW)
				|| (x1 > coll[index].x + Global.halfScrW + coll[index].width)
				|| (y1 < coll[index].y + Global.halfScrH)
				|| (y1 > coll[index].y + Global.halfScrH + coll[index].height)) {
			return false;
		}
		return true;
	}

	public static int inside(float x, float y, CollisionArea[] coll) {
		for (int i = 0; i < coll.length; i++) {
			// Returns the first matching index, so when areas overlap the earlier one wins; -1
			// means no area contains the point.
			if ((x >= coll[i].x + Global.halfScrW)
					&& (x <= coll[i].x + Global.halfScrW + coll[i].width)
					&& (y >= coll[i].y + Global.halfScrH)
					&& (y <= coll[i].y + Global.halfScrH + coll[i].height)) {
				return i;
			}
		}
		return -1;
	}

	public static int insideAbs(float x, float y, CollisionArea[] coll) {
		for (int i = 0; i < coll.length; i++) {
			// Same search, but area coordinates are used as absolute values without the
			// screen-centre offset.
			if ((x >= coll[i].x) && (x <= coll[i].x + coll[i].width)
					&& (y >= coll[i].y) && (y <= coll[i].y + coll[i].height)) {
				return i;
			}
		}
		return -1;
	}

	public static boolean inside(float tx, float ty, Rectangle objRectangle) {
		boolean hit = false;
		if (objRectangle != null) {
			float width = objRectangle.width;
			float height = objRectangle.height;
			float rx = objRectangle.x;
			float ry = objRectangle.y;

			if (width < 0 || height < 0 || tx < rx || ty < ry) {
				return false;

			}
			width += rx;
			height += ry;

			// After the additions, width and height hold the right and bottom edges. A hit needs
			// tx < x+width and ty < y+height, so the left and top edges count but the right and
			// bottom edges do not. A null rectangle gives false.
			if (((width < rx || width > tx) && (height < ry || height > ty))) {
				hit = true;
			}
		}
		return hit;
	}

	// True if the second rectangle lies fully inside the first, tolerating int overflow.
	public static boolean contains(int x, int y, int width, int height, int ax,
			int ay, int bw, int bh) {
		boolean result = false;

		int w = width;
		int h = height;
		if ((w | h | bw | bh) < 0) {
			return false;
		}
		if (ax < x || ay < y) {
			return false;
		}
		w += x;
		bw += ax;
		// When bw <= ax the inner right edge wrapped past int range (or the width is 0), so the
		// outer edge must also have wrapped and still reach it. Example: outer (0,0,10,10), inner
		// (2,2,8,8) gives bw 10 <= w 10, which is contained; inner width 9 gives 11 > 10, which is
		// not.
		if (bw <= ax ? (w < x && bw <= w) : (w < x || bw <= w)) {
			h += y;
			bh += ay;
			if (bh <= ay ? (h < y && bh <= h) : (h < y || bh <= h)) {
				result = true;
			}
		}
		return result;
	}

	public static double pointToLine(float A, float B, float xN, float yN,
			float C, float D) {
		// Distance from point (C,D) to the segment (A,B)-(xN,yN): a is the segment length, b and c
		// are the distances from the point to its ends.
		double a = lineSpace(A, B, xN, yN);
		double b = lineSpace(A, B, C, D);
		double c = lineSpace(xN, yN, C, D);
		double space;
		if (c <= 0.000001 || b <= 0.000001) {
			space = 0;
		} else if (a <= 0.000001) {
			space = b;
		} else if (c * c >= a * a + b * b) {
			space = b;
		} else if (b * b >= a * a + c * c) {
			space = c;
		} else {
			double p = (a + b + c) / 2;
			double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));
			space = 2 * s / a;
		}
		return space;
	}

	public static double lineSpace(float A, float B, float xN, float yN) {
		// Euclidean distance between (A,B) and (xN,yN).
		return Math.sqrt((A - xN) * (A - xN) + (B - yN) * (B - yN));
	}

	public static double lineSpace(float A, float B) {
		double lineLength;

		// Both branches give A - B, a signed difference, e.g. (2,5) gives -3.
		if (A > B) {
			lineLength = A - B;
		} else {
			lineLength = -(B - A);
		}
		return lineLength;
	}

	public static float scaleNum(int scale, float val) {
		// new BigDecimal(float) takes the exact binary value, so 1.005f (just under 1.005) rounds
		// to 1.0 at scale 2.
		return new BigDecimal(val).setScale(scale, BigDecimal.ROUND_HALF_UP)
				.floatValue();
	}

	public static void drawBlackScreen(Graphics g, int lastState,
			int presentState) {
		// Fills the screen black only when lastState differs from presentState.
		if (lastState != presentState) {
			g.setColor2D(0);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		}
	}

	public static Speed getSpeed(float Pointx, float Pointy, float objx,
			float objy, float speed) {
		double Angle = 0.0;
		Speed result = new Speed();
		// The velocity points from (Pointx,Pointy) towards (objx,objy) with magnitude speed.
		// Example: point (3,4), object (0,0), speed 5 gives (-3,-4) and angle 53.13 - 90 = -36.87.
		// Equal points give (0,0).
		float x = Pointx - objx;
		float y = Pointy - objy;
		if (x == 0) {
			result.speedX = 0f;
			if (y == 0) {
				result.speedY = 0f;
			} else {
				result.speedY = speed;
			}
		} else {
			Angle = Math.atan(Math.abs(y / x));
			result.speedX = (float) (Math.cos(Angle) * speed);
			result.speedY = (float) (Math.sin(Angle) * speed);
		}

		if (x > 0) {
			result.speedX = -result.speedX;
		}
		if (y > 0) {
			result.speedY = -result.speedY;
		}
		// Angle comes from atan of an absolute ratio, so it lies in 0..90 degrees before the 90
		// adjustment; a vertical move (x == 0) gives -90.
		result.angle = Math.toDegrees(Angle);
		if (result.angle < 0) {
			result.angle += 90;
		} else {
			result.angle -= 90;
		}
		return result;
	}

	/**
	 * Velocity components plus an angle in degrees, as filled in by both getSpeed overloads.
	 */
	public static class Speed {
		public float speedX = 0.0f;
		public float speedY = 0.0f;
		public double angle;
	}

	public static Speed getSpeed(float u, float v, double Angle, float speed) {
		Speed result = new Speed();
		// u and v are not read. cos(180-A) = -cos A, so Angle 0 gives (-speed, 0) and Angle 90
		// gives (0, speed).
		result.angle = Angle - 90;
		result.speedX = (float) (Math.cos(Math.toRadians(180 - Angle)) * speed);
		result.speedY = (float) (Math.sin(Math.toRadians(180 - Angle)) * speed);
		return result;
	}

	public static void drawNum(Graphics g, Playerr data, int Fstart, int Num,
			float x, float y) {
		// Digit d is drawn from frame Fstart+d. A single digit is drawn at x; for two digits the
		// ones are shifted right by half their width minus 6, and the tens left by half their
		// width minus 6.
		if (Num / 10 <= 0) {
			data.getFrame(Fstart + Num).paintFrame(g, x, y);
		} else {
			data.getFrame(Fstart + Num % 10).paintFrame(
					g,
					x
							+ data.getFrame(Fstart + Num % 10).getRectangle().width
							/ 2 - 6, y);
			data.getFrame(Fstart + Num / 10).paintFrame(
					g,
					x
							- data.getFrame(Fstart + Num / 10).getRectangle().width
							/ 2 + 6, y);
		}
	}

	public static void drawNum2(Graphics g, Playerr data, int Fstart,
			String num, float x, float y) {
		// Every glyph is spaced by the width of frame Fstart and centred on x: "123" with w 10
		// gives offsets -10, 0 and 10. '/' always draws frame 43, and any other non-digit makes
		// parseInt throw.
		int w = (int) data.getFrame(Fstart).getRectangle().width;
		int temp;
		String str;
		for (int i = num.length() - 1; i >= 0; i--) {
			str = new Character(num.charAt(i)).toString();
			if (str.equals("/")) {
				data.getFrame(43).paintFrame(g,
						(i - num.length() / 2) * w + x, y);
			} else {
				temp = Integer.parseInt(str);
				data.getFrame(temp + Fstart).paintFrame(g,
						(i - num.length() / 2) * w + x, y);
			}

		}
	}

	public static void drawNum5(Graphics g, Playerr data, int Fstart,
			String num, float x, float y) {
		// Left-aligned variant: character i is drawn at x + i*w.
		int w = (int) data.getFrame(Fstart).getRectangle().width;
		int temp;
		String str;
		for (int i = num.length() - 1; i >= 0; i--) {
			str = new Character(num.charAt(i)).toString();
			if (str.equals("/")) {
				data.getFrame(43).paintFrame(g, i * w + x, y);
			} else {
				temp = Integer.parseInt(str);
				data.getFrame(temp + Fstart).paintFrame(g, i * w + x, y);
			}
		}
	}

	public static void drawNum3(Graphics g, Playerr data, int Fstart,
			String num, float x, float y, float zoom) {
		// Centred like drawNum2 and scaled by zoom, but spacing uses the unscaled width. There is
		// no '/' case.
		int w = (int) data.getFrame(Fstart).getRectangle().width;
		int temp;
		String str;
		for (int i = num.length() - 1; i >= 0; i--) {
			str = new Character(num.charAt(i)).toString();
			temp = Integer.parseInt(str);
			data.getFrame(temp + Fstart).paintFrame(g,
					x + (i - num.length() / 2) * w, y, zoom, zoom);
		}
	}

	public static void drawNum4(Graphics g, Playerr data, int Fstart,
			String num, float x, float y) {
		// Same left-aligned layout as drawNum5.
		int w = (int) data.getFrame(Fstart).getRectangle().width;
		int temp;
		String str;
		for (int i = num.length() - 1; i >= 0; i--) {
			str = new Character(num.charAt(i)).toString();
			if (str.equals("/")) {
				data.getFrame(43).paintFrame(g, i * w + x, y);
			} else {
				temp = Integer.parseInt(str);
				data.getFrame(temp + Fstart).paintFrame(g, i * w + x, y);
			}

		}
	}

	public static final float absolute(float number, float number2) {
		return Math.abs(number - number2);
	}

	public static final float getVx(float number, float number2) {
		int p = 1;
		if (number > number2)
			p = -1;
		else
			p = 1;
		// An eighth of the gap, signed so that adding it to number moves it towards number2, e.g.
		// (10,2) gives -1.
		return absolute(number, number2) / 8 * p;
	}

	public static final float getVy(float number, float number2) {
		// Unsigned eighth of the gap.
		return absolute(number, number2) / 8;
	}

	public static final float getVx2(float number, float number2) {
		int p = 1;
		if (number > number2)
			p = -1;
		else
			p = 1;
		// A fiftieth of the gap, signed towards number2.
		return absolute(number, number2) / 50 * p;
	}

	public static final float getVy2(float number, float number2) {
		int p = 1;
		if (number > number2)
			p = -1;
		else
			p = 1;
		// Identical to getVx2.
		return absolute(number, number2) / 50 * p;
	}

	// Integer square root, computed bit by bit.
	public static final long sqrt(long y) {
		long root = 0;
		// bit starts at 4^30, the highest power of four a long can hold, and steps down one bit
		// pair at a time; the result is the floor, e.g. 10 gives 3. Negative input gives 0.
		for (long bit = 0x4000000000000000L; bit > 0; bit >>= 2) {
			if (y >= root + bit) {
				y -= root + bit;
				root = (root >> 1) + bit;
			} else {
				root >>= 1;
			}
		}
		return root;
	}

	public static final long sqrt(float y) {
		long root = 0;
		for (long bit = 0x4000000000000000L; bit > 0; bit >>= 2) {
			// The fraction stays in y and only affects comparisons against whole numbers, so the
			// result is the floor of the root, e.g. 8.99f gives 2.
			if (y >= root + bit) {
				y -= root + bit;
				root = (root >> 1) + bit;
			} else {
				root >>= 1;
			}
		}
		return root;
	}

	public static boolean getProb(int p) {
		// True in about one call of every p; p 0 throws.
		return getRandom() % p == 0;
	}

	public static boolean getProb(int p, int t) {
		// getRandomIn(0, t) has t+1 outcomes, so the chance is p/(t+1), e.g. p 30 and t 99 give
		// 30%.
		return getRandomIn(0, t) < p;
	}

	public static boolean getRandomBoolean() {
		// An odd negative value leaves remainder -1, not 0, so the result is true exactly when the
		// value is even.
		if (random.nextInt() % 2 == 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final float P2M = 32.0f;
	/**
	 * The reciprocal of P2M, so multiplying by one undoes the other.
	 */
	public static final float M2P = 1.0f / P2M;
	public static final float GRAVITY_EARTH = 9.8f;

	public static String mmToTime(int time) {
		int h = time / (1000 * 60 * 60);
		// Converts milliseconds to H:MM:SS; hours are neither padded nor wrapped, e.g. 3,725,000
		// gives 1:02:05. Adding 60 before % 60 keeps values from -60 upward non-negative.
		int m = (time / (1000 * 60) + 60) % 60;
		int s = (time / 1000 + 60) % 60;
		StringBuffer buffer = new StringBuffer();
		buffer.append(h).append(":");
		buffer.append((m < 10 ? "0" + m : "" + m)).append(":");
		buffer.append(s < 10 ? "0" + s : "" + s);
		return buffer.toString();
	}

	public static String getNumStr(int num) {
		String str = num + "";
		Vector chr = new Vector();
		for (int i = 0; i < str.length(); i++) {
			chr.addElement(new Character(str.charAt(i)));
		}
		// Commas are inserted from the right at len-3, len-6, and so on. Each insert lands to the
		// left of earlier ones, so earlier positions stay valid, e.g. 1234567 gives "1,234,567".
		for (int i = str.length() - 3; i > 0; i -= 3) {
			chr.insertElementAt(new Character(','), i);
		}
		String dst = "";
		for (int i = 0; i < chr.size(); i++) {
			dst += chr.elementAt(i);
		}
		return dst;
	}

	public static int getDistance(int x1, int y1, int x2, int y2) {
		// The int sum is widened to long for sqrt, and the result is truncated, e.g. (0,0) to
		// (3,5) gives sqrt(34), so 5.
		return (int) sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
}
