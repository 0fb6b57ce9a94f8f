/*
 * Declining a rematch only leaves the room; no message is sent from here.
 */
package com.jallano;

import android.content.DialogInterface;

class RematchDeclineListener implements DialogInterface.OnClickListener
{
    RematchDeclineListener(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void onClick(final DialogInterface dialogInterface, final int buttonId)
    {
        activity.leaveRoom();
    }
    final MainActivity activity;
}
