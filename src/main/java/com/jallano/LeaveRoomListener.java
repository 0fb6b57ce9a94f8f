/*
 * Clears the game-started flag before asking the activity to leave the room, so the flag is
 * already false while leaveRoom runs.
 */
package com.jallano;

import android.content.DialogInterface;

class LeaveRoomListener implements DialogInterface.OnClickListener
{
    LeaveRoomListener(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, final int buttonId)
    {
        BackgammonWithPalsService.gameStarted = false;
        activity.leaveRoom( );
    }
    final MainActivity activity;
}
