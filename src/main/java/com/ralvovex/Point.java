package com.ralvovex;

/**
 * Value object representing a point in a cartesian plane.
 *
 */
public class Point {
	/**
	 * Public and mutable; Line holds references, so changing a point after use moves the line.
	 */
	public float x, y;
	
	public Point(float x, float y) { this.x = x; this.y = y; }
	
	public String toString() { return String.format("(%.2f,%.2f)",x,y); }
}
