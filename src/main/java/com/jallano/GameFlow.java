/*
 * Runs the turn logic of a backgammon game over static state held in BackgammonWithPalsService:
 * gameState serves the player and networked flow, and gameController serves the Android opponent
 * that runAiTurn drives. Moves are committed through setPosition on the whitePoints and
 * blackPoints sets. Possible triangles are then recalculated and moves refreshed, and in networked
 * play the new state goes out through GameHelper. Opponent animations hand a sampled path to
 * static BoardRenderer fields, set selectionActive and poll until the renderer clears it. Most
 * entry points are static synchronized, so they share the class lock and cannot overlap.
 */
package com.jallano;

import android.graphics.Path;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;

public class GameFlow {
/**
 * Scans marked indexes from 23 down to 0 and returns the first hit, so the highest wins: with 4
 * and 17 marked it returns 17. Returns -15 when none of 0..23 is marked.
 */
public static int highestSetIndex(MoveCalculator calculator) {
	for (int n = 23; n >= 0; n--) {
		if (calculator.isMarked(n)) {
			return n;
		}
	}
		
	return -15;
}

/**
 * Restores the position saved in snapshot; waitingOpponent doubles as a re-entry guard, so a
 * second call while this one runs returns at once.
 */
public static void undoMove() {
	if (BackgammonWithPalsService.gameState.waitingOpponent) {
		return;
	}
	// Set before any state is touched, so the guard holds for the whole restore.
	BackgammonWithPalsService.gameState.waitingOpponent = true;
	
	GameSnapshot localHistory = BackgammonWithPalsService.gameState.snapshot;
	// With no snapshot there is nothing to undo; the guard is cleared before returning so a later
	// undo is not locked out.
	if (localHistory == null) {
		BackgammonWithPalsService.gameState.snapshot = null;
		BackgammonWithPalsService.gameState.waitingOpponent = false;
		return;
	}
	// Cleared first, so a point set whose copy throws below is left null rather than holding the
	// position being undone.
	BackgammonWithPalsService.gameState.whitePoints = null;
	BackgammonWithPalsService.gameState.blackPoints = null;
	BackgammonWithPalsService.gameState.player1 = null;
	BackgammonWithPalsService.gameState.player2 = null;
	try {
	BackgammonWithPalsService.gameState.whitePoints = BackgammonWithPalsService.gameState.snapshot.whitePoints.copy();
	BackgammonWithPalsService.gameState.blackPoints = BackgammonWithPalsService.gameState.snapshot.blackPoints.copy();
	} catch (RuntimeException e) {
		MathUtil.logError("Undo", "okay",e);
		e.printStackTrace();
	}
	// The players are read from the same snapshot, which is still set here because it is only
	// cleared after shareParts.
	BackgammonWithPalsService.gameState.player1 = BackgammonWithPalsService.gameState.snapshot.player1.copy();
	BackgammonWithPalsService.gameState.player2 = BackgammonWithPalsService.gameState.snapshot.player2.copy();
	BackgammonWithPalsService.gameState.shareParts();
	BackgammonWithPalsService.gameState.snapshot = null;
	
	// Possible triangles are recalculated before refreshMoves and sendMoveState, so the state sent
	// out already reflects the restored position.
	BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
	BackgammonWithPalsService.gameState.refreshMoves();
	GameHelper.sendMoveState();
	BackgammonWithPalsService.gameState.snapshot = null;
	// Cleared last, so another undo cannot start until the restored state has been sent.
	BackgammonWithPalsService.gameState.waitingOpponent = false;
}
/**
 * Only a move slot holding 0..23 is moved to 25 in whitePoints; -1 or 24 and above are ignored.
 */
public static final void bearOffChecker(int i, int[] move) {
	if ((move[i] > -1) && (move[i] < 24)) {
		// The bear-off sound plays only when a checker is actually moved.
		if (JallaNo.isAudioOn()) {
			DiceAnnouncer.soundPool.play(DiceAnnouncer.bearOffSound, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		BackgammonWithPalsService.gameState.whitePoints.setPosition(move[i], 25);
	}
}
/**
 * Blocks the calling thread: each branch sets selectionActive and polls every 500 ms until the
 * renderer clears it or waitTimeoutMillis pass, then commits the board change. Must not run on the
 * UI thread.
 */
public static final void animateOpponentMove(
		int[] move,
		boolean dragFlag,
		boolean getMovesFlag,
		boolean opponentHitFlag,
		int remainingMoves) throws InterruptedException {
	// The four turn values from the message are applied to player2 before any animation, in the
	// same order applyOpponentMove uses.
	BackgammonWithPalsService.gameState.player2.setDoubled(dragFlag);
	BackgammonWithPalsService.gameState.player2.player1Turn = getMovesFlag;
	BackgammonWithPalsService.gameState.player2.player2Turn = opponentHitFlag;
	BackgammonWithPalsService.gameState.player2.setRollCount(remainingMoves);
	
	// source is the point the checker currently sits on in blackPoints; the renderer uses
	// zero-based points, hence the -1 on both ends.
	int source = BackgammonWithPalsService.gameState.blackPoints.getPoint(move[AnimationMessage.FROM_INDEX]);
	int dest = move[AnimationMessage.TO_INDEX];
	BoardRenderer.dragFromPoint = source - 1;
	BoardRenderer.dragToPoint = dest - 1;
	BoardRenderer.dragHighlight = true;
	// Emptied so no path from an earlier move is still queued for the renderer.
	BoardRenderer.pendingMoves.clear();

	if (JallaNo.isAudioOn()) {
		DiceAnnouncer.soundPool.play(DiceAnnouncer.opponentMoveSound, 1.0f, 1.0f, 0, 0, 1.0f);
	}
	long startedMillis;
	// The branches are tried in order, so a move matching several checks is drawn as the first
	// one; a move matching none is not animated and blackPoints is left unchanged.
	if (GameHelper.isBarMove(source, dest)) {
		// A bar entry starts just below the bar rectangle's centre, offset by 6 plus one checker
		// offset, and the path to the destination is built from there.
		float[] initialPoint = new float[] {
				BoardLayout2.barRect.centerX(),
				BoardLayout2.barRect.bottom + 6.0f + BoardLayout2.checkerOffset
		};
		Path linePoints = GameHelper.linePathFrom(initialPoint, source, dest, BoardLayout2.playerPointCoords, 2);
		float[][] samples = MathUtil.samplePath(linePoints, Constants.pathSampleSpacing);
		GameHelper.addValidRects(samples);
		// The current point is set from the number of queued path points after addValidRects has
		// run.
		GameHelper.setCurrentPoint(BoardRenderer.pendingMoves.size());
		BoardRenderer.selectionActive = true;
		startedMillis = System.currentTimeMillis();
		// Polls in 500 ms steps, so the commit below can lag the renderer by up to half a second;
		// after waitTimeoutMillis the move is committed even if the animation never finished.
		while ((BoardRenderer.selectionActive) && (System.currentTimeMillis() - startedMillis < Constants.waitTimeoutMillis)) {
			Thread.sleep(500);
		}
		BackgammonWithPalsService.gameState.blackPoints.setPosition(move[AnimationMessage.FROM_INDEX], dest);
	} else if (GameHelper.isBarToHome(source, dest)) {
		BoardRenderer.pendingMoves.clear();
		Path pathPoints = GameHelper.straightPathOffset(source, dest, BoardLayout2.playerPointCoords);
		float[][] samples = MathUtil.samplePath(pathPoints, Constants.pathSampleSpacing);
		// Samples with a zero x or a zero y are dropped, so maxStackHeight counts only kept
		// points: 12 samples with two zero entries queue 10.
		for (float[] pair : samples) {
			if (pair[0] != 0) {
				if (pair[1] != 0) {
					BoardRenderer.pendingMoves.add(pair);
				}				
			}			
		}
		BoardRenderer.maxStackHeight = BoardRenderer.pendingMoves.size();
		BoardRenderer.pendingHits = 0;
		BoardRenderer.selectionActive = true;
		startedMillis = System.currentTimeMillis();
		while ((BoardRenderer.selectionActive) && (System.currentTimeMillis() - startedMillis < Constants.waitTimeoutMillis)) {
			Thread.sleep(500);
		}
		BackgammonWithPalsService.gameState.blackPoints.setPosition(move[AnimationMessage.FROM_INDEX], dest);
	} else if (GameHelper.isValidNormal(source, dest)) {
		BoardRenderer.pendingMoves.clear();
		// A normal move uses a straight path; the remaining branches differ only in the path they
		// build and share the same filter, wait and commit.
		Path offsets = GameHelper.straightPath(source, dest, BoardLayout2.playerPointCoords);
		float[][] samples = MathUtil.samplePath(offsets, Constants.pathSampleSpacing);
		for (float[] pair : samples) {
			if (pair[0] != 0) {
				if (pair[1] != 0) {
					BoardRenderer.pendingMoves.add(pair);
				}				
			}			
		}
		BoardRenderer.maxStackHeight = BoardRenderer.pendingMoves.size();
		BoardRenderer.pendingHits = 0;
		BoardRenderer.selectionActive = true;
		startedMillis = System.currentTimeMillis();
		while ((BoardRenderer.selectionActive)
				&& (System.currentTimeMillis() - startedMillis < Constants.waitTimeoutMillis)) {
			Thread.sleep(500);
		}
		BackgammonWithPalsService.gameState.blackPoints.setPosition(move[AnimationMessage.FROM_INDEX], dest);
	} else if (GameHelper.isUpperEdge(source, dest)) {
		BoardRenderer.pendingMoves.clear();
		// Upper-edge moves follow bentPath instead of a straight line.
		Path pathPoints = GameHelper.bentPath(source, dest,
				BoardLayout2.playerPointCoords, 2);
		float[][] samples = MathUtil.samplePath(pathPoints, Constants.pathSampleSpacing);
		for (float[] pair : samples) {
			if (pair[0] != 0) {
				if (pair[1] != 0) {
					BoardRenderer.pendingMoves.add(pair);
				}				
			}			
		}
		BoardRenderer.maxStackHeight = BoardRenderer.pendingMoves.size();
		BoardRenderer.pendingHits = 0;
		BoardRenderer.selectionActive = true;
		startedMillis = System.currentTimeMillis();
		while ((BoardRenderer.selectionActive)
				&& (System.currentTimeMillis() - startedMillis < Constants.waitTimeoutMillis)) {
			Thread.sleep(500);
		}
		BackgammonWithPalsService.gameState.blackPoints.setPosition(move[AnimationMessage.FROM_INDEX], dest);
	} else if (GameHelper.isOffBoardBack(source, dest)) {
		BoardRenderer.pendingMoves.clear();

		// The start takes its x from the second and its y from the first coordinate pair of the
		// source point; points are one-based, hence source - 1.
		PointF A = new PointF(BoardLayout2.playerPointCoords[source - 1][1][0],
				BoardLayout2.playerPointCoords[source - 1][0][1]);
		PointF B = new PointF(BoardLayout2.offRect.centerX(),
				BoardLayout2.offRect.centerY());
		// The control point lies halfway along x between start and tray but is moved to the
		// board's vertical centre, so the curve bends toward the middle of the board.
		PointF midPoint = MathUtil.midpoint(A, B);
		midPoint.y = BoardLayout2.boardRect.centerY();
		Path parabolaPath = new Path();
		parabolaPath.moveTo(A.x, A.y);
		parabolaPath.quadTo(midPoint.x, midPoint.y, B.x, B.y);

		// Sampled every 15 units rather than at Constants.pathSampleSpacing.
		float[][] samples = MathUtil.samplePath(parabolaPath, 15);
		for (float[] pair : samples) {
			if (pair[0] != 0) {
				if (pair[1] != 0) {
					BoardRenderer.pendingMoves.add(pair);
				}				
			}			
		}
		BoardRenderer.maxStackHeight = BoardRenderer.pendingMoves.size();
		BoardRenderer.pendingHits = 0;
		BoardRenderer.selectionActive = true;
		startedMillis = System.currentTimeMillis();
		while ((BoardRenderer.selectionActive)
				&& (System.currentTimeMillis() - startedMillis < Constants.waitTimeoutMillis)) {
			Thread.sleep(500);
		}
		BackgammonWithPalsService.gameState.blackPoints.setPosition(move[AnimationMessage.FROM_INDEX], dest);
	}
	// Reset whichever branch ran, including when none matched.
	BoardRenderer.pendingHits = 0;
	// Once the count slot is at least 8, each of the four spare slots is treated as a white
	// checker to bear off; bearOffChecker skips any slot outside 0..23.
	if (move[AnimationMessage.COUNT_INDEX] >= 8) {
		bearOffChecker(AnimationMessage.SPARE1_INDEX, move);
		bearOffChecker(AnimationMessage.SPARE2_INDEX, move);
		bearOffChecker(AnimationMessage.SPARE3_INDEX, move);
		bearOffChecker(AnimationMessage.SPARE4_INDEX, move);
	}
	Log.d("jordan", "got an animate oppchecer");
}
/*
 * Rolls for the first move. The host shows and sends its roll. The other
 * side sends its roll; on a tie the first roll is reset, otherwise the
 * side that won the roll is scheduled.
 */
public static int beginTurn() {
	boolean doPlayerFlag;
	int result;
	GameHelper.playMoveSound();
	if (BackgammonWithPalsService.isHostTurn) {
		// Both branches return 1; the value does not depend on the roll.
		result = 1;
		doPlayerFlag = true;
		// The host rolls as side 1 and the other side as side 2, as the ternary on doPlayerFlag
		// selects.
		GameHelper.rollForSide(doPlayerFlag ? 1 : 2);
		GameHelper.showStatus(StatusText.firstRollText());
		GameHelper.sendOpponentRollValue(BackgammonWithPalsService.gameState.player1.getDieOne());
		GameHelper.updateSound(doPlayerFlag);
		GameHelper.sleepMillis(500);
		GameHelper.waitForDiceAnimation();
		GameHelper.setPlayerTurn(false);
		// The host only shows and sends its die one, then yields the first-roll turn; it never
		// compares dice itself.
		GameHelper.sendSetFirstRollTurn((byte) 1);
	} else {
		result = 1;
		doPlayerFlag = false;
		GameHelper.rollForSide(doPlayerFlag ? 1 : 2);
		GameHelper.updateSound(doPlayerFlag);
		GameHelper.sleepMillis(500);
		GameHelper.waitForDiceAnimation();
		GameHelper.sendUpdateDice();
		MainActivity.instance.appendStatusMessage(StatusText.opponentRollText());
		// This side sends die two, then compares both dice of player1: equal values restart the
		// first roll after a 2 s pause, otherwise scheduleNextTurn decides who starts.
		GameHelper.sendOpponentRollValue(BackgammonWithPalsService.gameState.player1.getDieTwo());
		if (BackgammonWithPalsService.gameState.player1.getDieOne() == BackgammonWithPalsService.gameState.player1.getDieTwo()) {
			GameHelper.sleepMillis(2000);
			BackgammonWithPalsService.gameState.resetForFirstRollTie();
			GameHelper.sendFirstRollTie();
		} else {
			scheduleNextTurn();
		}
	}
	return result;
}
/**
 * Commits the same kind of move message as animateOpponentMove, but to gameController's points
 * with no sound, animation or waiting.
 */
public static final void applyOpponentMove(int[] args, boolean dragFlag,
		boolean getMovesFlag, boolean opponentHitFlag, int remainingMoves) {
	BackgammonWithPalsService.gameController.player2.setDoubled(dragFlag);
	BackgammonWithPalsService.gameController.player2.player1Turn = getMovesFlag;
	BackgammonWithPalsService.gameController.player2.player2Turn = opponentHitFlag;
	BackgammonWithPalsService.gameController.player2.setRollCount(remainingMoves);
	
	int source = BackgammonWithPalsService.gameController.blackPoints.getPoint(args[AnimationMessage.FROM_INDEX]);
	int dest = args[AnimationMessage.TO_INDEX];
	// Source 25 moves the checker straight to dest without further checks.
	if (source == 25) {
		BackgammonWithPalsService.gameController.blackPoints.setPosition(args[AnimationMessage.FROM_INDEX], dest);
	}
	// The three inner cases together cover every pair of source and dest, so any move that passes
	// this outer check with dest below source is committed.
	if ((source < 25) && (MathUtil.isWithin(dest,24,1))
			&& (dest != source)) {
		if (dest < source) {
			if ((source > 12) && (dest > 12)) {
				BackgammonWithPalsService.gameController.blackPoints.setPosition(args[AnimationMessage.FROM_INDEX], dest);
			} else if ((source <= 12) && (dest <= 12)) {
				BackgammonWithPalsService.gameController.blackPoints.setPosition(args[AnimationMessage.FROM_INDEX], dest);
			} else if (((source > 12) && (dest <= 12))
					|| ((source <= 12) && (dest > 12))) {
				BackgammonWithPalsService.gameController.blackPoints.setPosition(args[AnimationMessage.FROM_INDEX], dest);
			}
		}
	}
	// A move that passes both this check and the one above calls setPosition twice with the same
	// arguments.
	if ((source < 25) && (MathUtil.isWithin(dest,24,0))
			&& (dest != source)) {
		if (dest < source) {
			BackgammonWithPalsService.gameController.blackPoints.setPosition(args[AnimationMessage.FROM_INDEX], dest);
		}
	}
	BoardRenderer.pendingHits = 0;
	if (args[AnimationMessage.COUNT_INDEX] >= 8) {
		// Same spare-slot rule as bearOffChecker, applied to gameController and without sound:
		// each slot in 0..23 is moved to 25.
		if (args[AnimationMessage.SPARE1_INDEX] > -1) {
			if (args[AnimationMessage.SPARE1_INDEX] < 24) {
				BackgammonWithPalsService.gameController.whitePoints.setPosition(args[AnimationMessage.SPARE1_INDEX], 25);
			}
		}
		if (args[AnimationMessage.SPARE2_INDEX] > -1) {
			if (args[AnimationMessage.SPARE2_INDEX] < 24) {
				BackgammonWithPalsService.gameController.whitePoints.setPosition(args[AnimationMessage.SPARE2_INDEX], 25);
			}
		}
		if (args[AnimationMessage.SPARE3_INDEX] > -1) {
			if (args[AnimationMessage.SPARE3_INDEX] < 24) {
				BackgammonWithPalsService.gameController.whitePoints.setPosition(args[AnimationMessage.SPARE3_INDEX], 25);
			}
		}
		if (args[AnimationMessage.SPARE4_INDEX] > -1) {
			if (args[AnimationMessage.SPARE4_INDEX] < 24) {
				BackgammonWithPalsService.gameController.whitePoints.setPosition(args[AnimationMessage.SPARE4_INDEX], 25);
			}
		}
	}
}
public static void scheduleNextTurn() {
	// Ties never reach here: beginTurn resets the roll instead. The turn change is posted 500 ms
	// later on the main thread, since beginTurn runs on a worker thread without a Looper.
	if (BackgammonWithPalsService.gameState.player1.getDieTwo() > BackgammonWithPalsService.gameState.player1.getDieOne()) {
		new Handler(Looper.getMainLooper()).postDelayed(new OpponentWonFirstRollTask(), 500);
	} else {
		new Handler(Looper.getMainLooper()).postDelayed(new FirstRollWonTask(), 500);
	}
}
/**
 * Returns 1 and changes nothing when the request's checker index fails isInRange with 15 and -1,
 * and returns 0 once the move has been carried out.
 */
public static synchronized int tryPlayerMove() {
	int result = 0;
	MoveRequest request = new MoveRequest();
	
	if (!MathUtil.isInRange(request.checkerIndex,   15, -1)) {
		result = 1;
	} else {
		BackgammonWithPalsService.gameState.refreshMoves();
		int sourcePoint = BackgammonWithPalsService.gameState.whitePoints.getPoint(request.checkerIndex);
		// Bar count is set to the checker's current point and off count to the selected board
		// point plus one; computeHighlights then reads both back.
		BackgammonWithPalsService.gameState.whitePoints.setBarCount(sourcePoint);
		BackgammonWithPalsService.gameState.whitePoints.setOffCount(BackgammonBoardView.selectedPoint + 1);
		GameHelper.computeHighlights(BackgammonWithPalsService.gameState.whitePoints.getBarCount(), BackgammonWithPalsService.gameState.whitePoints.getOffCount());
		GameHelper.playDiceSound();
		GameHelper.waitThenMarkMove(request.checkerIndex);
		GameHelper.moveAnimationAt(request.targetPoint);
		BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
		BackgammonWithPalsService.gameState.onRollRequest();
		// The selection goes to index 24 when hasPointWith25 holds, otherwise to -1.
		BackgammonWithPalsService.gameState.selection.setPointIndex(BackgammonWithPalsService.gameState.whitePoints.hasPointWith25() ? 24: -1);
		// The move is sent to the peer only after the local state has been recalculated.
		GameHelper.sendOpponentMove(request.checkerIndex);
		GameHelper.startAndroidRoll();
		refreshBoardSelection();
		GameHelper.showStatus(StatusText.moveText());
		GameHelper.sendOpponentInside();
	}
	return result;
}
/**
 * Same as tryPlayerMove up to onRollRequest; after that it calls animateOppMoveChecked instead of
 * sending the move and opponent-inside messages, and shows the status before startAndroidRoll.
 */
public static synchronized int tryPlayerMoveAuto() {
	int result = 0;
	MoveRequest request = new MoveRequest();
	
	if (!MathUtil.isInRange(request.checkerIndex, 15, -1)) {
		result = 1;
	} else {
		BackgammonWithPalsService.gameState.refreshMoves();
		int sourcePoint = BackgammonWithPalsService.gameState.whitePoints.getPoint(request.checkerIndex);
		BackgammonWithPalsService.gameState.whitePoints.setBarCount(sourcePoint);
		BackgammonWithPalsService.gameState.whitePoints.setOffCount(BackgammonBoardView.selectedPoint + 1);
		GameHelper.computeHighlights(BackgammonWithPalsService.gameState.whitePoints.getBarCount(), BackgammonWithPalsService.gameState.whitePoints.getOffCount());
		GameHelper.playDiceSound();
		GameHelper.waitThenMarkMove(request.checkerIndex);
		GameHelper.moveAnimationAt(request.targetPoint);
		BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
		BackgammonWithPalsService.gameState.onRollRequest();
		GameHelper.animateOppMoveChecked(request.checkerIndex);
		GameHelper.showStatus(StatusText.moveText());
		GameHelper.startAndroidRoll();
		refreshBoardSelection();
	}
	return result;
}
public static synchronized void passTurnToOpponent() {
	MoveRequest request = new MoveRequest();
	// Bar count is set to the checker's point and off count to 0 before applyCubeAction runs with
	// the request's target point.
	BackgammonWithPalsService.gameState.whitePoints.setBarCount(BackgammonWithPalsService.gameState.whitePoints.getPoint(request.checkerIndex ));
	BackgammonWithPalsService.gameState.whitePoints.setOffCount(0);
	BackgammonWithPalsService.gameState.applyCubeAction(request.targetPoint);
	GameHelper.playDiceSound();
	GameHelper.showMovesFrom(request.checkerIndex);
	GameHelper.updateMoves();
	BackgammonWithPalsService.gameState.selection.clearSelection();
	BackgammonWithPalsService.gameState.selection.setValid(false);
	GameHelper.resetRound();
	// checkForWin runs after the selection and round are reset and before the animation and
	// moved-from messages go to the peer.
	BackgammonWithPalsService.gameState.checkForWin();
	GameHelper.sendAnimation(request.checkerIndex);
	GameHelper.showStatus(StatusText.movedFromText(request.nextPoint));
	GameHelper.sendOpponentMovedFromX(request.nextPoint);
	GameHelper.startAndroidRoll();
}
/**
 * Local counterpart of passTurnToOpponent: same state changes and status, but no bar or off counts
 * and nothing sent to the peer.
 */
public static synchronized void applyRemoteMove() {
	MoveRequest request = new MoveRequest();
	BackgammonWithPalsService.gameState.applyCubeAction(request.targetPoint);
	GameHelper.playDiceSound();
	GameHelper.showMovesFrom(request.checkerIndex);
	GameHelper.updateMoves();
	BackgammonWithPalsService.gameState.selection.clearSelection();
	BackgammonWithPalsService.gameState.selection.setValid(false);
	GameHelper.resetRound();
	BackgammonWithPalsService.gameState.checkForWin();
	GameHelper.showStatus(StatusText.movedFromText(request.nextPoint));
	GameHelper.startAndroidRoll();
}
public static synchronized void handlePlayerTurnStart() {
	// Dice are rolled only if player1 has not rolled yet, so re-entering after a roll keeps the
	// current dice.
	if (!BackgammonWithPalsService.gameState.player1.isRolled()) {
		if (JallaNo.isAudioOn()) {
			DiceAnnouncer.soundPool.play(DiceAnnouncer.spareSound, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		BackgammonWithPalsService.gameState.player1.reset();
		BackgammonWithPalsService.gameState.player1.rollDefault();
		GameHelper.sleepMillis(100);
		GameHelper.waitForDiceAnimation();
	}
	// When hasPointWith25 holds, the selection is put on index 24 and updated from whitePoints
	// before moves are calculated.
	if (BackgammonWithPalsService.gameState.whitePoints.hasPointWith25()) {
		BackgammonWithPalsService.gameState.selection.setPointIndex(24);
		BackgammonWithPalsService.gameState.selection.update(BackgammonWithPalsService.gameState.whitePoints);
	}
	// The peer first gets opponent dice flag 0; it is changed to 1, along with the status text,
	// only when applyMostPipsRule returns true.
	GameHelper.sendSetOppDice((byte) 0);
	GameHelper.sendOpponentRolled();
	GameHelper.playEndSound();
	BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
	if (BackgammonWithPalsService.gameState.moveHistory.applyMostPipsRule()) {
		if (JallaNo.isAudioOn()) {
			DiceAnnouncer.soundPool.play(DiceAnnouncer.fallbackSound, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		GameHelper.showStatus("Player must move most pips");
		GameHelper.sendStatusText("Player must move most pips");
		GameHelper.sendSetOppDice((byte) 1);
	}
	BackgammonWithPalsService.gameState.refreshMoves();
	BackgammonWithPalsService.gameState.onRollRequest();
}
/**
 * Same as handlePlayerTurnStart without any messages to the peer; the result of applyMostPipsRule
 * is ignored and no status is shown.
 */
public static synchronized void resumeTurn() {
	if (!BackgammonWithPalsService.gameState.player1.isRolled()) {
		if (JallaNo.isAudioOn()) {
			DiceAnnouncer.soundPool.play(DiceAnnouncer.spareSound, 1.0f, 1.0f, 0, 0, 1.0f);
		}
		BackgammonWithPalsService.gameState.player1.reset();
		BackgammonWithPalsService.gameState.player1.rollDefault();
		GameHelper.sleepMillis(100);
		GameHelper.waitForDiceAnimation();
	}
	if (BackgammonWithPalsService.gameState.whitePoints.hasPointWith25()) {
		BackgammonWithPalsService.gameState.selection.setPointIndex(24);
		BackgammonWithPalsService.gameState.selection.update(BackgammonWithPalsService.gameState.whitePoints);
	}
	GameHelper.playEndSound();
	BackgammonWithPalsService.gameState.moveHistory.calcPossibleTriangles();
	BackgammonWithPalsService.gameState.moveHistory.applyMostPipsRule();
	BackgammonWithPalsService.gameState.refreshMoves();
	BackgammonWithPalsService.gameState.onRollRequest();
}
public static synchronized void startFirstRollThread() {
	// The first roll runs on a new FirstRollThread, so this returns before the roll is done.
	FirstRollThread firstRollThread = new FirstRollThread();
	firstRollThread.start();
}
public static boolean isAiTurnActive() {
	// True while gameController is in its turn and MathUtil.isStopped is false; runAiTurn checks
	// it before each pass.
	return (BackgammonWithPalsService.gameController.inTurn) && (!MathUtil.isStopped());
}
public static boolean hasAiMoves() {
	// A turn has moves when anything is marked in moveHistory or opponentRolled is set; in the
	// latter case runAiTurn tries index 24.
	return BackgammonWithPalsService.gameController.moveHistory.anyMarked()
			|| BackgammonWithPalsService.gameController.opponentRolled;
}
/**
 * Loops until the turn ends or play is stopped. Any exception shows a dialog and ends the loop, so
 * the turn passes to the player.
 */
public static synchronized void runAiTurn() {
	int source;
	// Each pass plays one checker and then calls endMachineTurn; the loop goes on while
	// isAiTurnActive holds.
	while (isAiTurnActive()) {
		MainActivity.instance.runOnUiThread(new MessageRunnable("Waiting for Android..."));
		// Marks are recalculated on every pass, before hasAiMoves reads them.
		BackgammonWithPalsService.gameController.moveHistory.calcPossibleTrianglesOther();
		if (!hasAiMoves()) {
			MainActivity.instance.runOnUiThread(new MessageRunnable(
					"Android no moves were possible. Ending Androids turn."));
			break;
		}
		try {
			int[] points = new int[1];
			points[0] = -15;
			points[0] = highestSetIndex(BackgammonWithPalsService.gameController.moveHistory);
			// With nothing marked but opponentRolled set, the source is 24; otherwise it is the
			// highest marked index, so marks at 5 and 12 give 12.
			if ((!BackgammonWithPalsService.gameController.moveHistory.anyMarked()) &&
					(BackgammonWithPalsService.gameController.opponentRolled)) {
				source = 24;
				points[0] = source;
				BackgammonWithPalsService.gameController.turnSequencer.setPointIndexOffset(source);
			} else {
				source = points[0];
				BackgammonWithPalsService.gameController.turnSequencer.setPointIndexOffset(source);
			}
			// A source failing isInRange with 25 and -1 throws, which ends the turn through the
			// catch below.
			if (!MathUtil.isInRange(source, 25, -1)) {
				throw new BackgammonException("AI Out of Bounds Exception.");
			}
			BackgammonWithPalsService.gameController.turnSequencer.update(BackgammonWithPalsService.gameController.whitePoints);
			// Sleeps 2 s on this thread, still holding the class lock, before asking for
			// destinations.
			Thread.sleep(2000);
			//wait 2 seconds, then call:
			ArrayList<Integer> destinations = BackgammonWithPalsService.gameController.turnSequencer
					.getValidPoints(BackgammonWithPalsService.gameController.whitePoints);
			if (destinations.isEmpty()) {
				throw new BackgammonException("array list is empty");
			}
			// Every destination must pass isInRange with 24 and -25, or the whole turn ends in the
			// catch.
			for (int index : destinations) {
				if (!MathUtil.isInRange(index, 24, -25)) {
					throw new BackgammonException("One of the indexes is out of bounds");
				}
			}
			// Indexes are zero-based and board points one-based, so source 12 looks up the checker
			// on point 13.
			int position = BackgammonWithPalsService.gameController.whitePoints.indexOfPoint(points[0] + 1);
			// Only the first destination is played.
			int moveIndex = destinations.get(0);
			// A destination d in range becomes point d + 1, so source 12 with first destination 7
			// moves the checker from 13 to 8; a destination matching isInRange with 0 and -100
			// sets position 0 instead.
			if (MathUtil.isInRange(moveIndex, 24, -1)) {
				BackgammonWithPalsService.gameController.whitePoints.setPosition(position, moveIndex + 1);
				String str = new String("Android moved from " + Integer.toString(points[0] + 1)
						+ " to " + Integer.toString(moveIndex + 1));
				MainActivity.instance.runOnUiThread(new MessageRunnable(str));
			} else if (MathUtil.isInRange(moveIndex, 0, -100)) {
				BackgammonWithPalsService.gameController.whitePoints.setPosition(position, 0);
				String str = new String("Android moved from " + Integer.toString(points[0] + 1)
						+ " to 0");
				MainActivity.instance.runOnUiThread(new MessageRunnable(str));
			}
			// findPointSlot gets moveIndex for an in-range or a negative destination; a
			// destination matching neither is not animated here.
			if (MathUtil.isInRange(moveIndex, 24, -1)) {
				GameHelper.animateOpponent(BackgammonWithPalsService.gameController.turnSequencer
						.findPointSlot(moveIndex));
			} else if (moveIndex < 0) {
				GameHelper.animateOpponent(BackgammonWithPalsService.gameController.turnSequencer.findPointSlot(moveIndex));
			}
			GameHelper.animateOppMove(position, moveIndex);
			Thread.sleep(1000);
			// After a 1 s pause, scheduleDoubleAward runs before endMachineTurn.
			BackgammonWithPalsService.gameController.scheduleDoubleAward();
			GameHelper.endMachineTurn();
		} catch (Exception e) {
			MainActivity.instance.runOnUiThread(new ErrorDialogRunnable("tMoveAITurn2",
					"Exception2", e));
			break;
		}
	}
	// Reached after every break and whenever isAiTurnActive turns false, so the player's turn
	// starts either way.
	GameHelper.startPlayerTurn();
}
public static void refreshBoardSelection() {
	// Marked invalid first in both cases; when hasPointWith25 holds, the selection moves to index
	// 24, doubled is set and the selection is rebuilt from whitePoints, otherwise it is cleared.
	BackgammonWithPalsService.gameState.selection.setValid(false);
	if (BackgammonWithPalsService.gameState.whitePoints.hasPointWith25()) {
		BackgammonWithPalsService.gameState.selection.setPointIndex(24);
		BackgammonWithPalsService.gameState.doubled = true;
		BackgammonWithPalsService.gameState.selection.update(BackgammonWithPalsService.gameState.whitePoints);

	} else {
		BackgammonWithPalsService.gameState.selection.clearSelection();
	}
}
public static synchronized void updateTurnState() {
	// Picks the next step from the load mode and whether auto-roll is active.
	if (BackgammonWithPalsService.isMultiplayer) {
		// In multiplayer, auto-roll with the match not over runs beginTurn on the calling thread;
		// otherwise handlePlayerTurnStart runs.
		if (BackgammonWithPalsService.gameState.autoRoll && (!BackgammonWithPalsService.gameState.matchOver)) {
			GameFlow.beginTurn();
		} else {
			handlePlayerTurnStart();
		}		
	} else {
		if (BackgammonWithPalsService.gameState.autoRoll && (!BackgammonWithPalsService.gameState.matchOver)) {
			// Outside multiplayer the same condition starts FirstRollThread instead, so this call
			// returns at once; otherwise resumeTurn runs.
			GameFlow.startFirstRollThread();
		} else {
			resumeTurn();
		}		
	}
}

}
