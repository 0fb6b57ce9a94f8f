// Stand-in for Google Play Games services: a message received from a peer in the room.
package com.google.android.gms.games.multiplayer.realtime;

public final class RealTimeMessage {
	private final byte[] messageData;

	public RealTimeMessage(byte[] messageData) {
		this.messageData = messageData;
	}

	public byte[] getMessageData() {
		return messageData;
	}
}
