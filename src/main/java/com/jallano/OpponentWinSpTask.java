/*
 * Runs on the main thread and ends the turn without contacting a peer. It doubles or triples the
 * cube under the black-board tests the multiplayer win uses, then shows the win text.
 */
package com.jallano;

class OpponentWinSpTask implements Runnable {
    final GameController outer;
    OpponentWinSpTask(GameController x){ this.outer=x; }
    @Override public void run(){
        outer.inTurn=false; outer.rolled=true; outer.opponentDoubled=true;
        if (outer.blackPoints.hasNoEmptyPoint() && !outer.blackPoints.canBearOff()) outer.cubeValue = outer.cubeValue*2;
        else if (outer.blackPoints.canBearOff() && outer.blackPoints.canBearOff()) outer.cubeValue = outer.cubeValue*3;
        MainActivity.instance.appendStatusMessage(StatusText.gameOverYouWin);
    }
}
