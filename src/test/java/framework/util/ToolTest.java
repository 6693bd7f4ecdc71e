/*
 * The tests check Tool.split, which keeps an empty piece after a trailing separator and returns
 * the whole text when there is none. They also check Tool.cutString on a character width, text and
 * line width.
 */
package framework.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ToolTest {

	@Test
	public void splitCutsAtEverySeparatorOfAnyLength() {
		assertArrayEquals(new String[] { "a", "b", "" }, Tool.split("a, b, ", ", "));
		assertArrayEquals(new String[] { "abc" }, Tool.split("abc", "--"));
	}

	@Test
	public void fixedWidthCutFillsWholeLinesAndLeavesTheRestToTheLast() {
		// 8 px characters in 100 px: 12 a line
		assertArrayEquals(new String[] { "" }, Tool.cutString(8, "", 100));
		assertArrayEquals(new String[] { "abcdefghijkl" }, Tool.cutString(8, "abcdefghijkl", 100));
		// Twenty-five characters give two full lines of twelve and one of one.
		assertArrayEquals(new String[] { "abcdefghijkl", "mnopqrstuvwx", "y" },
				Tool.cutString(8, "abcdefghijklmnopqrstuvwxy", 100));
	}
}
