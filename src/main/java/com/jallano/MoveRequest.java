package com.jallano;

public class MoveRequest {
    MoveRequest( )
    {
        // Fields are read once from Limits.selectedPoint and shared state; later changes do not
        // update them.
        fromPoint = BackgammonWithPalsService.gameState.dice.setDoubleCount(Limits.selectedPoint);
        toPoint = BackgammonWithPalsService.gameState.whitePoints.indexOfPoint(BackgammonWithPalsService.gameState.dice.reset() + 1);
        // nextPoint and toPoint both come from reset() + 1, read after setDoubleCount.
        nextPoint = BackgammonWithPalsService.gameState.dice.reset() + 1;
    }
    public int fromPoint;
    public int toPoint;
    public int nextPoint;
}
