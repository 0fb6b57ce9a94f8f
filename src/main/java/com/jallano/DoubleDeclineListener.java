/*
 * Declines the opponent's double, which ends the game on this side, then tells the opponent, logs
 * a status line and closes the dialog.
 */
package com.jallano;

import android.app.Dialog;
import android.view.View;

class DoubleDeclineListener implements View.OnClickListener
{
    DoubleDeclineListener(final MainActivity containingActivity,
            final Dialog containingDialog)
    {
        activity = containingActivity;
        dialog = containingDialog;
    }
    @Override
    public void onClick(final View view)
    {
        // With gameOverFlag set, MathUtil.isStopped() reports the game as over from here on.
        BackgammonWithPalsService.gameState.rolled = true;
        BackgammonWithPalsService.gameState.gameOverFlag = true;
        // Three bytes, not four as in the accept message: 0x00 marks the decline, and the last
        // byte is player1's second die cast to a byte.
        final byte[] turnMessage = new byte[]
                {
                        MessageType.DBLRECV.getCode(),
                        0x00,
                        (byte)BackgammonWithPalsService.gameState.player1.getDieTwo()
                };
        JallaNo.gameService.sendMessage2(turnMessage );
        activity.appendStatusMessage(activity.getString(R.string.statusdoubledeclined));
        dialog.dismiss();
    }
    final MainActivity activity;
    final Dialog dialog;
}
