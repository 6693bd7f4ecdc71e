package javax.microedition.lcdui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * J2ME anchors turn a point into the top-left of a box (y down): anchor 0 and LEFT are the
 * top-left, 24 (TOP|RIGHT) the top-right, HCENTER|VCENTER the centre, BOTTOM the bottom edge.
 */
public class GraphicsAnchorTest {

	@Test
	public void anchorsPlaceTheBox() {
		assertEquals(100f, Graphics.anchorLeft(100, 40, 0), 0);
		assertEquals(50f, Graphics.anchorTop(50, 20, 0), 0);
		assertEquals(50f, Graphics.anchorTop(50, 20, Graphics.LEFT), 0);
		assertEquals(60f, Graphics.anchorLeft(100, 40, 24), 0);
		assertEquals(50f, Graphics.anchorTop(50, 20, 24), 0);
		assertEquals(80f, Graphics.anchorLeft(100, 40, Graphics.HCENTER | Graphics.VCENTER), 0);
		assertEquals(40f, Graphics.anchorTop(50, 20, Graphics.HCENTER | Graphics.VCENTER), 0);
		assertEquals(30f, Graphics.anchorTop(50, 20, Graphics.BOTTOM), 0);
	}
}
