package framework.animation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import framework.GdxTestSupport;
import framework.GdxTestSupport.RecordingGraphics;
import framework.Sys;
import framework.util.Rectangle;
import framework.util.Tool;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A packed sprite written here (target/test-td/sprite/t.bin, atlas target/test-td/pack/t) read,
 * played, hit-tested and drawn.
 */
public class PlayerrTest {
	/**
	 * Built files go under target, so a clean build removes them.
	 */
	private static final String DIR = "target/test-td/";
	private String oldPacker;
	/**
	 * Every player a test loads is cleared in tearDown, so shared atlas counts start from nothing
	 * in each test.
	 */
	private final List<Playerr> made = new ArrayList<Playerr>();

	@Before
	public void setUp() throws IOException {
		GdxTestSupport.install();
		new File(DIR + "pack").mkdirs();
		new File(DIR + "sprite").mkdirs();
		// One atlas page, t.png, with a single region "body" at (100, 200), 64x64.
		FileWriter atlas = new FileWriter(DIR + "pack/t");
		atlas.write("\nt.png\nformat: RGBA8888\nfilter: Nearest,Nearest\nrepeat: none\n"
				+ "body\n  rotate: false\n  xy: 100, 200\n  size: 64, 64\n  orig: 64, 64\n"
				+ "  offset: 0, 0\n  index: -1\n");
		atlas.close();

		// Written in the order Playerr reads it: a byte 1 and the region name, then modules,
		// frames and actions, each list led by a short count.
		DataOutputStream out = new DataOutputStream(new FileOutputStream(DIR + "sprite/t.bin"));
		out.writeByte(1);
		out.writeUTF("body");
		out.writeShort(2);
		// module 0: a 16x32 image; module 1: a filled rectangle, which is never drawn
		out.writeByte(Module.TYPE_IMG);
		shorts(out, 0, 0, 16, 32);
		out.writeByte(0);
		out.writeByte(Module.TYPE_RECT_FILL);
		out.writeInt(0xffff0000);
		shorts(out, 50, 50);
		// Frame count. Each frame is a piece list, then an area list, each led by its count.
		out.writeShort(3);
		// frame 0: the image centred over the origin; a body area (type 0) and a small type 4 one
		out.writeShort(1);
		// A piece is module, x, y as shorts, then a transform byte.
		piece(out, 0, -8, -32, 0);
		out.writeShort(2);
		area(out, -8, -32, 16, 32, 0);
		area(out, -4, -20, 8, 8, 4);
		// frame 1: the image right of the origin and the rectangle; one type 1 area
		out.writeShort(2);
		piece(out, 0, 0, -32, 0);
		piece(out, 1, -100, -100, 0);
		out.writeShort(1);
		area(out, 0, 0, 10, 10, 1);
		// frame 2: the image turned 90 degrees (a 32x16 box); no areas
		out.writeShort(1);
		// Transform 5 is what the rectangle test expects to swap width and height, giving 32x16.
		piece(out, 0, 4, -16, 5);
		out.writeShort(0);
		// Action count. Each action is a step count, then pairs of frame id and ticks.
		out.writeShort(2);
		// action 0: frame 0 for 2 ticks, frame 1 for 1; action 1: an event step, then frame 0 for 3
		out.writeShort(2);
		shorts(out, 0, 2, 1, 1);
		out.writeShort(2);
		// The event step is frame 2 with ticks -1.
		shorts(out, 2, -1, 0, 3);
		out.close();

		// Sys.texturePacker is a static seen by every test, so it is kept here and put back in
		// tearDown.
		oldPacker = Sys.texturePacker;
		Sys.texturePacker = DIR + "pack/";
	}

	@After
	public void tearDown() {
		for (Playerr p : made) {
			p.clear();
		}
		Sys.texturePacker = oldPacker;
	}

	private static void shorts(DataOutputStream out, int... v) throws IOException {
		for (int s : v) {
			out.writeShort(s);
		}
	}

	private static void piece(DataOutputStream out, int module, int x, int y, int transform) throws IOException {
		shorts(out, module, x, y);
		out.writeByte(transform);
	}

	private static void area(DataOutputStream out, int x, int y, int w, int h, int type) throws IOException {
		shorts(out, x, y, w, h);
		out.writeByte(type);
	}

	private Playerr load() {
		// "t" names the atlas under Sys.texturePacker, so its key is DIR + "pack/t".
		Playerr p = new Playerr(DIR + "sprite/t", "t");
		made.add(p);
		return p;
	}

	private static void assertArea(CollisionArea a, float x, float y, float w, float h, int type) {
		// The type is compared as a float with delta 0, so every field must match exactly.
		assertArrayEquals(new float[] { x, y, w, h, type }, new float[] { a.x, a.y, a.width, a.height, a.type }, 0);
	}

	private static void assertRect(Rectangle r, float x, float y, float w, float h) {
		assertArrayEquals(new float[] { x, y, w, h }, new float[] { r.x, r.y, r.width, r.height }, 0);
	}

	@Test
	public void readsFramesActionsAndAreasFromTheAtlas() {
		Playerr p = load();
		assertEquals(3, p.ag.frames.length);
		assertEquals(2, p.ag.actions.length);
		// the module is cut from the atlas region "body" at (100, 200)
		assertEquals(100, p.ag.modules[0].textureRegion.getRegionX());
		assertEquals(32, p.ag.modules[0].textureRegion.getRegionHeight());

		Frame f0 = p.getFrame(0);
		assertEquals(2, f0.getCollisionAreas().length);
		assertArea(f0.getCollisionAreas()[0], -8, -32, 16, 32, 0);
		assertArea(f0.getCollisionArea(1), -4, -20, 8, 8, 4);
		assertSame(f0.getCollisionArea(1), f0.getCollisionAreas(4)[0]);
		assertEquals(1, f0.getCollisionAreas(4).length);
		assertEquals(0, f0.getCollisionAreas(2).length);
		assertEquals(0, p.getFrame(2).getCollisionAreas().length);

		// bounds of the image pieces only, with width and height swapped for a quarter turn
		assertRect(f0.getRectangle(), -8, -32, 16, 32);
		assertRect(p.getFrame(1).getRectangle(), 0, -32, 16, 32);
		assertRect(p.getFrame(2).getRectangle(), 4, -16, 32, 16);

		assertArrayEquals(new int[] { 2, 0 }, p.ag.actions[1].frameIds);
		// lastTime holds each step's ticks, -1 for the event step.
		assertArrayEquals(new int[] { -1, 3 }, p.ag.actions[1].lastTime);
	}

	@Test
	public void atlasIsSharedByCountAndUnloadedWithTheLastPlayer() {
		String key = DIR + "pack/t";
		Playerr a = load();
		Playerr b = load();
		// loadedPackFile and loadedPackFileSum are parallel lists: the count for a key sits at the
		// key's index.
		int i = Playerr.loadedPackFile.indexOf(key);
		assertEquals(2, Playerr.loadedPackFileSum.get(i).intValue());
		assertSame(a.atlas, b.atlas);

		b.clear();
		assertEquals(1, Playerr.loadedPackFileSum.get(Playerr.loadedPackFile.indexOf(key)).intValue());
		a.clear();
		// A second clear after the count reached zero must neither throw nor unload again.
		a.clear();
		assertEquals(-1, Playerr.loadedPackFile.indexOf(key));
		assertFalse(Tool.assetManager.isLoaded(key));
		// A player built with no file has nothing to release, and clear must still work.
		new Playerr().clear();
	}

	@Test
	public void aGroupKeepsEveryPlayerAddedToIt() {
		Playerr a = load();
		Playerr b = load();
		a.ag.addPlayer(b);
		// The group's own player is at 0, and each added player follows in order.
		assertSame(a, a.ag.players[0]);
		assertSame(b, a.ag.players[1]);
	}

	@Test
	public void playbackLoopsPlaysOnceAndGivesAnEventStepOneTick() {
		Playerr p = load();
		// action 0 looping: step 0 for 2 ticks, step 1 for 1, then again from step 0
		p.setAction(0, -1);
		int[] steps = new int[6];
		for (int i = 0; i < steps.length; i++) {
			p.playAction();
			steps[i] = p.currentFrameID;
		}
		// currentFrameID is the step index. setAction counts as step 0's first tick, so the first
		// playAction gives its second: 0, then 1, then 0, 0 again.
		assertArrayEquals(new int[] { 0, 1, 0, 0, 1, 0 }, steps);
		assertFalse(p.isEnd);

		// action 1 once: the -1 step lasts one tick, then frame 0 for 3 ticks, then it ends there
		p.setAction(1, 1);
		// Right after setAction the event step's frame 2 is current.
		assertSame(p.getFrame(2), p.getCurrFrame());
		p.playAction();
		assertEquals(1, p.currentFrameID);
		p.playAction();
		p.playAction();
		assertFalse(p.isEnd());
		p.playAction();
		// Frame 0 has already shown for three ticks. The end is flagged on the tick after that.
		assertTrue(p.isEnd());
		p.playAction();
		// After the end, playAction stays on the last step.
		assertEquals(1, p.currentFrameID);
		assertSame(p.getFrame(0), p.getCurrFrame());

		// the same action again restarts
		p.setAction(1, 1);
		assertFalse(p.isEnd);
		assertEquals(0, p.currentFrameID);
	}

	@Test
	public void reformedAreasAreShiftedCopies() {
		Frame f = load().getFrame(0);
		// Each area is shifted by the anchor: -8 + 400 = 392 and -32 + 240 = 208.
		CollisionArea[] moved = f.getReformedCollisionAreas(400, 240);
		assertEquals(2, moved.length);
		assertArea(moved[0], 392, 208, 16, 32, 0);
		assertArea(moved[1], 396, 220, 8, 8, 4);
		assertArea(f.getCollisionArea(0), -8, -32, 16, 32, 0);
		// Calling it again gives the same numbers, so the frame's own areas were not moved.
		assertArea(f.getReformedCollisionAreas(400, 240)[0], 392, 208, 16, 32, 0);
	}

	@Test
	public void collisionPlacesAreasAtTheirAnchors() {
		CollisionArea a = new CollisionArea(0, -8, -32, 16, 32);
		CollisionArea b = new CollisionArea(0, 0, 0, 10, 10);
		// a at (100, 100) spans x 92..108, y 68..100; b at (108, 90) touches its right edge
		assertTrue(Playerr.isCollision(a, 100, 100, 0, b, 108, 90, 0));
		// Touching edges collide, while a gap of one pixel does not: b from x 109, or b from y 101
		// below a's bottom at 100.
		assertFalse(Playerr.isCollision(a, 100, 100, 0, b, 109, 90, 0));
		assertFalse(Playerr.isCollision(a, 100, 100, 0, b, 100, 101, 0));

		CollisionArea far = new CollisionArea(4, 500, 500, 1, 1);
		// One overlapping pair in the arrays is enough. An empty array never collides.
		assertTrue(Playerr.isCollision(new CollisionArea[] { far, a }, 100, 100, 4, new CollisionArea[] { b }, 95, 95, 4));
		assertFalse(Playerr.isCollision(new CollisionArea[] { far }, 100, 100, 4, new CollisionArea[] { b }, 95, 95, 4));
		assertFalse(Playerr.isCollision(new CollisionArea[0], 0, 0, 4, new CollisionArea[] { b }, 0, 0, 4));
	}

	@Test
	public void paintDrawsOnlyImagePiecesAndMirrorsAboutTheAnchor() throws Exception {
		Playerr p = load();
		p.setAction(0, -1);
		p.playAction();
		p.playAction();
		RecordingGraphics g = GdxTestSupport.recorder();
		// frame 1: image at x 0..16 right of the anchor, rectangle not drawn
		p.paint(g, 100, 200);
		// mirrored: drawn from x 100 with a negative x scale, i.e. over 84..100
		p.paint(g, 100, 200, true, false);
		assertEquals(2, g.draws.size());
		// Recorded as x, y, x scale. The image top is 200 - 32 = 168, and frame 1's image starts
		// at the anchor x.
		assertArrayEquals(new float[] { 100, 168, 1 }, g.draws.get(0), 0);
		// Mirroring keeps the start x and flips the scale to -1.
		assertArrayEquals(new float[] { 100, 168, -1 }, g.draws.get(1), 0);

		g.draws.clear();
		p.getFrame(0).paintFrame(g, 100, 200);
		p.getFrame(0).paintFrame(g, 100, 200, 2, 2);
		// Frame 0's image starts 8 left of the anchor: 100 - 8 = 92.
		assertArrayEquals(new float[] { 92, 168, 1 }, g.draws.get(0), 0);
		// scaled 2 about the anchor: Module draws the 16x32 box from (84, 168) at scale 2, which
		// covers x 84..116 and, scaled up from the foot line, y 136..200
		assertArrayEquals(new float[] { 84, 168, 2 }, g.draws.get(1), 0);
	}
}
