/*
 * Package-private pair of float x and y coordinates, without methods.
 */
package com.nortator.superMarie;

public class Point {
	float x;
	float y;
}
