/*
 * Holds one saved position: both boards and both dice are stored as the objects their copy()
 * methods return rather than the templates themselves, while turn is the same object passed in.
 */
package com.jallano;

public class GameSnapshot {
    GameSnapshot(final Board whitePointsTemplate,
            final Board blackPointsTemplate,
            final Dice player1Template,
            final Dice player2Template,
            final MoveCalculator currentTurn)
    {
        whitePoints = whitePointsTemplate.copy();
        blackPoints = blackPointsTemplate.copy();
        player1 = player1Template.copy();
        player2 = player2Template.copy();
        turn = currentTurn;
    }
    public Board whitePoints;
    public Board blackPoints;
    public Dice player1;
    public Dice player2;
    public MoveCalculator turn;
}
