package com.jallano;

public class TurnHelper
{
    public static void selectPoint()
    {
        // The selected point is recorded before getPointIndex() is read.
        BackgammonWithPalsService.gameState.selection.setPointIndex(BackgammonBoardView.selectedPoint);
        // A getPointIndex() result from 0 to 23 leads to an update; -1, 24 or anything else leads
        // to clearSelection().
        if(MathUtil.isInRange(
                BackgammonWithPalsService.gameState.selection.getPointIndex(),
                24,
                -1))
        {
            BackgammonWithPalsService.gameState.selection.update(BackgammonWithPalsService.gameState.whitePoints);
        }
        else
        {
            BackgammonWithPalsService.gameState.selection.clearSelection();
        }
    }
}
