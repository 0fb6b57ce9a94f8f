/*
 * Static predicates over the shared gameState, which DrawThread combines to decide which layers to
 * draw each frame. Each one reads the state at call time and keeps nothing itself. A die value of
 * 0 means that die is unset, so the dice checks need both values nonzero. isGameActive reports
 * only the autoRoll flag.
 */
package com.jallano;

import static com.jallano.BackgammonWithPalsService.gameState;

class GameStateChecks {


    public static boolean isGameActive() { return gameState.autoRoll; }

    public static boolean isMovePhase() { return gameState.primaryState.isMovePhase(); }

    /**
     * The next index is one past the selected point, so 25 means the bar, point 24, is selected.
     */
    public static boolean isBarSelected() { return gameState.selection.getNextIndex() == 25; }

    public static boolean isDiceSpinning() { return gameState.primaryState.isRolled() && !gameState.primaryState.isMovePhase(); }

    public static boolean hasOpponentDice() { return gameState.player2.getFirstValue() != 0 && gameState.player2.getSecondValue() != 0; }

    public static boolean isHumanTurn() { return gameState.inTurn && gameState.primaryState.isRolled() && !gameState.autoRoll; }

    public static boolean hasOwnDice() {     return gameState.primaryState.getFirstValue() != 0 && gameState.primaryState.getSecondValue() != 0; }

    /**
     * Selected point -1 means no selection, and 24 is the bar, so only 0..23 pass.
     */
    public static boolean isOnBoardPoint() { return gameState.selection.getSelectedPoint() > -1 && gameState.selection.getSelectedPoint() < 24; }

}
