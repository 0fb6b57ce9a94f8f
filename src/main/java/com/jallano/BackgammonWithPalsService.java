package com.jallano;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * This service receives all Play Games callbacks. Its state is static, so activities and the game
 * classes read and write it directly, and onBind hands out a binder to this instance.
 */
public class BackgammonWithPalsService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnInvitationReceivedListener,
        RoomUpdateListener,
        RoomStatusUpdateListener,
        RealTimeMessageReceivedListener,
        RealTimeMultiplayer.ReliableMessageSentCallback {


    public static String TAG = BackgammonWithPalsService.class.getSimpleName();

    /**
     * This blocks a second sign-in resolution from starting while one is already in progress.
     * autoSignIn decides whether a connection failure triggers resolution at all.
     */
    public static boolean resolvingConnectionFailure = false;
    public static boolean autoSignIn = false;

    public static boolean isMultiplayer = false;
    public static boolean isHostTurn = false;

    public static boolean isRematchPending = false;
    public static boolean waitingForAck = false;
    public static boolean isNotifyingPeer = false;

    public static boolean gameStarted = false;
    public static boolean roomReady = true;

    public static GoogleApiClient mGoogleApiClient;

    public static GameController gameState = null;
    public static GameSession gameController = null;

    public static Room currentRoom = null;

    public static String pendingInvitationId = null;
    public static String myParticipantId = null;
    public static String roomId = null;

    /**
     * This is a raw list that updateRoom replaces with the room's participants. Its elements are
     * cast to Participant when read.
     */
    public static ArrayList participants = new ArrayList( );

    public static byte[] lastSentMessage;
    public static byte[] pendingMessage;

    public static int currentScreenId = -1;


    /**
     * This is false while the client has not been created yet.
     */
    public static final boolean isConnected( )
    {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected( );
    }


    private final IBinder binder = new ServiceBinder( this );


    /**
     * message[0] is the type code, so the array needs at least one byte. The message goes reliably
     * to every participant except this device. Only TURN and ANIMATIONRECV arm the resend timer;
     * the receiver ACKs both.
     */
    public final void sendMessage2( byte[] message )
    {
        // This is overwritten on every send, including types that start no resend timer.
        lastSentMessage = message;

        for ( Object participant : participants )
        {
            Participant p = ( Participant )participant;
            if ( p.getParticipantId( ).equals( myParticipantId ) )
            {
                continue;
            }

            // This uses the static roomId, so updateRoom must have run for the current room.
            Games.RealTimeMultiplayer.sendReliableMessage( mGoogleApiClient, this, message, BackgammonWithPalsService.roomId,  p.getParticipantId( ) );

        }

        if (
                message[0] == MessageType.TURN.getCode( ) ||
                        message[0] == MessageType.ANIMATIONRECV.getCode( ) )
        {
            startResendTimer( );
        }
        Log.d(TAG, "sendMessage( )" );
   };


    public void onRealTimeMessageSent( int statusCode, int token, String recipientParticipantId )
    {
        Log.d(TAG, "onRealTimeMessageSent" );
    };


    /**
     * Only byte 0 of the 10 bytes is set. No sent-callback is passed, so ACK delivery is not
     * reported back.
     */
    private final void sendAckToAll( )
    {
        byte[] message = new byte[ 10 ];
        message[ 0 ] = MessageType.ACK.getCode( );

        for ( Object participant : participants )
        {
            Participant p = ( Participant )participant;
            if ( p.getParticipantId( ).equals( myParticipantId ) )
            {
                continue;
            }

            Games.RealTimeMultiplayer.sendReliableMessage( mGoogleApiClient, null, message, BackgammonWithPalsService.roomId,  p.getParticipantId( ) );

        }

    }


    /**
     * waitingForAck is set before the thread starts, so the task sees it already true. Only an
     * incoming ACK clears it. Every call starts a separate thread.
     */
    public final void startResendTimer( )
    {
        final ResendTask resendTask = new ResendTask(this);

        waitingForAck = true;

        new Thread(resendTask).start();
    }


    /**
     * Each device compares its own id with the first id in the room that is not its own, using
     * String.compareTo. The ordering is lexicographic, so "p_2" counts as greater than "p_10". The
     * two peers get opposite answers, so exactly one of them takes the host turn. The result is
     * false when no other id exists. currentRoom and myParticipantId must already be set.
     */
    public static boolean isLocalIdGreater( )
    {
        ArrayList participantIds = BackgammonWithPalsService.currentRoom.getParticipantIds( );
        String peerId = null;

        for ( Object participantId : participantIds )
        {
            if ( !( ( String )participantId ).equals( myParticipantId ) )
            {
                peerId = ( String )participantId;
                break;
            }

        }

        if ( peerId != null && myParticipantId.compareTo( peerId ) > 0 )
        {
            return true;
        }

        return false;
    }


    /**
     * A null room leaves the participants, roomId and myParticipantId as they were. The own
     * participant id is derived from the signed-in player id.
     */
    final void updateRoom( Room room )
    {
        if ( room != null )
        {
            participants = room.getParticipants( );
            roomId = room.getRoomId( );
            myParticipantId = room.getParticipantId( Games.Players.getCurrentPlayerId( mGoogleApiClient ) );
        }
        Log.d( TAG, "updateRoom(RoomInfo room)" );
    }


    public void onRoomConnected( int statusCode, Room room )
    {
        // roomReady is set true first, so it stays true on the error return. It becomes false only
        // after a successful connect.
        roomReady = true;

        if ( statusCode != GamesStatusCodes.STATUS_OK )
        {
            Log.e( TAG, "***Error:onRoomConnected,status " + statusCode );
            return ;
        }
        else
        {
            // currentRoom and the ids must be stored before isLocalIdGreater runs, since it reads
            // both.
            BackgammonWithPalsService.currentRoom = room;

            updateRoom( room );

            synchronized( this )
            {
                isHostTurn = isLocalIdGreater( );
                if ( isHostTurn ) gameState.inTurn = true;
                else gameState.inTurn = false;
            }

            roomReady = false;
            gameState.resetGameVars( );

            // pendingInvitationId is set in onInvitationReceived. It is cleared only when an
            // activity exists to switch screens, so without one it survives to the next connect.
            if ( pendingInvitationId != null )
            {
                if ( MainActivity.instance != null )
                {
                    MainActivity.instance.startMultiPlayer( );
                    MainActivity.instance.showScreen( R.id.screen_game );
                    pendingInvitationId = null;
                }
            }
            Log.d( TAG, "!onRoomConnected:" );
        }
    }


    // Called when we are disconnected from the room.
    public void onDisconnectedFromRoom( Room room )
    {
        // Only the reset is flagged here. The game state itself is reset elsewhere.
        gameState.resetPending = true;
        updateRoom( room );
        Log.d( TAG, "onDisconnectedFromRoom" );
    }


    public void onLeftRoom( int statusCode, String roomId )
    {
        Log.d( TAG, "onLeftRoom" );
    }


    public void onRoomAutoMatching( Room room )
    {
        Log.d( TAG, "onRoomAutoMatching" );
    };


    public void onRoomConnecting( Room room )
    {
        updateRoom( room );
        Log.d( TAG, "onRoomConnecting" );
    };


    @Override
    public void onP2PDisconnected( String participantId )
    {
        DrawThread.drawCount = 25;
        BoardRenderer.debugEnabled = true;
        Log.d( TAG, "onP2PDisconnected" );
    };


    /**
     * The toast uses the application context because the service has no window of its own.
     */
    public void onPeerLeft( Room room, List peersWhoLeft )
    {
        Toast.makeText( getApplicationContext( ), getString( R.string.opponentleftroom ), Toast.LENGTH_SHORT ).show( );

        updateRoom( room );

        gameState.resetPending = true;

        MainActivity.instance.appendStatusMessage( getString( R.string.opponentleftroom ) );
        Log.d( TAG, "onPeerLeft" );
    };


    public void onPeersConnected( Room room, List< String > peers )
    {
        Log.d( TAG, "onPeersConnected" );
    };


    public void onPeersDisconnected( Room room, List< String > peers )
    {
        Log.d( TAG, "onPeersDisconnected" );
    };


    public void onPeerDeclined( Room room, List< String > peers )
    {
        Log.d( TAG, "onPeerDeclined" );
    };


    public void onInvitationReceived( Invitation invitation )
    {
        pendingInvitationId = invitation.getInvitationId( );
        MainActivity.instance.showInvitation( invitation );
        Log.d( TAG, "onInvitationReceived:^" );
    };


    @Override
    public void onInvitationRemoved( String invitationId )
    {
    }


    public void onJoinedRoom( int statusCode, Room room )
    {
        Log.d( TAG, "onJoinedRoom" );
    };


    public void onP2PConnected( String participantId )
    {
        Log.d( TAG, "onP2PConnected" );
    };


    public void onPeerInvitedToRoom( Room room, List< String > participants )
    {
        Log.d( TAG, "onPeerInvitedToRoom" );
    };


    /**
     * Gammon and backgammon are exclusive: a backgammon counts only toward the backgammon
     * achievements.
     */
    public final void unlockAchievements( boolean isGammon, boolean isBackgammon,  boolean winCount100 )
    {

        if ( isGammon && !isBackgammon  )
        {
            Games.Achievements.unlock( mGoogleApiClient, getApplicationContext( ).getString( R.string.ach_Gammon ) );
            Games.Achievements.increment( mGoogleApiClient, getApplicationContext( ).getString( R.string.ach_GammonExpert ), 1 );
        }

        if ( isBackgammon )
        {
            Games.Achievements.unlock( mGoogleApiClient, getApplicationContext( ).getString( R.string.ach_Backgammon ) );
            Games.Achievements.increment( mGoogleApiClient, getApplicationContext( ).getString( R.string.ach_BackgammonExpertt ), 1 );
        }

        if ( winCount100 )
        {
            Games.Achievements.increment( mGoogleApiClient, getApplicationContext( ).getString( R.string.ach_Win100Matches ), 1 );
        }


        // The points achievement is incremented once per unit of cube value. A cube of 4 makes
        // four separate increments of 1.
        for ( int i = 0; i < gameState.cubeValue; ++i )
        {
           Games.Achievements.increment( mGoogleApiClient, getApplicationContext( ).getString( R.string.ach_points ), 1 );
        }

    }


    /**
     * The message is dispatched on byte 0 through independent ifs rather than else-if, so every
     * branch compares the code. Null or empty data is dropped before any index is read.
     */
    public void onRealTimeMessageReceived( RealTimeMessage rtm )
    {
        Log.d( TAG, "onRealTimeMessageReceived:!" );

        byte[] recv = rtm.getMessageData( );

        if ( recv == null || recv.length == 0 )
        {
            return;
        }

        if ( recv[ 0 ] == MessageType.ACK.getCode( ) )
        {
            waitingForAck = false;
            Log.d(TAG, "    ACK" );
        }

        if ( recv[ 0 ] == MessageType.CHAT.getCode( ) )
        {
            if ( MainActivity.instance != null )
                MainActivity.instance.showToast( recv );
            Log.d(TAG, "    CHAT" );
        }

        if ( recv[ 0 ] == MessageType.SETFIRSTROLL.getCode( ) )
        {
            boolean isHost = true;
            // Any nonzero byte means true.
            if ( recv[ TurnMessageIndex.AUTO_ROLL_FLAG ] == 0 ) isHost = false;

            gameState.setAutoRoll( isHost );
            Log.d( TAG, "    SETFIRSTROLL" );
        }


        if ( recv[ 0 ] == MessageType.TURNFIRSTROLL.getCode( ) )
        {
            boolean isOpponentTurn = true;
            if ( recv[ TurnMessageIndex.OPP_TURN_FLAG ] == 0 ) isOpponentTurn = false;

            byte firstDie = recv[ TurnMessageIndex.FIRST_DIE ];
            byte secondDie = recv[ TurnMessageIndex.SECOND_DIE ];

            // restore game state
            gameState.setTurnSelf( isOpponentTurn );

            // One die restores only die one and leaves the player unrolled. Two dice are stored
            // swapped, the second in die one and the first in die two, and marked as rolled. When
            // both are zero, player1 is left unchanged.
            if ( firstDie != 0 && secondDie == 0 )
            {
                gameState.player1.reset( );
                gameState.player1.setDieOne( firstDie );
            }
            else if ( firstDie != 0 && secondDie != 0 )
            {
                gameState.player1.reset( );
                gameState.player1.setDieOne( secondDie );
                gameState.player1.setDieTwo( firstDie );
                gameState.player1.setRolled( true );
            }
            Log.d(TAG, "  TURNFIRSTROLL" );
        }


        if ( recv[ 0 ] == MessageType.TURN.getCode( ) )
        {
            gameState.setAutoRoll( false );

            int[] moveIndexes = MathUtil.readMoveIndexes( recv );

            int[] alternatives = MathUtil.readAlternatives( recv );

            byte flag = recv[ TurnMessageIndex.TURN_FLAG ];

            boolean autoRoll = false;

            if ( recv[ TurnMessageIndex.AUTO_ROLL_FLAG ] != 0 ) autoRoll = true;

            int opprollflag = recv[ TurnMessageIndex.OPP_ROLL_FLAG ];

            gameState.receiveTurn( moveIndexes, alternatives, flag, autoRoll );

            // The ACK goes out after the turn is applied. The roll flag is set afterwards, and
            // only when its byte is exactly 1.
            sendAckToAll( );

            if ( opprollflag == 1 )
            {
                gameState.setRollFlag( );
            }

            Log.d(TAG, "    TURN" );
        }


        if ( recv[ 0 ] == MessageType.TURNUNDO.getCode( ) )
        {
            int[] moveIndexes = MathUtil.readMoveIndexes( recv );

            int[] alternatives = MathUtil.readAlternatives( recv );

            byte flag = recv[ TurnMessageIndex.TURN_FLAG ];

            byte firstDie = recv[ TurnMessageIndex.FIRST_DIE ];
            byte secondDie = recv[ TurnMessageIndex.SECOND_DIE ];

            gameState.receiveTurnWithDice( moveIndexes, alternatives, flag, true, firstDie, secondDie );

            sendAckToAll( );


            Log.d(TAG, "    TURNUNDO" );
        }


        if ( recv[ 0 ] == MessageType.WAITING.getCode( ) )
        {
            BoardRenderer.highlightEnabled = false; // disable highlighting
            Log.d(TAG, "    WAITING" );
        }


        if ( recv[ 0 ] == MessageType.REMATCH.getCode( ) )
        {
            if ( MainActivity.instance != null ) MainActivity.instance.showRematchDialog( );
            Log.d(TAG, "    REMATCH" );
        }


        if ( recv[ 0 ] == MessageType.SETOPPDICEWHENRECV.getCode( ) )
        {
            // Layout: bytes 1 and 2 are the dice, and byte 3 plays the sound only when it is
            // exactly 1.
            byte[] dieValues = { 0, 0 };
            dieValues[ 0 ] = recv[ 1 ];
            dieValues[ 1 ] = recv[ 2 ];

            // set opponent die values
            gameState.resetOpponentDice( dieValues[ 0 ], dieValues[ 1 ] );

            boolean playSound = false;
            if ( recv[ 3 ] == 1 ) playSound = true;
            if ( playSound )
            {
                // play unique dice sound
                DiceAnnouncer.soundPool.play( DiceAnnouncer.fallbackSound, 1, 1, 0, 0, 1 );
            }

            Log.d(TAG, "    SETOPPDICEWHENRECV" );
        }


        if ( recv[ 0 ] == MessageType.ANIMATIONRECV.getCode( ) )
        {
            // This holds the service lock while polling selectionActive every 500 ms for up to 10
            // s. Other synchronized(this) blocks, such as the host decision in onRoomConnected and
            // the icon swap in scaleBoardImages, wait for that long.
            synchronized( this )
            {
                // wait up to 10 seconds for an active selection to finish
                long endTime = System.currentTimeMillis( ) + 10000;
                while ( BoardRenderer.selectionActive &&
                        System.currentTimeMillis( ) < endTime )
                {
                    try
                    {
                        Thread.sleep( 500 );
                    } catch ( InterruptedException e ) { e.printStackTrace(); }
                }

                BoardRenderer.needsRedraw = true;
                boolean clear = true;
                // Each of the three flags is true only when its byte is exactly 1. Any other value
                // means false.
                if ( recv[ AnimationMessage.FLAG1_INDEX ] != 1 ) clear = false;

                boolean flipped = true;
                if ( recv[ AnimationMessage.FLAG2_INDEX ] != 1 ) flipped = false;
                boolean flipBoardUponCompletion = true;
                if ( recv[ AnimationMessage.FLAG3_INDEX ] != 1 ) flipBoardUponCompletion = false;
                byte moveHistoryEntry = recv[ AnimationMessage.VALUE_INDEX ];

                try {
                    // The first 50 bytes are copied as they are, including the type byte at index
                    // 0, so moveIndexes[0] holds the message code. A shorter message leaves the
                    // remaining slots zero.
                    int[] moveIndexes = new int[ 50 ];

                    // restore move indexes
                    for ( int i = 0; i < 50 && i < recv.length; i++ )
                    {
                        moveIndexes[ i ] = recv[ i ];
                    }

                    // animate opponent move
                    GameFlow.animateOpponentMove( moveIndexes, clear, flipped, flipBoardUponCompletion, moveHistoryEntry );

                } catch ( InterruptedException e ) { e.printStackTrace( ); }

                // return ACK to peer
                sendAckToAll( );

                Log.d(TAG, "    ANIMATIONRECV" );
            }
        }


        // With no activity, the double is declined automatically. The game is marked over and a
        // DBLRECV goes back with byte 1 set to 0 and the cube value, cast to a byte, in byte 2.
        if ( recv[ 0 ] == MessageType.DBLACCEPTORDECLINE.getCode( ) )
        {
            if ( MainActivity.instance != null )
                MainActivity.instance.showDoubleDialog( );
            else
            {
                gameState.gameOverFlag = true;

                gameState.rolled = true;

                byte[] message = new byte[ 3 ];

                message[ 0 ] = MessageType.DBLRECV.getCode( );
                message[ 1 ] = 0;
                message[ 2 ] = ( byte )gameState.cubeValue;

                JallaNo.gameService.sendMessage2( message );
                // No activity shows it, so the line goes to the game's log alone.
                BoardState.items.add( new IndexedLabel( 1, getString( R.string.statusdoubledeclined ) ) );
            }
            Log.d(TAG, "    DBLACCEPTORDECLINE" );
        }


        if ( recv[ 0 ] == MessageType.DBLRECV.getCode( ) )
        {
            // Byte 1 set to 0 ends the game, and 1 adopts the cube value from byte 2. Any other
            // value only clears the two render flags below.
            if ( recv[ 1 ] == 0 ) // opponentdeclined
            {
                MainActivity.instance.appendStatusMessage( getString( R.string.statusopponentdeclineddouble ) );
                gameState.endGame( );
            }
            else if ( recv[ 1 ] == 1 ) // opponent accepted
            {
                MainActivity.instance.appendStatusMessage( getString( R.string.statusopponentaccepteddouble ) );
                gameState.setCubeValue( recv[ 2 ] );
            }
            BoardRenderer.highlightEnabled = false;
            BoardRenderer.debugEnabled = false;
            Log.d(TAG, "    DBLRECV" );
        }


        if ( recv[ 0 ] == MessageType.ALERTPEERNOPOSSIBLES.getCode( ) )
        {
            if ( JallaNo.isAudiblesOn( ) )
            {
                // play unique dice sound
                DiceAnnouncer.soundPool.play( DiceAnnouncer.fallbackSound, 1, 1, 0, 0, 1 );
            }
            MainActivity.instance.appendStatusMessage( getString( R.string.opponenthadnopossiblemoves ) );

            Log.d(TAG, "    ALERTPEERNOPOSSIBLES" );
        }


        if ( recv[ 0 ] == MessageType.UPDATEDIES.getCode( ) )
        {
            byte die1 = recv[ 1 ];
            byte die2 = recv[ 2 ];
            gameState.setPlayerDice( die1, die2 );

            Log.d( TAG, "    UPDATEDIES" );
        }


        if ( recv[ 0 ] == MessageType.CALCPOSSIBLEINDEXES.getCode( ) )
        {
            gameState.moveHistory.calcPossibleTriangles( );
            gameState.onRollRequest( );

            Log.d( TAG, "    CALCPOSSIBLEINDEXES" );
        }


        if ( recv[ 0 ] == MessageType.LOADGAMEREQUEST.getCode( ) )
        {
            if ( MainActivity.instance != null ) MainActivity.instance.handleLoadGameRequest( recv );
            Log.d( TAG, "    LOADGAMEREQUEST" );
        }
        

        if ( recv[ 0 ] == MessageType.LOADCOMPLETE.getCode( ) )
        {
            // The array is as long as recv, but the payload is shifted down by one, so
            // reducedArray[i] is recv[i + 1] and the last byte stays zero. Every StateIndex offset
            // below is relative to this payload, not to recv.
            byte[] reducedArray = new byte[ recv.length ];
            System.arraycopy( recv, 1, reducedArray, 0, recv.length - 1 );

            // Reset must come before the restores below, or it would overwrite the restored
            // values. autoRoll is forced off after the reset.
            gameState.resetGameVars( );

            gameState.autoRoll = false;

            isHostTurn = GameStateCodec.isEndOfTurnFlag( reducedArray );

            gameState.inTurn = MathUtil.toBoolean( reducedArray[ StateIndex.dieTwoIndex ] );

            GameStateCodec.restoreBoardState( reducedArray,0, StateIndex.bytesStart );
            GameStateCodec.restoreOpponentBoard( reducedArray, 0, StateIndex.dieOneIndex );

            gameState.firstTurn = MathUtil.toFlag( reducedArray[ StateIndex.movesLeftIndex ] );

            gameState.cubeValue = reducedArray[ StateIndex.playerFlagIndex ];

            // inTurn, just restored from the payload, decides whether the player or the opponent
            // section is read. Only one of the two is restored.
            if ( gameState.inTurn == true )
            {
                GameStateCodec.restorePlayerState( reducedArray, StateIndex.undoBoardIndex, StateIndex.opponentFlagIndex, StateIndex.barIndex, StateIndex.turnIndex, StateIndex.winnerIndex );
            }
            else
            {
                GameStateCodec.restoreOpponentState( reducedArray, StateIndex.bearOffIndex, StateIndex.undoIndex, StateIndex.cubeIndex, StateIndex.scoreIndex, StateIndex.doubleIndex );
            }

            // This runs after isHostTurn is restored, because the checker colours chosen in
            // scaleBoardImages depend on it.
            scaleBoardImages( );

            BoardRenderer.highlightEnabled = false;

            Log.d( TAG, "  LOADCOMPLETE" );
        }


        if ( recv[ 0 ] == MessageType.LOADDECLINE.getCode( ) )
        {
            BoardRenderer.highlightEnabled = false;
            MainActivity.instance.appendChatMessage( "Player declined load." );
            JallaNo.gameService.scaleBoardImages( );

            Log.d( TAG, "  LOADCOMPLETE" );
        }


        if ( recv[ 0 ] == MessageType.PUSHSTATUSTEXT.getCode( ) )
        {
            // The status text is everything after the type byte, decoded with the platform default
            // charset. A one-byte message gives an empty string.
            byte[] reducedArray = new byte[ recv.length - 1 ];
            System.arraycopy( recv, 1, reducedArray, 0, recv.length - 1 );

            String statusMsg = new String( reducedArray );
            MainActivity.instance.appendStatusMessage( statusMsg );

            Log.d( TAG, "  PUSHSTATUSTEXT" );
        }


        if ( recv[ 0 ] == MessageType.OPPONENTUNDO.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.statusoppundo ) );
            Log.d( TAG, "  OPPONENTUNDO" );
        }


        if ( recv[ 0 ] == MessageType.OPPONENTWONEXCLAMATION.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.gameoveropponentwonexclamation ) );
            Log.d( TAG, "  OPPONENTWONEXCLAMATION" );
        }


        if ( recv[ 0 ] == MessageType.OPPONENTMOVEDINSIDE.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.statusoppmoved ) + " " + Integer.toString( recv[ 1 ] ) + " " + getString( R.string.to )+ " " + Integer.toString( recv[ 2 ] ) );
            Log.d( TAG, "  OPPONENTMOVEDINSIDE" );
        }


        if ( recv[ 0 ] == MessageType.OPPONENTMOVEDCHKROUTFROMX.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.Opponent_moved_checker_out_from ) + " " + Integer.toString( recv[ 1 ] ) );
            // This spins for 2 s on the callback thread, keeping selectionActive true the whole
            // time, then clears it. No other message is handled until it returns.
            long endTime = System.currentTimeMillis( ) + 2000;
            while ( System.currentTimeMillis( ) < endTime )
            {
                BoardRenderer.selectionActive = true;
            }
            BoardRenderer.selectionActive = false;
            Log.d( TAG, "  OPPONENTMOVEDCHKROUTFROMX" );
        }

        
        if ( recv[ 0 ] == MessageType.YOUWONFIRSTROLL.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.You_won_the_first_roll ) );
            Log.d( TAG, "  YOUWONFIRSTROLL" );
        }


        if ( recv[ 0 ] == MessageType.OPPONENTWONFIRSTROLL.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.Opponent_won_first_roll ) );
            Log.d(TAG, "  OPPONENTWONFIRSTROLL" );
        }


        if ( recv[ 0 ] == MessageType.OPPONENTROLLEDA.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.Opponent_rolled ) + " " + Integer.toString( recv[ 1 ] ) );
            Log.d(TAG, "  OPPONENTROLLEDA" );
        }


        if ( recv[ 0 ] == MessageType.OPPONENTROLLED.getCode( ) )
        {
            MainActivity.instance.appendStatusMessage( getString( R.string.statusopponentrolled ) + " " + Integer.toString( recv[ 1 ] ) + " " + Integer.toString( recv[ 2 ] ) );
            Log.d(TAG, "  OPPONENTROLLED" );
        }


        if ( recv[ 0 ] == MessageType.SENDVERSIONTOPEER.getCode( ) )
        {
            // copy the payload after the message type byte
            byte[] reducedArray = new byte[ 100 ];
            // The payload is copied to index 1 onward, so index 0 stays zero, and at most 99 bytes
            // are kept. trim() then strips that leading zero and the zero padding. For example,
            // payload "1.2" gives the array {0,'1','.','2',0,...}, which decodes to "1.2".
            System.arraycopy( recv, 1, reducedArray, 1, Math.min( recv.length - 1, reducedArray.length - 1 ) );

            // decode message
            JallaNo.opponentVersionString = new String ( reducedArray ).trim( );

            // do the versions match?
            if ( !JallaNo.versionString.equals( JallaNo.opponentVersionString ) )
            {
            }
            Log.d(TAG, "  SENDVERSIONTOPEER" );
        }

        if ( recv[ 0 ] == MessageType.SENDVERSIONWARNING.getCode( ) )
        {
            Log.d(TAG, "  SENDVERSIONWARNING" );
        }

        if ( recv[ 0 ] == MessageType.FIRSTROLLTIE.getCode( ) )
        {
            gameState.resetForFirstRollTie( );
            Log.d(TAG, "  FIRSTROLLTIE" );
        }
     }


    public void onRoomCreated( int statusCode, Room room )
    {
        if ( statusCode != GamesStatusCodes.STATUS_OK )
        {
            Log.d(TAG, "showGameError( ) " + statusCode );
            return;
        }

        // show the waiting room UI
        if ( MainActivity.instance != null )
            MainActivity.instance.showWaitingRoom( room );
        Log.d(TAG, "onRoomCreated" );
    }


    @Override
    public void onConnectionSuspended( int cause)
    {
        Log.d( TAG, "onInvitationReceived" );
    }


    /**
     * Resolution is tried only when autoSignIn is on and none is already running. The flag is set
     * after startResolutionForResult returns. If the intent fails, the flag is cleared and connect
     * is retried at once.
     */
    @Override
    public void onConnectionFailed( ConnectionResult connectionResult )
    {
        Log.d(TAG, "onConnectionFailed:" + connectionResult );
        if (!resolvingConnectionFailure && autoSignIn)
        {
            if ( connectionResult.hasResolution( ) )
            {
                // Not set. Start connection resolution for result
                try
                {
                    Log.d(TAG, "startResolutionForResult( )" );
                    // The result comes back to that activity with the RC_SIGN_IN request code.
                    connectionResult.startResolutionForResult(MainActivity.instance, RC_SIGN_IN );
                    resolvingConnectionFailure = true;
                } catch ( IntentSender.SendIntentException e )
                {
                    // Intent threw an exception so attempt to connect again
                    Log.e(TAG, "Could not resolve ConnectionResult.", e);
                    resolvingConnectionFailure = false;
                    mGoogleApiClient.connect( );
                }
            }
            else
            {

                // Not set. Show error dialog
                showConnectionErrorDialog( MainActivity.instance, connectionResult.getErrorCode( ) );
                resolvingConnectionFailure = false;
                Log.d(TAG, "errorDialog( )" );
            }
        }
        else // set
        {
            if ( MainActivity.instance != null )
            MainActivity.instance.updateScreen( );
            resolvingConnectionFailure = false;
            Log.d(TAG, "showSignedOutUI( )" );
        }
    }


    @Override
    public final IBinder onBind( Intent intent )
    {
        return( binder );
    }


    @Override
    public void onConnected( Bundle bundle )
    {
        // The invitation listener is registered again on every connect.
        Games.Invitations.registerInvitationListener( mGoogleApiClient, this );

        if ( bundle != null )
        {
            Log.d( TAG, "onConnected: connection hint provided. Checking for invite." );
            // A connection hint carrying an invitation is accepted at once, and the return skips
            // the screen refresh below.
            Invitation inv = bundle.getParcelable( "invitation" );
            if ( inv != null && inv.getInvitationId( ) != null )
            {
                // accept the invitation from the connection hint
                Log.d(TAG, "onConnected: connection hint has gameblogscrollhidden room invite!" );
                if ( MainActivity.instance != null )
                    MainActivity.instance.acceptInvitation( inv.getInvitationId( ) );
                return;
            }
        }

        if ( MainActivity.instance != null )
            MainActivity.instance.updateScreen( );
        Log.d(TAG, "onConnected( Bundle bundle )" );
    }


    private static final int RC_SIGN_IN = 9001;


    static Dialog createMessageDialog(Activity activity, String text)
    {
        return new AlertDialog.Builder(activity).setMessage(text).setNeutralButton(android.R.string.ok, null).create();
    }


    /**
     * Codes are matched by literal value, and anything unlisted, including 10007, shows UNKNOWN.
     */
    public static void showResultFailure( Activity c, int code )
    {
        if (c == null) {
            Log.e( "GameHelper", "*** No Activity. Can't show failure dialog!" );
            return;
        }
        Dialog errorDialog = null;

        switch (code) {
            case 10001:
                errorDialog = createMessageDialog( c, "RESULT_RECONNECT_REQUIRED" );
                break;
            case 10002:
                errorDialog = createMessageDialog( c, "RESULT_SIGN_IN_FAILED" );
                break;
            case 10003:
                errorDialog = createMessageDialog( c, "RESULT_LICENSE_FAILED" );
                break;
            case 10004:
                errorDialog = createMessageDialog( c, "RESULT_APP_MISCONFIGURED" );
                break;
            case 10005:
                errorDialog = createMessageDialog( c, "RESULT_LEFT_ROOM" );
                break;
            case 10006:
                errorDialog = createMessageDialog( c, "RESULT_NETWORK_FAILURE" );
                break;
            case 10008:
                errorDialog = createMessageDialog( c, "RC_SIGN_IN_FAILED. Check WIFI." );
                break;
            default:
                errorDialog = createMessageDialog( c, "UNKNOWN" );
                break;
        }

        errorDialog.show();
    }


    /**
     * Codes not listed here leave errorDialog null, so no dialog is shown.
     */
    public static void showConnectionErrorDialog( Activity c, int code )
    {
        Dialog errorDialog = null;

        if ( c == null )
        {
            Log.e( "GameHelper", "*** No Activity. Can't show failure dialog!" );
            return;
        }

        switch ( code )
        {
            case ConnectionResult.API_UNAVAILABLE: errorDialog =  createMessageDialog( c, "API_UNAVAILABLE" ); break;
            case ConnectionResult.CANCELED: errorDialog =  createMessageDialog( c, "CANCELED" ); break;
            case ConnectionResult.DEVELOPER_ERROR: errorDialog =  createMessageDialog( c, "DEVELOPER_ERROR" ); break;
            case ConnectionResult.DRIVE_EXTERNAL_STORAGE_REQUIRED: errorDialog =  createMessageDialog( c, "DRIVE_EXTERNAL_STORAGE_REQUIRED" ); break;
            case ConnectionResult.INTERNAL_ERROR: errorDialog =  createMessageDialog( c, "INTERNAL_ERROR" ); break;
            case ConnectionResult.INTERRUPTED: errorDialog =  createMessageDialog( c, "INTERRUPTED" ); break;
            case ConnectionResult.INVALID_ACCOUNT: errorDialog =  createMessageDialog( c, "INVALID_ACCOUNT" ); break;
            case ConnectionResult.LICENSE_CHECK_FAILED: errorDialog =  createMessageDialog( c, "LICENSE_CHECK_FAILED" ); break;
            case ConnectionResult.NETWORK_ERROR: errorDialog =  createMessageDialog( c, "NETWORK_ERROR" ); break;
            case ConnectionResult.RESOLUTION_REQUIRED: errorDialog =  createMessageDialog( c, "RESOLUTION_REQUIRED" ); break;
            case ConnectionResult.SERVICE_DISABLED: errorDialog =  createMessageDialog( c, "SERVICE_DISABLED" ); break;
            case ConnectionResult.SERVICE_INVALID: errorDialog =  createMessageDialog( c, "SERVICE_INVALID" ); break;
            case ConnectionResult.SERVICE_MISSING: errorDialog =  createMessageDialog( c, "SERVICE_MISSING" ); break;
            case ConnectionResult.SERVICE_UPDATING: errorDialog =  createMessageDialog( c, "SERVICE_UPDATING" ); break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED: errorDialog =  createMessageDialog( c, "SERVICE_VERSION_UPDATE_REQUIRED" ); break;
            case ConnectionResult.SIGN_IN_FAILED: errorDialog =  createMessageDialog( c, "SIGN_IN_FAILED" ); break;
            case ConnectionResult.SIGN_IN_REQUIRED: errorDialog =  createMessageDialog( c, "SIGN_IN_REQUIRED" ); break;
            case ConnectionResult.TIMEOUT: errorDialog =  createMessageDialog( c, "TIMEOUT" ); break;
            case ConnectionResult.SUCCESS: errorDialog =  createMessageDialog( c, "SUCCESS" ); break;
        }

        if ( errorDialog != null )
            errorDialog.show( );
    }


    /**
     * Nothing is scaled until the layout has a positive checker height.
     */
    public final void scaleBoardImages( )
    {
        // scale images
        if ( BoardLayout2.checkerHeight > 0 )
        {
            Bitmaps.stackBadgeA = MathUtil.scaleBitmap( BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.checkerblue ), BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
            Bitmaps.stackBadgeB = MathUtil.scaleBitmap( BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.checkerblack ), BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
            Bitmaps.redChecker = MathUtil.scaleBitmap( BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.checkerred ), BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
            Bitmaps.brownChecker = MathUtil.scaleBitmap( BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.checkerbrown ), BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
            Bitmaps.headerIcon = MathUtil.scaleBitmap( Bitmaps.headerBitmap, ( int )BoardLayout.headerIconRect.height( ), ( int )BoardLayout.headerIconRect.width( ) );

            Bitmaps.doublingIcon = MathUtil.scaleBitmap( BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.doublingcube ), ( int )MathUtil.dpToPx( 30.0F ), ( int )MathUtil.dpToPx( 30.0F ) );

            Bitmaps.centerIcon = MathUtil.scaleBitmap( BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.clearwater ), ( int )BoardLayout2.centerRect.height( ), ( int )BoardLayout2.centerRect.width( ) );

            // The host takes red as A and the other device takes brown as A, so the two devices
            // always pick opposite colours. Each pair is written under the service lock, so it
            // cannot interleave with the other synchronized(this) blocks.
            if ( isHostTurn )
            {
                synchronized ( this )
                {
                    Bitmaps.checkerIconA = MathUtil.scaleBitmap ( Bitmaps.redChecker, BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
                    Bitmaps.checkerIconB = MathUtil.scaleBitmap ( Bitmaps.brownChecker, BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
                    Bitmaps.iconPanelA = MathUtil.scaleBitmap( Bitmaps.redChecker, ( int )BoardLayout2.smallCheckerSize, ( int )BoardLayout2.smallCheckerSize);
                    Bitmaps.iconPanelB = MathUtil.scaleBitmap( Bitmaps.brownChecker, ( int )BoardLayout2.smallCheckerSize, ( int )BoardLayout2.smallCheckerSize);

                }
            }
            else
            {
                synchronized ( this )
                {
                    Bitmaps.checkerIconA = MathUtil.scaleBitmap ( Bitmaps.brownChecker, BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
                    Bitmaps.checkerIconB = MathUtil.scaleBitmap ( Bitmaps.redChecker,BoardLayout2.checkerHeight, BoardLayout2.checkerHeight);
                    Bitmaps.iconPanelA = MathUtil.scaleBitmap( Bitmaps.brownChecker, ( int )BoardLayout2.smallCheckerSize, ( int )BoardLayout2.smallCheckerSize);
                    Bitmaps.iconPanelB = MathUtil.scaleBitmap( Bitmaps.redChecker, ( int )BoardLayout2.smallCheckerSize, ( int )BoardLayout2.smallCheckerSize);
                }
            }
        }
    }

}
