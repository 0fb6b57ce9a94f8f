/*
 * Loads a saved game from Google Play Games snapshots and sends it to the opponent as a load
 * request. doInBackground opens and reads the snapshot, blocking on the result, and leaves the
 * bytes in the static BackgammonWithPalsService.pendingMessage. onPostExecute then runs on the UI
 * thread and sends those bytes. The two steps share data only through that static field.
 */
package com.jallano;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.Snapshots.OpenSnapshotResult;

import java.io.IOException;

class LoadSnapshotTask extends AsyncTask<String,Void,Integer>
{
    LoadSnapshotTask(final MainActivity containingActivity)
    {
        activity = containingActivity;
    }

    protected Integer openSnapshot(final String... params)
    {
        // Cleared first, so a failed open or read leaves nothing to send.
        BackgammonWithPalsService.pendingMessage = null;
        // params[0] is the snapshot name; the true argument lets Snapshots.open create a snapshot
        // when none exists under that name.
        final PendingResult<OpenSnapshotResult> pendingResult = Games.Snapshots
            .open(BackgammonWithPalsService.mGoogleApiClient,  String.valueOf(params[0]), true);
        // await() blocks until the result arrives, so this may run only from doInBackground, never
        // on the UI thread.
        final OpenSnapshotResult res = pendingResult.await( );
        activity.resolveSnapshot(res, 4);
        if (res.getStatus().isSuccess()) {
            Snapshot snapshot = res.getSnapshot();
            try
            {
                //use SnapshotContents object to get the data
                BackgammonWithPalsService.pendingMessage = snapshot.getSnapshotContents().readFully();
            }
            catch (IOException e)
            {
                Log.e(MainActivity.TAG, "Error while reading Snapshot.", e);
            }
        }
        else
        {
            Log.e(MainActivity.TAG, "Error while loading: "
                    + res.getStatus().getStatusCode());
        }
        // The status code is returned whatever happened, but onSnapshotLoaded decides from
        // pendingMessage alone.
        return res.getStatus().getStatusCode();
    }
    /**
     * Runs on the UI thread and sends the saved bytes, if the open and the read gave them.
     */
    protected void onSnapshotLoaded(Integer statusCode)
    {
        if (BackgammonWithPalsService.pendingMessage == null) return;
        // A 550-byte LOADGAMEREQUEST message that carries the snapshot bytes.
        final GameMessage builder = new GameMessage(550,
                MessageType.LOADGAMEREQUEST.getCode());
        builder.appendPayload(BackgammonWithPalsService.pendingMessage, 1);
        JallaNo.gameService.sendMessage2(builder.getBytes());
    }
    @Override
    protected Integer doInBackground(final String... params)
    {
        return openSnapshot(params);
    }
    @Override
    protected void onPostExecute(final Integer integer) {
        onSnapshotLoaded(integer);
    }
    final MainActivity activity;
}
