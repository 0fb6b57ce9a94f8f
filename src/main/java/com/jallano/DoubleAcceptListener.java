/*
 * Accepts the opponent's double: doubles the shared cube value, tells the opponent with a DBLRECV
 * message, marks the next turn as a first turn, logs a status line and closes the dialog.
 */
package com.jallano;

import android.app.Dialog;
import android.view.View;

class DoubleAcceptListener implements View.OnClickListener
{
    DoubleAcceptListener(final MainActivity containingActivity,
            final Dialog containingdialog)
    {
        activity = containingActivity;
        dialog = containingdialog;
    }
    @Override
    public void onClick(final View view)
    {
        BackgammonWithPalsService.gameState.cubeValue = BackgammonWithPalsService.gameState.cubeValue * 2;
        // Byte 1 is 0x01 for accepted, where DoubleDeclineListener sends 0x00; byte 2 is the new
        // cube value cut to a byte, so a cube of 64 doubles to 128 and arrives as -128.
        final byte[] turnMessage = new byte[] {MessageType.DBLRECV.getCode(),
                0x01,
                (byte)BackgammonWithPalsService.gameState.cubeValue,
                0x00};
        BackgammonWithPalsService.gameState.firstTurn = true;
        JallaNo.gameService.sendMessage2(turnMessage);
        activity.appendStatusMessage(activity.getString(R.string.statusdoubleaccepted));
        dialog.dismiss();
    }
    final MainActivity activity;
    final Dialog dialog;
}
