package com.jallano;

/**
 * Runs the opening roll off the UI thread so its two-second pauses never block the screen;
 * messages go back through runOnUiThread.
 */
final class FirstRollThread extends Thread {
	public FirstRollThread() {
	}

	@Override
	public void run() {
		try {
			// Die one holds the player's opening roll and die two the Android's, both taken from
			// tempPlayer.
			BackgammonWithPalsService.gameState.player1.setDieOne(BackgammonWithPalsService.gameState.tempPlayer.getDieOne());
			BackgammonWithPalsService.gameState.player1.setRolled(true);
			
			MainActivity.instance.runOnUiThread(new MessageRunnable(RollMessages.getRollMessage()));
			Thread.sleep(2000);
			
			BackgammonWithPalsService.gameState.player1.setDieTwo(BackgammonWithPalsService.gameState.tempPlayer.getDieTwo());

//			Rerolls on a tie.
			while (BackgammonWithPalsService.gameState.player1.getDieOne() == BackgammonWithPalsService.gameState.player1.getDieTwo()) {
				BackgammonWithPalsService.gameState.player1.setDieTwo(JallaNo.random.nextInt(6)+1);
			}
			
			String str = "Android first roll is "+Integer.toString(BackgammonWithPalsService.gameState.player1.getDieTwo());
			MainActivity.instance.runOnUiThread(new MessageRunnable(str));
			
			Thread.sleep(2000);
			// The player wins only when die one is strictly higher; a tie cannot reach here
			// because of the reroll loop.
			if (GameHelper.isPlayerWonRoll()) {
				MainActivity.instance.runOnUiThread(new MessageRunnable("Player won first roll."));

				TurnOrder.setPlayerFirst();
				
				BackgammonWithPalsService.gameState.player1.clearDice();
				BackgammonWithPalsService.gameState.player1.setRolled(true);
				BackgammonWithPalsService.gameState.player1.setInTurn(true);
				BackgammonWithPalsService.gameState.player2.reset();
				BackgammonWithPalsService.gameState.moveHistory.endGame();
			} else {
				MainActivity.instance.runOnUiThread(new MessageRunnable("Android won first roll."));
				Thread.sleep(2000);

				TurnOrder.setAndroidFirst();
				BackgammonWithPalsService.gameController.player2.reset();
				BackgammonWithPalsService.gameState.player2.reset();
				BackgammonWithPalsService.gameState.player1.clearDice();
				// Both player2 objects get the same two opening dice, so the Android plays its
				// first turn with them.
				BackgammonWithPalsService.gameController.player2.setDieOne(BackgammonWithPalsService.gameState.player1.getDieOne());
				BackgammonWithPalsService.gameController.player2.setDieTwo(BackgammonWithPalsService.gameState.player1.getDieTwo());
				BackgammonWithPalsService.gameState.player2.setDieOne(BackgammonWithPalsService.gameState.player1.getDieOne());
				BackgammonWithPalsService.gameState.player2.setDieTwo(BackgammonWithPalsService.gameState.player1.getDieTwo());

				Thread.sleep(2000);

				BackgammonWithPalsService.gameController.snapshot.refresh();
				// A pending snapshot hands the turn to the AI; otherwise control passes back to
				// the player.
				if (BackgammonWithPalsService.gameController.snapshot.isPending() == true) {
					GameFlow.runAiTurn();
				} else {
					GameHelper.startPlayerTurn();
				}
			}
		} catch (Exception e) {
			Dimens.logError("Exception", "Exception", e);
		}
	}
}
