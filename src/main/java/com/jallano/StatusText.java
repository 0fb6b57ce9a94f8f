package com.jallano;

/**
 * UI strings, filled from the resources by JallaNo.loadStrings before anything is drawn, and the
 * status lines built from them. Each piece carries its own spacing, so they are joined as they are.
 */
public class StatusText {
	/**
	 * Public and mutable: anything may overwrite these, and a string loadStrings didn't set stays
	 * null.
	 */
	public static String youMovedFrom;
	public static String to;
	public static String youMovedCheckerOut;
	public static String firstRoll;
	public static String you;
	public static String youWonFirstRollMessage;
	public static String opponent;
	public static String opponentWonFirstRollMessage;
	public static String undo;
	public static String youUndo;
	public static String waiting;
	public static String NEW_GAME;
	public static String no;
	public static String possible;
	public static String movesEllipsis;
	public static String bearOff;
	public static String your;
	public static String checkersExclamation;
	public static String gameOverYouWin;
	public static String hostLabel;
	public static String guestLabel;
	public static String playerLabel;
	public static String opponentLabel;
	public static String stakeLabel;
	public static String firstTabLabel;
	public static String secondTabLabel;
	public static String thirdTabLabel;
	public static String sideButton5Label;
	public static String sideButton6Label;
	public static String firstSideButtonLabel;
	public static String secondSideButtonLabel;
	public static String thirdSideButtonLabel;
	public static String fourthSideButtonLabel;
	public static String langCurrentLabel;
	public static String langSupportedLabel;
	public static String gameOver;
	public static String centerButtonLabel;
	public static String scoreBoardTitle;
	public static String pointsSuffix;
	public static String noScoreTitle;
	public static String gameOverText;
	public static String tie;
	public static String frameRate;
	public static String oneText;
	public static String twoText;
	public static String threeText;
	public static String fourText;
	public static String fiveText;
	public static String sixText;
	public static String doubleOneText;
	public static String doubleTwoText;
	public static String doubleThreeText;
	public static String doubleFourText;
	public static String doubleFiveText;
	public static String doubleSixText;
	public static String rolledPrefix;
	public static String gameNotifications;

	public static String noMovesAvailable() {
		// Pieces are joined with no separator; a null piece shows as the text "null" rather than
		// throwing.
		return no + possible + movesEllipsis;
	}

	/**
	 * The move just made: the source and target points the move stored on the own board, the
	 * same two values sendOpponentInside passes to the peer.
	 */
	public static String moveText() {
		// Reads the shared game state when called, so call it after the move is stored and before
		// the next one.
		return youMovedFrom + BackgammonWithPalsService.gameState.whitePoints.getBarCount()
				+ to + BackgammonWithPalsService.gameState.whitePoints.getOffCount();
	}

	public static String movedFromText(int fromPoint) {
		// fromPoint is printed as given, with no conversion.
		return youMovedCheckerOut + fromPoint;
	}

	/**
	 * The opening roll of die one, which the host rolls.
	 */
	public static String firstRollText() {
		// Call only once the opening roll is stored, or the text shows whatever die player1 holds
		// then.
		return firstRoll + BackgammonWithPalsService.gameState.player1.getDieOne();
	}

	/**
	 * The opening roll of die two, which the other side rolls.
	 */
	public static String opponentRollText() {
		return firstRoll + BackgammonWithPalsService.gameState.player1.getDieTwo();
	}
}
