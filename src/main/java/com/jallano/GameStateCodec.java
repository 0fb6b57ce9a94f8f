/*
 * Copies values from a received state byte array into the shared game state: white and black
 * checker positions, dice, roll counts and turn flags for both players, plus a check of the
 * end-of-turn flag.
 */
package com.jallano;

public class GameStateCodec {
public static void restoreBoardState(
		byte[] stateBytes,
		int stateIndex,
		int dieIndex) {
	// Fills white checkers stateIndex..14 from consecutive bytes starting at dieIndex; with 0 and
	// 0, bytes 0..14 become checkers 0..14, so the array needs dieIndex + 15 - stateIndex bytes.
	while (stateIndex < 15) {
		BackgammonWithPalsService.gameState.whitePoints.setPosition(
				stateIndex, stateBytes[dieIndex]);
		stateIndex++;
		dieIndex++;
	}
}
public static void restorePlayerState(
		byte[] bytes,
		int firstDie,
		int secondDie,
		int remainingMoves,
		int flagA,
		int flagB) {
	BackgammonWithPalsService.gameState.selection.clearSelection();
	BackgammonWithPalsService.gameState.player1.reset();
	// The first index is read as the roll count and the next two as die one and die two.
	BackgammonWithPalsService.gameState.player1.setRollCount(bytes[firstDie]);
	BackgammonWithPalsService.gameState.player1.setDieOne(bytes[secondDie]);
	BackgammonWithPalsService.gameState.player1.setDieTwo(bytes[remainingMoves]);
	BackgammonWithPalsService.gameState.player1.player1Turn = bytes[flagA] == 0 ? false : true;
	BackgammonWithPalsService.gameState.player1.player2Turn = (bytes[flagB] == 0 ? false
			: true);
	// Rolled and settled are set, and moves recalculated, only when both dice are non-zero;
	// autoRoll is cleared in every case.
	if ((BackgammonWithPalsService.gameState.player1.getDieOne() != 0)
			&& (BackgammonWithPalsService.gameState.player1.getDieTwo() != 0)) {
		BackgammonWithPalsService.gameState.player1.setRolled(true);
		BackgammonWithPalsService.gameState.player1.setSettled(true);
		BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
		BackgammonWithPalsService.gameState.refreshMoves();
	}
	BackgammonWithPalsService.gameState.autoRoll = false;
}
public static boolean isEndOfTurnFlag(byte[] bytes) {
	boolean result = false;
	// True only for a 0 at flagIndex; 1 or any other value gives false.
	if (bytes[StateIndex.flagIndex] != 1) {
		if (bytes[StateIndex.flagIndex] == 0) {
			result = true;
		}
	} else {
		result = false;
	}
	return result;
}
public static void restoreOpponentBoard(
		byte[] bytes,
		int remainingMoves,
		int stateIndex) {
	// Black positions are reset before the copy, unlike restoreBoardState, which overwrites white
	// positions in place.
	BackgammonWithPalsService.gameState.blackPoints.reset();
	while (remainingMoves < 15) {
		BackgammonWithPalsService.gameState.blackPoints.setPosition(remainingMoves, bytes[stateIndex]);
		remainingMoves++;
		stateIndex++;
	}
}
public static void restoreOpponentState(
		byte[] bytes,
		int firstDie,
		int secondDie,
		int remainingMoves,
		int flagA,
		int flagB) {
	BackgammonWithPalsService.gameState.player2.reset();
	// Unlike restorePlayerState, the order here is die one, die two, roll count, and player2 is
	// marked rolled and settled whatever the dice are.
	BackgammonWithPalsService.gameState.player2.setDieOne(bytes[firstDie]);
	BackgammonWithPalsService.gameState.player2.setDieTwo(bytes[secondDie]);
	BackgammonWithPalsService.gameState.player2.setRollCount(bytes[remainingMoves]);
	BackgammonWithPalsService.gameState.player2.player1Turn = (bytes[flagA] == 0 ? false : true);
	BackgammonWithPalsService.gameState.player2.player2Turn = (bytes[flagB] == 0 ? false : true);
	BackgammonWithPalsService.gameState.player2.setRolled(true);
	BackgammonWithPalsService.gameState.player2.setSettled(true);
}
}
