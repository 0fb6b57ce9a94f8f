/*
 * Run later on the main thread, it ends the turn and sends the state snapshot to the peer. It
 * doubles the cube for a black board with no empty point that cannot bear off, or triples it when
 * bearing off is possible. It unlocks achievements from the same two tests, shows the win text and
 * sends the peer an opponent-won message.
 */
package com.jallano;

class OpponentWinMpTask implements Runnable {
    final GameController outer;
    OpponentWinMpTask(GameController x){ this.outer=x; }
    @Override public void run(){
        outer.inTurn=false; outer.rolled=true; outer.opponentDoubled=true;
        outer.sendSnapshot();
        if (outer.blackPoints.hasNoEmptyPoint() && !outer.blackPoints.canBearOff()) outer.cubeValue = outer.cubeValue*2;
        else if (outer.blackPoints.canBearOff() && outer.blackPoints.canBearOff()) outer.cubeValue = outer.cubeValue*3;
        JallaNo.gameService.unlockAchievements(outer.blackPoints.hasNoEmptyPoint(), outer.blackPoints.canBearOff(), true);
        MainActivity.instance.appendStatusMessage(StatusText.gameOverYouWin);
        GameMessage msg = new GameMessage(1, MessageType.OPPONENTWONEXCLAMATION.getCode());
        JallaNo.gameService.sendMessage2(msg.getBytes());
    }
}
