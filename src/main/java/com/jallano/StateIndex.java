/*
 * Byte offsets into a received game state array: white positions from 0, dice, move and turn
 * fields from 15 up, and the end-of-turn flag at 44, which isEndOfTurnFlag reads.
 */
package com.jallano;

public class StateIndex {
	public static int bytesStart = 0;
	public static int dieOneIndex = 15;
	public static int dieTwoIndex = 30;
	public static int movesLeftIndex = 32;
	public static int playerFlagIndex = 33;
	public static int opponentFlagIndex = 34;
	public static int barIndex = 35;
	public static int bearOffIndex = 36;
	public static int undoIndex = 37;
	public static int undoBoardIndex = 38;
	public static int turnIndex = 39;
	public static int winnerIndex = 40;
	public static int scoreIndex = 41;
	public static int doubleIndex = 42;
	public static int cubeIndex = 43;
	public static int flagIndex = 44;
}
