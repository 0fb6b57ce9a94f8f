/*
 * Holds one side's game state: two boards, three dice, a ComputerMoveSelector, flag fields and the
 * cube value, with alias fields that shareParts keeps pointing at the same objects. initState must
 * run before the methods that use the boards, dice or selector. The selector's chosen points drive
 * sendMove, which hands each one to moveChecker. Its range count drives updateCube, which records
 * dice usage on player1.
 */
package com.jallano;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Game state of the session side: boards, dice, flags and cube value,
 * plus turn handling and resets.
 */
public class GameSession {

    public Board whitePoints;
    public Board blackPoints;
    public Dice player1 = null;
    public Dice player2 = null;
    public Dice tempPlayer = null;
    /**
     * Supplies the chosen points for sendMove and the count that updateCube switches on;
     * receiveTurn and resetGameVars clear its selection.
     */
    public ComputerMoveSelector turnSequencer = null;
    public TurnMessage encoder = null;
    /**
     * The same boards, dice and marks under the names the move calculators read them by;
     * shareParts points these at the current objects.
     */
    public Board board = null;
    public Board player = null;
    public Board opponentBoard = null;
    /**
     * Follows player1, which resetGameVars replaces, so shareParts must run after that or this
     * alias keeps the old Dice.
     */
    public Dice dice = null;
    public MoveCalculator moveCalc = null;
    /**
     * Uses GameController's simple name, so log lines from this class carry that tag.
     */
    public String logTag = GameController.class.getSimpleName();

    /**
     * resetGameVars sets firstTurn back to true and clears every other flag here except autoRoll,
     * inTurn and sessionActive.
     */
    public boolean resetPending = false;
    public boolean autoRoll = true;
    public boolean inTurn = false;
    public boolean gameOverFlag = false;
    public boolean rolled = false;
    public boolean firstTurn = true;
    public boolean doubled = false;
    public boolean opponentRolled = false;
    public boolean opponentDoubled = false;
    public boolean waitingOpponent = false;
    public boolean matchOver = false;
    public boolean sessionActive = false;

    public int cubeValue = 1;
    public MoveCalculator moveHistory = new MoveCalculator();

    /**
     * Awards the opponent after a short delay once the game state's black points are empty.
     */
    public static void scheduleDoubleAward() {
        // Reads the shared service game state, not this instance, and posts nothing while its
        // black board is not empty.
        if (BackgammonWithPalsService.gameState.blackPoints.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new DoubleAwardTask(), 1500L);
        }
    }

        /**
         * Initialize core state used by this controller instance.
         */
    public final int initState() {
        whitePoints = new Board();
        blackPoints = new Board();
        encoder = new TurnMessage();
        turnSequencer = new ComputerMoveSelector();
        player1 = new Dice();
        player2 = new Dice();
        tempPlayer = new Dice();
        // Runs last so the aliases pick up these new objects instead of staying null.
        shareParts();
        return 0;
    }

    /**
     * Points the other names of the boards, dice and marks at the current objects; runs each time
     * one of them is replaced.
     */
    public final void shareParts() {
        board = whitePoints;
        player = whitePoints;
        opponentBoard = blackPoints;
        dice = player1;
        moveCalc = moveHistory;
    }

        /**
         * Apply a cube action to player1.
         */
    public int applyCubeAction(int action) {
        // Without a double, action 0 marks the first die, 1 the second, and 2 marks both and
        // counts two rolls. With a double, action n counts n + 1 rolls, so 3 gives 4; actions 1 to
        // 3 mark the first die and action 3 also the second. Other actions change nothing, and 0
        // is always returned.
        if (!player1.isDoubled()) {
            switch (action) {
                case 0:
                    player1.player1Turn = true;
                    player1.incrementRollCount();
                    break;
                case 1:
                    player1.player2Turn = true;
                    player1.incrementRollCount();
                    break;
                case 2:
                    player1.player1Turn = true;
                    player1.player2Turn = true;
                    player1.addRolls(2);
                    break;
                default: break;
            }
        } else {
            switch (action) {
                case 0:
                    player1.incrementRollCount();
                    break;
                case 1:
                    player1.player1Turn = true;
                    for (int i = 0; i < 2; ++i){ player1.incrementRollCount(); }
                    break;
                case 2:
                    player1.player1Turn = true;
                    for (int i = 0; i < 3; ++i){ player1.incrementRollCount(); }
                    break;
                case 3:
                    player1.player1Turn = true;
                    player1.player2Turn = true;
                    for (int i = 0; i < 4; ++i){ player1.incrementRollCount(); }
                    break;
                default: break;
            }
        }
        return 0;
    }

        /**
         * Send a move based on the selected dice point & keys.
         */
    public int sendMove(int keyIndex, AnimationMessage message) {
        // Without a double, keys 0 and 1 move only that point, and key 2 moves points 0, 1 and 2
        // in rising order. With a double, key k moves points k down to 0, so key 3 moves 3, 2, 1,
        // 0. Points that moveChecker rejects are skipped silently.
        if (!player1.isDoubled()) {
            switch (keyIndex) {
                case 0:
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(0)), message);
                    break;
                case 1:
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(1)), message);
                    break;
                case 2:
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(0)), message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(1)), message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(2)), message);
                    break;
                default: break;
            }
        } else {
            switch (keyIndex) {
                case 0:
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(0)),
                            message);
                    break;
                case 1:
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(1)),
                            message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(0)),
                            message);
                    break;
                case 2:
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(2)),
                            message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(1)),
                            message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(0)),
                            message);
                    break;
                case 3:
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(3)),
                            message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(2)),
                            message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(1)),
                            message);
                    moveChecker(MathUtil.toBoardIndex(turnSequencer.getPoint(0)),
                            message);
                    break;
                default: break;
            }
        }
        return 0;
    }

    /** Handle an incoming turn update (subset). */
    public final void receiveTurn(int[] dicePoints, int[] boardPoints,
                             int checkers, boolean enabled) {
        // Takes the turn and clears both dice and the selection before the boards load:
        // boardPoints fills the white board and dicePoints the black one.
        this.inTurn = true;
        player1.reset();
        player2.reset();
        turnSequencer.clearSelection();
        whitePoints.setPoints(boardPoints);
        blackPoints.setPoints(dicePoints);
        Log.d(logTag, "receiveTurn:^");
    }

    /** Full reset of flags, dice, boards, status text and cube value. */
    public final void resetGameVars() {
        if (!sessionActive) autoRoll = true;
        rolled = false; gameOverFlag = false; matchOver = false; doubled = false; opponentRolled = false;
        firstTurn = true; waitingOpponent = false; opponentDoubled = false; resetPending = false; cubeValue = 1;
        // The dice are replaced with new objects while the boards below are reset in place, so the
        // closing shareParts call only has to re-point the dice alias.
        tempPlayer = null; tempPlayer = new Dice(); tempPlayer.reset(); tempPlayer.rollDefault();
        player1 = null; player1 = new Dice(); player1.reset();
        player2 = null; player2 = new Dice(); player2.reset();
        whitePoints.reset(); blackPoints.reset(); turnSequencer.clearSelection();
        BoardState.items.clear(); MainActivity.instance.appendStatusMessage(StatusText.NEW_GAME);
        BoardRenderer.highlightEnabled = false; BoardRenderer.extraPanelVisible = false; BoardRenderer.selectionActive = false; BoardRenderer.centerMarkerVisible = false;
        shareParts();
        Log.d(logTag,"resetGameVars:^");
    }

        /** Place a checker position marker during animation simulation. */
        public void moveChecker(int boardIndex, AnimationMessage animationMessage) {
            // Acts only when MathUtil.isInRange accepts boardIndex against 24 and -1 and
            // countPoint returns 1 for point boardIndex + 1 on this session's black board;
            // boardIndex 4 checks point 5.
            if (MathUtil.isInRange(boardIndex, 24, -1) && blackPoints.countPoint(boardIndex+1)==1) {
                animationMessage.setByte(AnimationMessage.moveCount,
                        blackPoints.indexOfPoint(boardIndex+1));
                // The index is read from this session's black board, but 25 is written to the
                // service game controller's black board.
                BackgammonWithPalsService.
                        gameController.blackPoints.setPoint(
                        blackPoints.indexOfPoint(boardIndex+1), 25);
                animationMessage.incrementCount();
            }
        }

    /**
     * Updates the dice roll state from the selected moves.
     */
    public void updateCube() {
        if (!player1.isDoubled()) {
            // Count 0 counts one roll and marks the second die if player1TurnValue is already 1,
            // else the first; count 1 marks the second; count 2 counts two rolls and marks both;
            // higher counts do nothing.
            int count = turnSequencer.countPointsInRange();
            switch (count) {
                case 0:
                    player1.incrementRollCount();
                    if (player1.player1TurnValue()==1) player1.player2Turn = true; else player1.player1Turn = true;
                    break;
                case 1:
                    player1.incrementRollCount();
                    player1.player2Turn = true;
                    break;
                case 2:
                    player1.addRolls(2);
                    player1.player1Turn = true;
                    player1.player2Turn = true;
                    break;
                default: break;
            }
        } else {
            switch (turnSequencer.countPointsInRange()) {
                case 0: player1.incrementRollCount(); break;
                case 1: player1.addRolls(2); break;
                case 2: player1.addRolls(3); break;
                case 3: player1.addRolls(4); break;
                default: break;
            }
            // The marks follow the running total: a total that lands on 2 marks the first die and
            // one that lands on 4 marks the second, while any other total leaves both marks alone.
            if (player1.getRollCount()==2) player1.player1Turn = true; else if (player1.getRollCount()==4) player1.player2Turn = true;
        }
    }

}
