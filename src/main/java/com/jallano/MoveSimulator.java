/*
 * Holds private copies of a side's board, the opponent's board and the two dice values, so a move
 * can be tried without changing the shared game state. calculate marks, on its own MoveCalculator,
 * the points from which the copy could still play. It uses the same three cases as MoveCalculator:
 * a checker on point 25, allInHomeBoard false, or allInHomeBoard true. MoveCalculator's most-pips
 * rules build one simulator per die, change a slot and a die flag, then call calculate and read
 * moves.anyMarked().
 */
package com.jallano;

import java.util.ArrayList;
import java.util.List;

public class MoveSimulator {
    /**
     * A fresh instance, so as long as this field keeps it, clearMarks in calculate matches neither
     * shared instance and leaves their flags alone.
     */
    public MoveCalculator moves = new MoveCalculator();

    public Board board = new Board();
    public Board opponentBoard = new Board();
    public Dice state = new Dice();

    /**
     * Copies each point value into boards created here, so setPoint writes to the simulator's
     * boards rather than to the boards passed in; the dice are reset, given the two values and set
     * to rolled.
     */
    MoveSimulator(Board other, Board other2, Dice other3) {
        for (int i = 0; i < other.pointCount(); i++) {
            board.setPoint(i, other.getPoint(i));
        }
        for (int i = 0; i < other2.pointCount(); i++) {
            opponentBoard.setPoint(i, other2.getPoint(i));
        }

        state.reset();

        state.setDie1(other3.getDie1());
        state.setDie2(other3.getDie2());

        state.setRolled(true);
    }

    /**
     * Maps index 0..23 onto 23..0; for example, 21 becomes 2.
     */
    private int mirrorIndex(int input) {
        return -(input - 23);
    }

    private int position = 0;

    /**
     * The same candidate search and block filter as MoveCalculator.collectMovesForSide, run on the
     * simulator's boards; a die whose moves are all blocked sets its flag on this.state, and marks
     * go to this.moves.
     */
    private void collectMoves(Dice dice, int which) {
        int index = 0;
        List moves = new ArrayList();
        List toBeRemoved = new ArrayList();


        if (which == 1) { position = dice.getDie1();}
        if (which == 2) { position = dice.getDie2();}

        //list of moves
        if (board.countPoint(position) > 0) {
            moves.add(position - 1);
        } else if (board.countPoint(position) <= 0) {
            int highest = 5;

            while (highest > position - 1) {
                if (board.countPoint(highest + 1) < 1) {
                } else {
                    moves.add(highest);
                }
                highest--;
            }
        }

        boolean foundBlock = false;

        //remove blocked ones
        while (index < moves.size()) {
            int d1 = position;
            int current = (int) moves.get(index);
            int fromPoint = -(current - 23);
            fromPoint += d1;

            //collect indices of blocks
            if (fromPoint > -1 && fromPoint < 24) {
                if (opponentBoard.countPoint(fromPoint + 1) > 1) {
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
            if (which == 1) {this.state.player1Turn = true;}
            else if (which == 2) {this.state.player2Turn = true;}
        } else if (moves.isEmpty()) {
            // Fallback to the nearest occupied index below the die's point.
            int highest = position - 1;

            while (highest >= 0) {
                if (board.countPoint(highest + 1) < 1) {
                } else {
                    moves.add(highest);
                    break;
                }
                highest--;
            }

            index = 0;
            foundBlock = false;
            while (index < moves.size()) {
                int d1 = position;
                int current = (int) moves.get(index);
                int fromPoint = -(current - 23);
                fromPoint += d1;

                //collect indices of blocks
                if (fromPoint > -1 && fromPoint < 24) {
                    if (opponentBoard.countPoint(fromPoint + 1) > 1) {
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
                if (which == 1) {
                    state.player1Turn = true;
                }
                else if (which == 2) {state.player2Turn = true;}
            }
        }

        //after moves, translate to triangles
        for (Integer i : (List<Integer>) moves) {
            this.moves.setMark(i, true);
        }
    }

    /**
     * Like MoveCalculator.canReachTriangle, but mirrored with mirrorIndex: die 3 gives 21, which
     * mirrors to 2, so opponent point 3 is checked.
     */
    private boolean hasReachableTarget() {
        int value1 = -1;
        int value2 = -1;

        if (!state.player1Turn) {
            value1 = 24 - state.getDie1();
        }
        if (!state.player2Turn) {
            value2 = 24 - state.getDie2();
        }

        int[] levels = new int[2];
        levels[0] = value1;
        levels[1] = value2;

        for (int checked: levels) {
            if (checked < 24 && checked >= 0) {
                if (opponentBoard.countPoint(mirrorIndex(checked) + 1) <= 1) {return true;}
            }
        }

        return false;
    }

    /**
     * The same test as MoveCalculator.markReachablePoints, run on the copies; it marks this.moves.
     */
    private void markPoints() {
        for (int i = 0; i < 24; i++) {
            if (board.countPoint(i + 1) > 0) {
                int[] points = new int[2];

                int d1Status = -1;
                int d2Status = -1;


                if (!state.player1Turn){
                    d1Status = i - state.getDie1();
                }
                points[0] = d1Status;
                if (!state.player2Turn){
                    d2Status = i - state.getDie2();
                }
                points[1] = d2Status;

                for (int s : points) {
                    int opposite = -(s - 23);
                    if (s >= 24) {continue;}
                    if (s >= 0) {if (opponentBoard.countPoint(opposite + 1) <= 1) {moves.setMark(i, true);}}
                }
            }
        }
    }

    /**
     * Runs only with a checker on point 25. Each unspent die gives s = 24 - die; for example, die
     * 4 gives 20, which mirrors to 3, and opponent point 4 must then hold at most one checker.
     */
    private void markBar() {
        if (board.countPoint(25) > 0) {
            int[] points = new int[2];

            int d1Status = -1;
            int d2Status = -1;


            if (!state.player1Turn){
                d1Status = 24 - state.getDie1();
            }
            points[0] = d1Status;
            if (!state.player2Turn){
                d2Status = 24 - state.getDie2();
            }
            points[1] = d2Status;

            for (int s : points) {
                int opposite = -(s - 23);
                if (s > 24) {continue;}
                if (s >= 0) {if (opposite > -1) {if (opponentBoard.countPoint(opposite + 1) <= 1) {moves.setMark(24, true);}}}
            }
        }
    }



    /**
     * Each flag is read when its die is reached, so a die already spent before calculate runs is
     * skipped.
     */
    private void collectAllMoves() {
        if (!state.player1Turn) {
            collectMoves(state, 1);
        }
        if (!state.player2Turn) {
            collectMoves(state, 2);
        }
    }



    /**
     * Clears the marks, then takes exactly one case. With a checker on point 25, nothing is marked
     * unless hasReachableTarget passes first, and even then marking happens only through markBar.
     */
    public void calculate() {
        moves.clearMarks();

        if (board.hasPointWith25()) {
            if (hasReachableTarget()) {markBar();}
        } else if (!board.allInHomeBoard()) {
            markPoints();
        } else {
            collectAllMoves();
        }

    }
}
