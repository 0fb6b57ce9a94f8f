/*
 * Timer job that, while highlightEnabled is true, clears it and sets debugEnabled; it runs on the
 * Timer's own thread and otherwise does nothing.
 */
package com.jallano;

import java.util.TimerTask;

class SnapshotSaveTimerTask extends TimerTask
{
    SnapshotSaveTimerTask(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }
    @Override
    public void run()
    {
        if(BoardRenderer.highlightEnabled == true)
        {
            BoardRenderer.highlightEnabled = false;
            BoardRenderer.debugEnabled = true;
        }
    }
    final MainActivity activity;
}
