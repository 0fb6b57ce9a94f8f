/*
 * Computes the destination points a selected point can reach with the current dice, using game
 * state from BackgammonWithPalsService.gameState, and keeps them in four slots where -100 marks an
 * empty one. setPointIndexOffset or setPointIndex fixes the selection, and update then rebuilds
 * the buffers, fills targets, drops slots for spent dice, mirrors the rest onto the opposing
 * numbering to clear blocked points, and copies the survivors into points. hintTo, containsPoint,
 * isOnBar and countPointsInRange read that array afterwards.
 */
package com.jallano;

import android.util.Log;

public class MoveSelector {
	/**
	 * Set true when update finishes, and also settable through setValid; isValid reports it.
	 */
	private boolean valid;
	// Indexes
	private int pointIndex;
	/**
	 * Four slots filled by setPoints at the end of update; reset refills them with -100.
	 */
	private int[] points;
	
	/**
	 * moves holds targets in this selector's numbering, and candidates holds them mirrored by
	 * mirrorMoves; both are replaced on every reset.
	 */
	private SlotBuffer moves, candidates;

	// Checkers
	private boolean onBar;
	
	/**
	 * True exactly when the dice show a double, which selects the four-slot branches below.
	 */
	private final boolean isRaceMode() {
		return BackgammonWithPalsService.gameState.dice.isDouble();
	}
	
	private final boolean hasWaitingPieces() {
		// Checkers counted on point 25 are treated as waiting; any there block combined and
		// multi-step targets.
		return BackgammonWithPalsService.gameState.player.countPoint(25) > 0;
	}
	
	private final boolean isAllInHome() {
		return BackgammonWithPalsService.gameState.player.isAllInHome();
	}
	
	private final boolean isFirstDiceUsed() {
		return BackgammonWithPalsService.gameState.dice.player1Turn;
	}
	
	private final boolean isSecondDiceUsed() {
		return BackgammonWithPalsService.gameState.dice.player2Turn;
	}
	
	private final int getDoubleCount() {
		return BackgammonWithPalsService.gameState.dice.getRollCount();
	}
	
	public int getPoint(int cell) {
		// cell must be 0 to 3, as points always has four slots.
		return 
				points[cell];
	}

	public MoveSelector() {
		valid = false;
		// -1 means no selection, the same value clearSelection writes.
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
			// Each step depends on the one before: the targets go into the buffers reset creates,
			// spent dice are cleared before mirroring, and blocked slots are cleared in moves
			// before setPoints copies them.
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

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public void setPoints(int[] points) {
		// A source longer than four throws an index error, which update catches; a shorter one
		// leaves the rest of points as it was.
		System.arraycopy(points, 0, this.points, 0, points.length);
	}

	public void computeDestinations() {
		// Off a double, slot 0 uses the first die, slot 1 the second and slot 2 their sum; for
		// example, selection 10 with dice 5 and 3 gives 5, 7 and 2.
		if (!isRaceMode()) {
			if (!BackgammonWithPalsService.gameState.dice.player1Turn) {
				moves.setSlot(0, getPointIndex() - BackgammonWithPalsService.gameState.dice.getFirst());
			}

			if (!BackgammonWithPalsService.gameState.dice.player2Turn) {
				if (!BackgammonWithPalsService.gameState.player.isAllInHome()) {
					moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond());
				} else {
					// With all checkers home, the second die's target is dropped when the
					// selection is nearer than the die and either a checker sits on that die's
					// point or the selection is below the farthest point.
					if (getNextIndex() < BackgammonWithPalsService.gameState.dice.getSecond()
							&& (BackgammonWithPalsService.gameState.player.countPoint(BackgammonWithPalsService.gameState.dice.getSecond()) > 0 || getNextIndex() < BackgammonWithPalsService.gameState.player.getFarthestPoint())) {
						moves.setSlot(1, -100);
					} else {
						moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond());
					}
				}
			}

			// Slot 2 needs no waiting checkers and not all home. MathUtil.normalize must then give
			// at most 0 for one single target and at most 1 for the other, or at least 2 for one
			// single target while the other and the combined target give at most 1.
			if ((!hasWaitingPieces() && ((MathUtil.normalize(moves.getSlot(0)) <= 0 && MathUtil.normalize(moves.getSlot(1)) <= 1)
					|| (MathUtil.normalize(moves.getSlot(0)) <= 1 && MathUtil.normalize(moves.getSlot(1)) <= 0)) && !BackgammonWithPalsService.gameState.player.isAllInHome())
					|| (!hasWaitingPieces() && MathUtil.normalize(moves.getSlot(0)) >= 2 && MathUtil.normalize(moves.getSlot(1)) <= 1 && MathUtil.normalize(getCombinedDestination()) <= 1 && !BackgammonWithPalsService.gameState.player.isAllInHome())
					|| (!hasWaitingPieces() && MathUtil.normalize(moves.getSlot(0)) <= 1 && MathUtil.normalize(moves.getSlot(1)) >= 2 && MathUtil.normalize(getCombinedDestination()) <= 1 && !BackgammonWithPalsService.gameState.player.isAllInHome())) {
				moves.setSlot(2, getCombinedDestination());
			}
		} else {
			// On a double, slot k targets k+1 steps, so selection 15 with double 2 gives 13, 11, 9
			// and 7; with waiting checkers, or when not all home yet getNextIndex is no greater
			// than the die, only slot 0 is set.
			moves.setSlot(0, getPointIndex() - BackgammonWithPalsService.gameState.dice.getFirst());
			
			if (!hasWaitingPieces() && !isAllInHome()) {
				moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameState.dice.getFirst() * 2);
				moves.setSlot(2, getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond() * 3);
				moves.setSlot(3, getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond() * 4);
			} else if (isAllInHome() && (getNextIndex() > BackgammonWithPalsService.gameState.dice.getFirst())) {
				// Once every checker is home, a multi-step target is kept only while
				// MathUtil.isInRange accepts it against 6 and -2.
				if (MathUtil.isInRange(getPointIndex() - BackgammonWithPalsService.gameState.dice.getFirst() * 2, 6, -2)) {
					moves.setSlot(1, getPointIndex() - BackgammonWithPalsService.gameState.dice.getFirst() * 2);
				}
				
				if (MathUtil.isInRange(getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond() * 3, 6, -2)) {
					moves.setSlot(2, getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond() * 3);
				}
				
				if (MathUtil.isInRange(getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond() * 4, 6, -2)) {
					moves.setSlot(3, getPointIndex() - BackgammonWithPalsService.gameState.dice.getSecond() * 4);
				}
			}
		}
	}

	/**
	 * A spent die clears its own slot and the combined slot 2, and both spent clears everything;
	 * on a double, a roll count of k clears the last k slots, for example 3 leaves only slot 0.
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

	public void setPointIndexOffset(int pointIndex) {
		// Subtracts one, so an offset of 13 stores 12, and getNextIndex gives 13 back.
		this.pointIndex = (pointIndex - 1);
	}
	
	public void setPointIndex(int pointIndex) {
		// Stores the index as given, with no offset.
		this.pointIndex = pointIndex;
	}
	
	public int indexOfPoint(int point) {
		 // A miss gives -1, while findPointIndex gives -1000.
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
			// 23 - x maps 5 to 18, and -100 becomes 123, which falls outside the 0 to 23 check in
			// clearBlockedMoves.
			candidates.setSlot(i, -(moves.getSlot(i) - 23));
		}
	}

	public int findPointIndex(int point) {
		// Returns the first matching slot, or -1000 when no slot matches.
		int index = -1000;
		
		for(int i = 0; i < points.length; i++) {
			if (point == points[i]) {
				index = i;
				break;
			}
		}
		
		return index;
	}

	public void clearBlockedMoves() {
		// A point held by more than one opposing checker is blocked
		for(int i = 0; i < candidates.size(); i++) {
			// The candidate plus one is passed to countPoint, and more than one opposing checker
			// blocks the slot.
			if (candidates.getSlot(i) > -1 && candidates.getSlot(i) < 24 && BackgammonWithPalsService.gameState.blackPoints.countPoint(candidates.getSlot(i) + 1) > 1) {
				moves.setSlot(i, -100);
				
				// On a double, every slot from i onward is cleared too, so a blocked step also
				// removes the longer runs after it.
				if (BackgammonWithPalsService.gameState.dice.isDouble()) {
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

	public int getPointCount() {
		return points.length;
	}
	
	public boolean containsPoint(int point) {
		// Relies on points having exactly four slots; asking for -100 is true whenever a slot is
		// empty.
		return (point == points[0] || point == points[1] || point == points[2] || point == points[3]);
	}
	
	public int getNextIndex() {
		return (pointIndex + 1);
	}

	/**
	 * Aliases for the selection, the slot count and a slot value under hint names.
	 */
	public int getSelectedPoint() { return getPointIndex(); }

	public int hintCount() { return getPointCount(); }

	public int hintTo(int cell) { return getPoint(cell); }

	public boolean isValid() {
		return valid;
	}

	public void clearSelection() {
		pointIndex = -1;
		// Clears validity through gameState.selection.setValid, not through this object's valid
		// field; points and buffers stay until the next update.
		BackgammonWithPalsService.gameState.selection.setValid(false);
	}

	public boolean hasBarCheckers() {
		boolean bd = false;

		for (int point : points) {
			// Values from -24 to -1 count, but the -100 marker does not.
			if (point <= -1 && point >= -24) {
				bd = true;
				break;
			}
		}

		return bd;
	}

	public final boolean isOnBar() {
		// Reflects the last successful update only.
		return onBar;
	}

	public int getCombinedDestination() {
		// For example, selection 10 with dice 5 and 3 gives 2, and larger dice can push the result
		// below zero.
		return (getPointIndex() - (BackgammonWithPalsService.gameState.dice.getFirst() + BackgammonWithPalsService.gameState.dice.getSecond()));
	}

	public final int countPointsInRange() {
		// Slots are counted individually, so duplicate values each add one.
		int size = 0;

		for (int point : points) {
			// Counts only the slots whose destination MathUtil.isInRange accepts against 24 and -1.
			if (MathUtil.isInRange(point, 24, -1)) {
				size++;
			}
		}

		return size;
	}
}
