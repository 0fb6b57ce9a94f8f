package com.ralvovex;

/**
 * Container class for bounds in each axes.
 * The default values for each attribute are their floor at creation time.
 *
 */
class Bounds
{
	/**
	 * All four start at negative infinity; PolygonBuilder overwrites them from the first point
	 * before use.
	 */
	public float maxX = Float.NEGATIVE_INFINITY;
	public float minX = Float.NEGATIVE_INFINITY;
	public float maxY = Float.NEGATIVE_INFINITY;
	public float minY = Float.NEGATIVE_INFINITY;
}
