package com.jallano;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * BoardLayout2 holds the board geometry below the header: the 24 points, the bar with the dice,
 * the bear-off trays, the checker sizes and the paths drawn over them, all in pixels.
 *
 * The board fills the screen between the header and the footer. From the home side, a tray column
 * (borne-off checkers: the opponent's on top, the player's below), then six points, the bar, and
 * six more points. Points 1 to 12 run along the bottom edge from the home side and points 13 to 24
 * back along the top edge, so point 1 is at the bottom of the home side and point 24 above it.
 * The home side is the right, or the left with the alternate layout.
 *
 * All values are recalculated when {@link #setLayoutOn(boolean)} is called, after the screen size
 * has been stored.
 */
public class BoardLayout2 {
    public static int screenWidth;
    public static int screenHeight;
    // Sizes set in MainActivity.onCreate: header height, footer height, stake box and label padding.
    public static int stakeSize;
    public static int headerHeight;
    public static int footerHeight;
    public static int labelPadding;
    // Side of a checker bitmap; checkers stack one side apart.
    public static int checkerHeight;
    public static float checkerRadius;
    public static float circleRadius;
    public static float smallCheckerSize;
    // Shifts from a point's anchor to a checker's corner, used by the move animation paths.
    public static float checkerOffset;
    public static float xOffset;
    public static float yOffset;
    /**
     * Per point, 0-based in the player's numbering: [0] the left base corner, [1] the tip, [2]
     * the right base corner and [3] the middle of the base, each as {x, y}. The
     * rectangle through [0], [1] and [2] is the point's touch area (MathUtil.findTouchedPoint).
     */
    public static float[][][] playerPointCoords;
    // The same points in the opponent's numbering: entry i is the player's entry 23 - i.
    public static float[][][] opponentPointCoords;
    // Samples along the direction of play, from point 24 to point 1 through the tips.
    public static float[][] edgePoints;
    public static Path[] movePaths;
    public static Path[] targetPaths;
    public static Path outerPath;
    public static Path boardPath;
    public static Path centerPath;
    public static Path barPath;
    public static Path barPathAlt;
    public static RectF boardRect;
    public static RectF barRect;
    public static RectF topBarRect;
    public static RectF bottomBarRect;
    public static RectF topDieRect;
    public static RectF bottomDieRect;
    public static RectF spinnerRect;
    public static RectF doublingRect;
    public static RectF centerRect;
    public static RectF hintRect;
    public static RectF ownBarRect;
    public static RectF opponentBarRect;
    public static RectF offRect;
    public static RectF offBoardRect;

    /**
     * Lays out the board for the stored screen size; mirrored puts the home side on the left.
     */
    public static void setLayoutOn(boolean mirrored) {
        // Frame, die and cup sizes are set in dp and converted, so they keep their physical size
        // on any density.
        float frame = MathUtil.dpToPx(6);
        float die = MathUtil.dpToPx(30);
        float cup = MathUtil.dpToPx(100);
        RectF board = new RectF(0, headerHeight, screenWidth, screenHeight - footerHeight);
        // The bar is at least wide enough for a die; the tray column is one point wide.
        float barWidth = Math.max(MathUtil.dpToPx(36), (board.width() - 3 * frame) / 14);
        float pointWidth = (board.width() - 3 * frame - barWidth) / 13;
        float top = board.top + frame;
        float bottom = board.bottom - frame;
        float centerY = (top + bottom) / 2;
        float pointLength = (bottom - top) * 0.4f;
        // Mirrored puts the tray at the left frame and the field after it; otherwise the field
        // starts at the left frame and the tray ends one frame before the right edge.
        float trayLeft = mirrored ? board.left + frame : board.right - frame - pointWidth;
        float fieldLeft = mirrored ? trayLeft + pointWidth + frame : board.left + frame;
        float barLeft = fieldLeft + 6 * pointWidth;
        float barRight = barLeft + barWidth;
        float barCenterX = barLeft + barWidth / 2;
        // Middle of the six home points, which lie left of the bar when mirrored and right of it
        // otherwise.
        float homeCenterX = mirrored ? fieldLeft + 3 * pointWidth : barRight + 3 * pointWidth;

        // Five checkers fit across a point and along almost half the board's height.
        checkerHeight = (int) Math.min(pointWidth * 0.9f, (bottom - top) * 0.09f);
        checkerRadius = checkerHeight / 2.0f;
        circleRadius = checkerRadius;
        smallCheckerSize = checkerRadius;
        checkerOffset = checkerHeight;
        xOffset = checkerRadius;
        yOffset = checkerHeight;

        float[][][] points = new float[24][4][2];
        float[][][] opponentPoints = new float[24][][];
        Path[] triangles = new Path[24];
        Path[] outlines = new Path[24];
        for (int i = 0; i < 24; i++) {
            // Points 1 to 12 (i 0 to 11) count columns right to left, points 13 to 24 left to
            // right; mirroring reverses them. Example: i = 0 is column 11, next to the tray.
            int column = i < 12 ? 11 - i : i - 12;
            if (mirrored) {
                column = 11 - column;
            }
            // Columns 6 to 11 lie past the bar and are shifted by its width.
            float left = fieldLeft + column * pointWidth + (column > 5 ? barWidth : 0);
            float right = left + pointWidth;
            // Bottom points grow up from the bottom frame and top points down from the top one,
            // each 40% of the height between frames.
            float base = i < 12 ? bottom : top;
            float tip = i < 12 ? bottom - pointLength : top + pointLength;
            points[i][0][0] = left;
            points[i][0][1] = base;
            points[i][1][0] = left + pointWidth / 2;
            points[i][1][1] = tip;
            points[i][2][0] = right;
            points[i][2][1] = base;
            points[i][3][0] = left + pointWidth / 2;
            points[i][3][1] = base;
            triangles[i] = new Path();
            triangles[i].moveTo(left, base);
            triangles[i].lineTo(left + pointWidth / 2, tip);
            triangles[i].lineTo(right, base);
            triangles[i].close();
            outlines[i] = new Path();
            outlines[i].moveTo(left, base);
            // The outline is the full rectangle from base to tip, so a tap beside the narrow tip
            // still hits the point.
            outlines[i].lineTo(left, tip);
            outlines[i].lineTo(right, tip);
            outlines[i].lineTo(right, base);
            outlines[i].close();
        }
        for (int i = 0; i < 24; i++) {
            // Entries are shared, not copied: a change to one side's coordinates shows in the
            // other's.
            opponentPoints[i] = points[23 - i];
        }

        // Player dice one above the other in the bar, centred on the board; the opponent's dice,
        // the roll spinner and the doubling cube share the same place.
        topBarRect = new RectF(barCenterX - die / 2, centerY - die, barCenterX + die / 2, centerY);
        bottomBarRect = new RectF(barCenterX - die / 2, centerY, barCenterX + die / 2, centerY + die);
        topDieRect = new RectF(topBarRect);
        bottomDieRect = new RectF(bottomBarRect);
        // spinnerRect spans both dice; barRect is a separate copy of it.
        spinnerRect = new RectF(topBarRect.left, topBarRect.top, bottomBarRect.right, bottomBarRect.bottom);
        barRect = new RectF(spinnerRect);
        doublingRect = new RectF(barCenterX - die / 2, centerY - die / 2, barCenterX + die / 2, centerY + die / 2);
        centerRect = new RectF(barLeft, centerY - barWidth / 2, barRight, centerY + barWidth / 2);
        // The roll prompt (dice cup) sits in the middle of the home half.
        hintRect = new RectF(homeCenterX - cup / 2, centerY - cup / 2, homeCenterX + cup / 2, centerY + cup / 2);
        ownBarRect = new RectF(trayLeft, centerY + frame / 2, trayLeft + pointWidth, bottom);
        opponentBarRect = new RectF(trayLeft, top, trayLeft + pointWidth, centerY - frame / 2);
        // offRect and offBoardRect are the same object as ownBarRect, so changing one changes all
        // three.
        offRect = ownBarRect;
        offBoardRect = ownBarRect;

        outerPath = new Path();
        outerPath.addRect(board, Path.Direction.CW);
        boardPath = new Path();
        boardPath.addRect(fieldLeft, top, barLeft, bottom, Path.Direction.CW);
        boardPath.addRect(barRight, top, barRight + 6 * pointWidth, bottom, Path.Direction.CW);
        centerPath = new Path();
        centerPath.moveTo(fieldLeft, centerY);
        centerPath.lineTo(barLeft, centerY);
        centerPath.moveTo(barRight, centerY);
        centerPath.lineTo(barRight + 6 * pointWidth, centerY);
        barPath = new Path();
        barPath.addRect(hintRect, Path.Direction.CW);
        barPathAlt = new Path();
        barPathAlt.addRect(ownBarRect, Path.Direction.CW);
        Path direction = new Path();
        // Runs tip to tip from point 24 to 13 along the top, across to point 12, then along the
        // bottom to point 1; 30 is passed to samplePath.
        direction.moveTo(points[23][1][0], points[23][1][1]);
        direction.lineTo(points[12][1][0], points[12][1][1]);
        direction.lineTo(points[11][1][0], points[11][1][1]);
        direction.lineTo(points[0][1][0], points[0][1][1]);
        edgePoints = MathUtil.samplePath(direction, 30);

        // The point arrays are built in locals and stored only once complete.
        movePaths = triangles;
        targetPaths = outlines;
        playerPointCoords = points;
        opponentPointCoords = opponentPoints;
        boardRect = board;
        // The ring of MathUtil.isInsideBoardArea: the frame and the tray column around the points.
        BoardLayout.outerRect = board;
        BoardLayout.innerRect = new RectF(fieldLeft, top, barRight + 6 * pointWidth, bottom);
    }
}
