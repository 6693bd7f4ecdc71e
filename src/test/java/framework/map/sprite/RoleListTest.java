/*
 * The test adds three anonymous Roles out of order by y and expects sort to return them ordered by
 * y. Past the end, getRole gives null, and the pre and next links at both ends are null.
 */
package framework.map.sprite;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RoleListTest {
	private static Role role(float y) {
		Role r = new Role() {
		};
		r.y = y;
		return r;
	}

	@Test
	public void sortLinksRolesAscendingByBottom() {
		Role a = role(300), b = role(100), c = role(200);
		RoleList list = new RoleList(null);
		list.add(a);
		list.add(b);
		list.add(c);
		list.sort();
		assertSame(b, list.getRole(0));
		assertSame(c, list.getRole(1));
		assertSame(a, list.getRole(2));
		assertNull(list.getRole(3));
		assertNull(b.pre);
		assertSame(c, a.pre);
		assertNull(a.next);
	}
}
