package com.jallano;

public class GameSnapshot {
    GameSnapshot(final Board firstPointsTemplate,
            final Board secondPointsTemplate,
            final Dice firstStackTemplate,
            final Dice secondStackTemplate,
            final MoveCalculator currentTurn)
    {
        // Boards and dice are kept as returned by copy(), while turn holds the same MoveCalculator
        // reference that was passed in.
        firstPoint = firstPointsTemplate.copy();
        secondPoint = secondPointsTemplate.copy();
        firstStack = firstStackTemplate.copy();
        secondStack = secondStackTemplate.copy();
        turn = currentTurn;
    }
    public Board firstPoint;
    public Board secondPoint;
    public Dice firstStack;
    public Dice secondStack;
    public MoveCalculator turn;
}
