/*
 * Paints the backgammon screen onto an Android Canvas from static state in
 * BackgammonWithPalsService.gameState and geometry in BoardLayout, BoardLayout2 and BoardPaths.
 * layoutBoard must run first: it stores the surface size, builds layout and paths, and measures
 * sample text into the static Rect fields that the draw methods use to centre counts. Each draw
 * method paints one layer, such as points, checker stacks, dice, hints, header panels, menu or end
 * screen, over whatever was drawn before it. Many layers are gated on the shared slideOffset
 * threshold. pointCounts is scratch state that both stack methods reset, and drawSpinner,
 * drawPendingBadge and drawPlayerPanels change state as they draw.
 */
package com.jallano;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;

public class BoardRenderer {
    /**
     * Log tag for the messages written when a draw step catches a NullPointerException and by
     * drawPendingBadge; it is taken from BackgammonBoardView's simple class name, not from this
     * class.
     */
    public static String logTag = BackgammonBoardView.class.getSimpleName();
    /**
     * Drag-selection flag. Together with a non-empty pendingMoves it turns on the red and blue
     * source and target overlay in drawPointRange. It also suppresses the bar prompt in
     * drawPlayerPanels, and drawFlightFrame resets it to false when its draw step throws a
     * NullPointerException.
     */
    public static boolean selectionActive = false;
    public static boolean needsRedraw = false;
    public static boolean layoutReady = false;
    public static boolean debugEnabled = false;
    public static boolean highlightEnabled = false;
    public static boolean extraPanelVisible = false;
    public static boolean centerMarkerVisible = false;
    /**
     * One-shot request: drawPendingBadge draws a single checker at the view's move position and
     * clears this flag in the same call, so it must be set again for every frame that should show
     * that checker.
     */
    public static boolean pendingBadge = false;
    /**
     * Starts true and is cleared by drawPlayerPanels after its one-time image rescale; no method
     * in this class sets it back to true.
     */
    public static boolean firstFrame = true;
    public static boolean dragHighlight = false;
    public static int stepSize = 8;
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int selectedIndex = 0;
    public static int pendingHits = 0;
    public static int maxStackHeight = 0;
    public static int bonusCounter = 0;
    public static int hitCount = 0;
    /**
     * Phase value compared against JallaNo.getFrameRate() / 2 with integer division. Panels, the
     * bar prompt and the doubled marker need slideOffset above the threshold; hint fills, the bar
     * indicator and the centre button need it below. With a setting of 9 the threshold is 4, so
     * 0..3 shows the hint group, 5 and up shows the panel group, and at exactly 4 neither group is
     * drawn.
     */
    public static int slideOffset = 0;
    // number of checkers already drawn on each point during a stack pass
    public static int[] pointCounts = new int[24];
    /**
     * Drag source and target point numbers, both mapped through MathUtil.toBoardIndex before they
     * index movePaths. The source is drawn only for values 0..23; the target is drawn for every
     * value other than -1, so any other target value must map to a valid path index.
     */
    public static int dragFromPoint = 0;
    public static int dragToPoint = 0;
    public static Rect countTextBounds = new Rect();
    public static Rect pointLabelBounds = new Rect();
    public static Rect barLabelBounds = new Rect();
    /**
     * Holds the measured stake label; drawPlayerPanels adds half of its height to the stake row's
     * centre to place the text baseline.
     */
    public static Rect scoreTextBounds = new Rect();
    public static Rect maxCountBounds = new Rect();
    /**
     * singleDigitBounds and doubleDigitBounds, measured in layoutBoard, centre every count that is
     * drawn. Counts below 10 use the bounds of "1" and counts of 10 or more use the bounds of
     * "10", so 37 is centred using the width of "10".
     */
    public static Rect singleDigitBounds = new Rect();
    public static Rect doubleDigitBounds = new Rect();
    /**
     * Bounds of JallaNo.versionString; drawMenuButtons subtracts its width from the board's right
     * edge to right-align the version text in mode 1.
     */
    public static Rect titleTextBounds = new Rect();
    /**
     * Only isEmpty() is consulted here: a non-empty list, together with selectionActive, enables
     * the drag overlay in drawPointRange.
     */
    public static ArrayList pendingMoves = new ArrayList<>();

    /**
     * Builds all geometry for a w by h surface. It must run before any draw method, since those
     * read BoardLayout and BoardLayout2 rects, BoardPaths paths and the text bounds set here.
     * Calling it again with a new size rebuilds everything from the newly stored width and height.
     */
    public static final void layoutBoard(int w, int h) {
        BoardLayout2.screenWidth = w;
        BoardLayout2.screenHeight = h;
        // Integer division, so a 1080-pixel width gives a spacing of 6, and any width under 160
        // gives 0.
        Constants.pathSampleSpacing = BoardLayout2.screenWidth / 160;
        // The alternate-layout preference is handed to BoardLayout2 before the first layout pass
        // below.
        BoardLayout2.setLayoutOn(JallaNo.isAlternateLayout());
        BoardLayout.layoutBoard();
        JallaNo.gameService.scaleBoardImages();
        // The one- and two-digit samples are measured once per layout; the draw methods reuse
        // these bounds for every count instead of measuring each number they draw.
        PaintPalette.tinyWhiteTextPaint.getTextBounds(Integer.toString(1), 0, Integer.toString(1).length(), singleDigitBounds);
        PaintPalette.tinyWhiteTextPaint.getTextBounds(Integer.toString(10), 0, Integer.toString(10).length(), doubleDigitBounds);
        PaintPalette.whiteLabelPaint.getTextBounds(StatusText.playerLabel, 0, StatusText.playerLabel.length(), pointLabelBounds);
        PaintPalette.whiteLabelPaint.getTextBounds(StatusText.opponentLabel, 0, StatusText.opponentLabel.length(), barLabelBounds);
        PaintPalette.whiteLabelPaint.getTextBounds(StatusText.stakeLabel, 0, StatusText.stakeLabel.length(), scoreTextBounds);
        PaintPalette.whiteLabelPaint.getTextBounds("1000", 0, "1000".length(), maxCountBounds);
        PaintPalette.greenLabelPaint.getTextBounds(StatusText.centerButtonLabel, 0, StatusText.centerButtonLabel.length(), countTextBounds);
        PaintPalette.whiteLabelPaint.getTextBounds(JallaNo.versionString, 0, JallaNo.versionString.length(), titleTextBounds);
        BoardLayout.layoutBoard();
        BoardPaths.initPaths();
        // Game variables are reset only before a game has started, so calling layoutBoard again
        // during a running game changes the geometry but leaves the game state as it was.
        if (!BackgammonWithPalsService.gameStarted) {
            BackgammonWithPalsService.gameState.resetGameVars();
        }
        // Set last, so the one-shot image scaling in drawPlayerPanels cannot fire before layout
        // has finished.
        layoutReady = true;
    }

    /**
     * Base board layer: outer frame, shaded board, the 24 point shapes, the dashed centre outline,
     * the edge arrowheads and, when needed, the centre icon. Later draws in this method paint over
     * earlier ones.
     */
    public static final void drawBoard(Canvas c) {
        c.drawPath(BoardLayout2.outerPath, PaintPalette.brownFillPaint);
        c.drawPath(BoardLayout2.boardPath, PaintPalette.shaderPaint);
        // The 24 points are drawn as four ranges of six. Each range has its own try block in
        // drawPointRange, so a NullPointerException stops only the rest of that range, and the
        // drag overlay is repainted at the end of every range.
        drawPointRange(0, 6, c);
        drawPointRange(6, 12, c);
        drawPointRange(12, 18, c);
        drawPointRange(18, 24, c);
        c.drawPath(BoardLayout2.centerPath, PaintPalette.yellowDashedPaint);
        drawEdges(c);
        // The icon is centred on centerRect by subtracting half its bitmap size, halved with
        // integer division, from the rect centre; it appears only while hasPointWith25 is true.
        if (BackgammonWithPalsService.gameState.boardState.hasPointWith25()) {
            c.drawBitmap(Bitmaps.centerIcon, BoardLayout2.centerRect.centerX() - (Bitmaps.centerIcon.getWidth() / 2), BoardLayout2.centerRect.centerY() - (Bitmaps.centerIcon.getHeight() / 2), PaintPalette.plainPaint);
        }
    }

    /**
     * Paints points from index i up to but not including i2. The base colour alternates by index
     * parity and swaps with isHostTurn: on the host's turn index 4 is green and index 5 gray,
     * otherwise 4 is gray and 5 green. Points whose movePaths entry is null get no base fill.
     */
    public static final void drawPointRange(int i, int i2, Canvas c) {
        try {
            int i3 = i;
            while (i3 < i2) {
                if (i3 % 2 == 0) {
                    if (BackgammonWithPalsService.isHostTurn && BoardLayout2.movePaths[i3] != null) {
                        c.drawPath(BoardLayout2.movePaths[i3], PaintPalette.greenShadedPaint);
                    } else if (!BackgammonWithPalsService.isHostTurn && BoardLayout2.movePaths[i3] != null) {
                        c.drawPath(BoardLayout2.movePaths[i3], PaintPalette.grayShadedPaint);
                    }
                } else if (BackgammonWithPalsService.isHostTurn && BoardLayout2.movePaths[i3] != null) {
                    c.drawPath(BoardLayout2.movePaths[i3], PaintPalette.grayShadedPaint);
                } else if (!BackgammonWithPalsService.isHostTurn && BoardLayout2.movePaths[i3] != null) {
                    c.drawPath(BoardLayout2.movePaths[i3], PaintPalette.greenShadedPaint);
                }
                // The drag overlay sits inside the loop, so it is redrawn after every point. When
                // drawBoard draws the four ranges in order, the final overlay drawing follows
                // point 23, which keeps it above every base fill whichever range holds the
                // highlighted point.
                if (selectionActive && !pendingMoves.isEmpty()) {
                    if (dragFromPoint > -1 && dragFromPoint < 24) {
                        c.drawPath(BoardLayout2.movePaths[MathUtil.toBoardIndex(dragFromPoint)], PaintPalette.redHighlightPaint);
                    }
                    if (dragToPoint != -1) {
                        c.drawPath(BoardLayout2.movePaths[MathUtil.toBoardIndex(dragToPoint)], PaintPalette.blueHighlightPaint);
                    }
                }
                i3++;
            }
        } catch (NullPointerException e) {
            // A NullPointerException anywhere in the range, such as one from a null movePaths
            // array, ends the loop: the points left in this range are skipped for this frame and
            // only a log line is written.
            Log.d(logTag, "Exception e");
        }
    }

    public static final void drawEdges(Canvas c) {
        // pt holds the previous edge point and starts at (0, 0). An arrowhead joins the previous
        // and current points only when all four coordinates are non-zero, so the first point only
        // seeds pt, and a point with a zero coordinate ends one chain without starting the next
        // arrow. For points (10,20), (30,40), (0,5), (50,60), only the arrow from (10,20) to
        // (30,40) is drawn.
        float[] pt = new float[2];
        for (float[] edge : BoardLayout2.edgePoints) {
            if (edge[0] != 0.0f && edge[1] != 0.0f && pt[0] != 0.0f && pt[1] != 0.0f) {
                drawArrowHead(c, pt[0], pt[1], edge[0], edge[1], 0.22f);
            }
            pt[0] = edge[0];
            pt[1] = edge[1];
        }
    }

    /**
     * Draws a filled triangle whose tip is at the end point. Both base corners lie (1 -
     * fillFactor) of the way along the segment and are pushed sideways, in opposite directions, by
     * fillFactor times its length. Start (0,0), end (100,0) and 0.22 give corners (78,-22) and
     * (78,22), so the head length and half-width are each 22% of the segment.
     */
    public static final void drawArrowHead(Canvas c, float startX, float startY, float endX, float endY, float fillFactor) {
        float dx = endX - startX;
        float dy = endY - startY;
        float tmpX = ((1.0f - fillFactor) * dx) + startX + (fillFactor * dy);
        float tmpY = (((1.0f - fillFactor) * dy) + startY) - (fillFactor * dx);
        Path p = new Path();
        p.setFillType(Path.FillType.EVEN_ODD);
        p.moveTo(tmpX, tmpY);
        p.lineTo(endX, endY);
        p.lineTo((((1.0f - fillFactor) * dx) + startX) - (fillFactor * dy), (fillFactor * dx) + (((1.0f - fillFactor) * dy) + startY));
        p.lineTo(tmpX, tmpY);
        p.lineTo(tmpX, tmpY);
        p.close();
        c.drawPath(p, PaintPalette.yellowFillPaint);
    }

    /**
     * run() is a plain method call here, so the frame is drawn synchronously on the calling thread
     * into the given canvas before this method returns.
     */
    public static final void drawAnimatedFrame(Canvas c, float[] coordinates) {
        new CircleDrawThread(c, coordinates).run();
    }

    /**
     * Both header panels have three states: turn active after the delay, turn active while paused,
     * and not this side's turn. The threshold is slideOffset greater than half the delay setting,
     * e.g. a delay of 10 needs slideOffset of 6 or more.
     */
    public static final void drawPlayerPanels(Canvas c) {
        // Panel with playerLabel. If it is this side's turn, the game is not paused and
        // slideOffset has not passed the threshold, none of the three branches matches and this
        // panel is skipped for that frame.
        if (BackgammonWithPalsService.gameState.inTurn && slideOffset > JallaNo.getFrameRate() / 2 && !BackgammonWithPalsService.gameState.isPaused) {
            c.drawPath(BoardPaths.topRectPath, PaintPalette.greenOutlinePaint);
            c.drawBitmap(Bitmaps.iconPanelA, (BoardLayout.leftHeaderRect.right - Bitmaps.iconPanelA.getWidth()) - MathUtil.dp(10.0f), BoardLayout.leftHeaderRect.centerY() - (Bitmaps.iconPanelA.getWidth() / 2), PaintPalette.plainPaint);
            c.drawText(StatusText.playerLabel, BoardLayout.leftHeaderRect.left + 10.0f, BoardLayout.leftHeaderRect.centerY() + MathUtil.dp(6.0f), PaintPalette.greenLabelPaint);
        } else if (BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.isPaused) {
            c.drawPath(BoardPaths.topRectPath, PaintPalette.greenOutlinePaint);
            c.drawBitmap(Bitmaps.iconPanelA, (BoardLayout.leftHeaderRect.right - Bitmaps.iconPanelA.getWidth()) - MathUtil.dp(10.0f), BoardLayout.leftHeaderRect.centerY() - (Bitmaps.iconPanelA.getWidth() / 2), PaintPalette.plainPaint);
            c.drawText(StatusText.playerLabel, BoardLayout.leftHeaderRect.left + 10.0f, BoardLayout.leftHeaderRect.centerY() + MathUtil.dp(6.0f), PaintPalette.greenLabelPaint);
        } else if (!BackgammonWithPalsService.gameState.inTurn) {
            c.drawPath(BoardPaths.topRectPath, PaintPalette.greenOutlinePaint);
            c.drawPath(BoardPaths.topRectPath, PaintPalette.greenOutlinePaint);
            c.drawText(StatusText.playerLabel, BoardLayout.leftHeaderRect.left + 10.0f, BoardLayout.leftHeaderRect.centerY() + MathUtil.dp(6.0f), PaintPalette.greenLabelPaint);
            c.drawBitmap(Bitmaps.iconPanelA, (BoardLayout.leftHeaderRect.right - Bitmaps.iconPanelA.getWidth()) - 10.0f, BoardLayout.leftHeaderRect.centerY() - (Bitmaps.iconPanelA.getWidth() / 2), PaintPalette.plainPaint);
        }
        // Panel with opponentLabel mirrors the first one with inTurn inverted. When it is not this
        // side's turn and the game is not paused, it is drawn only once slideOffset passes the
        // threshold; on this side's turn it is always drawn.
        if (!BackgammonWithPalsService.gameState.inTurn && slideOffset > JallaNo.getFrameRate() / 2 && !BackgammonWithPalsService.gameState.isPaused) {
            c.drawPath(BoardPaths.middleRectPath, PaintPalette.greenOutlinePaint);
            c.drawBitmap(Bitmaps.iconPanelB, (BoardLayout.rightHeaderRect.right - Bitmaps.iconPanelB.getWidth()) - 10.0f, BoardLayout.rightHeaderRect.centerY() - (Bitmaps.iconPanelB.getWidth() / 2), PaintPalette.plainPaint);
            c.drawText(StatusText.opponentLabel, BoardLayout.rightHeaderRect.left + 10.0f, BoardLayout.rightHeaderRect.centerY() + MathUtil.dp(6.0f), PaintPalette.greenLabelPaint);
        } else if (!BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.isPaused) {
            c.drawPath(BoardPaths.middleRectPath, PaintPalette.greenOutlinePaint);
            c.drawBitmap(Bitmaps.iconPanelB, (BoardLayout.rightHeaderRect.right - Bitmaps.iconPanelB.getWidth()) - 10.0f, BoardLayout.rightHeaderRect.centerY() - (Bitmaps.iconPanelB.getWidth() / 2), PaintPalette.plainPaint);
            c.drawText(StatusText.opponentLabel, BoardLayout.rightHeaderRect.left + 10.0f, BoardLayout.rightHeaderRect.centerY() + MathUtil.dp(6.0f), PaintPalette.greenLabelPaint);
        } else if (BackgammonWithPalsService.gameState.inTurn) {
            c.drawPath(BoardPaths.middleRectPath, PaintPalette.greenOutlinePaint);
            c.drawText(StatusText.opponentLabel, BoardLayout.rightHeaderRect.left + 10.0f, BoardLayout.rightHeaderRect.centerY() + MathUtil.dp(6.0f), PaintPalette.greenLabelPaint);
            c.drawBitmap(Bitmaps.iconPanelB, (BoardLayout.rightHeaderRect.right - Bitmaps.iconPanelB.getWidth()) - 10.0f, BoardLayout.rightHeaderRect.centerY() - (Bitmaps.iconPanelB.getWidth() / 2), PaintPalette.plainPaint);
        }
        // While resetPending is set, a red horizontal line is drawn through the middle of the
        // opponent header, over whatever the branches above painted.
        if (BackgammonWithPalsService.gameState.resetPending) {
            c.drawLine(BoardLayout.rightHeaderRect.left, BoardLayout.rightHeaderRect.centerY(), BoardLayout.rightHeaderRect.right, BoardLayout.rightHeaderRect.centerY(), PaintPalette.redFillStrokePaint);
        }
        c.drawPath(BoardPaths.bottomRectPath, PaintPalette.greenOutlinePaint);
        // Text is drawn at its baseline, so adding half the stake label's measured height to the
        // row centre places the text near the vertical middle of the row; the cube value on the
        // same row reuses that offset.
        c.drawText(StatusText.stakeLabel, BoardLayout.stakeRect.left + 10.0f, BoardLayout.stakeRect.centerY() + (scoreTextBounds.height() / 2), PaintPalette.greenLabelPaint);
        // The cube value is right-aligned. With a stakeRect right edge of 400 and a measured width
        // of 30 for "64", drawing starts at x = 360.
        float scoreWidth = PaintPalette.greenLabelPaint.measureText(Integer.toString(BackgammonWithPalsService.gameState.cubeValue));
        c.drawText(Integer.toString(BackgammonWithPalsService.gameState.cubeValue), (BoardLayout.stakeRect.right - scoreWidth) - 10.0f, BoardLayout.stakeRect.centerY() + (scoreTextBounds.height() / 2), PaintPalette.greenLabelPaint);
        c.drawBitmap(Bitmaps.headerIcon, BoardLayout.headerIconRect.left, BoardLayout.headerIconRect.top, PaintPalette.plainPaint);
        // With no snapshot, or with hideInfo set, the menu slot shows an outlined box crossed by
        // both diagonals; otherwise it shows the menu bitmap.
        if (BackgammonWithPalsService.gameState.snapshot == null || BackgammonWithPalsService.gameState.hideInfo) {
            c.drawRect(BoardLayout.menuButtonRect, PaintPalette.greenOutlinePaint);
            c.drawLine(BoardLayout.menuButtonRect.left, BoardLayout.menuButtonRect.bottom, BoardLayout.menuButtonRect.right, BoardLayout.menuButtonRect.top, PaintPalette.greenOutlinePaint);
            c.drawLine(BoardLayout.menuButtonRect.left, BoardLayout.menuButtonRect.top, BoardLayout.menuButtonRect.right, BoardLayout.menuButtonRect.bottom, PaintPalette.greenOutlinePaint);
        } else {
            c.drawBitmap(Bitmaps.menuIcon, BoardLayout.menuButtonRect.left, BoardLayout.menuButtonRect.top, PaintPalette.plainPaint);
        }
        // The undo icon is shown only while autoRoll is false.
        if (!BackgammonWithPalsService.gameState.autoRoll) {
            c.drawBitmap(Bitmaps.undoIcon, BoardLayout.undoButtonRect.left, BoardLayout.undoButtonRect.top, PaintPalette.plainPaint);
        }
        // The bar prompt needs all five conditions: it is this side's turn, dieA is not yet
        // rolled, the game is not paused, no drag selection is in progress, and slideOffset has
        // passed the threshold.
        if (BackgammonWithPalsService.gameState.inTurn && !BackgammonWithPalsService.gameState.dieA.isRolled() && !BackgammonWithPalsService.gameState.isPaused && !selectionActive && slideOffset > JallaNo.getFrameRate() / 2) {
            c.drawPath(BoardLayout2.barPath, PaintPalette.blackThickOutlinePaint);
            c.drawBitmap(Bitmaps.hintIcon, BoardLayout2.hintRect.left, BoardLayout2.hintRect.top, PaintPalette.plainPaint);
        }
        c.drawBitmap(Bitmaps.hintButtonIcon, BoardLayout.hintButtonRect.left, BoardLayout.hintButtonRect.top, PaintPalette.plainPaint);
        // One-shot: rescales the board images the first time this frame draws with undo disabled
        // after layout is ready, then clears firstFrame so it never repeats.
        if (BackgammonWithPalsService.gameState.autoRoll && firstFrame && layoutReady) {
            JallaNo.gameService.scaleBoardImages();
            firstFrame = false;
        }
    }

    public static final void drawFlightFrame(Canvas c, float[] coordinates) {
        try {
            new IndexedCircleDrawThread(c, coordinates).run();
        } catch (NullPointerException e) {
            // Otherwise the same as drawAnimatedFrame, except that a NullPointerException from the
            // draw step cancels the drag selection. That also removes the overlay in
            // drawPointRange, and the selection no longer blocks the bar prompt in
            // drawPlayerPanels.
            selectionActive = false;
            Log.d(logTag, "Exception e");
        }
    }

    /**
     * Draws this side's checkers from boardState, one for each index 0..14, on the points reported
     * by checkerPoint. Values outside 1..24 are not drawn here, including 0, which drawOwnBarCount
     * counts. pointCounts is zeroed first and then counts the checkers already drawn on each
     * point, which gives each checker its slot in the stack.
     */
    public static void drawCheckerStacks(Canvas c) {
        for (int i = 0; i < 24; i++) {
            pointCounts[i] = 0;
        }
        for (int i = 0; i < 15; i++) {
            // Points 1..12 stack upward from the anchor y and points 13..24 stack downward; point
            // numbers are 1-based, so the array index is one less.
            if (BackgammonWithPalsService.gameState.boardState.checkerPoint(i) >= 1 && BackgammonWithPalsService.gameState.boardState.checkerPoint(i) <= 12) {
                int point = BackgammonWithPalsService.gameState.boardState.checkerPoint(i) - 1;
                PointF origin = new PointF(BoardLayout2.playerPointCoords[point][1][0] - BoardLayout2.checkerRadius, BoardLayout2.playerPointCoords[point][0][1]);
                // The +1 puts the first checker's top edge one checker height above the anchor, so
                // each bitmap ends at the bottom of its slot. With a height of 40, the first
                // checker is drawn at y - 40, the second at y - 80 and the fifth at y - 200.
                float offset = (pointCounts[point] + 1) * BoardLayout2.checkerHeight;
                if (pointCounts[point] < 5) {
                    c.drawBitmap(Bitmaps.checkerIconA, origin.x, origin.y - offset, PaintPalette.plainPaint);
                    pointCounts[point]++;
                } else {
                    // The count is incremented before the badge is drawn, so the badge shows the
                    // total so far including this checker. With seven checkers on a point the
                    // badge is drawn twice, showing 6 and then 7, and the last drawing is the one
                    // seen.
                    pointCounts[point]++;
                    // from the sixth checker on, the fifth slot shows a badge with the count
                    float stackHeight = BoardLayout2.checkerHeight * 5;
                    // The badge occupies y - 5*height to y - 4*height, the same slot as the fifth
                    // checker, and is drawn over it. The rect is inset 5 pixels on each side
                    // before its centre is used for the text.
                    RectF badge = new RectF(origin.x, origin.y - stackHeight, origin.x + BoardLayout2.checkerHeight, origin.y - stackHeight + BoardLayout2.checkerHeight);
                    badge.inset(5.0f, 5.0f);
                    c.drawBitmap(Bitmaps.stackBadgeA, origin.x, origin.y - stackHeight, PaintPalette.plainPaint);
                    // Counts below 10 are centred with the bounds of "1", larger counts with the
                    // bounds of "10".
                    if (pointCounts[point] < 10) {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (singleDigitBounds.width() / 2), badge.centerY() + (singleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    } else {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (doubleDigitBounds.width() / 2), badge.centerY() + (doubleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    }
                }
            } else if (BackgammonWithPalsService.gameState.boardState.checkerPoint(i) >= 13 && BackgammonWithPalsService.gameState.boardState.checkerPoint(i) <= 24) {
                int point = BackgammonWithPalsService.gameState.boardState.checkerPoint(i) - 1;
                PointF origin = new PointF(BoardLayout2.playerPointCoords[point][1][0] - BoardLayout2.checkerRadius, BoardLayout2.playerPointCoords[point][0][1]);
                // No +1 here: in the lower half the first checker's top sits on the anchor and
                // later ones go down. With a height of 40 they are drawn at y, y + 40, and so on
                // up to y + 160 for the fifth.
                int offset = pointCounts[point] * BoardLayout2.checkerHeight;
                if (pointCounts[point] < 5) {
                    c.drawBitmap(Bitmaps.checkerIconA, origin.x, origin.y + offset, PaintPalette.plainPaint);
                    pointCounts[point]++;
                } else {
                    pointCounts[point]++;
                    int stackHeight = BoardLayout2.checkerHeight * 5;
                    // The badge spans y + 4*height to y + 5*height, which is the fifth checker's
                    // slot in this direction.
                    RectF badge = new RectF(origin.x, origin.y + stackHeight - BoardLayout2.checkerHeight, origin.x + BoardLayout2.checkerHeight, origin.y + stackHeight);
                    badge.inset(5.0f, 5.0f);
                    c.drawBitmap(Bitmaps.stackBadgeA, origin.x, origin.y + stackHeight - BoardLayout2.checkerHeight, PaintPalette.plainPaint);
                    if (pointCounts[point] < 10) {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (singleDigitBounds.width() / 2), badge.centerY() + (singleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    } else {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (doubleDigitBounds.width() / 2), badge.centerY() + (doubleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    }
                }
            }
        }
    }

    /**
     * Opponent counterpart of drawCheckerStacks, using opponentPointCoords and the B bitmaps and
     * iterating up to opponentState.pointCount() rather than 15. Stack directions are reversed:
     * points 1..12 grow downward from the anchor and 13..24 grow upward. It zeroes the shared
     * pointCounts again, so the player counts from drawCheckerStacks are gone after this call.
     */
    public static final void drawOpponentCheckers(Canvas c) {
        for (int i = 0; i < 24; i++) {
            pointCounts[i] = 0;
        }
        for (int i = 0; i < BackgammonWithPalsService.gameState.opponentState.pointCount(); i++) {
            if (BackgammonWithPalsService.gameState.opponentState.checkerPoint(i) >= 1 && BackgammonWithPalsService.gameState.opponentState.checkerPoint(i) <= 12) {
                int point = BackgammonWithPalsService.gameState.opponentState.checkerPoint(i) - 1;
                PointF origin = new PointF(BoardLayout2.opponentPointCoords[point][1][0] - BoardLayout2.checkerRadius, BoardLayout2.opponentPointCoords[point][0][1]);
                // Offset without +1: the first checker's top sits on the anchor and later ones go
                // lower. The badge below uses the fifth slot, y + 4*height to y + 5*height.
                float offset = pointCounts[point] * BoardLayout2.checkerHeight;
                if (pointCounts[point] < 5) {
                    c.drawBitmap(Bitmaps.checkerIconB, origin.x, origin.y + offset, PaintPalette.plainPaint);
                    pointCounts[point]++;
                } else {
                    pointCounts[point]++;
                    float stackHeight = BoardLayout2.checkerHeight * 5;
                    RectF badge = new RectF(origin.x, origin.y + stackHeight - BoardLayout2.checkerHeight, origin.x + BoardLayout2.checkerHeight, origin.y + stackHeight);
                    badge.inset(5.0f, 5.0f);
                    c.drawBitmap(Bitmaps.stackBadgeB, origin.x, origin.y + stackHeight - BoardLayout2.checkerHeight, PaintPalette.plainPaint);
                    if (pointCounts[point] < 10) {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (singleDigitBounds.width() / 2), badge.centerY() + (singleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    } else {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (doubleDigitBounds.width() / 2), badge.centerY() + (doubleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    }
                }
            } else if (BackgammonWithPalsService.gameState.opponentState.checkerPoint(i) >= 13 && BackgammonWithPalsService.gameState.opponentState.checkerPoint(i) <= 24) {
                int point = BackgammonWithPalsService.gameState.opponentState.checkerPoint(i) - 1;
                PointF origin = new PointF(BoardLayout2.opponentPointCoords[point][1][0] - BoardLayout2.checkerRadius, BoardLayout2.opponentPointCoords[point][0][1]);
                // The extra checkerHeight makes the first checker end at the anchor, as on the
                // player's points 1..12; the badge below covers the fifth slot starting at y -
                // 5*height.
                int offset = pointCounts[point] * BoardLayout2.checkerHeight + BoardLayout2.checkerHeight;
                if (pointCounts[point] < 5) {
                    c.drawBitmap(Bitmaps.checkerIconB, origin.x, origin.y - offset, PaintPalette.plainPaint);
                    pointCounts[point]++;
                } else {
                    pointCounts[point]++;
                    int stackHeight = BoardLayout2.checkerHeight * 5;
                    RectF badge = new RectF(origin.x, origin.y - stackHeight, origin.x + BoardLayout2.checkerHeight, origin.y - stackHeight + BoardLayout2.checkerHeight);
                    badge.inset(5.0f, 5.0f);
                    c.drawBitmap(Bitmaps.stackBadgeB, origin.x, origin.y - stackHeight, PaintPalette.plainPaint);
                    if (pointCounts[point] < 10) {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (singleDigitBounds.width() / 2), badge.centerY() + (singleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    } else {
                        c.drawText(Integer.toString(pointCounts[point]), badge.centerX() - (doubleDigitBounds.width() / 2), badge.centerY() + (doubleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
                    }
                }
            }
        }
    }

    /**
     * Draws checkerIconA at BackgammonBoardView.moveX and moveY for one frame only, since the flag
     * is cleared right after drawing.
     */
    public static final void drawPendingBadge(Canvas c) {
        if (pendingBadge) {
            c.drawBitmap(Bitmaps.checkerIconA, BackgammonBoardView.moveX, BackgammonBoardView.moveY, PaintPalette.plainPaint);
            pendingBadge = false;
            Log.d(logTag, "helo ");
        }
    }

    /**
     * Bar counts come from barCount(). This side's checker sits 5dp plus one checker height above
     * topBarRect, and the opponent's top edge sits 5dp plus one checker height below
     * bottomBarRect; each is labelled with its count. The label baseline is the checker's top plus
     * checkerRadius plus half the digit height.
     */
    public static final void drawBarCounts(Canvas c) {
        if (BackgammonWithPalsService.gameState.boardState.barCount() > 0) {
            c.drawBitmap(Bitmaps.checkerIconA, BoardLayout2.topBarRect.centerX() - BoardLayout2.checkerRadius, (BoardLayout2.topBarRect.top - MathUtil.dp(5.0f)) - BoardLayout2.checkerHeight, PaintPalette.plainPaint);
            if (BackgammonWithPalsService.gameState.boardState.barCount() < 10) {
                c.drawText(Integer.toString(BackgammonWithPalsService.gameState.boardState.barCount()), BoardLayout2.topBarRect.centerX() - (singleDigitBounds.width() / 2), (((BoardLayout2.topBarRect.top - MathUtil.dp(5.0f)) - BoardLayout2.checkerHeight) + BoardLayout2.checkerRadius) + (singleDigitBounds.height() / 2), PaintPalette.smallWhiteTextPaint);
            } else {
                c.drawText(Integer.toString(BackgammonWithPalsService.gameState.boardState.barCount()), BoardLayout2.topBarRect.centerX() - (doubleDigitBounds.width() / 2), (((BoardLayout2.topBarRect.top - MathUtil.dp(5.0f)) - BoardLayout2.checkerHeight) + BoardLayout2.checkerRadius) + (doubleDigitBounds.height() / 2), PaintPalette.smallWhiteTextPaint);
            }
        }
        if (BackgammonWithPalsService.gameState.opponentState.barCount() > 0) {
            c.drawBitmap(Bitmaps.checkerIconB, BoardLayout2.bottomBarRect.centerX() - BoardLayout2.checkerRadius, BoardLayout2.bottomBarRect.bottom + MathUtil.dp(5.0f) + BoardLayout2.checkerHeight, PaintPalette.plainPaint);
            if (BackgammonWithPalsService.gameState.opponentState.barCount() < 10) {
                c.drawText(Integer.toString(BackgammonWithPalsService.gameState.opponentState.barCount()), BoardLayout2.bottomBarRect.centerX() - (singleDigitBounds.width() / 2), (BoardLayout2.bottomBarRect.bottom + MathUtil.dp(5.0f)) + BoardLayout2.checkerHeight + BoardLayout2.checkerRadius + (singleDigitBounds.height() / 2), PaintPalette.smallWhiteTextPaint);
                return;
            }
            c.drawText(Integer.toString(BackgammonWithPalsService.gameState.opponentState.barCount()), BoardLayout2.bottomBarRect.centerX() - (doubleDigitBounds.width() / 2), (BoardLayout2.bottomBarRect.bottom + MathUtil.dp(5.0f)) + BoardLayout2.checkerHeight + BoardLayout2.checkerRadius + (doubleDigitBounds.height() / 2), PaintPalette.smallWhiteTextPaint);
        }
    }

    /**
     * Advances the dieA spin by one frame per call. While frameIndex is below getFrameCount(), the
     * spinner is drawn 45 degrees further round than in the last call and frameIndex grows by one;
     * with a frame count of 8, starting from rotation 0, that is eight calls and one full turn.
     * The settle check runs after the increment, so the call that draws the last frame also marks
     * the die settled and resets its rotation. Later calls draw nothing and only repeat the settle
     * step.
     */
    public static final void drawSpinner(Canvas c) {
        if (BackgammonWithPalsService.gameState.dieA.frameIndex < BackgammonWithPalsService.gameState.dieA.getFrameCount()) {
            BackgammonWithPalsService.gameState.dieA.setAnimating(true);
            BackgammonWithPalsService.gameState.dieA.rotation += 45;
            Matrix matrix = new Matrix();
            // Rotation is about the bitmap's own centre. The translation then puts the bitmap's
            // top-left corner 15dp left of and 15dp above spinnerRect's centre.
            matrix.setRotate(BackgammonWithPalsService.gameState.dieA.rotation, Bitmaps.spinnerIcon.getWidth() / 2, Bitmaps.spinnerIcon.getHeight() / 2);
            matrix.postTranslate(BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY() - MathUtil.dp(15.0f));
            c.drawBitmap(Bitmaps.spinnerIcon, matrix, new Paint());
            BackgammonWithPalsService.gameState.dieA.frameIndex++;
        }
        if (BackgammonWithPalsService.gameState.dieA.frameIndex >= BackgammonWithPalsService.gameState.dieA.getFrameCount()) {
            BackgammonWithPalsService.gameState.dieA.setAnimating(false);
            BackgammonWithPalsService.gameState.dieA.setSettled(true);
            BackgammonWithPalsService.gameState.dieA.setRotation(0);
        }
    }

    /**
     * Shows dieA: the first value's face at topBarRect's top-left corner and the second at
     * bottomBarRect's top-left corner. A value outside 1..6, such as 0, draws no face for that
     * die.
     */
    public static final void drawDice(Canvas c) {
        switch (BackgammonWithPalsService.gameState.dieA.getDieOne()) {
            case 1:
                c.drawBitmap(Bitmaps.dieFace1, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, null);
                break;
            case 2:
                c.drawBitmap(Bitmaps.dieFace2, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, null);
                break;
            case 3:
                c.drawBitmap(Bitmaps.dieFace3, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, null);
                break;
            case 4:
                c.drawBitmap(Bitmaps.dieFace4, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, null);
                break;
            case 5:
                c.drawBitmap(Bitmaps.dieFace5, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, null);
                break;
            case 6:
                c.drawBitmap(Bitmaps.dieFace6, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, null);
                break;
        }
        switch (BackgammonWithPalsService.gameState.dieA.getDieTwo()) {
            case 1:
                c.drawBitmap(Bitmaps.dieFace1, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, null);
                return;
            case 2:
                c.drawBitmap(Bitmaps.dieFace2, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, null);
                return;
            case 3:
                c.drawBitmap(Bitmaps.dieFace3, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, null);
                return;
            case 4:
                c.drawBitmap(Bitmaps.dieFace4, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, null);
                return;
            case 5:
                c.drawBitmap(Bitmaps.dieFace5, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, null);
                return;
            case 6:
                c.drawBitmap(Bitmaps.dieFace6, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, null);
                return;
            default:
                return;
        }
    }

    /**
     * On firstTurn, draws the doubling icon in doublingRect and an "x2" label near spinnerRect's
     * centre.
     */
    public static final void drawDoublingLabel(Canvas c) {
        if (BackgammonWithPalsService.gameState.firstTurn) {
            c.drawBitmap(Bitmaps.doublingIcon, BoardLayout2.doublingRect.left, BoardLayout2.doublingRect.top, PaintPalette.plainPaint);
            c.drawText("x2", BoardLayout2.spinnerRect.centerX() - MathUtil.dp(3.0f), BoardLayout2.spinnerRect.centerY(), PaintPalette.smallWhiteTextPaint);
        }
    }

    /**
     * Strikes through the dieA faces with red lines. Without isDoubled, a full X goes over the top
     * face when it is this side's turn and player1Turn is set, and over the bottom face when it is
     * this side's turn and player2Turn is set.
     */
    public static final void drawCrossMarks(Canvas c) {
        if (!BackgammonWithPalsService.gameState.dieA.isDoubled()) {
            if (BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieA.player1Turn) {
                c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.bottom, PaintPalette.redFillStrokePaint);
                c.drawLine(BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.bottom, PaintPalette.redFillStrokePaint);
            }
            if (BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieA.player2Turn) {
                c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.bottom, PaintPalette.redFillStrokePaint);
                c.drawLine(BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.bottom, PaintPalette.redFillStrokePaint);
                return;
            }
            return;
        }
        // With isDoubled, inTurn is not checked and the marks build up with getRollCount(). A
        // count of 1 draws one diagonal on the top face; 2 or more, or player1Turn, draws a full X
        // there; 3 or more adds one diagonal on the bottom face; 4 or more, or player2Turn, draws
        // a full X there. A roll count of 3 thus shows an X on top and one stroke below.
        if (BackgammonWithPalsService.gameState.dieA.getRollCount() == 1) {
            c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.bottom, PaintPalette.redFillStrokePaint);
        }
        if (BackgammonWithPalsService.gameState.dieA.getRollCount() >= 2 || BackgammonWithPalsService.gameState.dieA.player1Turn) {
            c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.bottom, PaintPalette.redFillStrokePaint);
            c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.bottom, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.top, PaintPalette.redFillStrokePaint);
        }
        if (BackgammonWithPalsService.gameState.dieA.getRollCount() >= 3) {
            c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.bottom, PaintPalette.redFillStrokePaint);
        }
        if (BackgammonWithPalsService.gameState.dieA.getRollCount() >= 4 || BackgammonWithPalsService.gameState.dieA.player2Turn) {
            c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.bottom, PaintPalette.redFillStrokePaint);
            c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.bottom, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.top, PaintPalette.redFillStrokePaint);
        }
    }

    /**
     * Marks the checkers that moveHistory flags, but only while hasPointWith25 is false. Indices
     * 0..markCount()-1 index playerPointCoords and targetPaths directly, so markCount must not
     * exceed their length; the point number is the index plus one.
     */
    public static final void drawHighlights(Canvas c) {
        if (!BackgammonWithPalsService.gameState.boardState.hasPointWith25()) {
            for (int i = 0; i < BackgammonWithPalsService.gameState.moveHistory.markCount(); i++) {
                float pointX = BoardLayout2.playerPointCoords[i][1][0];
                float pointY = BoardLayout2.playerPointCoords[i][0][1];
                float offset = 0.0f;
                // The offset reaches the middle of the topmost visible checker and is capped at
                // five checkers. With height 40 and radius 20, three checkers give 3*40-20 = 100
                // and seven give 5*40-20 = 180. An empty point gives -20, which puts the circle on
                // the opposite side of the anchor.
                if (BackgammonWithPalsService.gameState.boardState.countPoint(i + 1) < 5) {
                    offset = BackgammonWithPalsService.gameState.boardState.countPoint(i + 1) * BoardLayout2.checkerHeight - BoardLayout2.checkerRadius;
                } else if (BackgammonWithPalsService.gameState.boardState.countPoint(i + 1) >= 5) {
                    offset = BoardLayout2.checkerHeight * 5 - BoardLayout2.checkerRadius;
                }
                // The cyan circle and the green target outline appear only past the slideOffset
                // threshold. Points 1..12 place the circle above the anchor and points 13..24
                // below it, matching the stack directions in drawCheckerStacks.
                if (BackgammonWithPalsService.gameState.moveHistory.isMarked(i) && slideOffset > JallaNo.getFrameRate() / 2) {
                    if (i + 1 < 13) {
                        c.drawCircle(pointX, pointY - offset, BoardLayout2.checkerRadius, PaintPalette.cyanFillPaint);
                        c.drawPath(BoardLayout2.targetPaths[i], PaintPalette.greenOutlinePaint);
                    } else if (i + 1 >= 13) {
                        c.drawCircle(pointX, offset + pointY, BoardLayout2.checkerRadius, PaintPalette.cyanFillPaint);
                        c.drawPath(BoardLayout2.targetPaths[i], PaintPalette.greenOutlinePaint);
                    }
                }
            }
        } else if (BackgammonWithPalsService.gameState.doubled && slideOffset > JallaNo.getFrameRate() / 2) {
            // When hasPointWith25 is true, the only highlight is a blue circle centred 12 pixels
            // plus one radius above topBarRect, drawn only if doubled is set and slideOffset has
            // passed the threshold.
            c.drawCircle(BoardLayout2.topBarRect.centerX(), BoardLayout2.topBarRect.top - 12.0f - BoardLayout2.checkerRadius, BoardLayout2.checkerRadius, PaintPalette.blueHighlightPaint);
        }
    }

    /**
     * hintFrom is used as an index without a check, so it must be a valid path index. hintTo
     * entries outside 0..23 are skipped. Hints are shown only while slideOffset is below half the
     * delay setting.
     */
    public static final void drawMovePaths(Canvas c) {
        // The source point's path is outlined on every call; only the target fills and the bar
        // path depend on slideOffset.
        c.drawPath(BoardLayout2.movePaths[BackgammonWithPalsService.gameState.hintState.getPointIndex()], PaintPalette.blueHighlightPaint);
        for (int i = 0; i < BackgammonWithPalsService.gameState.hintState.hintCount(); i++) {
            int idx = BackgammonWithPalsService.gameState.hintState.hintTo(i);
            if (BackgammonWithPalsService.gameState.hintState.hintTo(i) > -1 && BackgammonWithPalsService.gameState.hintState.hintTo(i) < 24 && slideOffset < JallaNo.getFrameRate() / 2) {
                c.drawPath(BoardLayout2.movePaths[idx], PaintPalette.blueFillPaint);
            }
        }
        // The alternative bar path is filled only when the hint is on the bar and hasPointWith25
        // is true.
        if (BackgammonWithPalsService.gameState.hintState.isOnBar() && BackgammonWithPalsService.gameState.boardState.hasPointWith25() && slideOffset < JallaNo.getFrameRate() / 2) {
            c.drawPath(BoardLayout2.barPathAlt, PaintPalette.blueFillPaint);
        }
    }

    /**
     * Draws a cyan circle centred one checkerRadius plus 12 pixels above topBarRect, the same spot
     * as the doubled marker in drawHighlights, while slideOffset is below the threshold.
     */
    public static final void drawBarIndicator(Canvas c) {
        if (slideOffset < JallaNo.getFrameRate() / 2) {
            c.drawCircle(BoardLayout2.topBarRect.centerX(), (BoardLayout2.topBarRect.top - 12.0f) - BoardLayout2.checkerRadius, BoardLayout2.checkerRadius, PaintPalette.cyanFillPaint);
        }
    }

    /**
     * Same target fills as drawMovePaths, without the source outline or the bar path. Each hintTo
     * value in 0..23 is filled while slideOffset is below the threshold; other values are skipped.
     */
    public static final void drawLegalMoves(Canvas c) {
        for (int i = 0; i < BackgammonWithPalsService.gameState.hintState.hintCount(); i++) {
            int idx = BackgammonWithPalsService.gameState.hintState.hintTo(i);
            if (BackgammonWithPalsService.gameState.hintState.hintTo(i) > -1 && BackgammonWithPalsService.gameState.hintState.hintTo(i) < 24 && slideOffset < JallaNo.getFrameRate() / 2) {
                c.drawPath(BoardLayout2.movePaths[idx], PaintPalette.blueFillPaint);
            }
        }
    }

    /**
     * Shows dieB around spinnerRect. The first face is drawn 15dp left of and 30dp above its
     * centre, the second 15dp left of the centre at centre height. After each face, the matching
     * topDieRect or bottomDieRect is filled dark gray, which paints over the face wherever the two
     * overlap. Values outside 1..6 draw neither the face nor the fill.
     */
    public static final void drawDiceFaces(Canvas c) {
        switch (BackgammonWithPalsService.gameState.dieB.getDieOne()) {
            case 1:
                c.drawBitmap(Bitmaps.dieFace1, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY() - MathUtil.dp(30.0f), null);
                c.drawRect(BoardLayout2.topDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 2:
                c.drawBitmap(Bitmaps.dieFace2, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY() - MathUtil.dp(30.0f), null);
                c.drawRect(BoardLayout2.topDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 3:
                c.drawBitmap(Bitmaps.dieFace3, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY() - MathUtil.dp(30.0f), null);
                c.drawRect(BoardLayout2.topDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 4:
                c.drawBitmap(Bitmaps.dieFace4, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY() - MathUtil.dp(30.0f), null);
                c.drawRect(BoardLayout2.topDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 5:
                c.drawBitmap(Bitmaps.dieFace5, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY() - MathUtil.dp(30.0f), null);
                c.drawRect(BoardLayout2.topDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 6:
                c.drawBitmap(Bitmaps.dieFace6, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY() - MathUtil.dp(30.0f), null);
                c.drawRect(BoardLayout2.topDieRect, PaintPalette.darkGrayFillPaint);
                break;
        }
        switch (BackgammonWithPalsService.gameState.dieB.getDieTwo()) {
            case 1:
                c.drawBitmap(Bitmaps.dieFace1, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY(), null);
                c.drawRect(BoardLayout2.bottomDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 2:
                c.drawBitmap(Bitmaps.dieFace2, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY(), null);
                c.drawRect(BoardLayout2.bottomDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 3:
                c.drawBitmap(Bitmaps.dieFace3, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY(), null);
                c.drawRect(BoardLayout2.bottomDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 4:
                c.drawBitmap(Bitmaps.dieFace4, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY(), null);
                c.drawRect(BoardLayout2.bottomDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 5:
                c.drawBitmap(Bitmaps.dieFace5, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY(), null);
                c.drawRect(BoardLayout2.bottomDieRect, PaintPalette.darkGrayFillPaint);
                break;
            case 6:
                c.drawBitmap(Bitmaps.dieFace6, BoardLayout2.spinnerRect.centerX() - MathUtil.dp(15.0f), BoardLayout2.spinnerRect.centerY(), null);
                c.drawRect(BoardLayout2.bottomDieRect, PaintPalette.darkGrayFillPaint);
                break;
        }
    }

    /**
     * dieB counterpart of drawCrossMarks with black lines, keyed to the opponent's turn. Without
     * isDoubled, an X needs inTurn to be false plus player1Turn for the top face or player2Turn
     * for the bottom face.
     */
    public static final void drawCrossLines(Canvas c) {
        if (!BackgammonWithPalsService.gameState.dieB.isDoubled()) {
            if (!BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieB.player1Turn) {
                c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.bottom, PaintPalette.blackOutlinePaint);
                c.drawLine(BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.bottom, PaintPalette.blackOutlinePaint);
            }
            if (!BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieB.player2Turn) {
                c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.bottom, PaintPalette.blackOutlinePaint);
                c.drawLine(BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.bottom, PaintPalette.blackOutlinePaint);
                return;
            }
            return;
        }
        // With isDoubled, the roll-count marks need inTurn to be false, but player1Turn alone
        // draws the full top X and player2Turn alone draws the full bottom X, whatever the value
        // of inTurn.
        if (!BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieB.getRollCount() == 1) {
            c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.bottom, PaintPalette.blackOutlinePaint);
        }
        if ((!BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieB.getRollCount() >= 2) || BackgammonWithPalsService.gameState.dieB.player1Turn) {
            c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.top, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.bottom, PaintPalette.blackOutlinePaint);
            c.drawLine(BoardLayout2.topBarRect.left, BoardLayout2.topBarRect.bottom, BoardLayout2.topBarRect.right, BoardLayout2.topBarRect.top, PaintPalette.blackOutlinePaint);
        }
        if (!BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieB.getRollCount() >= 3) {
            c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.bottom, PaintPalette.blackOutlinePaint);
        }
        if ((!BackgammonWithPalsService.gameState.inTurn && BackgammonWithPalsService.gameState.dieB.getRollCount() >= 4) || BackgammonWithPalsService.gameState.dieB.player2Turn) {
            c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.top, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.bottom, PaintPalette.blackOutlinePaint);
            c.drawLine(BoardLayout2.bottomBarRect.left, BoardLayout2.bottomBarRect.bottom, BoardLayout2.bottomBarRect.right, BoardLayout2.bottomBarRect.top, PaintPalette.blackOutlinePaint);
        }
    }

    /**
     * Menu overlay: background, tab frames and labels, with the third tab only while
     * isRematchPending, then a page chosen by BackgammonBoardView.mode. Modes 1 and 2 draw
     * labelled checkboxes whose crosses come from JallaNo settings, mode 3 prints isHostTurn
     * twice, and any other mode draws only the tabs.
     */
    public static final void drawMenuButtons(Canvas c) {
        c.drawRect(BoardLayout.boardRect, PaintPalette.blackFillPaint);
        c.drawRect(BoardLayout.boardRect, PaintPalette.whiteOutlinePaint);
        c.drawRect(BoardLayout.boardCornerRect, PaintPalette.brownBorderPaint);
        c.drawLine(BoardLayout.boardCornerRect.left, BoardLayout.boardCornerRect.bottom, BoardLayout.boardCornerRect.right, BoardLayout.boardCornerRect.top, PaintPalette.blackOutlinePaint);
        c.drawLine(BoardLayout.boardCornerRect.left, BoardLayout.boardCornerRect.top, BoardLayout.boardCornerRect.right, BoardLayout.boardCornerRect.bottom, PaintPalette.blackOutlinePaint);
        c.drawRect(BoardLayout.boardTopLeftRect, PaintPalette.blackFillPaint);
        c.drawRect(BoardLayout.boardTopMiddleRect, PaintPalette.blackFillPaint);
        if (BackgammonWithPalsService.isRematchPending) {
            c.drawRect(BoardLayout.boardTopRightRect, PaintPalette.grayOverlayPaint);
        }
        c.drawPath(BoardPaths.frameDPath, PaintPalette.whiteOutlinePaint);
        c.drawPath(BoardPaths.frameEPath, PaintPalette.whiteOutlinePaint);
        if (BackgammonWithPalsService.isRematchPending) {
            c.drawPath(BoardPaths.frameFPath, PaintPalette.whiteOutlinePaint);
        }
        c.drawText(StatusText.firstTabLabel, BoardLayout.boardTopLeftRect.left + MathUtil.dp(10.0f), BoardLayout.boardTopLeftRect.top + MathUtil.dp(25.0f), PaintPalette.whiteLabelPaint);
        c.drawText(StatusText.secondTabLabel, BoardLayout.boardTopMiddleRect.left + MathUtil.dp(10.0f), BoardLayout.boardTopLeftRect.top + MathUtil.dp(25.0f), PaintPalette.whiteLabelPaint);
        if (BackgammonWithPalsService.isRematchPending) {
            c.drawText(StatusText.thirdTabLabel, BoardLayout.boardTopRightRect.left + MathUtil.dp(5.0f), BoardLayout.boardTopLeftRect.top + MathUtil.dp(15.0f), PaintPalette.whiteLabelPaint);
        }
        switch (BackgammonBoardView.mode) {
            case 1:
                c.drawRect(BoardLayout.boardLowerRect, PaintPalette.blackFillPaint);
                c.drawPath(BoardPaths.frameDExtendedPath, PaintPalette.whiteOutlinePaint);
                c.drawRect(BoardLayout.sideButton5Rect, PaintPalette.whiteOutlinePaint);
                c.drawRect(BoardLayout.sideButton5Rect, PaintPalette.whiteOutlinePaint);
                c.drawText(StatusText.sideButton5Label, BoardLayout.sideButton5Rect.right + MathUtil.dp(4.0f), BoardLayout.sideButton5Rect.bottom, PaintPalette.whiteLabelPaint);
                c.drawRect(BoardLayout.sideButton6Rect, PaintPalette.whiteOutlinePaint);
                c.drawText(StatusText.sideButton6Label, BoardLayout.sideButton6Rect.right + MathUtil.dp(4.0f), BoardLayout.sideButton6Rect.bottom, PaintPalette.whiteLabelPaint);
                // Exactly one of boxes 5 and 6 is crossed: box 5 when the alternate layout is off,
                // box 6 when it is on.
                if (!JallaNo.isAlternateLayout()) {
                    c.drawLine(BoardLayout.sideButton5Rect.left, BoardLayout.sideButton5Rect.bottom, BoardLayout.sideButton5Rect.right, BoardLayout.sideButton5Rect.top, PaintPalette.whiteOutlinePaint);
                    c.drawLine(BoardLayout.sideButton5Rect.left, BoardLayout.sideButton5Rect.top, BoardLayout.sideButton5Rect.right, BoardLayout.sideButton5Rect.bottom, PaintPalette.whiteOutlinePaint);
                } else {
                    c.drawLine(BoardLayout.sideButton6Rect.left, BoardLayout.sideButton6Rect.bottom, BoardLayout.sideButton6Rect.right, BoardLayout.sideButton6Rect.top, PaintPalette.whiteOutlinePaint);
                    c.drawLine(BoardLayout.sideButton6Rect.left, BoardLayout.sideButton6Rect.top, BoardLayout.sideButton6Rect.right, BoardLayout.sideButton6Rect.bottom, PaintPalette.whiteOutlinePaint);
                }
                c.drawRect(BoardLayout.rollPanelRect, PaintPalette.whiteOutlinePaint);
                // The frame-rate value is drawn at rollPanelRect's horizontal centre. The version
                // string below is right-aligned 4dp inside the board, using titleTextBounds
                // measured in layoutBoard.
                c.drawText(Integer.toString(JallaNo.getFrameRate()), BoardLayout.rollPanelRect.centerX(), BoardLayout.rollPanelRect.bottom - MathUtil.dp(15.0f), PaintPalette.whiteCenteredTextPaint);
                c.drawText(StatusText.frameRate, BoardLayout.rollPanelRect.left, BoardLayout.rollPanelRect.bottom + MathUtil.dp(20.0f), PaintPalette.whiteLabelPaint);
                c.drawText(JallaNo.versionString, (BoardLayout.boardRect.right - titleTextBounds.width()) - MathUtil.dp(4.0f), BoardLayout.boardRect.bottom - MathUtil.dp(4.0f), PaintPalette.whiteLabelPaint);
                return;
            case 2:
                c.drawRect(BoardLayout.boardLowerRect, PaintPalette.blackFillPaint);
                c.drawPath(BoardPaths.frameEExtendedPath, PaintPalette.whiteOutlinePaint);
                c.drawRect(BoardLayout.firstSideButtonRect, PaintPalette.whiteOutlinePaint);
                c.drawText(StatusText.firstSideButtonLabel, BoardLayout.firstSideButtonRect.right + MathUtil.dp(4.0f), BoardLayout.firstSideButtonRect.bottom, PaintPalette.whiteLabelPaint);
                c.drawRect(BoardLayout.secondSideButtonRect, PaintPalette.whiteOutlinePaint);
                c.drawText(StatusText.secondSideButtonLabel, BoardLayout.secondSideButtonRect.right + MathUtil.dp(4.0f), BoardLayout.secondSideButtonRect.bottom, PaintPalette.whiteLabelPaint);
                c.drawRect(BoardLayout.thirdSideButtonRect, PaintPalette.whiteOutlinePaint);
                c.drawText(StatusText.thirdSideButtonLabel, BoardLayout.thirdSideButtonRect.right + MathUtil.dp(4.0f), BoardLayout.thirdSideButtonRect.bottom, PaintPalette.whiteLabelPaint);
                c.drawRect(BoardLayout.fourthSideButtonRect, PaintPalette.whiteOutlinePaint);
                c.drawText(StatusText.fourthSideButtonLabel, BoardLayout.fourthSideButtonRect.right + MathUtil.dp(4.0f), BoardLayout.fourthSideButtonRect.bottom, PaintPalette.whiteLabelPaint);
                // The language column starts 140dp right of the first box: the current language is
                // at +18dp, the supported label at +56dp, and the code lines follow.
                c.drawText(StatusText.langCurrentLabel + " " + GameStats.language, BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(18.0f), PaintPalette.whiteLabelPaint);
                c.drawText(StatusText.langSupportedLabel, BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(56.0f), PaintPalette.whiteLabelPaint);
                // The language codes are split over four lines, each 18dp below the one before it.
                String str = GameStats.codeEnglish + ", " + GameStats.codeUkrainian + ", " + GameStats.codeChinese + ", " + GameStats.codeTurkish + ", ";
                String str2 = GameStats.codeGreek + ", " + GameStats.codeArabic + ", " + GameStats.codeItalian + ", " + GameStats.codeGerman + ", ";
                String str3 = GameStats.codeKorean + ", " + GameStats.codeFrench + ", " + GameStats.codePortuguese + ", " + GameStats.codeRussian;
                String str4 = GameStats.codeJapanese + ", " + GameStats.codeHebrew;
                c.drawText(str, BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(74.0f), PaintPalette.whiteLabelPaint);
                c.drawText(str2, BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(92.0f), PaintPalette.whiteLabelPaint);
                c.drawText(str3, BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(110.0f), PaintPalette.whiteLabelPaint);
                c.drawText(str4, BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(128.0f), PaintPalette.whiteLabelPaint);
                // The first two boxes are crossed independently, one from the audio setting and
                // one from the audibles setting.
                if (JallaNo.isAudioOn()) {
                    c.drawLine(BoardLayout.firstSideButtonRect.left, BoardLayout.firstSideButtonRect.bottom, BoardLayout.firstSideButtonRect.right, BoardLayout.firstSideButtonRect.top, PaintPalette.whiteOutlinePaint);
                    c.drawLine(BoardLayout.firstSideButtonRect.left, BoardLayout.firstSideButtonRect.top, BoardLayout.firstSideButtonRect.right, BoardLayout.firstSideButtonRect.bottom, PaintPalette.whiteOutlinePaint);
                }
                if (JallaNo.isAudiblesOn()) {
                    c.drawLine(BoardLayout.secondSideButtonRect.left, BoardLayout.secondSideButtonRect.bottom, BoardLayout.secondSideButtonRect.right, BoardLayout.secondSideButtonRect.top, PaintPalette.whiteOutlinePaint);
                    c.drawLine(BoardLayout.secondSideButtonRect.left, BoardLayout.secondSideButtonRect.top, BoardLayout.secondSideButtonRect.right, BoardLayout.secondSideButtonRect.bottom, PaintPalette.whiteOutlinePaint);
                }
                // Boxes 3 and 4 act as a pair: the third is crossed when isFarsiOn is true and the
                // fourth otherwise, so exactly one of them shows a cross.
                if (JallaNo.isFarsiOn()) {
                    c.drawLine(BoardLayout.thirdSideButtonRect.left, BoardLayout.thirdSideButtonRect.bottom, BoardLayout.thirdSideButtonRect.right, BoardLayout.thirdSideButtonRect.top, PaintPalette.whiteOutlinePaint);
                    c.drawLine(BoardLayout.thirdSideButtonRect.left, BoardLayout.thirdSideButtonRect.top, BoardLayout.thirdSideButtonRect.right, BoardLayout.thirdSideButtonRect.bottom, PaintPalette.whiteOutlinePaint);
                    return;
                } else {
                    c.drawLine(BoardLayout.fourthSideButtonRect.left, BoardLayout.fourthSideButtonRect.bottom, BoardLayout.fourthSideButtonRect.right, BoardLayout.fourthSideButtonRect.top, PaintPalette.whiteOutlinePaint);
                    c.drawLine(BoardLayout.fourthSideButtonRect.left, BoardLayout.fourthSideButtonRect.top, BoardLayout.fourthSideButtonRect.right, BoardLayout.fourthSideButtonRect.bottom, PaintPalette.whiteOutlinePaint);
                    return;
                }
            case 3:
                c.drawRect(BoardLayout.boardLowerRect, PaintPalette.blackFillPaint);
                c.drawText(Boolean.toString(BackgammonWithPalsService.isHostTurn), BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(74.0f), PaintPalette.whiteLabelPaint);
                c.drawText(Boolean.toString(BackgammonWithPalsService.isHostTurn), BoardLayout.firstSideButtonRect.right + MathUtil.dp(140.0f), BoardLayout.firstSideButtonRect.top + MathUtil.dp(92.0f), PaintPalette.whiteLabelPaint);
                return;
            default:
                return;
        }
    }

    /**
     * Grays spinnerRect and draws the error icon at the left edge, 50dp down. The code text
     * appears only when DrawThread.drawCount is exactly 10, and it is placed at fixed pixel
     * coordinates rather than dp.
     */
    public static final void drawErrorCode(Canvas c) {
        c.drawRect(BoardLayout2.spinnerRect, PaintPalette.grayOverlayPaint);
        c.drawBitmap(Bitmaps.errorIcon, 0.0f, MathUtil.dp(50.0f), PaintPalette.plainPaint);
        if (DrawThread.drawCount == 10) {
            c.drawText("error code:" + Integer.toString(DrawThread.drawCount), 0.0f, 280.0f, PaintPalette.redTextPaint);
        }
    }

    /**
     * End-of-game screen drawn over a black full-screen fill. Result rows start 25dp below
     * centerMessageRect and step down by the label text size plus 2dp; for example, a 40-pixel
     * text size with 2dp at 6 pixels gives rows 46 pixels apart.
     */
    public static final void drawStatusText(Canvas c) {
        float startx = BoardLayout.centerMessageRect.left;
        float starty = BoardLayout.centerMessageRect.bottom + MathUtil.dp(25.0f);
        float dy = MathUtil.dp(2.0f) + PaintPalette.greenLabelPaint.getTextSize();
        c.drawRect(BoardLayout.fullScreenRect, PaintPalette.blackFillPaint);
        c.drawText(StatusText.gameOver, 100.0f, 100.0f, PaintPalette.redTextPaint);
        // The centre button appears only while slideOffset is below half the delay setting.
        if (slideOffset < JallaNo.getFrameRate() / 2) {
            c.drawRect(BoardLayout.centerMessageRect, PaintPalette.blackThinOutlinePaint);
            c.drawRect(BoardLayout.centerMessageRect, PaintPalette.whiteDashedPaint);
            c.drawText(StatusText.centerButtonLabel, BoardLayout.centerMessageRect.centerX(), BoardLayout.centerMessageRect.centerY() + MathUtil.dp(9.0f), PaintPalette.greenCenteredTextPaint);
        }
        // With opponentDoubled, the rows are the title, then an optional message row, then the
        // cube value followed by pointsSuffix.
        if (BackgammonWithPalsService.gameState.opponentDoubled) {
            c.drawText(StatusText.scoreBoardTitle, startx, starty, PaintPalette.greenLabelPaint);
            String str = "";
            // The message is picked from two flags: hasNoEmptyPoint without canBearOff gives the
            // first text, both together give the second, and canBearOff alone leaves str empty.
            if (BackgammonWithPalsService.gameState.opponentState.hasNoEmptyPoint() && !BackgammonWithPalsService.gameState.opponentState.canBearOff()) {
                str = "Was gameblogscrollhidden gammon...";
            } else if (BackgammonWithPalsService.gameState.opponentState.canBearOff() && BackgammonWithPalsService.gameState.opponentState.hasNoEmptyPoint()) {
                str = "Was gameblogscrollhidden backgammon..";
            }
            float f = starty + dy;
            // The message row is written only while gameOverFlag is false and at least one of the
            // two flags holds; when it is written, the points row moves down by dy. With
            // canBearOff alone, an empty string fills that row, so the points row still moves
            // down.
            if (!BackgammonWithPalsService.gameState.gameOverFlag && (BackgammonWithPalsService.gameState.opponentState.canBearOff() || BackgammonWithPalsService.gameState.opponentState.hasNoEmptyPoint())) {
                c.drawText(str, startx, f, PaintPalette.greenLabelPaint);
                f += dy;
            }
            c.drawText(Integer.toString(BackgammonWithPalsService.gameState.cubeValue) + " " + StatusText.pointsSuffix, startx, f, PaintPalette.greenLabelPaint);
        } else {
            // Without opponentDoubled, the rows are noScoreTitle and then gameOverText on the next
            // row, the second only when gameOverFlag is set.
            c.drawText(StatusText.noScoreTitle, startx, starty, PaintPalette.greenLabelPaint);
            float starty2 = starty + dy;
            if (BackgammonWithPalsService.gameState.gameOverFlag) {
                c.drawText(StatusText.gameOverText, startx, starty2, PaintPalette.greenLabelPaint);
            }
        }
        c.drawBitmap(Bitmaps.hintButtonIcon, BoardLayout.hintButtonRect.left, BoardLayout.hintButtonRect.top, PaintPalette.plainPaint);
    }

    /**
     * Counts this side's checkers whose checkerPoint is 0 over pointCount() entries, the ones
     * drawCheckerStacks skips, and shows them as one checker in ownBarRect labelled with the
     * count. For example, two such checkers show "2", centred with the bounds of "1". The dashed
     * outline of ownBarRect is drawn even when the count is 0.
     */
    public static final void drawOwnBarCount(Canvas c) {
        c.drawRect(BoardLayout2.ownBarRect, PaintPalette.yellowDashedPaint);
        int tempBar = 0;
        for (int i = 0; i < BackgammonWithPalsService.gameState.boardState.pointCount(); i++) {
            if (BackgammonWithPalsService.gameState.boardState.checkerPoint(i) == 0) {
                tempBar++;
            }
        }
        if (tempBar > 0) {
            c.drawBitmap(Bitmaps.checkerIconA, BoardLayout2.ownBarRect.centerX() - BoardLayout2.checkerRadius, BoardLayout2.ownBarRect.centerY() - BoardLayout2.checkerRadius, PaintPalette.plainPaint);
            if (tempBar < 10) {
                c.drawText(Integer.toString(tempBar), BoardLayout2.ownBarRect.centerX() - (singleDigitBounds.width() / 2), BoardLayout2.ownBarRect.centerY() + (singleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
            } else {
                c.drawText(Integer.toString(tempBar), BoardLayout2.ownBarRect.centerX() - (doubleDigitBounds.width() / 2), BoardLayout2.ownBarRect.centerY() + (doubleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
            }
        }
    }

    /**
     * Opponent version of drawOwnBarCount: counts the opponent checkers at point 0 and draws one
     * labelled checker centred in opponentBarRect. It draws no outline, and nothing at all when
     * the count is 0.
     */
    public static final void drawOpponentBarCount(Canvas c) {
        int opponentBar = 0;
        for (int i = 0; i < BackgammonWithPalsService.gameState.opponentState.pointCount(); i++) {
            if (BackgammonWithPalsService.gameState.opponentState.checkerPoint(i) == 0) {
                opponentBar++;
            }
        }
        if (opponentBar > 0) {
            c.drawBitmap(Bitmaps.checkerIconB, BoardLayout2.opponentBarRect.centerX() - BoardLayout2.checkerRadius, BoardLayout2.opponentBarRect.centerY() - BoardLayout2.checkerRadius, PaintPalette.plainPaint);
            if (opponentBar < 10) {
                c.drawText(Integer.toString(opponentBar), BoardLayout2.opponentBarRect.centerX() - (singleDigitBounds.width() / 2), BoardLayout2.opponentBarRect.centerY() + (singleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
            } else {
                c.drawText(Integer.toString(opponentBar), BoardLayout2.opponentBarRect.centerX() - (doubleDigitBounds.width() / 2), BoardLayout2.opponentBarRect.centerY() + (doubleDigitBounds.height() / 2), PaintPalette.tinyWhiteTextPaint);
            }
        }
    }
}
