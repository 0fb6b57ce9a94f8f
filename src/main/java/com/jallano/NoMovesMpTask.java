/*
 * On a worker thread, waits three seconds, plays the fallback sound if audibles are on, and marks
 * both of the shared state's player1 dice used. After four more seconds it drops the shared
 * state's turn. It then sends the state snapshot before a 75-byte alert message, and logs any
 * exception, including an interruption.
 */
package com.jallano;

class NoMovesMpTask implements Runnable {
    final GameController outer;
    NoMovesMpTask(GameController x){ this.outer=x; }
    @Override public void run(){
        try {
            synchronized (this){
                Thread.sleep(3000);
                if (JallaNo.isAudiblesOn()) DiceAnnouncer.soundPool.play(DiceAnnouncer.fallbackSound, 1.0F,1.0F,0,0,1.0F);
                BackgammonWithPalsService.gameState.player1.player1Turn = true;
                BackgammonWithPalsService.gameState.player1.player2Turn = true;
                Thread.sleep(4000);
                BackgammonWithPalsService.gameState.inTurn=false;
                byte[] buf = new byte[75];
                buf[0]= MessageType.ALERTPEERNOPOSSIBLES.getCode();
                outer.sendSnapshot();
                JallaNo.gameService.sendMessage2(buf);
            }
        } catch(Exception ex){ MathUtil.logError("isnoposmovesmp","ex",ex); }
    }
}
