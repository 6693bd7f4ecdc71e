package framework.map.sprite;

import framework.map.PMap;

/**
 * The map's roles as a doubly linked list through Role.pre and Role.next.
 */
public class RoleList {
	/** First role, or null when the list is empty. */
	public Role start;

	public int size;

	/**
	 * The list needs nothing from the map.
	 */
	public RoleList(PMap map) {
	}

	public void add(Role r) {
		// next is cleared first so a reused role cannot bring an old chain along; walking to the
		// tail makes each add cost the list's length.
		r.next = null;
		if (start == null) {
			r.pre = null;
			start = r;
		} else {
			Role last = start;
			while (last.next != null) {
				last = last.next;
			}
			last.next = r;
			r.pre = last;
		}
		size++;
	}

	public void removeAll() {
		Role r = start;
		while (r != null) {
			Role next = r.next;
			r.pre = r.next = null;
			r = next;
		}
		start = null;
		size = 0;
	}

	/**
	 * Relinks the list ascending by getBottomY (insertion sort; equal roles keep their order).
	 */
	public void sort() {
		Role sorted = null;
		Role r = start;
		while (r != null) {
			Role next = r.next;
			// Strict less-than moves a role to the front only when it is lower than the head, so
			// equal keys keep arrival order.
			if (sorted == null || r.getBottomY() < sorted.getBottomY()) {
				r.pre = null;
				r.next = sorted;
				if (sorted != null) {
					sorted.pre = r;
				}
				sorted = r;
			} else {
				Role at = sorted;
				while (at.next != null && at.next.getBottomY() <= r.getBottomY()) {
					at = at.next;
				}
				r.next = at.next;
				r.pre = at;
				if (at.next != null) {
					at.next.pre = r;
				}
				at.next = r;
			}
			r = next;
		}
		start = sorted;
	}

	/**
	 * The i-th role, or null when there is none.
	 */
	public Role getRole(int i) {
		Role r = start;
		for (int k = 0; k < i && r != null; k++) {
			r = r.next;
		}
		return r;
	}
}
