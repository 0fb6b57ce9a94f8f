package com.jallano;

// Runs when the player won the first roll.
final class FirstRollWonTask implements Runnable {

    // Takes over the first roll's dice as the player's turn and notifies the game service.
    @Override
    public void run() {

        // The dice must be copied into player2 before rollState.reset() runs. If reset
        // clears rollState first, the turn would get the cleared values.
        BackgammonWithPalsService.gameState.autoRoll = false;
        GameHelper.sendSetFirstRoll((byte) 0);
        BackgammonWithPalsService.gameState.inTurn = false;
        GameHelper.sendSetFirstRollTurn((byte)1);
        BackgammonWithPalsService.gameState.player2.setDieOne(BackgammonWithPalsService.gameState.rollState.getDieOne());
        BackgammonWithPalsService.gameState.player2.setDieTwo(BackgammonWithPalsService.gameState.rollState.getDieTwo());
        // The legal move indexes are computed locally before CALCPOSSIBLEINDEXES is sent, and that
        // message goes out before YOUWONFIRSTROLL.
        BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
        BackgammonWithPalsService.gameState.rollState.reset();

        MainActivity.instance.appendStatusMessage(StatusText.youWonFirstRollMessage);

        GameMessage calcMessage = new GameMessage(10, MessageType.CALCPOSSIBLEINDEXES.getCode());
        JallaNo.gameService.sendMessage2(calcMessage.getBytes());

        GameMessage wonMessage = new GameMessage(10, MessageType.YOUWONFIRSTROLL.getCode());
        JallaNo.gameService.sendMessage2(wonMessage.getBytes());
    }
}
