/*
 * Sets who moves first. Both sides' autoRoll is turned off, and inTurn is true on the player's
 * gameState or on the Android controller and false on the other.
 */
package com.jallano;

class TurnOrder {
	public static void setPlayerFirst() {
        BackgammonWithPalsService.gameState.autoRoll = false;
        BackgammonWithPalsService.gameController.autoRoll = false;

        BackgammonWithPalsService.gameState.inTurn = true;
        BackgammonWithPalsService.gameController.inTurn = false;
    }

	public static void setAndroidFirst(){
        BackgammonWithPalsService.gameState.autoRoll = false;
        BackgammonWithPalsService.gameController.autoRoll = false;

        BackgammonWithPalsService.gameState.inTurn = false;
        BackgammonWithPalsService.gameController.inTurn = true;

    }
}
