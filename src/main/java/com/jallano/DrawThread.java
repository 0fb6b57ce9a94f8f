/*
 * Renders the backgammon board onto a SurfaceHolder from its own thread. run() locks the canvas,
 * calls clearPendingFlag and then drawFrame while holding both the holder's lock and this thread's
 * lock, posts the canvas, and sleeps off the rest of the frame period. drawFrame paints layers in
 * a fixed order: background, board, selection aids, checkers, dice, animations, panels and
 * overlays. Each layer is gated on the shared static gameState and BoardRenderer fields, so other
 * threads steer what is drawn by changing those fields. A frame that overruns is caught up through
 * advanceFrame, which steps the counters without drawing.
 */
package com.jallano;

import android.graphics.Canvas;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.concurrent.TimeUnit;

import static com.jallano.BackgammonWithPalsService.gameState;
import static com.jallano.BackgammonWithPalsService.isHostTurn;
import static com.jallano.BackgammonWithPalsService.isMultiplayer;
import static com.jallano.BoardRenderer.*;

/**
 * Standard surface-view rendering loop for this backgammon scope.
 */
public class DrawThread extends Thread {

    private String tag       = DrawThread.class.getSimpleName();
    /**
     * It is volatile because setRunning is called from another thread and the run loop reads it on
     * each pass.
     */
    private volatile boolean isRunning;
    private final SurfaceHolder surfaceHolder;

    /**
     * The constructor overwrites this value. drawFrame also uses it as the point where slideOffset
     * wraps.
     */
    public static int framesPerSecond = 50;
    /**
     * With framesPerSecond at 50 this is 1,000,000,000 / 50 = 20,000,000 ns, a 20 ms frame budget.
     * Each new DrawThread takes both from the frame-rate setting.
     */
    private static int framePeriodNanos = 1000000000 / DrawThread.framesPerSecond;
    public static int drawCount = 0;


    /**
     * Both frame fields are static, so the latest DrawThread sets them for all. For example, at 30
     * fps the period is 1,000,000,000 / 30 = 33,333,333 ns. A frame rate of 0 throws
     * ArithmeticException here.
     */
    public DrawThread(SurfaceHolder surfaceHolder) { this.surfaceHolder = surfaceHolder; framesPerSecond = JallaNo.getFrameRate(); framePeriodNanos = 1000000000 / framesPerSecond; Log.d(tag, "DrawThread:^");}

    /**
     * Steps the per-frame counters without drawing. elapsedFrames grows only while timing is on,
     * hitCount climbs only until it equals bonusCounter, and slideOffset always grows.
     */
    public final void advanceFrame() {
        if (gameState.primaryState.timing)
            gameState.primaryState.elapsedFrames++;
        if (hitCount < bonusCounter)  hitCount++;
        slideOffset++;
    }

    public void drawFrame(Canvas canvas) {

        // Nothing is drawn until the layout is ready.
        if(layoutReady) {

            try {

                // slideOffset grows once per drawn frame and once per catch-up step, so at 50 fps
                // it cycles through 0..49. It is checked before the next increment, so it can
                // briefly equal framesPerSecond between frames.
                if (slideOffset >= DrawThread.framesPerSecond) {
                    slideOffset = 0;
                }
                // The whole screen is cleared to black first, so every later layer draws on a
                // fresh background.
                canvas.drawRect(BoardLayout.fullScreenRect, PaintPalette.blackFillPaint);

                drawBoard(canvas);

                drawBarCounts(canvas);

                // The bar indicator needs the human's turn, both own dice set, the bar selected,
                // and a valid, doubled selection.
                if (GameStateChecks.isHumanTurn())
                    if (gameState.primaryState.getFirstValue() != 0)
                        if (gameState.primaryState.getSecondValue() != 0)
                            if (GameStateChecks.isBarSelected() )
                                if (gameState.selection.isValid() && gameState.doubled)
                                    drawBarIndicator(canvas);

                // Selected point 24 is the bar, so these are the legal moves of a checker entering
                // from it.
                if (GameStateChecks.isHumanTurn() && gameState.selection.getSelectedPoint() == 24)
                    if (GameStateChecks.hasOwnDice() )
                        if(gameState.selection.isValid() && gameState.doubled)
                            drawLegalMoves(canvas);

                // Move paths are drawn only for an on-board selection, points 0..23.
                if (GameStateChecks.isHumanTurn())
                if(GameStateChecks.isOnBoardPoint() )
                if (GameStateChecks.hasOwnDice())
                        if (gameState.primaryState.isMovePhase())
                            drawMovePaths(canvas);

                // The checkers are drawn after the indicators and paths, so they cover them.
                drawCheckerStacks(canvas);

                drawOpponentCheckers(canvas);

                if (GameStateChecks.isDiceSpinning())
                    drawSpinner(canvas);

                // isGameActive returns autoRoll. The two host blocks split on whether the second
                // die is 0, so they never both draw.
                if (GameStateChecks.isGameActive())
                    if (isHostTurn)
                        if (gameState.primaryState.getFirstValue()!= 0)
                            if (gameState.primaryState.getSecondValue()== 0)
                                if (GameStateChecks.isMovePhase())
                                    drawDice(canvas);

                if (GameStateChecks.isGameActive())
                    if (isHostTurn)
                        if (GameStateChecks.hasOwnDice() )
                            if (GameStateChecks.isMovePhase())
                                drawDice(canvas);

                // These are the non-host versions of the two autoRoll blocks above, split the same
                // way on the second die.
                if (gameState.autoRoll )
                    if ( !isHostTurn )
                        if (gameState.primaryState.getFirstValue()!= 0)
                            if (gameState.primaryState.getSecondValue()== 0)
                               drawDice(canvas);
                if (gameState.autoRoll )
                    if ( !isHostTurn )
                        if (gameState.primaryState.getFirstValue()!= 0 && gameState.primaryState.getSecondValue() != 0)
                            if (GameStateChecks.isMovePhase())
                                drawDice(canvas);


                if (gameState.inTurn && gameState.primaryState.isRolled() && gameState.primaryState.isMovePhase()) {
                    drawDice(canvas);
                }

                // The doubling label shows only before rolling, on the first multiplayer turn,
                // when autoRoll is off.
                if (gameState.inTurn)
                    if (!gameState.primaryState.isRolled() && !gameState.autoRoll &&
                            gameState.firstTurn && isMultiplayer)
                    drawDoublingLabel(canvas);


                if (gameState.inTurn)
                    if (gameState.primaryState.isRolled())
                        if (gameState.primaryState.isMovePhase())
                            drawCrossMarks(canvas);


                // Highlights appear only when no point is selected (-1) and both own dice are set.
                if (gameState.inTurn)
                    if (gameState.primaryState.isRolled())
                        if (!gameState.autoRoll)
                        if (gameState.selection.getSelectedPoint() == -1)
                            if (gameState.primaryState.getFirstValue()!= 0 && gameState.primaryState.getSecondValue()!= 0)
                                if (gameState.primaryState.isMovePhase())
                                    drawHighlights(canvas);

                if (gameState.opponentRolled ) { // step the checker move animation until its frames run out

                    // hitCount indexes pendingMoves. It climbs only until it equals bonusCounter,
                    // and advanceFrame also bumps it, so frames skipped in catch-up skip animation
                    // steps. Once hitCount reaches the list size, the flag is cleared and the
                    // animation stops.
                    if (hitCount < bonusCounter)  hitCount ++;
                    if ( hitCount < pendingMoves.size()) {

                        float[] currentFrame = (float[]) pendingMoves.get(hitCount);
                        synchronized(canvas) {
                            drawAnimatedFrame(canvas, currentFrame);
                        }
                    } else {
                        gameState.opponentRolled = false;
                    }

                }

                // The opponent's dice and cross lines are shown only while it is not the player's
                // turn and both opponent dice are set.
                if (!gameState.inTurn && GameStateChecks.hasOpponentDice()) {
                    drawDiceFaces(canvas);
                }
                if (!gameState.inTurn && GameStateChecks.hasOpponentDice()) {
                    drawCrossLines(canvas);
                }

                if (selectionActive) {


                    if (!pendingMoves.isEmpty()) {

                        try {
                            // run() already holds this lock, and Java monitors are reentrant.
                            // pendingHits climbs until it equals maxStackHeight and indexes
                            // pendingMoves. Reaching maxStackHeight - 1 ends the flight animation
                            // and empties the list. Any exception, such as an index past the list
                            // end, does the same, so the failure is not repeated every frame.
                            synchronized(this) {
                                if (pendingHits < maxStackHeight) {
                                    pendingHits++;
                                }

                                drawFlightFrame(canvas, (float[]) pendingMoves.get(pendingHits));

                                if (pendingHits == maxStackHeight - 1) {
                                    selectionActive = false;
                                    pendingMoves.clear();
                                }
                            }

                        } catch (Exception e) {
                            Log.d("robin", "there as gameblogscrollhidden problem animating opp checker");
                            selectionActive = false;
                            pendingMoves.clear();
                        }
                    }
                }

                drawPlayerPanels(canvas);

                // The menu buttons replace the two bar counts below whenever the extra panel is
                // visible.
                if (extraPanelVisible) {
                    drawMenuButtons(canvas);
                }

                if (JallaNo.getGameCount() != 0 )
                    drawErrorCode(canvas);

                if (debugEnabled)
                    drawErrorCode(canvas);

                if (gameState.rolled)
                    drawStatusText(canvas);
                if(!extraPanelVisible)
                    drawOwnBarCount(canvas);

                if(!extraPanelVisible)
                    drawOpponentBarCount(canvas);


                // The shadow covers everything drawn so far, and the waiting text sits at the
                // top-left with its baseline 18 dp down.
                if(highlightEnabled) {
                    canvas.drawRect(BoardLayout.fullScreenRect, PaintPalette.shadowFillPaint);
                    canvas.drawText(StatusText.waiting, 0, MathUtil.dpToPx(18), PaintPalette.greenLabelPaint);
                }

                if (pendingBadge)
                    drawPendingBadge(canvas);

                // This increment is the once-per-frame step that the wrap check at the top of
                // drawFrame tests on the next frame.
                slideOffset++;

            } catch (NullPointerException npe) {
                MathUtil.logError("DrawThread::Render( )", "okay", npe);
                Log.d(tag, "nullponterexception");

            }
        }
    }

    /**
     * With false, run() finishes its current pass and exits at the next loop check.
     */
    public void setRunning(boolean isRunning) { this.isRunning = isRunning; Log.d(tag, "run:^");}

    public void clearPendingFlag() {
        // run() calls this before every drawFrame, so the marker flag is cleared at the start of
        // each frame.
        if (centerMarkerVisible) { centerMarkerVisible = false; }
        }

    public void run() {
        Canvas canvas;
        long beginTime;       // the time when the cycle begun
        long differenceInFrame; // the time it took for the cycle to execute
        int sleepLeftInFrame = 0;  // ns to sleep (<0 if we're behind)

        while (isRunning) {
            // The canvas is reset on each pass so the finally block posts only a canvas locked in
            // this pass.
            canvas = null;
            // try locking the canvas for exclusive pixel editing
            // in the surface
            try {
                // lockCanvas returns null while the surface is not available. Drawing and posting
                // are then skipped for that pass.
                canvas = this.surfaceHolder.lockCanvas();
                synchronized (surfaceHolder) {

                    beginTime = System.nanoTime();

                    // update game state
                    // render state to the screen

                    synchronized(this) {

                        // Holding this thread's lock while drawing lets other code that
                        // synchronizes on the DrawThread wait for a whole frame.
                        if (canvas !=null) clearPendingFlag();
                        if (canvas !=null) drawFrame(canvas);
                    }

                    differenceInFrame = System.nanoTime() - beginTime;
                    // calculate sleep time
                    sleepLeftInFrame = (int)(framePeriodNanos - differenceInFrame);

                    int skippedFrames = 0;
                    // Each pass adds one period until the debt is paid, up to 8 steps. For
                    // example, a 45 ms frame starts at -25,000,000 ns, goes to -5,000,000, then to
                    // +15,000,000: two advanceFrame calls and a 15 ms sleep. A debt over 8 periods
                    // stays negative, and no sleep follows.
                    while (sleepLeftInFrame < 0 && skippedFrames < 8) {
                        if (canvas !=null) advanceFrame();             // catch up
                        sleepLeftInFrame += framePeriodNanos;
                        skippedFrames++;
                    }
                }
            } catch (Exception e) {
                // Exceptions are logged and the loop carries on. The finally block still posts any
                // locked canvas.
                MathUtil.logError("DrawThread::run()", "okay", e);

            } finally {
                // in case of an exception the surface is not left in
                // an inconsistent state
                if (canvas != null) {

                    // Every successful lockCanvas must be matched by this post, or the surface
                    // stays locked.
                    surfaceHolder.unlockCanvasAndPost(canvas);

                    // try sleeping until the next 'tick'

                    if (sleepLeftInFrame > 0){
                        try {
                            Thread.sleep(TimeUnit.MILLISECONDS
                                    .convert(sleepLeftInFrame, TimeUnit.NANOSECONDS));
                        } catch (InterruptedException e) {
                            // An interrupt does not stop the loop. Only setRunning(false) does.
                            Log.d(tag, "Ignored");
                        }
                    }

                }
            } // end try/catch bock

        } // end while
    }

}
