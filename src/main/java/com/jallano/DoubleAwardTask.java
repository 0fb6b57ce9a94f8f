/*
 * Run on the main thread after the shared game state's black board empties, it closes the turn,
 * scales the cube for a stronger win and posts a localized game-over status line.
 */
package com.jallano;

final class DoubleAwardTask implements Runnable {
    @Override public void run(){
        BackgammonWithPalsService.gameState.inTurn=false; BackgammonWithPalsService.gameState.rolled=true; BackgammonWithPalsService.gameState.opponentDoubled=false;
        // A board with no empty point that cannot bear off doubles the cube, one that can bear off
        // triples it, and any other board leaves it unchanged.
        if (BackgammonWithPalsService.gameState.whitePoints.hasNoEmptyPoint() && !BackgammonWithPalsService.gameState.whitePoints.canBearOff())
            BackgammonWithPalsService.gameState.cubeValue = BackgammonWithPalsService.gameState.cubeValue*2;
        else if (BackgammonWithPalsService.gameState.whitePoints.canBearOff() && BackgammonWithPalsService.gameState.whitePoints.canBearOff())
            BackgammonWithPalsService.gameState.cubeValue = BackgammonWithPalsService.gameState.cubeValue*3;
        MainActivity.instance.appendStatusMessage(MainActivity.instance.getString(R.string.gameoveropponentwonexclamation));
    }
}
