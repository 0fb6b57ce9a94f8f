/*
 * Saves the current game as a new snapshot from a background thread. It names the snapshot "SNAP"
 * plus the current time in milliseconds, formats a timestamp as the description, and passes the
 * serialized game state and the default icon to MainActivity.saveSnapshot.
 */
package com.jallano;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

class NewSnapshotTask extends AsyncTask<Void,Void,Integer>

{
    NewSnapshotTask(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }

    /**
     * Two saves in the same millisecond get the same name; at time 1500, both would be "SNAP1500".
     */
    protected Integer saveSnapshot(final Void... params)
    {
        //generate filename
        final String uniqueID = "SNAP" + System.currentTimeMillis();
        //desc
        final Date date = new Date();
        // The description text follows JallaNo.locale.
        final String timeStamp = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z", JallaNo.locale).format(date);
        //save snapshot
        activity.saveSnapshot(uniqueID,
                BackgammonWithPalsService.gameState.serializeState(),
                Bitmaps.defaultIcon,
                timeStamp);
        // Always 0, so no outcome of activity.saveSnapshot reaches the caller, and onSnapshotSaved
        // does nothing with the value.
        return 0;
    }
    protected void onSnapshotSaved(Integer statusCode)
    {

    }
    @Override
    protected Integer doInBackground(final Void... params)
    {
        return saveSnapshot(params);
    }
    @Override
    protected void onPostExecute(final Integer integer) {
        onSnapshotSaved(integer);
    }
    final MainActivity activity;
}
