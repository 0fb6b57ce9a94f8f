package com.jallano;

public class GameStateCodec {
/**
 * Reads 15 checker positions from consecutive bytes starting at dieIndex into slots
 * stateIndex..14; a stateIndex of 15 or more copies nothing.
 */
public static void restoreBoardState(
		byte[] stateBytes,
		int stateIndex,
		int dieIndex) {
	while (stateIndex < 15) {
		BackgammonWithPalsService.gameState.cubeValue.setPosition(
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
	// Parameters are filled in order of name, not meaning: the byte at firstDie becomes remaining
	// moves, secondDie the first die, remainingMoves the second die.
	BackgammonWithPalsService.gameState.tempPlayer.clearMoves();
	BackgammonWithPalsService.gameState.blackPoints.clear();
	BackgammonWithPalsService.gameState.blackPoints.setRemainingMoves(bytes[firstDie]);
	BackgammonWithPalsService.gameState.blackPoints.setFirstDie(bytes[secondDie]);
	BackgammonWithPalsService.gameState.blackPoints.setSecondDie(bytes[remainingMoves]);
	BackgammonWithPalsService.gameState.blackPoints.movesFlag = bytes[flagA] == 0 ? false : true;
	BackgammonWithPalsService.gameState.blackPoints.hitFlag = (bytes[flagB] == 0 ? false
			: true);
	// Moves are recomputed only when both rolls are non-zero, so an unrolled saved state shows no
	// dice.
	if ((BackgammonWithPalsService.gameState.blackPoints.getFirstRoll() != 0)
			&& (BackgammonWithPalsService.gameState.blackPoints.getSecondRoll() != 0)) {
		BackgammonWithPalsService.gameState.blackPoints.setDiceShown(true);
		BackgammonWithPalsService.gameState.blackPoints.diceVisible = true;
		BackgammonWithPalsService.gameState.encoder.computeMoves();
		BackgammonWithPalsService.gameState.refreshMoves();
	}
	// A restored state always turns auto-roll off.
	BackgammonWithPalsService.gameState.autoRoll = false;
}
/**
 * True only when the flag byte is 0; 1 and any other value give false.
 */
public static boolean isEndOfTurnFlag(byte[] bytes) {
	boolean result = false;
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
	// Positions are cleared first so the 15 copied bytes fully define the opponent's board.
	BackgammonWithPalsService.gameState.whitePoints.clearPositions();
	while (remainingMoves < 15) {
		BackgammonWithPalsService.gameState.whitePoints.setPosition(remainingMoves, bytes[stateIndex]);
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
	BackgammonWithPalsService.gameState.player1.clear();
	BackgammonWithPalsService.gameState.player1.setFirstDie(bytes[firstDie]);
	BackgammonWithPalsService.gameState.player1.setSecondDie(bytes[secondDie]);
	BackgammonWithPalsService.gameState.player1.setRemainingMoves(bytes[remainingMoves]);
	BackgammonWithPalsService.gameState.player1.movesFlag = (bytes[flagA] == 0 ? false : true);
	BackgammonWithPalsService.gameState.player1.hitFlag = (bytes[flagB] == 0 ? false : true);
	BackgammonWithPalsService.gameState.player1.setDiceShown(true);
	BackgammonWithPalsService.gameState.player1.diceVisible = true;
}
}
