package com.jallano;

public class TurnHelper
{
    public static void advanceTurn()
    {
        // The selected point is recorded before reset() is read.
        BackgammonWithPalsService.gameState.dice.addRolls(Limits.selectedPoint);
        // A reset() result from 0 to 23 leads to a roll; -1, 24 or anything else leads to
        // canDouble().
        if(MathUtil.isBetweenExclusive(
                BackgammonWithPalsService.gameState.dice.reset(),
                24,
                -1))
        {
            BackgammonWithPalsService.gameState.dice.rollFor(BackgammonWithPalsService.gameState.whitePoints);
        }
        else
        {
            BackgammonWithPalsService.gameState.dice.canDouble();
        }
    }
}
