/*
 * Lays out the game screen in one layoutBoard call and stores each rectangle in a static field for
 * other code to read. Header boxes are placed left to right with a running x cursor, so each box's
 * position depends on the widths of those before it. Widths come from text bounds in BoardRenderer
 * and sizes in BoardLayout2, so those must hold values before the call, and the method must run
 * again when they change.
 */
package com.jallano;

import android.graphics.RectF;

/**
 * BoardLayout computes the rectangles used to arrange the backgammon user interface.
 *
 * The class uses dimensions from {@link BoardLayout2} and public label bounds from
 * {@link BoardRenderer} to place game zones, board areas, controls, and
 * status displays on the screen.
 *
 * All rectangles are static values that are recalculated when {@link #layoutBoard()}
 * is called.
 */
public class BoardLayout {
    /**
     * Each rectangle that layoutBoard assigns is replaced by a new RectF on every call, so a
     * reference kept from an earlier call keeps the old geometry.
     */
    public static RectF leftHeaderRect;
    public static RectF fullScreenRect;
    public static RectF rightHeaderRect;
    public static RectF headerIconRect;
    public static RectF stakeRect;
    public static RectF centerMessageRect;
    public static RectF boardRect;
    public static RectF boardCornerRect;
    public static RectF boardLowerRect;
    public static RectF boardTopMiddleRect;
    public static RectF boardTopLeftRect;
    public static RectF boardTopRightRect;
    public static RectF bottomPanelRect;
    public static RectF bottomPanelTopRect;
    public static RectF firstSideButtonRect;
    public static RectF secondSideButtonRect;
    public static RectF thirdSideButtonRect;
    public static RectF fourthSideButtonRect;
    public static RectF sideButton5Rect;
    public static RectF sideButton6Rect;
    public static RectF primaryButtonRect;
    public static RectF secondaryButtonRect;
    public static RectF diceRect;
    public static RectF menuButtonRect;
    public static RectF undoButtonRect;
    public static RectF hintButtonRect;
    public static RectF dieRect;
    public static RectF auxDieRect;
    public static RectF rollPanelRect;
    public static RectF outerRect;
    public static RectF innerRect;

    public static int layoutBoard() {
        // Top bar rectangles are laid out from the label bounds measured
        // in BoardRenderer, then each box is moved to its final x position.
        fullScreenRect = new RectF(0,0,BoardLayout2.screenWidth,BoardLayout2.screenHeight);
        float left = fullScreenRect.left;
        // Slot width is padding plus label width plus 28dp; with labelPadding 10, a 50px label and
        // dpToPx(n) giving n, right is 88.
        float right = left +BoardLayout2.labelPadding+ BoardRenderer.pointLabelBounds.width()+MathUtil.dpToPx(28);
        leftHeaderRect = new RectF(0,0,right,BoardLayout2.headerHeight);
        // Insetting after sizing leaves a 5dp margin inside the slot on every side, so the visible
        // box is 10dp narrower and shorter than its slot.
        leftHeaderRect.inset(MathUtil.dpToPx(5),MathUtil.dpToPx(5));
        // The cursor moves past the whole slot plus 5dp; in the example above, left becomes 0 + 88
        // + 5 = 93.
        left += right + MathUtil.dpToPx(5);

        left += 0.0f;
        right = BoardLayout2.labelPadding + 0.0f + BoardRenderer.barLabelBounds.width()+MathUtil.dpToPx(28);
        rightHeaderRect = new RectF(0,0,right,BoardLayout2.headerHeight);
        // Moving to the cursor before insetting keeps the margin relative to the slot's final
        // position.
        rightHeaderRect.offsetTo(left,0);
        rightHeaderRect.inset(MathUtil.dpToPx(5),MathUtil.dpToPx(5));
        left += right + MathUtil.dpToPx(5);

        // The icon slot is a square of header height, but the cursor then advances a fixed 45dp
        // rather than by headerHeight.
        headerIconRect = new RectF(0,0,BoardLayout2.headerHeight,BoardLayout2.headerHeight);
        headerIconRect.offsetTo(left,0);
        headerIconRect.inset(MathUtil.dpToPx(5),MathUtil.dpToPx(5));
        left +=MathUtil.dpToPx(45);

        // The stake box is wide enough for the score text and the largest count text side by side,
        // plus 28dp.
        right = BoardRenderer.scoreTextBounds.width() + 0.0f + BoardRenderer.maxCountBounds.width()+MathUtil.dpToPx(28);
        stakeRect = new RectF(0,0,right,BoardLayout2.headerHeight);
        stakeRect.offsetTo(left,0);
        stakeRect.inset(MathUtil.dpToPx(5),MathUtil.dpToPx(5));
        left += right + MathUtil.dpToPx(5);

        menuButtonRect = new RectF(0,0,MathUtil.dpToPx(30),MathUtil.dpToPx(30));
        menuButtonRect.offsetTo(left+MathUtil.dpToPx(5),MathUtil.dpToPx(5));
        left += MathUtil.dpToPx(45);

        // Undo and hint are 45dp squares 50dp apart, leaving 5dp between them; hint comes last, so
        // the cursor is not advanced after it.
        undoButtonRect = new RectF(0,0,MathUtil.dpToPx(45),MathUtil.dpToPx(45));
        undoButtonRect.offsetTo(left,MathUtil.dpToPx(5));
        left += MathUtil.dpToPx(50);

        hintButtonRect = new RectF(0,0,MathUtil.dpToPx(45),MathUtil.dpToPx(45));
        hintButtonRect.offsetTo(left,MathUtil.dpToPx(5));


        // Main board surface: top bars sit above the playable field, and the
        // side-button column runs down the board's left edge.
        boardRect = new RectF(0,0,BoardLayout2.screenWidth,BoardLayout2.screenHeight-BoardLayout2.footerHeight);
        // The board fills the screen above the footer, pulled in 10dp on every side.
        boardRect.inset(MathUtil.dpToPx(10),MathUtil.dpToPx(10));

        boardCornerRect = new RectF(boardRect.right-MathUtil.dpToPx(40),boardRect.top,boardRect.right,boardRect.top+MathUtil.dpToPx(40));
        // Three 200dp-wide, 40dp-tall strips start at the board's left edge at offsets 0, 200 and
        // 400dp; their widths are fixed, not fitted to boardRect.
        boardTopLeftRect = new RectF(boardRect.left, boardRect.top,boardRect.left+MathUtil.dpToPx(200),boardRect.top+MathUtil.dpToPx(40));
        boardTopMiddleRect = new RectF(boardRect.left+MathUtil.dpToPx(200), boardRect.top,boardRect.left+MathUtil.dpToPx(200)+MathUtil.dpToPx(200),boardRect.top+MathUtil.dpToPx(40));
        boardTopRightRect = new RectF(boardRect.left+MathUtil.dpToPx(400), boardRect.top,boardRect.left+MathUtil.dpToPx(200)+MathUtil.dpToPx(200)+MathUtil.dpToPx(200),boardRect.top+MathUtil.dpToPx(40));


        // The lower area is the board minus the 40dp top strips; the button column and dice are
        // positioned from its corner.
        boardLowerRect = new RectF(boardRect.left, boardRect.top+MathUtil.dpToPx(40),boardRect.right,boardRect.bottom);

        firstSideButtonRect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        secondSideButtonRect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        thirdSideButtonRect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        fourthSideButtonRect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        // Four 40dp buttons stack at a 45dp pitch, tops at 5, 50, 95 and 140dp below
        // boardLowerRect.top, all 10dp in from its left.
        float increment = MathUtil.dpToPx(5);
        firstSideButtonRect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(10),boardLowerRect.top+increment);
        increment += MathUtil.dpToPx(45);
        secondSideButtonRect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(10), boardLowerRect.top+increment);
        increment += MathUtil.dpToPx(45);
        thirdSideButtonRect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(10), boardLowerRect.top+increment);
        increment += MathUtil.dpToPx(45);
        fourthSideButtonRect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(10), boardLowerRect.top+increment);

        float increment2 = boardLowerRect.top+MathUtil.dpToPx(10);

        sideButton5Rect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        sideButton6Rect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        rollPanelRect = new RectF(0,0,MathUtil.dpToPx(100),MathUtil.dpToPx(80));
        auxDieRect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        dieRect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));
        diceRect = new RectF(0,0,MathUtil.dpToPx(40),MathUtil.dpToPx(40));

        // This column restarts at 2dp with the same x and pitch, giving button 5 at 2dp, button 6
        // at 47dp and the roll panel at 92dp below the lower area's top.
        increment = MathUtil.dpToPx(2);
        sideButton5Rect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(10),boardLowerRect.top+increment);
        increment += MathUtil.dpToPx(45);
        sideButton6Rect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(10),boardLowerRect.top+increment);
        increment += MathUtil.dpToPx(45);
        rollPanelRect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(10),boardLowerRect.top+increment);
        // Both dice sit just right of the 100x80dp roll panel, the aux die level with its top and
        // the main die with its bottom, so they stack with no gap.
        auxDieRect.offsetTo(rollPanelRect.right,rollPanelRect.top);
        dieRect.offsetTo(rollPanelRect.right,rollPanelRect.bottom-MathUtil.dpToPx(40));

        // Buttons copy the die rectangles and shrink 4dp per side, so a 40dp die holds a 32dp
        // button when dpToPx(n) gives n.
        primaryButtonRect = new RectF(dieRect.left,dieRect.top,dieRect.right,dieRect.bottom);
        primaryButtonRect.inset(MathUtil.dpToPx(4),MathUtil.dpToPx( 4));
        secondaryButtonRect = new RectF(auxDieRect.left,auxDieRect.top,auxDieRect.right,auxDieRect.bottom);
        secondaryButtonRect.inset(MathUtil.dpToPx(4),MathUtil.dpToPx(4));
        diceRect.offsetTo(boardLowerRect.left+MathUtil.dpToPx(200),boardLowerRect.top+MathUtil.dpToPx(10));

        // Overlay areas.
        centerMessageRect = new RectF(BoardLayout2.screenWidth / 2 - BoardRenderer.countTextBounds.width()/2 - MathUtil.dpToPx(10), BoardLayout2.screenHeight / 2 - MathUtil.dpToPx(25),BoardLayout2.screenWidth / 2 + BoardRenderer.countTextBounds.width()/2+ MathUtil.dpToPx(10), BoardLayout2.screenHeight / 2 + MathUtil.dpToPx(25));
        // This reads boardRect from BoardLayout2, not the one computed above.
        bottomPanelRect = new RectF(0,BoardLayout2.boardRect.bottom,BoardLayout2.screenWidth,BoardLayout2.screenHeight);
        bottomPanelTopRect = new RectF(bottomPanelRect.left,bottomPanelRect.top-MathUtil.dpToPx(150),bottomPanelRect.right, bottomPanelRect.top);

        // The result is always 0.
        return 0;
    }


}
