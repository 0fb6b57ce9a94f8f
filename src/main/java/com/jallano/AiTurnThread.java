/*
 * Runs GameFlow.runAiTurn on its own thread; any exception goes to an ErrorDialogRunnable on the
 * UI thread.
 */
package com.jallano;

final class AiTurnThread extends Thread {
	@Override
	public void run() {
		try {
			GameFlow.runAiTurn();
		} catch (Exception e) {
			MainActivity.instance.runOnUiThread(new ErrorDialogRunnable("tMoveAITurn", "Exception", e));
		}

	}
}
