/*
 * Applies a saved game sent by the opponent once the player accepts the load request. It clears
 * the current game, then restores the turn owner, boards, dice and cube from fixed StateIndex
 * positions in the byte array. It then replies LOADCOMPLETE and rescales the board images. The
 * array is kept from construction and read only on click.
 */
package com.jallano;

import android.app.Dialog;
import android.view.View;

class LoadRequestAcceptListener implements View.OnClickListener
{
    LoadRequestAcceptListener(final MainActivity containingActivity,
            final byte[] loadData,
            final Dialog containingdialog)
    {
        activity = containingActivity;
        data = loadData;
        dialog = containingdialog;
    }
    @Override
    public void onClick(final View view)
    {
        // Reset comes first so that values the restore does not write start from a fresh game;
        // autoRoll is then forced off.
        BackgammonWithPalsService.gameState.resetGameVars();
        BackgammonWithPalsService.gameState.autoRoll = false;
        // Only 0x00 and 0x01 are recognised; any other byte leaves isHostTurn as it was.
        if (data[StateIndex.flagIndex] == (byte)0x00) { BackgammonWithPalsService.isHostTurn = false; }
        else if (data[StateIndex.flagIndex] == (byte)0x01) { BackgammonWithPalsService.isHostTurn = true; }
        // A zero die-two byte means this side is to move, and that result also picks which restore
        // runs below.
        BackgammonWithPalsService.gameState.inTurn = MathUtil.isValueZero(data[StateIndex.dieTwoIndex]);
        GameStateCodec.restoreOpponentBoard(data,
                0,
                StateIndex.bytesStart);
        GameStateCodec.restoreBoardState(data,
                0,
                StateIndex.dieOneIndex);
        // firstTurn is true only when the moves-left byte is 0x00.
        BackgammonWithPalsService.gameState.firstTurn = MathUtil.isFlagClear(data[StateIndex.movesLeftIndex]);
        // The signed byte is widened as is, so a stored 0x80 becomes a cube value of -128.
        BackgammonWithPalsService.gameState.cubeValue = data[StateIndex.playerFlagIndex];
        if (BackgammonWithPalsService.gameState.inTurn)
        {
            // The two branches pass the roll count in different argument positions, so keep each order
            // matched to its restore method.
            GameStateCodec.restorePlayerState(
                    data,
                    StateIndex.cubeIndex,
                    StateIndex.bearOffIndex,
                    StateIndex.undoIndex,
                    StateIndex.scoreIndex,
                    StateIndex.doubleIndex);
        }
        else
        {
            GameStateCodec.restoreOpponentState(data,
                    StateIndex.opponentFlagIndex,
                    StateIndex.barIndex,
                    StateIndex.undoBoardIndex,
                    StateIndex.turnIndex,
                    StateIndex.winnerIndex);
        }
        // The reply carries the whole received array unchanged as payload inside a 600-byte
        // message.
        final GameMessage builder = new GameMessage(600, MessageType.LOADCOMPLETE.getCode());
        builder.setPayload(data);
        JallaNo.gameService.sendMessage2(builder.getBytes() );
        JallaNo.gameService.scaleBoardImages();
        dialog.dismiss();
    }
    final MainActivity activity;
    final byte[] data;
    final Dialog dialog;
}
