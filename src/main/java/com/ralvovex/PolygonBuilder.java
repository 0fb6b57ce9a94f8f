package com.ralvovex;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for the PointInPolygon class.
 * <p>
 * Supports successive appending of points to shape. Once built, the native
 * PointInPolygon can be used to test for subsequently acquired Points'
 * membership in the shape.
 *
 */
public class PolygonBuilder {
	/**
	 * Temporary holding variable for vertices of the polygon.
	 */
	private List<Point> points = new ArrayList<Point>();
	
	/**
	 * Temporary holding variable for segments of the polygon.
	 */
	private List<Line> segments = new ArrayList<Line>();
	
	/**
	 * Temporary holding variable for the bounds of the polygon.
	 */
	private Bounds bounds = null;
	
	/**
	 * Internal state flag.
	 */
	private boolean first = true;
	
	/**
	 * Internal 'built' flag.
	 */
	private boolean closed = false;
	
	/**
	 * Validates a constructed polygon. Checks for the following:
	 * At least 3 points.
	 * @throws RuntimeException If the constructed polygon is not valid.
	 */
	private void validate() {
		// Verify that we have at least 3 points.
		if(points.size() < 3) throw new RuntimeException("Polygon must have at least 3 points");
	}
	
	/**
	 * Expands the bounds of this shape to include the given point.
	 * @param p The point to include.
	 */
	private void expandBounds(Point p) {
		// The first point sets both min and max so later comparisons have real values.
		if( first ) {
			bounds = new Bounds();
			
			bounds.maxX = p.x;
			bounds.minX = p.x;
			bounds.maxY = p.y;
			bounds.minY = p.y;
			first = false;
		}
		else {
			// The else-if is enough once min and max share a starting value, since a value above
			// max cannot also be below min.
			if(p.x > bounds.maxX) bounds.maxX = p.x;
			else if(p.x < bounds.minX) bounds.minX = p.x; 	
			if(p.y > bounds.maxY) bounds.maxY = p.y;
			else if(p.y < bounds.minY) bounds.minY = p.y;
		}
	}	
	
	/**
	 * Default constructor.
	 */
	public PolygonBuilder() { }
	
	/**
	 * Builds this PolygonBuilder into a PointInPolygon instance for use.
	 * @return A newly instantiated PointInPolygon instance.
	 */
	public PointInPolygon build() {
		// Throws before any closing segment is added, so a failed build leaves the segments
		// unchanged.
		validate();
		// If the polygon is not already closed, close it.
		if(!closed)	segments.add(new Line(points.get(points.size() - 1), points.get(0)));
		closed = true;
		return new PointInPolygon(segments, bounds);
	}
	
	/**
	 * Adds a vertex to this polygon. If the polygon has been previously built, this
	 * builder started over with this point as the first.
	 * @param p The point to add to the points array.
	 * @return A handle to this PolygonBuilder instance.
	 */
	public PolygonBuilder addVertex(Point p) {
		// If we're already built, start over.
		if(closed) {
			// New lists and new bounds, so the polygon already built keeps its shape.
			points = new ArrayList<Point>();
			segments = new ArrayList<Line>();
			first = true;
			closed = false;
		}
	
		// Evaluate each dimension to see if the bounding rectangle needs to be expanded.
		expandBounds(p);
			
		// Add the point to the array.
		points.add(p);	
		
		// If we now have 2 or more points, start drawing line segments.
		if(points.size() > 1) {	
			// Each new point is joined to the one before it, so n points give n-1 segments before
			// closing.
			segments.add(new Line(points.get(points.size() - 2), p));
		}	
		
		// Return a handle to allow the method calls to be chained.
		return this;
	}
}
