/*
 * Refuses an incoming saved-game load: sends a 600-byte LOADDECLINE message with no payload,
 * rescales the board images as the accept path also does, and closes the dialog.
 */
package com.jallano;

import android.app.Dialog;
import android.view.View;

class LoadRequestDeclineListener implements View.OnClickListener
{
    LoadRequestDeclineListener(final MainActivity containingActivity,
            final Dialog d)
    {
        activity = containingActivity;
        dialog = d;
    }
    @Override
    public void onClick(final View view)
    {
        GameMessage builder = new GameMessage(600, MessageType.LOADDECLINE.getCode());
        JallaNo.gameService.sendMessage2(builder.getBytes() );
        JallaNo.gameService.scaleBoardImages();
        dialog.dismiss();
    }
    final MainActivity activity;
    final Dialog dialog;
}
