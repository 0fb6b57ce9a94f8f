/*
 * On a worker thread, waits three seconds, then marks both player1 dice used with a roll count of
 * 4. It shows the no-moves status and may play a sound, then two seconds later starts a new round.
 * Any exception is logged.
 */
package com.jallano;

class NoMovesSpTask implements Runnable {
    final GameController outer;
    NoMovesSpTask(GameController x){ this.outer=x; }
    @Override public void run(){
        try {
            Thread.sleep(3000);
            BackgammonWithPalsService.gameState.player1.player1Turn = true;
            BackgammonWithPalsService.gameState.player1.player2Turn = true;
            BackgammonWithPalsService.gameState.player1.setRollCount(4);
            // Status text is posted through runOnUiThread because this runs off the Android UI
            // thread.
            MainActivity.instance.runOnUiThread(new MessageRunnable(StatusText.noMovesAvailable()));
            if (JallaNo.isAudiblesOn()) DiceAnnouncer.soundPool.play(DiceAnnouncer.fallbackSound,1f,1f,0,0,1f);
            Thread.sleep(2000);
            GameController.startNewRound();
        } catch(Exception ex){ MathUtil.logError("isnoposmovessp","ex",ex); }
    }
}
