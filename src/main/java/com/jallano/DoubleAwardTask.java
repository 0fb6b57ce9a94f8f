package com.jallano;

final class DoubleAwardTask implements Runnable {
    @Override public void run(){
        // opponentDoubled is cleared here, whereas the controller tasks set it.
        BackgammonWithPalsService.gameState.inTurn=false; BackgammonWithPalsService.gameState.rolled=true; BackgammonWithPalsService.gameState.opponentDoubled=false;
        // The cube doubles when no point is empty and bearing off is not possible, and triples
        // when bearing off is possible.
        if (BackgammonWithPalsService.gameState.blackPoints.hasNoEmptyPoint() && !BackgammonWithPalsService.gameState.blackPoints.canBearOff())
            BackgammonWithPalsService.gameState.cubeValue = BackgammonWithPalsService.gameState.cubeValue*2;
        else if (BackgammonWithPalsService.gameState.blackPoints.canBearOff() && BackgammonWithPalsService.gameState.blackPoints.canBearOff())
            BackgammonWithPalsService.gameState.cubeValue = BackgammonWithPalsService.gameState.cubeValue*3;
        MainActivity.instance.appendStatusMessage(StatusText.OPPONENT_WON);
    }
}
