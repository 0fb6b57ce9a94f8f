package com.ralvovex;

import java.util.Iterator;
import java.util.List;

/**
 * Even-odd ray casting test over the edges collected by PolygonBuilder.
 */
public class PointInPolygon {
	/**
	 * Logically, the set of all edges taken together form the polygon.
	 */
	private final List<Line> edges;
	
	/**
	 * The bounding rectangle containing the polygon.
	 */
	private final Bounds bounds;
	
	/**
	 * Package-private so instances come from PolygonBuilder, which supplies matching edges and
	 * bounds.
	 */
	PointInPolygon(List<Line> edges, Bounds bounds) {
		this.edges = edges;
		this.bounds = bounds;
	}
	
	/**
	 * Helper method to get a PolygonBuilder.
	 * @return A PolygonBuilder.
	 */
	public static PolygonBuilder builder() { return new PolygonBuilder(); }	
	
	/**
	 * Returns true if the ray extending from the x-min boundary of
	 * the bounding rectangle to P intersects the given edge, false
	 * otherwise.  
	 * @param ray The ray to intersect.
	 * @param edge The edge that may intersect that ray.
	 * @return True if the edge intersects the ray, false otherwise.
	 */
	private boolean rayIntersects(Line ray, Line edge) {
		// Compute the intersection of the edge and the ray, if it exists.	
		Point intersection;
		
		// If neither line is vertical...	
		if(!ray.isVertical() && !edge.isVertical()) {
			// If the two lines are parallel, there can be no intersection between them...
			if(ray.getSlope() - edge.getSlope() == 0) return false;
			// Otherwise, the lines have an intersection.		
			float x = (edge.getIntercept() - ray.getIntercept()) / (ray.getSlope() - edge.getSlope());
			// Evaluated on the edge line; the same x on the ray line gives the same y up to
			// rounding.
			float y = edge.getIntercept() + edge.getSlope()*x;
			intersection = new Point(x,y);
		}	
		// If I'm vertical and the edge is not...
		else if(ray.isVertical() && (!edge.isVertical()) ) {
			// A vertical ray is only possible when p.x equals the ray start x.
			float x = ray.getStart().x;
			float y = edge.getSlope()*x + edge.getIntercept();
			intersection = new Point(x,y);
		}	
		// If the edge is vertical and I'm not...
		else if(!ray.isVertical() && edge.isVertical()) {
			float x = edge.getStart().x;
			float y = ray.getSlope()*x + ray.getIntercept();
			intersection = new Point(x,y);
		}		
		// Both of us are vertical, so we're parallel...
		else return false;		
		// The edge crosses the ray's line when its ends lie on opposite sides of it, an end on the
		// line counting with one side only, so a ray through a shared vertex counts it once where the
		// outline crosses the ray, and not at all or twice where it only touches it.
		Point a = ray.getStart(), b = ray.getEnd(), s = edge.getStart(), e = edge.getEnd();
		boolean startLeft = (b.x - a.x) * (s.y - a.y) - (b.y - a.y) * (s.x - a.x) > 0;
		boolean endLeft = (b.x - a.x) * (e.y - a.y) - (b.y - a.y) * (e.x - a.x) > 0;
		return startLeft != endLeft && ray.isWithinBounds(intersection);
	}		
	
	/** 
	 * Returns the line extending from the start of the bounding rectangle's x-range (at the
	 * minimum of its y-range) to P.
	 * @param p Any point not guaranteed to be within the polygon's bounds.
	 * @return The ray extending from the x-min boundary of the rectangle 
	 * to P.
	 */
	private Line rayFrom(Point p) {
		// Start the ray just outside of the found bounds of the polygon.
		float offset = (bounds.maxX - bounds.minX) / 100;
		// Example: x bounds 0..50 give an offset of 0.5, so the ray starts at (-0.5, minY).
		Point start = new Point( (bounds.minX - offset), bounds.minY );
		return new Line(start, p);
    }
	
	/**
	 * Returns true if the given point is within this polygon's bounding 
	 * rectangle, false otherwise.
	 * @param p The point.
	 * @return True if the point is within the bounds, false otherwise.
	 */
	private boolean inBounds(Point p) {
		// Boundary points count as in bounds; the ray test decides the rest.
		return !( 
			(p.x < bounds.minX) || (p.x > bounds.maxX) || (p.y < bounds.minY) || (p.y > bounds.maxY)
		);
	}  
		
	/**
	 * Returns true if the given point is within this polygon, false
	 * otherwise.
	 * @param p The point to test for membership.
	 * @return True if the point is within this polygon, false otherwise. 
	 */
	public boolean contains(Point p) {
		// Points outside the bounding rectangle return false without any intersection tests.
		boolean result = false;
		if (inBounds(p)) {
			Line ray = rayFrom(p);
			// Count the number of times the ray crosses the polygon's edges.
			int hits = 0;
			Iterator<Line> iterator = edges.iterator();
			while(iterator.hasNext()) {
				Line edge = iterator.next();
				if (rayIntersects(ray, edge)) hits++;
			}
			// If the number of hits is odd, we're inside.
			if( (hits % 2) == 1) result = true;
		}
		return result;
	} 
}
