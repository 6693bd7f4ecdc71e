package framework.animation;

import framework.util.Rectangle;

/**
 * A box of a sprite frame, relative to the frame origin, with the group (type) it belongs to.
 */
public class CollisionArea extends Rectangle {
	/**
	 * Taken from the frame data: type 0 is collision and type 1 is hurt, as Playerr's tests read
	 * them.
	 */
	public int type;

	public CollisionArea() {
	}

	public CollisionArea(int type, float x, float y, float width, float height) {
		super(x, y, width, height);
		this.type = type;
	}
}
