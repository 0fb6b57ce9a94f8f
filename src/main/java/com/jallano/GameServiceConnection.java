/*
 * Receives the game service when MainActivity binds to it. On the first connection it stores the
 * service in JallaNo.gameService, builds fresh GameController and GameSession state, initialises
 * both, then connects the Google API client.
 */
package com.jallano;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class GameServiceConnection implements ServiceConnection {
    GameServiceConnection(final MainActivity containingactivity)
    {
        activity = containingactivity;
    }
    @Override
    public final void onServiceConnected(final ComponentName name, final IBinder bndr)
    {
        // Repeat connections while a service is held change nothing, so an ongoing game's state
        // survives.
        if (JallaNo.gameService == null)
        {
            JallaNo.gameService = ((ServiceBinder)bndr).getService();
            BackgammonWithPalsService.gameState = new GameController();
            BackgammonWithPalsService.gameState.initState( );
            BackgammonWithPalsService.gameController = new GameSession();
            BackgammonWithPalsService.gameController.initState( );
            activity.connectGoogleApi();
            Log.d(MainActivity.TAG, "onServiceConnected( )");
        }
    }
    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
        // Clearing the reference lets the next onServiceConnected rebuild all state objects from
        // scratch.
        JallaNo.gameService = null;
        Log.d(MainActivity.TAG, "onServiceDisconnected:^");
    }
    final MainActivity activity;
}
