/*
 * Plays out the opening roll on its own thread. The player's die comes from tempPlayer's die one
 * and Android's die from tempPlayer's die two, which is rerolled until the two differ. Status
 * messages go through runOnUiThread with 2-second pauses between them, and then the dice are
 * compared. If the player's die is higher the player gets the turn; otherwise the Android
 * controller takes both opening dice and either runs the AI turn or hands the turn back. Any
 * exception is passed to MathUtil.logError.
 */
package com.jallano;

final class FirstRollThread extends Thread {
	public FirstRollThread() {
	}

	@Override
	public void run() {
		try {
			BackgammonWithPalsService.gameState.player1.setDieOne(BackgammonWithPalsService.gameState.tempPlayer.getDieOne());
			BackgammonWithPalsService.gameState.player1.setRolled(true);
			
			MainActivity.instance.runOnUiThread(new MessageRunnable(StatusText.firstRollText()));
			// The pause runs on this thread, leaving the UI thread free to show the message.
			Thread.sleep(2000);
			
			BackgammonWithPalsService.gameState.player1.setDieTwo(BackgammonWithPalsService.gameState.tempPlayer.getDieTwo());

//			Rerolls on a tie.
			while (BackgammonWithPalsService.gameState.player1.getDieOne() == BackgammonWithPalsService.gameState.player1.getDieTwo()) {
				// nextInt(6)+1 yields 1 to 6. With die one at 4, a roll of 4 repeats the loop and
				// a roll of 2 ends it.
				BackgammonWithPalsService.gameState.player1.setDieTwo(JallaNo.random.nextInt(6)+1);
			}
			
			String str = "Android first roll is "+Integer.toString(BackgammonWithPalsService.gameState.player1.getDieTwo());
			MainActivity.instance.runOnUiThread(new MessageRunnable(str));
			
			Thread.sleep(2000);
			// After the tie loop the dice differ, so die one being greater means the player won
			// and anything else means Android won.
			if (GameHelper.isPlayerWonRoll()) {
				MainActivity.instance.runOnUiThread(new MessageRunnable("Player won first roll."));

				TurnOrder.setPlayerFirst();
				
				BackgammonWithPalsService.gameState.player1.clearDice();
				BackgammonWithPalsService.gameState.player1.setRolled(true);
				BackgammonWithPalsService.gameState.player1.setSettled(true);
				BackgammonWithPalsService.gameState.player2.reset();
				BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
			} else {
				MainActivity.instance.runOnUiThread(new MessageRunnable("Android won first roll."));
				Thread.sleep(2000);

				TurnOrder.setAndroidFirst();
				// The controller's player1 is reset before it is given the opening dice below.
				BackgammonWithPalsService.gameController.player1.reset();
				BackgammonWithPalsService.gameState.player2.reset();
				BackgammonWithPalsService.gameState.player1.clearDice();
				// The Android's dice and the dice shown for it get the same opening dice, so it plays its
				// first turn with them.
				BackgammonWithPalsService.gameController.player1.setDieOne(BackgammonWithPalsService.gameState.player1.getDieOne());
				BackgammonWithPalsService.gameController.player1.setDieTwo(BackgammonWithPalsService.gameState.player1.getDieTwo());
				BackgammonWithPalsService.gameState.player2.setDieOne(BackgammonWithPalsService.gameState.player1.getDieOne());
				BackgammonWithPalsService.gameState.player2.setDieTwo(BackgammonWithPalsService.gameState.player1.getDieTwo());

				Thread.sleep(2000);

				BackgammonWithPalsService.gameController.moveHistory.calcPossibleTrianglesOther();
				// A marked move hands the turn to the AI; otherwise control passes back to
				// the player.
				if (BackgammonWithPalsService.gameController.moveHistory.anyMarked() == true) {
					// runAiTurn runs directly on this thread rather than on a new AiTurnThread.
					GameFlow.runAiTurn();
				} else {
					GameHelper.startPlayerTurn();
				}
			}
		} catch (Exception e) {
			MathUtil.logError("Exception", "Exception", e);
		}
	}
}
