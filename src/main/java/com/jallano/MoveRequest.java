package com.jallano;

public class MoveRequest {
    MoveRequest( )
    {
        // Fields are read once from BackgammonBoardView.selectedPoint and shared state; later changes do not
        // update them.
        targetPoint = BackgammonWithPalsService.gameState.selection.indexOfPoint(BackgammonBoardView.selectedPoint);
        checkerIndex = BackgammonWithPalsService.gameState.whitePoints.indexOfPoint(BackgammonWithPalsService.gameState.selection.getPointIndex() + 1);
        // nextPoint and checkerIndex both come from getPointIndex() + 1, read after indexOfPoint.
        nextPoint = BackgammonWithPalsService.gameState.selection.getPointIndex() + 1;
    }
    public int targetPoint;
    public int checkerIndex;
    public int nextPoint;
}
