/*
 * Builds and holds, in static fields, the Android Path objects and coordinate pairs used to draw
 * the board, all derived from the rectangles in BoardLayout and the point coordinates in
 * BoardLayout2. initPaths is the single entry point and must run after those layouts hold values,
 * since every field here stays null or zero until then. Each call replaces the Path fields with
 * new objects, while the three coordinate arrays are filled in place. Code that cached a Path
 * reference therefore keeps the old geometry, but a cached array sees the new values.
 */
package com.jallano;

import android.graphics.Path;

/**
 * Static class for storing the board drawing paths in one place
 */
// ---------------------------------------------------------------------------
//                                  PATHS
// ---------------------------------------------------------------------------
public class BoardPaths
{
	/**
	 * Path covering BoardLayout.leftHeaderRect; the two fields after it cover rightHeaderRect and
	 * stakeRect in the same way.
	 */
	public static Path topRectPath;
	public static Path middleRectPath;
	public static Path bottomRectPath;
	/**
	 * Open outlines of the three top board rectangles: each traces the left side, top and right
	 * side with no close(), so stroking one draws no bottom edge.
	 */
	public static Path frameDPath;
	public static Path frameEPath;
	public static Path frameFPath;
	/**
	 * Same outlines plus extra segments: D and E end with a run to BoardLayout.boardRect.right,
	 * and E and F start with a segment from boardTopLeftRect's bottom-left corner.
	 */
	public static Path frameDExtendedPath;
	public static Path frameEExtendedPath;
	public static Path frameFExtendedPath;
	// Pairs of point coordinates copied from the point layout
	public static float topPoints[][] = new float[2][2];
	public static float midPoints[][] = new float[2][2];
	public static float bottomPoints[][] = new float[2][2];
		
	/**
	 * Builds the paths from the current BoardLayout and BoardLayout2 values, so it has to run again
	 * after either of them changes, and it always returns 0.
	 */
	public static int initPaths()
	{
	    topRectPath = null;
		topRectPath = new Path();
		topRectPath.addRect(BoardLayout.leftHeaderRect, Path.Direction.CCW); 
		
	    middleRectPath = null;
	    middleRectPath = new Path();
	    middleRectPath.addRect(BoardLayout.rightHeaderRect, Path.Direction.CCW); 

	    bottomRectPath = null;
	    bottomRectPath = new Path();
	    bottomRectPath.addRect(BoardLayout.stakeRect, Path.Direction.CW); 
 
	    Path menuRectPath = new Path();
	    menuRectPath.addRect(BoardLayout.menuButtonRect, Path.Direction.CW); 
	    
		// Each pair takes components [0] and [1] of element [1] of a playerPointCoords entry: top
		// spans points 23 to 12, mid 12 to 11 and bottom 11 to 0, so neighbouring pairs share an
		// end point.
		topPoints[0][0] = BoardLayout2.playerPointCoords[23][1][0];
		topPoints[0][1] = BoardLayout2.playerPointCoords[23][1][1];
		topPoints[1][0] = BoardLayout2.playerPointCoords[12][1][0];
		topPoints[1][1] = BoardLayout2.playerPointCoords[12][1][1];
		
		midPoints[0][0] = BoardLayout2.playerPointCoords[12][1][0];
		midPoints[0][1] = BoardLayout2.playerPointCoords[12][1][1];
		midPoints[1][0] = BoardLayout2.playerPointCoords[11][1][0];
		midPoints[1][1] = BoardLayout2.playerPointCoords[11][1][1];
		
		bottomPoints[0][0] = BoardLayout2.playerPointCoords[11][1][0];
		bottomPoints[0][1] = BoardLayout2.playerPointCoords[11][1][1];
		bottomPoints[1][0] = BoardLayout2.playerPointCoords[0][1][0];
		bottomPoints[1][1] = BoardLayout2.playerPointCoords[0][1][1];
     
		// moveTo starts at the bottom-left corner, and the three lineTo calls climb, cross and
		// descend, leaving the bottom edge open.
		frameDPath = new Path();		
		frameDPath.moveTo(BoardLayout.boardTopLeftRect.left,BoardLayout.boardTopLeftRect.bottom);		
		frameDPath.lineTo(BoardLayout.boardTopLeftRect.left,BoardLayout.boardTopLeftRect.top);		
		frameDPath.lineTo(BoardLayout.boardTopLeftRect.right,BoardLayout.boardTopLeftRect.top);		
		frameDPath.lineTo(BoardLayout.boardTopLeftRect.right,BoardLayout.boardTopLeftRect.bottom);		

		frameEPath = new Path();		
		frameEPath.moveTo(BoardLayout.boardTopMiddleRect.left,BoardLayout.boardTopMiddleRect.bottom);		
		frameEPath.lineTo(BoardLayout.boardTopMiddleRect.left,BoardLayout.boardTopMiddleRect.top);		
		frameEPath.lineTo(BoardLayout.boardTopMiddleRect.right,BoardLayout.boardTopMiddleRect.top);		
		frameEPath.lineTo(BoardLayout.boardTopMiddleRect.right,BoardLayout.boardTopMiddleRect.bottom);		

		frameFPath = new Path();		
		frameFPath.moveTo(BoardLayout.boardTopRightRect.left,BoardLayout.boardTopRightRect.bottom);		
		frameFPath.lineTo(BoardLayout.boardTopRightRect.left,BoardLayout.boardTopRightRect.top);		
		frameFPath.lineTo(BoardLayout.boardTopRightRect.right,BoardLayout.boardTopRightRect.top);		
		frameFPath.lineTo(BoardLayout.boardTopRightRect.right,BoardLayout.boardTopRightRect.bottom);		

		frameDExtendedPath = new Path();		
		frameDExtendedPath.moveTo(BoardLayout.boardTopLeftRect.left,BoardLayout.boardTopLeftRect.bottom);		
		frameDExtendedPath.lineTo(BoardLayout.boardTopLeftRect.left,BoardLayout.boardTopLeftRect.top);		
		frameDExtendedPath.lineTo(BoardLayout.boardTopLeftRect.right,BoardLayout.boardTopLeftRect.top);		
		frameDExtendedPath.lineTo(BoardLayout.boardTopLeftRect.right,BoardLayout.boardTopLeftRect.bottom);		
		// Continues from the bottom-right corner to the board's right edge, keeping the rect's
		// bottom y, so the line runs horizontally.
		frameDExtendedPath.lineTo(BoardLayout.boardRect.right,BoardLayout.boardTopLeftRect.bottom);		

		frameEExtendedPath = new Path();		
		// Begins at boardTopLeftRect's bottom-left and runs straight to the middle rect's
		// bottom-left before tracing its three sides; when both rects share a bottom y, this
		// segment is a horizontal baseline.
		frameEExtendedPath.moveTo(BoardLayout.boardTopLeftRect.left,BoardLayout.boardTopLeftRect.bottom);		
		frameEExtendedPath.lineTo(BoardLayout.boardTopMiddleRect.left,BoardLayout.boardTopMiddleRect.bottom);		
		frameEExtendedPath.lineTo(BoardLayout.boardTopMiddleRect.left,BoardLayout.boardTopMiddleRect.top);		
		frameEExtendedPath.lineTo(BoardLayout.boardTopMiddleRect.right,BoardLayout.boardTopMiddleRect.top);		
	    frameEExtendedPath.lineTo(BoardLayout.boardTopMiddleRect.right,BoardLayout.boardTopMiddleRect.bottom);		
		// Ends at boardRect.right on the y of boardTopLeftRect's bottom, not on the middle rect's
		// own bottom.
		frameEExtendedPath.lineTo(BoardLayout.boardRect.right,BoardLayout.boardTopLeftRect.bottom);		

		frameFExtendedPath = new Path();		
		frameFExtendedPath.moveTo(BoardLayout.boardTopLeftRect.left,BoardLayout.boardTopLeftRect.bottom);		
		frameFExtendedPath.lineTo(BoardLayout.boardTopRightRect.left,BoardLayout.boardTopRightRect.bottom);		
		frameFExtendedPath.lineTo(BoardLayout.boardTopRightRect.left,BoardLayout.boardTopRightRect.top);		
		frameFExtendedPath.lineTo(BoardLayout.boardTopRightRect.right,BoardLayout.boardTopRightRect.top);		
		// This path stops at boardTopRightRect's bottom-right corner, with no closing segment to
		// boardRect.right.
		frameFExtendedPath.lineTo(BoardLayout.boardTopRightRect.right,BoardLayout.boardTopRightRect.bottom);		

		return 0;
	}
}
