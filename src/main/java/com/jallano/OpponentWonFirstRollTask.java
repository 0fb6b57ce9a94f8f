package com.jallano;

// Runs when the opponent won the first roll.
final class OpponentWonFirstRollTask implements Runnable {
    // Resets the local roll state and notifies the game service.
    @Override
    public void run() {

        // The local state is cleared before the opponent-won message is built and sent. The status
        // line is updated in between the two steps.
        BackgammonWithPalsService.gameState.autoRoll = false;
        GameHelper.sendSetFirstRoll((byte)0);
        GameHelper.sendSetOppDice((byte)0);
        BackgammonWithPalsService.gameState.selection.reset();
        BackgammonWithPalsService.gameState.moveHistory.clearMarks();
        BackgammonWithPalsService.gameState.resetBoard();

        MainActivity.instance.appendStatusMessage(StatusText.opponentWonFirstRollMessage);

        GameMessage commandMessage = new GameMessage(10, MessageType.OPPONENTWONFIRSTROLL.getCode());
        JallaNo.gameService.sendMessage2(commandMessage.getBytes());
    }
}
