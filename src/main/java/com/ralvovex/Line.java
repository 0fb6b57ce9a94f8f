/*
 * Line segment between two points that works out the slope and intercept of y = slope·x +
 * intercept once at construction; a segment with equal x at both ends leaves both NaN and sets
 * vertical instead.
 */
package com.ralvovex;

public class Line {
	private float slope = Float.NaN, intercept = Float.NaN;
	
	private boolean vertical = false;
	
	private final Point start, end;
	
	public Line(Point start, Point end) {
		this.start = start;
		this.end = end;		

		// Equal x would make the slope infinite, so that case sets vertical; for (0,0) to (2,4)
		// the slope is 2 and the intercept 0.
		if(end.x - start.x != 0) {
			slope = (end.y - start.y) / (end.x - start.x);	
			intercept = start.y - slope * start.x;	
		}
		else vertical =  true;	
	}
		
	public boolean isVertical() { return vertical; }
	
	/**
	 * Tests the segment's box, endpoints included, not the segment itself; for (0,0) to (2,4), the
	 * point (2,0) passes though it is off the line.
	 */
	public boolean isWithinBounds(Point p) {
		float maxX = (start.x > end.x) ? start.x : end.x ;
		float minX = (start.x < end.x) ? start.x : end.x ;
		float maxY = (start.y > end.y) ? start.y : end.y ;
		float minY = (start.y < end.y) ? start.y : end.y ;		
		return (
			(p.x >= minX) && (p.x <= maxX) && (p.y >= minY) && (p.y <= maxY)
		);
	}
	
	public float getSlope() { return slope; }
	
	public float getIntercept() { return intercept; }
	
	public Point getStart() { return start; }
	
	public Point getEnd() { return end; }
	
	public String toString() { return String.format("%s-%s", start.toString(), end.toString()); }
}
