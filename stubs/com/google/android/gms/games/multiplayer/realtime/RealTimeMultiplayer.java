// Stand-in for Google Play Games services: real-time rooms. create and join answer the room listener, on the
// main thread, with a connected room of two: this player (selfId) and one peer (peerId). Every message sent is
// kept, in order, in getSentMessages(); deliverMessage(data) hands a message from the peer to the room's
// message listener. The waiting room and player picker are plain Intents started for result.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealTimeMultiplayer {
	// The participant ids of this player and of the peer; the greater id goes first.
	public static String selfId = "p_2";
	public static String peerId = "p_1";

	private final List<byte[]> sentMessages = Collections.synchronizedList(new ArrayList<byte[]>());
	private RealTimeMessageReceivedListener messageListener;

	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	public void create(GoogleApiClient client, RoomConfig config) {
		openRoom(client, config, false);
	}

	public void join(GoogleApiClient client, RoomConfig config) {
		openRoom(client, config, true);
	}

	private void openRoom(GoogleApiClient client, final RoomConfig config, final boolean joined) {
		ArrayList<Participant> participants = new ArrayList<Participant>();
		participants.add(new Participant(selfId, Games.Players.getCurrentPlayerId(client), "Me"));
		participants.add(new Participant(peerId, "player_peer", "Peer"));
		final Room room = new Room("room_1", participants);
		messageListener = config.messageListener;
		// Always succeeds with the same two-player room, whatever the config asks for.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (joined) {
					config.listener.onJoinedRoom(GamesStatusCodes.STATUS_OK, room);
				} else {
					config.listener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
				}
				config.listener.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
			}
		});
	}

	public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
		messageListener = null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
			}
		});
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM");
	}

	public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers) {
		return new Intent("com.google.android.gms.games.SHOW_SELECT_OPPONENTS");
	}

	public int sendReliableMessage(GoogleApiClient client, ReliableMessageSentCallback callback, byte[] messageData,
			String roomId, String recipientParticipantId) {
		sentMessages.add(messageData.clone());
		int tokenId = sentMessages.size();
		if (callback != null) {
			// Called before the send returns, unlike Play Games, which reports delivery later.
			callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, tokenId, recipientParticipantId);
		}
		return tokenId;
	}

	public List<byte[]> getSentMessages() {
		return sentMessages;
	}

	public void deliverMessage(byte[] messageData) {
		messageListener.onRealTimeMessageReceived(new RealTimeMessage(messageData));
	}
}
