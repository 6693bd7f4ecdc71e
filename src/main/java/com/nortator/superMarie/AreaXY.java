/*
 * A mutable pair of float coordinates in public fields x and y.
 */
package com.nortator.superMarie;

public class AreaXY {
	public float x;
	public float y;
}
