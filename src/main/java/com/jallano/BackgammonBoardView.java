package com.jallano;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game board: a surface painted by a DrawThread through BoardRenderer, and the player's taps,
 * matched against the rectangles of BoardLayout and BoardLayout2 and the point outlines.
 */
public class BackgammonBoardView extends SurfaceView implements SurfaceHolder.Callback {
    private String tag = BackgammonBoardView.class.getSimpleName();
    /** The point last tapped, 0 to 23, or -500 (MathUtil.findTouchedPoint's "no point"). */
    public static int selectedPoint = -500;
    /** The options menu tab: 1 layout, 2 audio and language, 3 developer. */
    public static int mode = 1;
    /** Top-left corner of the checker drawn under a moving finger. */
    public static int moveX;
    public static int moveY;
    private DrawThread drawThread;

    public BackgammonBoardView(Context context) {
        super(context);
        // Registers this view for its own surface callbacks, so surfaceCreated, surfaceChanged and
        // surfaceDestroyed start, size and stop the drawing.
        getHolder().addCallback(this);
        setFocusable(true);
    }

    /**
     * A thread runs only once, so every new surface gets a new DrawThread on the holder given.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawThread = new DrawThread(holder);
        // The running flag is set before start; surfaceDestroyed clears it again before waiting
        // for the thread.
        drawThread.setRunning(true);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The callback contract calls this at least once after surfaceCreated with the real size,
        // so the geometry is built here rather than in the constructor.
        relayout(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The surface must not be drawn on once this method returns, so it blocks until the
        // drawing thread has ended.
        drawThread.setRunning(false);
        boolean retry = true;
        // An interrupt does not end the wait; the join is retried until the thread has finished.
        while (retry) {
            try {
                drawThread.join();
                retry = false;
            } catch (InterruptedException e) {
                Log.d(tag, "join interrupted");
            }
        }
    }

    /**
     * Frames are held back while the geometry is rebuilt; layoutBoard sets layoutReady again.
     */
    private static void relayout(int width, int height) {
        BoardRenderer.layoutReady = false;
        BoardRenderer.layoutBoard(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN must return true, or this view receives no MOVE or UP for the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // Shifting by the radius centres the dragged checker under the finger.
                moveX = (int) (event.getX() - BoardLayout2.checkerRadius);
                moveY = (int) (event.getY() - BoardLayout2.checkerRadius);
                BoardRenderer.pendingBadge = true;
                return true;
            case MotionEvent.ACTION_UP:
                // Taps before the first layout are ignored, since the rectangles they are tested
                // against are not built yet.
                if (BoardRenderer.layoutReady) {
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Runs on the UI thread. What a tap does depends on what is drawn at that place: the game-over
     * screen, the options menu, the header buttons, the roll prompt, the doubling cube, the
     * bear-off tray or a point.
     */
    private void onTap(float x, float y) {
        // The first matching branch wins. While rolled is set, only the centre message and the
        // hint button respond.
        if (BackgammonWithPalsService.gameState.rolled) {
            if (BoardLayout.centerMessageRect.contains(x, y)) {
                if (BackgammonWithPalsService.isMultiplayer) {
                    // Both sides start the rematch afresh; the peer's WAITING ends the waiting shade
                    BackgammonWithPalsService.gameState.resetForRematch();
                    BoardRenderer.highlightEnabled = true;
                    // The message is one byte, the type code alone.
                    JallaNo.gameService.sendMessage2(new byte[] {MessageType.REMATCH.getCode()});
                } else {
                    MainActivity.instance.startSinglePlayer();
                }
            } else if (BoardLayout.hintButtonRect.contains(x, y)) {
                MainActivity.instance.showSavedGames();
            }
        } else if (BoardRenderer.extraPanelVisible) {
            // While the panel is open, every tap goes to it and nothing on the board beneath
            // responds.
            onMenuTap(x, y);
        } else if (BoardLayout.menuButtonRect.contains(x, y)) {
            BoardRenderer.extraPanelVisible = true;
        } else if (BoardLayout.undoButtonRect.contains(x, y)) {
            // Undo runs on its own thread like every GameFlow action, since those calls may sleep
            // during animation.
            new InputThread(InputThread.UNDO).start();
        } else if (BoardLayout.hintButtonRect.contains(x, y)) {
            MainActivity.instance.showSavedGames();
        } else if (BoardLayout2.hintRect.contains(x, y)
                && BackgammonWithPalsService.gameState.inTurn
                && !BackgammonWithPalsService.gameState.player1.isRolled()
                && !BoardRenderer.selectionActive) {
            // The roll prompt, drawn on the player's turn before the roll
            new InputThread(InputThread.ROLL).start();
        } else if (BoardLayout2.doublingRect.contains(x, y)
                && BackgammonWithPalsService.isMultiplayer
                && BackgammonWithPalsService.gameState.inTurn
                && !BackgammonWithPalsService.gameState.player1.isRolled()
                && !BackgammonWithPalsService.gameState.autoRoll
                && BackgammonWithPalsService.gameState.firstTurn) {
            // The doubling cube, drawn in multiplayer before the roll; the peer's DBLRECV answers the
            // offer and ends the waiting shade
            BoardRenderer.highlightEnabled = true;
            JallaNo.gameService.sendMessage2(new byte[] {MessageType.DBLACCEPTORDECLINE.getCode()});
        } else if (BoardLayout2.ownBarRect.contains(x, y) && BackgammonWithPalsService.gameState.selection.isOnBar()) {
            // The bear-off target is the selected checker's destination past point 1.
            for (int i = 0; i < BackgammonWithPalsService.gameState.selection.getPointCount(); i++) {
                if (MathUtil.isInRange(BackgammonWithPalsService.gameState.selection.getPoint(i), 0, -25)) {
                    // selectedPoint carries the negative destination to the thread here, not a 0
                    // to 23 point.
                    selectedPoint = BackgammonWithPalsService.gameState.selection.getPoint(i);
                    new InputThread(InputThread.BEAR_OFF).start();
                    // Only the first matching destination is used, so at most one BEAR_OFF thread
                    // starts per tap.
                    break;
                }
            }
        } else {
            // A tap outside every outline stores -500 here, and nothing else happens.
            selectedPoint = MathUtil.findTouchedPoint(BoardLayout2.playerPointCoords, x, y);
            if (selectedPoint != -500) {
                // A target of the selected checker moves it; any other point selects a checker
                if (BackgammonWithPalsService.gameState.selection.getPointIndex() != -1
                        && BackgammonWithPalsService.gameState.selection.containsPoint(selectedPoint)
                        && MathUtil.isTurnPlayable()) {
                    new InputThread(InputThread.MOVE).start();
                } else if (MathUtil.canSelectChecker()) {
                    TurnHelper.selectPoint();
                }
            }
        }
    }

    /**
     * The menu panel covers the board: a close box, the tabs, and per tab its check boxes; the
     * frame-rate box has an up square beside its top and a down square beside its bottom.
     */
    private void onMenuTap(float x, float y) {
        // The close box and tabs are tested before the tab's own boxes, so they win where they
        // overlap.
        if (BoardLayout.boardCornerRect.contains(x, y)) {
            BoardRenderer.extraPanelVisible = false;
        } else if (BoardLayout.boardTopLeftRect.contains(x, y)) {
            mode = 1;
        } else if (BoardLayout.boardTopMiddleRect.contains(x, y)) {
            mode = 2;
        } else if (BoardLayout.boardTopRightRect.contains(x, y) && BackgammonWithPalsService.isRematchPending) {
            // Reached only while isRematchPending is set; otherwise this tap falls through to the
            // current tab's boxes.
            mode = 3;
        } else if (mode == 1) {
            if (BoardLayout.sideButton5Rect.contains(x, y)) {
                JallaNo.setLayoutOn(false);
                // The stored screen size is reused so the board is rebuilt for the new side at
                // once.
                relayout(BoardLayout2.screenWidth, BoardLayout2.screenHeight);
            } else if (BoardLayout.sideButton6Rect.contains(x, y)) {
                JallaNo.setLayoutOn(true);
                relayout(BoardLayout2.screenWidth, BoardLayout2.screenHeight);
            } else if (BoardLayout.auxDieRect.contains(x, y)) {
                // The rate has no upper bound here; the down square below stops at 1.
                JallaNo.setFrameRate(JallaNo.getFrameRate() + 1);
            } else if (BoardLayout.dieRect.contains(x, y) && JallaNo.getFrameRate() > 1) {
                JallaNo.setFrameRate(JallaNo.getFrameRate() - 1);
            }
        } else if (mode == 2) {
            if (BoardLayout.firstSideButtonRect.contains(x, y)) {
                JallaNo.setAudioOn(!JallaNo.isAudioOn());
            } else if (BoardLayout.secondSideButtonRect.contains(x, y)) {
                JallaNo.setAudiblesOn(!JallaNo.isAudiblesOn());
            } else if (BoardLayout.thirdSideButtonRect.contains(x, y)) {
                // These two set a fixed value rather than toggle, so repeated taps keep the same
                // choice.
                JallaNo.setFarsiOn(true);
            } else if (BoardLayout.fourthSideButtonRect.contains(x, y)) {
                JallaNo.setFarsiOn(false);
            }
        }
    }

    /**
     * Runs a roll, move, bear-off or undo off the UI thread, since the GameFlow methods sleep
     * while DrawThread animates; errors are shown as a dialog on the UI thread.
     */
    private static final class InputThread extends Thread {
        /**
         * Action codes; any other value makes run do nothing.
         */
        static final int ROLL = 1;
        static final int MOVE = 2;
        static final int BEAR_OFF = 3;
        static final int UNDO = 4;
        final int action;

        InputThread(int action) {
            this.action = action;
        }

        @Override
        public void run() {
            // Exceptions are caught here so they do not reach the thread's uncaught handler and
            // end the app.
            try {
                switch (action) {
                    case ROLL:
                        GameFlow.updateTurnState();
                        break;
                    case MOVE:
                        // Single player and multiplayer take different GameFlow paths for the same
                        // action.
                        if (BackgammonWithPalsService.isMultiplayer) {
                            GameFlow.tryPlayerMove();
                        } else {
                            GameFlow.tryPlayerMoveAuto();
                        }
                        break;
                    case BEAR_OFF:
                        if (BackgammonWithPalsService.isMultiplayer) {
                            GameFlow.passTurnToOpponent();
                        } else {
                            GameFlow.applyRemoteMove();
                        }
                        break;
                    case UNDO:
                        GameFlow.undoMove();
                        break;
                }
            } catch (Exception e) {
                MathUtil.logError("BackgammonBoardView", "okay", e);
            }
        }
    }
}
