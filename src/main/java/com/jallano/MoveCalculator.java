/*
 * Finds which of a side's 24 points hold a checker that can move with the current dice, and
 * records each answer as one boolean mark per point. Every routine comes in two copies that read
 * the static state shared through BackgammonWithPalsService: the plain ones use gameState and the
 * Other ones use gameController. calcPossibleTriangles and calcPossibleTrianglesOther are the
 * entry points: they clear the marks, then choose a case by board shape. Dice flags player1Turn
 * and player2Turn mark a die as spent; the routines skip spent dice and set a die's flag when all
 * of its moves are blocked. The most-pips rules replay each die on a MoveSimulator copy to decide
 * whether only the larger die stays playable.
 */
package com.jallano;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Cloneable so that copy() can use Object.clone; each instance owns one marks array, and
 * clearMarks tells the game's two shared instances apart by identity.
 */
public class MoveCalculator implements Cloneable{

    /**
     * Log tag used by the calcPossibleTriangles methods.
     */
    public String tag = MoveCalculator.class.getSimpleName();



    /**
     * One flag per board index 0..23, where index i stands for point i+1 in countPoint calls; it
     * is set through setMark and read back by isMarked and anyMarked.
     */
    private boolean[] marks = new boolean[24];

    public MoveCalculator() {
    }

    /**
     * Object.clone copies fields shallowly, so marks is cloned again to give the copy its own
     * array; without that step, marking one copy would also mark the other. The class implements
     * Cloneable, so the catch branch is reached only if that changes, and it then fails with an
     * unchecked exception.
     */
    public final MoveCalculator copy() {
        MoveCalculator cloned = null;
        try {
            cloned = (MoveCalculator) MoveCalculator.super.clone();
            cloned.marks = marks.clone();
            return cloned;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            throw new RuntimeException();
        }
    }

    /**
     * index must be 0..23; any other value throws ArrayIndexOutOfBoundsException.
     */
    public final void setMark(int index, boolean mark) {
        marks[index] = mark;
    }

    /**
     * Marks go to this instance: gameState's marks for the player's search, gameController's for
     * the computer's.
     */
    public final void markTriangles(List incoming) {

        // The raw list must hold Integer board indices 0..23: the cast unboxes each element, so a
        // null element throws NullPointerException and another type throws ClassCastException.
        // Marks are only set here and never cleared, so earlier marks stay.
        Iterator it2 = incoming.iterator();

        while(it2.hasNext()) {
            int i = (int) it2.next();
            setMark(i, true);
        }
    }

    public final boolean isMarked(int index) {
        return marks[index];
    }

    /**
     * Scans from index 23 downward and returns the first marked index. It returns 0 both when
     * index 0 is marked and when nothing is marked, so callers need anyMarked to tell those cases
     * apart.
     */
    public final int highestMark() {
        int result = 23;
        while (result >= 0) {
            if (marks[result]) {
                return result;
            }

            result--;
        }

        return 0;
    }

    /**
     * Die value last read by the collect methods; because it is a field, a which other than 1 or 2
     * reuses the previous die.
     */
    public int point = 0;

    /**
     * Finds the home-board checkers that the chosen die of gameState.dice can move (which is 1 or
     * 2) and marks them on this instance. It takes an exact match first, else the occupied points
     * from index 5 down to the die's index, else the nearest occupied index below. Blocked
     * candidates are then dropped, and when blocking empties the list, the die's flag is set.
     */
    public final void collectMovesForSide(int which) {
        int index = 0;
        List moves = new ArrayList();
        List toBeRemoved = new ArrayList();


        // point is the die value and also the 1-based point number checked against the board.
        if (which == 1) { point = BackgammonWithPalsService.gameState.dice.getDie1();}
        if (which == 2) { point = BackgammonWithPalsService.gameState.dice.getDie2();}

        //list of moves
        if (BackgammonWithPalsService.gameState.board.countPoint(point) > 0) {
            // A checker sits exactly die pips out; for example, die 4 with point 4 occupied adds
            // index 3.
            moves.add(point - 1);
        } else if (BackgammonWithPalsService.gameState.board.countPoint(point) <= 0) {
            // No exact match, so the loop scans occupied indices from 5 down to the die's own
            // index; for example, die 3 tests indices 5, 4 and 3 (points 6, 5 and 4).
            int highest = 5;

            while (highest > point - 1) {
                if (BackgammonWithPalsService.gameState.board.countPoint(highest + 1) < 1) {
                } else {
                    moves.add(highest);
                }
                highest--;
            }
        }

        boolean foundBlock = false;

        //remove blocked ones
        while (index < moves.size()) {
            // Mirrors the index into the opponent's numbering (23 - current) and adds the die. For
            // example, current 5 with die 2 gives 20, so opponent point 21 is counted, and two or
            // more checkers there drop the candidate. Results outside 0..23 are not checked.
            int d1 = point;
            int current = (int) moves.get(index);
            int fromPoint = -(current - 23);
            fromPoint += d1;

            //collect indices of blocks
            if (fromPoint > -1 && fromPoint < 24) {
                if (BackgammonWithPalsService.gameState.opponentBoard.countPoint(fromPoint + 1) > 1) {
                    toBeRemoved.add(index);
                    foundBlock = true;
                }
            }
            index++;
        }

        //remove blocked move indices, highest first so the remaining indices stay valid
        for (int r = toBeRemoved.size() - 1; r >= 0; r--) {
            moves.remove((int) toBeRemoved.get(r));
        }

        // Cleared so that the second filter pass starts with none of the first pass's indices.
        toBeRemoved.clear();

        // When blocking removed every candidate, the die's flag is set, which makes calcAllMoves
        // and markReachablePoints skip that die from then on.
        if ((moves.isEmpty() && foundBlock)) {
            if (which == 1) {BackgammonWithPalsService.gameState.dice.player1Turn = true;}
            else if (which == 2) {BackgammonWithPalsService.gameState.dice.player2Turn = true;}
        } else if (moves.isEmpty()) {

            // Nothing is occupied at or above the die's point, so the single nearest occupied
            // index below it is taken; for example, die 5 with checkers only on points 1 and 2
            // adds index 1.
            int altIndex; altIndex = point - 1;

            while (altIndex >= 0) {
                if (BackgammonWithPalsService.gameState.board.countPoint(altIndex + 1) > 0) {
                    moves.add(altIndex);
                    break;
                }
                altIndex--;
            }

            // The same block filter as above, run again on the fallback candidate.
            index = 0;
            foundBlock = false;
            while (index < moves.size()) {
                int d1 = point;
                int current = (int) moves.get(index);
                int fromPoint = -(current - 23);
                fromPoint += d1;

                //collect indices of blocks
                if (fromPoint > -1 && fromPoint < 24) {
                    if (BackgammonWithPalsService.gameState.opponentBoard.countPoint(fromPoint + 1) > 1) {
                        toBeRemoved.add(index);
                        foundBlock = true;
                    }
                }
                index++;
            }

            //remove blocked move indices, highest first so the remaining indices stay valid
            for (int r = toBeRemoved.size() - 1; r >= 0; r--) {
                moves.remove((int) toBeRemoved.get(r));
            }

            toBeRemoved.clear();

            // The same rule as above: a fallback candidate removed by blocking spends the die.
            if ((moves.isEmpty() && foundBlock)) {
                if (which == 1) {
                    BackgammonWithPalsService.gameState.dice.player1Turn = true;
                }
                else if (which == 2) {
                    BackgammonWithPalsService.gameState.dice.player2Turn = true;
                }
            }
        }

        //after moves, translate to triangles
        markTriangles(moves);

    }

    /**
     * Resets all 24 marks. The flag reset below depends on which shared instance this is, so a
     * copy or a simulator's instance resets only its own marks.
     */
    public final void clearMarks() {
        for (int index = 0; index < marks.length; index++){
            marks[index] = false;
        }

        // Clearing marks also resets the bar-entry flag of the side these marks belong to.
        if (this == BackgammonWithPalsService.gameState.moveCalc) {BackgammonWithPalsService.gameState.doubled = false;}
        if (this == BackgammonWithPalsService.gameController.moveCalc) {BackgammonWithPalsService.gameController.opponentRolled = false;}
    }




    /**
     * The same search as collectMovesForSide, but it reads gameController's dice and boards
     * instead of gameState's; marks still go to this instance.
     */
    public final void collectMovesForOtherSide(int which) {
        int index = 0;
        List moves = new ArrayList();
        List toBeRemoved = new ArrayList();


        if (which == 1) { point = BackgammonWithPalsService.gameController.dice.getDie1();}
        if (which == 2) { point = BackgammonWithPalsService.gameController.dice.getDie2();}

        //list of moves
        if (BackgammonWithPalsService.gameController.board.countPoint(point) > 0) {
            moves.add(point - 1);
        } else if (BackgammonWithPalsService.gameController.board.countPoint(point) <= 0) {
            int highest = 5;

            while (highest > point - 1) {
                if (BackgammonWithPalsService.gameController.board.countPoint(highest + 1) < 1) {
                } else {
                    moves.add(highest);
                }
                highest--;
            }
        }

        boolean foundBlock = false;

        //remove blocked ones
        while (index < moves.size()) {
            int d1 = point;
            int current = (int) moves.get(index);
            int fromPoint = -(current - 23);
            fromPoint += d1;

            //collect indices of blocks
            if (fromPoint > -1 && fromPoint < 24) {
                if (BackgammonWithPalsService.gameController.opponentBoard.countPoint(fromPoint + 1) > 1) {
                    toBeRemoved.add(index);
                    foundBlock = true;
                }
            }
            index++;
        }

        //remove blocked move indices, highest first so the remaining indices stay valid
        for (int r = toBeRemoved.size() - 1; r >= 0; r--) {
            moves.remove((int) toBeRemoved.get(r));
        }

        toBeRemoved.clear();

        if ((moves.isEmpty() && foundBlock)) {
            if (which == 1) {BackgammonWithPalsService.gameController.dice.player1Turn = true;}
            else if (which == 2) {BackgammonWithPalsService.gameController.dice.player2Turn = true;}
        } else if (moves.isEmpty()) {

            // Fallback to the nearest occupied index below the die's point, followed by the same
            // block filter.
            int altIndex; altIndex = point - 1;

            while (altIndex >= 0) {
                if (BackgammonWithPalsService.gameController.board.countPoint(altIndex + 1) > 0) {
                    moves.add(altIndex);
                    break;
                }
                altIndex--;
            }

            index = 0;
            foundBlock = false;
            while (index < moves.size()) {
                int d1 = point;
                int current = (int) moves.get(index);
                int fromPoint = -(current - 23);
                fromPoint += d1;

                //collect indices of blocks
                if (fromPoint > -1 && fromPoint < 24) {
                    if (BackgammonWithPalsService.gameController.opponentBoard.countPoint(fromPoint + 1) > 1) {
                        toBeRemoved.add(index);
                        foundBlock = true;
                    }
                }
                index++;
            }

            //remove blocked move indices, highest first so the remaining indices stay valid
            for (int r = toBeRemoved.size() - 1; r >= 0; r--) {
                moves.remove((int) toBeRemoved.get(r));
            }

            toBeRemoved.clear();

            if ((moves.isEmpty() && foundBlock)) {
                if (which == 1) {BackgammonWithPalsService.gameController.dice.player1Turn = true;}
                else if (which == 2) {BackgammonWithPalsService.gameController.dice.player2Turn = true;}
            }
        }

        //after moves, translate to triangles
        markTriangles(moves);

    }




    /**
     * Overridden to return copy(), so clone also gives the result its own marks array.
     */
    @Override
    public Object clone()
    {
        return copy();
    }

    /**
     * Scans every entry without stopping early and is true if at least one index is marked.
     */
    public final boolean anyMarked() {
        boolean result = false;
        boolean[] marksX = marks;
        int markCount = marksX.length;
        for (int index = 0; index < markCount; index++){
            if (marksX[index]) {result = true;}
        }
        return result;
    }

    /**
     * Returns the array length, always 24, not the number of set marks.
     */
    public final int markCount() {
        return marks.length;
    }



    /**
     * For each index i that holds a gameState checker, tries each unspent die. The target s = i -
     * die must be at least 0, and its mirror 23 - s on the opponent board must hold at most one
     * checker. Marks land on gameState.moveCalc, whichever instance this method is called on.
     */
    public final void markReachablePoints() {
        for (int i = 0; i < 24; i++) {
            if (BackgammonWithPalsService.gameState.board.countPoint(i + 1) > 0) {
                int[] points = new int[2];

                // -1 stands for a spent die and fails the s >= 0 test below.
                int d1Status = -1;
                int d2Status = -1;


                if (!BackgammonWithPalsService.gameState.dice.player1Turn){
                    d1Status = i - BackgammonWithPalsService.gameState.dice.getDie1();
                }
                points[0] = d1Status;
                if (!BackgammonWithPalsService.gameState.dice.player2Turn){
                    d2Status = i - BackgammonWithPalsService.gameState.dice.getDie2();
                }
                points[1] = d2Status;

                for (int s : points) {
                    // For example, i 10 with die 4 gives s 6 and opposite 17, so opponent point 18
                    // is counted; a target below index 0 is never marked here.
                    int opposite = -(s - 23);
                    if (s >= 24) {continue;}
                    if (s >= 0) {if (BackgammonWithPalsService.gameState.opponentBoard.countPoint(opposite + 1) <= 1) {BackgammonWithPalsService.gameState.moveCalc.setMark(i, true);}}
                }
            }
        }
    }



    /**
     * Mirror of markReachablePoints over gameController's board, dice and opponent board; it marks
     * gameController.moveCalc.
     */
    public final void markReachablePointsOther() {
        for (int i = 0; i < 24; i++) {
            if (BackgammonWithPalsService.gameController.board.countPoint(i + 1) > 0) {
                int[] points = new int[2];

                int d1Status = -1;
                int d2Status = -1;


                if (!BackgammonWithPalsService.gameController.dice.player1Turn){
                    d1Status = i - BackgammonWithPalsService.gameController.dice.getDie1();
                }
                points[0] = d1Status;
                if (!BackgammonWithPalsService.gameController.dice.player2Turn){
                    d2Status = i - BackgammonWithPalsService.gameController.dice.getDie2();
                }
                points[1] = d2Status;

                for (int s : points) {
                    int opposite = -(s - 23);
                    if (s >= 24) {continue;}
                    if (s >= 0) {if (BackgammonWithPalsService.gameController.opponentBoard.countPoint(opposite + 1) <= 1) {BackgammonWithPalsService.gameController.moveCalc.setMark(i, true);}}
                }
            }
        }
    }



    /**
     * Marks the ordinary reachable points first, then adds home-board candidates for each unspent
     * die, and marks from both steps add up. Each die is collected only if its flag is clear at
     * the moment it is checked.
     */
    public final void calcAllMovesOther() {
        markReachablePointsOther();
        if (!BackgammonWithPalsService.gameController.dice.player1Turn) {
            collectMovesForOtherSide(1);
        }
        if (!BackgammonWithPalsService.gameController.dice.player2Turn) {
            collectMovesForOtherSide(2);
        }
    }



    /**
     * The same two steps as calcAllMovesOther, run on gameState.
     */
    public final void calcAllMoves() {
        markReachablePoints();
        if (!BackgammonWithPalsService.gameState.dice.player1Turn) {
            collectMovesForSide(1);
        }
        if (!BackgammonWithPalsService.gameState.dice.player2Turn) {
            collectMovesForSide(2);
        }
    }

    /**
     * For each unspent die, takes level 24 - die (die 3 gives 21), converts it with
     * MathUtil.toBoardIndex, and requires that opponent point to hold at most one checker. Returns
     * true at the first die that qualifies, and false if neither qualifies or both dice are spent.
     */
    public final boolean canReachTriangle() {
        boolean result = false;
        // -1 marks a spent die and fails the range test below.
        int value1 = -1;
        int value2 = -1;

        if (!BackgammonWithPalsService.gameState.dice.player1Turn) {
            value1 = 24 - BackgammonWithPalsService.gameState.dice.getDie1();
        }
        if (!BackgammonWithPalsService.gameState.dice.player2Turn) {
            value2 = 24 - BackgammonWithPalsService.gameState.dice.getDie2();
        }

        int[] levels = new int[2];
        levels[0] = value1;
        levels[1] = value2;

        for (int checked: levels) {
            if (checked < 24 && checked >= 0) {
                if (BackgammonWithPalsService.gameState.opponentBoard.countPoint(MathUtil.toBoardIndex(checked) + 1) <= 1) {return true;}
            }
        }

        return result;
    }

    /**
     * The same test, run on gameController's dice and opponent board.
     */
    public final boolean canReachTriangleOther() {
        boolean result = false;
        int value1 = -1;
        int value2 = -1;

        if (!BackgammonWithPalsService.gameController.dice.player1Turn) {
            value1 = 24 - BackgammonWithPalsService.gameController.dice.getDie1();
        }
        if (!BackgammonWithPalsService.gameController.dice.player2Turn) {
            value2 = 24 - BackgammonWithPalsService.gameController.dice.getDie2();
        }

        int[] levels = new int[2];
        levels[0] = value1;
        levels[1] = value2;

        for (int checked: levels) {
            if (checked < 24 && checked >= 0) {
                if (BackgammonWithPalsService.gameController.opponentBoard.countPoint(MathUtil.toBoardIndex(checked) + 1) <= 1) {return true;}
            }
        }

        return result;
    }


    /**
     * Entry point for gameState: clears gameState.moveCalc, which also resets gameState.doubled,
     * then branches. With a checker on point 25, only the level test runs and no point is marked.
     * Otherwise, markReachablePoints runs when allInHomeBoard is false, and calcAllMoves runs when
     * it is true.
     */
    public final void calcPossibleTriangles() {
        //move check + mark
        try {
            BackgammonWithPalsService.gameState.moveCalc.clearMarks();

            if (BackgammonWithPalsService.gameState.board.hasPointWith25()) {
                BackgammonWithPalsService.gameState.doubled = canReachTriangle();
                if (BackgammonWithPalsService.gameState.doubled) {
                    // A passing test moves the selection to point 25 and refreshes it from the
                    // board.
                    BackgammonWithPalsService.gameState.selection.setPointIndexOffset(25);
                    BackgammonWithPalsService.gameState.selection.update(BackgammonWithPalsService.gameState.board);
                }
            } else if (!BackgammonWithPalsService.gameState.board.allInHomeBoard()) {
                markReachablePoints();
            } else {
                calcAllMoves();
            }
        } catch (IndexOutOfBoundsException e) {
            // Any exception is logged and swallowed, so marks set before the exception stay as
            // they were.
            Log.d(tag, "IndexOutOfBoundsException e");
        } catch (Exception e) {
            Log.d(tag, "IndexOutOfBoundsException e");
        }

        Log.d(tag, "calcPossibleTriangles:^");
    }


    /**
     * The same branching for gameController, storing the level test in opponentRolled; afterwards
     * applyMostPipsRuleOther runs, and it may spend the smaller die.
     */
    public final void calcPossibleTrianglesOther() {
        //move check + mark
        try {
            BackgammonWithPalsService.gameController.moveCalc.clearMarks();

            if (BackgammonWithPalsService.gameController.board.hasPointWith25()) {
                BackgammonWithPalsService.gameController.opponentRolled = canReachTriangleOther();
            } else if (!BackgammonWithPalsService.gameController.board.allInHomeBoard()) {
                markReachablePointsOther();
            } else {
                calcAllMovesOther();
            }

            //try to make move

            applyMostPipsRuleOther();
        } catch (IndexOutOfBoundsException e) {
            Log.d(tag, "IndexOutOfBoundsException e");
        } catch (Exception e) {
            Log.d(tag, "Exception e");
        }

        Log.d(tag, "calcPossibleTriangles:^");
    }

    /**
     * Returns false at once for doubled dice or when either die is already spent. Otherwise, for
     * each marked gameState point from index 0 upward, it plays die 1 and die 2 separately on
     * fresh MoveSimulator copies and recalculates. A die succeeds when, after it is played, the
     * copy marks nothing for the other die. Success flags carry over between points, so the two
     * successes may come from different points.
     */
    public final boolean applyMostPipsRule() {
        if (BackgammonWithPalsService.gameState.dice.isDoubled()) {return false;}
        else if (BackgammonWithPalsService.gameState.dice.player1Turn) {return false;}
        else if (BackgammonWithPalsService.gameState.dice.player2Turn) {return false;}

        boolean firstSuccess = false;
        boolean secondSuccess = false;

        int i = 0;
        while (i <= 23) {
            try {
                //if point is marked
                if (BackgammonWithPalsService.gameState.moveCalc.isMarked(i)) {
                    //try move with die1
                    MoveSimulator sim = new MoveSimulator(BackgammonWithPalsService.gameState.board, BackgammonWithPalsService.gameState.opponentBoard, BackgammonWithPalsService.gameState.dice);
                    // The slot in the copied board that holds a checker on point i+1; it must be
                    // 0..14 for the move to be accepted.
                    int point = sim.board.indexOfPoint(i + 1);
                    int targetPoint = i - sim.state.getDie1();
                    int opposite = MathUtil.toBoardIndex(targetPoint);
                    int opponentCount = sim.opponentBoard.countPoint(opposite + 1);

                    boolean validated1;

                    // A target below index 0 is accepted only when allInHomeBoard and
                    // hasCheckersAtLeast(i+1) both hold; every other move needs an opponent point
                    // with at most one checker and every index in range.
                    if (sim.board.allInHomeBoard() && targetPoint < 0 && sim.board.hasCheckersAtLeast(i + 1)) {
                        validated1 = true;
                    } else {
                        validated1 = opponentCount <= 1 && targetPoint < 24 && targetPoint >= 0
                                && opposite < 24 && opposite >= 0 && point < 15 && point >= 0;
                    }

                    if (validated1) {
                        // The checker's slot is rewritten to the 1-based target (i 9 with die 4
                        // gives point 6). Die 1 is then flagged as spent, so calculate considers
                        // only die 2.
                        sim.board.setPoint(point, targetPoint + 1);
                        sim.state.player1Turn = true;
                        sim.calculate();

                        // No marks left means die 2 cannot be played after this die-1 move.
                        if (!sim.moves.anyMarked()) {firstSuccess = true;}
                    }
                    //try move with die2 on a fresh copy of the initial board
                    MoveSimulator sim2 = new MoveSimulator(BackgammonWithPalsService.gameState.board, BackgammonWithPalsService.gameState.opponentBoard, BackgammonWithPalsService.gameState.dice);
                    point = sim2.board.indexOfPoint(i + 1);
                    targetPoint = i - sim2.state.getDie2();
                    opposite = MathUtil.toBoardIndex(targetPoint);
                    opponentCount = sim.opponentBoard.countPoint(opposite + 1);

                    boolean validated2;

                    if (sim2.board.allInHomeBoard() && targetPoint < 0 && sim2.board.hasCheckersAtLeast(i + 1)) {
                        validated2 = true;
                    } else {
                        validated2 = opponentCount <= 1 && targetPoint < 24 && targetPoint >= 0
                                && opposite < 24 && opposite >= 0 && point < 15 && point >= 0;
                    }

                    if (validated2) {
                        sim2.board.setPoint(point, targetPoint + 1);
                        sim2.state.player2Turn = true;
                        sim2.calculate();

                        if (!sim2.moves.anyMarked()) {secondSuccess = true;}
                    }
                }

                // For example, dice 2 and 5 with both successes spend die 1 (the 2), leaving only
                // the 5 playable; when die1 is not smaller, die 2 is spent instead.
                if (firstSuccess && secondSuccess) {
                    if (BackgammonWithPalsService.gameState.dice.getDie1() < BackgammonWithPalsService.gameState.dice.getDie2()) {
                        BackgammonWithPalsService.gameState.dice.player1Turn = true;
                    }
                    else {
                        BackgammonWithPalsService.gameState.dice.player2Turn = true;
                    }

                    BackgammonWithPalsService.gameState.dice.incrementRollCount();
                    return true;
                }
            } catch (Exception e) {

            }
            // An exception at one point is ignored, and the scan moves on to the next index.
            i++;
        }

        // Reached when no pair of successes occurred; the dice are left as they were.
        return false;
    }

    /**
     * Scans gameController's marked points from 23 down; unlike applyMostPipsRule it has no
     * bear-off case and acts only once the scan ends.
     */
    public final void applyMostPipsRuleOther() {
        boolean firstSuccess = false;

        if (BackgammonWithPalsService.gameController.dice.isDoubled()) {return;}
        else if (BackgammonWithPalsService.gameController.dice.player1Turn) {return;}
        else if (BackgammonWithPalsService.gameController.dice.player2Turn) {return;}

        boolean secondSuccess = false;

        int i = 23;

        while (i >= 0) {
            try {
                //if point is marked
                if (BackgammonWithPalsService.gameController.moveCalc.isMarked(i)) {
                    //try move with die1
                    MoveSimulator sim = new MoveSimulator(BackgammonWithPalsService.gameController.board, BackgammonWithPalsService.gameController.opponentBoard, BackgammonWithPalsService.gameController.dice);
                    int point = sim.board.indexOfPoint(i + 1);
                    int targetPoint = i;

                    // Each check below can only clear validated1, so a move passes only when none
                    // of them fails: the opponent point holds at most one checker, the target and
                    // its mirror are in 0..23, and the slot is in 0..14.
                    boolean validated1 = true;

                    int d1 = sim.state.getDie1();

                    targetPoint -= d1;
                    int opposite = MathUtil.toBoardIndex(targetPoint);

                    if (sim.opponentBoard.countPoint(opposite + 1) > 1) {
                        validated1 = false;
                    }

                    if (targetPoint >= 24) {
                        validated1 = false;
                    }

                    if (targetPoint < 0) {
                        validated1 = false;
                    }

                    if (opposite >= 24) {
                        validated1 = false;
                    }

                    if (opposite < 0) {
                        validated1 = false;
                    }

                    if (point >= 15) {
                        validated1 = false;
                    }

                    if (point < 0) {
                        validated1 = false;
                    }

                    if (validated1) {
                        sim.board.setPoint(point, targetPoint + 1);
                        sim.state.player1Turn = true;
                        sim.calculate();

                        if (!sim.moves.anyMarked()) {firstSuccess = true;}
                    }
                    //try move with die2 on a fresh copy of the initial board
                    MoveSimulator sim2 = new MoveSimulator(BackgammonWithPalsService.gameController.board, BackgammonWithPalsService.gameController.opponentBoard, BackgammonWithPalsService.gameController.dice);
                    point = sim2.board.indexOfPoint(i + 1);
                    targetPoint = i;

                    boolean validated2 = true;

                    int d2 = sim2.state.getDie2();

                    targetPoint -= d2;
                    opposite = MathUtil.toBoardIndex(targetPoint);

                    if (sim.opponentBoard.countPoint(opposite + 1) > 1) {
                        validated2 = false;
                    }

                    if (targetPoint >= 24) {
                        validated2 = false;
                    }

                    if (targetPoint < 0) {
                        validated2 = false;
                    }

                    if (opposite >= 24) {
                        validated2 = false;
                    }

                    if (opposite < 0) {
                        validated2 = false;
                    }

                    if (point >= 15) {
                        validated2 = false;
                    }

                    if (point < 0) {
                        validated2 = false;
                    }

                    if (validated2) {
                        sim2.board.setPoint(point, targetPoint + 1);
                        sim2.state.player2Turn = true;
                        sim2.calculate();

                        if (!sim2.moves.anyMarked()) {secondSuccess = true;}
                    }
                }
            } catch (Exception e) {

            }
            i--;
        }

        // The smaller die is spent as in applyMostPipsRule; for example, dice 6 and 3 spend die 2.
        // Nothing is returned to the caller.
        if (firstSuccess && secondSuccess) {
            if (BackgammonWithPalsService.gameController.dice.getDie1() < BackgammonWithPalsService.gameController.dice.getDie2()) {
                BackgammonWithPalsService.gameController.dice.player1Turn = true;
            }
            else {
                BackgammonWithPalsService.gameController.dice.player2Turn = true;
            }

            BackgammonWithPalsService.gameController.dice.incrementRollCount();
        }
    }
}
