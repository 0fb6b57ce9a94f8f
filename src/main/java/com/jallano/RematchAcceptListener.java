/*
 * Starts a rematch from the dialog: turns board highlighting off, resets the game state for a new
 * game, and tells the opponent with a 5-byte WAITING message.
 */
package com.jallano;

import android.content.DialogInterface;

class RematchAcceptListener implements DialogInterface.OnClickListener
{
    RematchAcceptListener(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, final int buttonId)
    {
        BoardRenderer.highlightEnabled = false;
        BackgammonWithPalsService.gameState.resetForRematch();
        GameMessage message = new GameMessage(5, MessageType.WAITING.getCode());
        JallaNo.gameService.sendMessage2(message.getBytes());
    }
    final MainActivity activity;
}
