/*
 * Works out, for one selected point, up to four destination points the dice allow, reading the
 * dice, player and opposing checkers from BackgammonWithPalsService.gameController. A caller sets
 * the selection with setPointIndexOffset and then calls update. update rebuilds the buffers, fills
 * targets, clears slots for spent dice, mirrors the targets onto the opposing numbering to drop
 * blocked points, and copies what is left into points. getValidPoints, findPointSlot and
 * countPointsInRange then read that four-slot array, where -100 marks an empty slot.
 */
package com.jallano;

import android.util.Log;

import java.util.ArrayList;

public class ComputerMoveSelector {
	/**
	 * Set true only when update runs to its end; clearSelection sets it back to false.
	 */
	private boolean valid;
	// Indexes
	private int pointIndex;
	/**
	 * Four destination slots copied from moves at the end of update; the query methods read only
	 * this array.
	 */
	private int[] points;

	/**
	 * moves holds targets in the selector's own numbering, and candidates holds the same slots
	 * mirrored by mirrorMoves; reset replaces both before each update.
	 */
	private SlotBuffer moves, candidates;

	// Checkers
	private boolean onBar;
	
	/**
	 * True exactly when the dice show a double; that sends computeDestinations and clearBlocked to
	 * their four-slot branches.
	 */
	private final boolean isRaceMode() {
		return BackgammonWithPalsService.gameController.dice.isDouble();
	}
	
	private final boolean hasWaitingPieces() {
		// Checkers counted on point 25 are treated as waiting, and any there suppress the combined
		// and multi-step targets.
		return BackgammonWithPalsService.gameController.player.countPoint(25) > 0;
	}
	
	private final boolean isAllInHome() {
		return BackgammonWithPalsService.gameController.player.isAllInHome();
	}
	
	private final boolean isFirstDiceUsed() {
		return BackgammonWithPalsService.gameController.dice.player1Turn;
	}
	
	private final boolean isSecondDiceUsed() {
		return BackgammonWithPalsService.gameController.dice.player2Turn;
	}
	
	private final int getDoubleCount() {
		return BackgammonWithPalsService.gameController.dice.getRollCount();
	}
	
	/** MathUtil.normalize for the computer: counts the player's checkers on the computer's index. */
	private final int countOpponent(int index) {
		// The index is shifted up by one after MathUtil.toBoardIndex, the same offset
		// clearBlockedMoves adds before countPoint.
		return BackgammonWithPalsService.gameController.blackPoints.countPoint(MathUtil.toBoardIndex(index) + 1);
	}
	
	public int getPoint(int cell) {
		// There is no bounds check: cell must be 0 to 3, or an ArrayIndexOutOfBoundsException is
		// thrown.
		return 
				points[cell];
	}

	public ComputerMoveSelector() {
		valid = false;
		// -1 means nothing is selected; clearSelection restores it.
		pointIndex = -1;
		points = new int[4];
		onBar = false;
	}

	public void reset() {
		// -100 marks an unused slot
		points = null;
		points = new int[4];
		points[0] = -100;
		points[1] = -100;
		points[2] = -100;
		points[3] = -100;
		
		moves = null;
		moves = new SlotBuffer();
		
		candidates = null;
		candidates = new SlotBuffer();
	}

	public void update(Board bd) {
		try {
			// The order matters: computeDestinations writes into the buffers reset creates,
			// clearBlocked empties spent-die slots before mirrorMoves copies them, and
			// clearBlockedMoves reads the mirrored candidates to clear slots in moves before
			// setPoints copies the result.
			reset();
			computeDestinations();
			clearBlocked();
			mirrorMoves();
			clearBlockedMoves();
			setPoints(moves.getSlots());
			onBar = false;
			if (bd.allInHomeBoard() && hasBarCheckers()) {
				onBar = true;
			}
			valid = true;
		} catch(IndexOutOfBoundsException e) {
			Log.d("SELPOINT", "Out of bounds exception");
		}
	}

	public void setPoints(int[] points) {
		// Copies as many values as the source holds, so a source longer than four throws an index
		// error that update catches, and a shorter one leaves the remaining slots unchanged.
		System.arraycopy(points, 0, this.points, 0, points.length);
	}
	
	public int findPointSlot(int point) {
		int index = 0;
		// Returns the first slot holding point, or -100 on a miss; for example, points {5, -100,
		// 2, -100} with point 2 gives 2.
		int result = -100;
		
		for(int challenger: points) {
			if (point == challenger) {
				result = index;
				break;
			}
			
			index++;
		}
		
		return result;
	}
	
	public ArrayList getValidPoints(Board bd) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		
		// Keeps the values 0 to 23 in slot order, duplicates included; when allInHomeBoard is true
		// it also keeps -99 to -1, so values of 24 or more and of -100 or less are still dropped.
		for(int challenger: points) {
			if (challenger > -1 && challenger < 24) {
				list.add(challenger);
			}
			
			if (bd.allInHomeBoard()) {
				if (challenger <= -1 && challenger > -100) {
				    list.add(challenger);
				}
			}
		}
		
		return list;
	}

	public void computeDestinations() {
		// Off a double, slot 0 is the first die's target, slot 1 the second die's and slot 2 both
		// together; for example, selection 10 with dice 4 and 2 gives 6, 8 and 4.
		if (!isRaceMode()) {
			if (!BackgammonWithPalsService.gameController.dice.player1Turn) {
				moves.setSlot(0, getPointIndex() - BackgammonWithPalsService.gameController.dice.getFirst());
			}

			if (!BackgammonWithPalsService.gameController.dice.player2Turn) {
				if (!BackgammonWithPalsService.gameController.player.isAllInHome()) {
					moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond());
				} else {
					// With all checkers home, the second die's target is dropped when the
					// selection is nearer than the die and either a checker sits on that die's
					// point or the selection is below the farthest point.
					if (getNextIndex() < BackgammonWithPalsService.gameController.dice.getSecond() && (BackgammonWithPalsService.gameController.player.countPoint(BackgammonWithPalsService.gameController.dice.getSecond()) > 0 || getNextIndex() < BackgammonWithPalsService.gameController.player.getFarthestPoint())) {
						moves.setSlot(1, -100);
					} else {
						moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond());
					}
				}
			}

			// This combined-move test is narrower than the one in MoveSelector.
			if ((!hasWaitingPieces() && ((countOpponent(moves.getSlot(0)) <= 0 && countOpponent(moves.getSlot(1)) <= 0)) && !BackgammonWithPalsService.gameController.player.isAllInHome()) || (!hasWaitingPieces() && countOpponent(moves.getSlot(0)) >= 2 && countOpponent(moves.getSlot(1)) <= 1 && countOpponent(getCombinedDestination()) <= 1 && !BackgammonWithPalsService.gameController.player.isAllInHome())) {
				moves.setSlot(2, getCombinedDestination());
			}
		} else {
			// On a double, slot k targets k+1 steps of the die; for example, selection 12 with
			// double 3 gives 9, 6, 3 and 0. Unless every checker is home and getNextIndex exceeds
			// the die, only slot 0 is filled when checkers are waiting or all are home.
			moves.setSlot(0, getPointIndex() - BackgammonWithPalsService.gameController.dice.getFirst());
			
			if (!hasWaitingPieces() && !isAllInHome()) {
				moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameController.dice.getFirst() * 2);
				moves.setSlot(2, getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond() * 3);
				moves.setSlot(3, getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond() * 4);
			} else if (isAllInHome() && (getNextIndex() > BackgammonWithPalsService.gameController.dice.getFirst())) {
				// Once every checker is home, multi-step targets are kept only while
				// MathUtil.isInRange accepts them against 6 and -2.
				if (MathUtil.isInRange(getPointIndex() - BackgammonWithPalsService.gameController.dice.getFirst() * 2, 6, -2)) {
					moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameController.dice.getFirst() * 2);
				}
				
				if (MathUtil.isInRange(getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond() * 3, 6, -2)) {
					moves.setSlot(2, getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond() * 3);
				}
				
				if (MathUtil.isInRange(getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond() * 4, 6, -2)) {
					moves.setSlot(3, getPointIndex() - BackgammonWithPalsService.gameController.dice.getSecond() * 4);
				}
			}
		}
	}

	/**
	 * Off a double, a spent first die clears slot 0 and slot 2, a spent second die clears slot 1
	 * and slot 2, and both spent empties the buffer. On a double, a roll count of k clears the
	 * last k slots, so 2 leaves slots 0 and 1; a count outside 1 to 4 clears nothing.
	 */
	public void clearBlocked() {
		if (!isRaceMode()) {
			if (isFirstDiceUsed()) {
				moves.setSlot(0, -100);
				moves.setSlot(2, -100);
			}

			if (isSecondDiceUsed()) {
				moves.setSlot(1, -100);
				moves.setSlot(2, -100);
			}

			if (isFirstDiceUsed() && isSecondDiceUsed()) {
				moves.reset();
			}
		} else {
			switch(getDoubleCount()) {
				case 1:
					moves.setSlot(3, -100);
					break;
				case 2:
					moves.setSlot(3, -100);
					moves.setSlot(2, -100);
					break;
				case 3:
					moves.setSlot(3, -100);
					moves.setSlot(2, -100);
					moves.setSlot(1, -100);
					break;
				case 4:
					moves.setSlot(3, -100);
					moves.setSlot(2, -100);
					moves.setSlot(1, -100);
					moves.setSlot(0, -100);
					break;
				default:					break;
			}
		}
	}

	/**
	 * Stores the index unchanged, unlike MoveSelector, which subtracts one.
	 */
	public void setPointIndexOffset(int pointIndex) {
		this.pointIndex = pointIndex;
	}
	
	public int indexOfPoint(int point) {
		 // A miss gives -1 here, where findPointSlot gives -100.
		 int index = -1;
		
		for(int i = 0; i < points.length; i++) {
			if (point == points[i]) {
				index = i;
				break;
			}
		}
		
		return index;
	}

	public void mirrorMoves() {
		// Mirror each destination onto the opponent's point numbering
		for(int i = 0; i < moves.size(); i++) {
			// 23 - x maps 0 to 23 and 23 to 0, and the -100 marker becomes 123, which
			// clearBlockedMoves skips as out of range.
			candidates.setSlot(i, -(moves.getSlot(i) - 23));
		}
	}

	public void clearBlockedMoves() {
		// A point held by more than one opposing checker is blocked
		for(int i = 0; i < candidates.size(); i++) {
			// The +1 shifts into countPoint's numbering, as in countOpponent.
			if (candidates.getSlot(i) > -1 && candidates.getSlot(i) < 24 && BackgammonWithPalsService.gameController.blackPoints.countPoint(candidates.getSlot(i) + 1) > 1) {
				moves.setSlot(i, -100);
				
				// On a double, a blocked step also clears every later slot, each being a longer
				// run of the same die.
				if (BackgammonWithPalsService.gameController.dice.isDouble()) {
					for(int j = i; j < moves.size(); j++) {
						moves.setSlot(j, -100);
					}
				}
			}
		}
	}
	
	public int getPointIndex() {
		return pointIndex;
	}

	public int getNextIndex() {
		return (pointIndex + 1);
	}

	public void clearSelection() {
		// Only the index and valid are reset; points and the buffers stay as they are until the
		// next update.
		pointIndex = -1;
		valid = false;
	}

	public boolean hasBarCheckers() {
		boolean bd = false;

		for (int point : points) {
			// The -100 marker falls outside this range, so empty slots never count.
			if (point <= -1 && point >= -24) {
				bd = true;
				break;
			}
		}

		return bd;
	}
	
	public int getCombinedDestination() {
		// For example, selection 10 with dice 4 and 2 gives 4; the result can go below zero.
		return (getPointIndex() - (BackgammonWithPalsService.gameController.dice.getFirst() + BackgammonWithPalsService.gameController.dice.getSecond()));
	}

	public final int countPointsInRange() {
		int size = 0;

		// Counts slots, not distinct values, so a value held by two slots counts twice.
		for (int point : points) {
			if (MathUtil.isInRange(point, 24, -1)) {
				size++;
			}
		}

		return size;
	}
}
