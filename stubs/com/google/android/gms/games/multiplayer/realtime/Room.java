// Stand-in for Google Play Games services: a real-time room and its participants.
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;

import java.util.ArrayList;

public class Room {
	private final String roomId;
	private final ArrayList<Participant> participants;

	public Room(String roomId, ArrayList<Participant> participants) {
		this.roomId = roomId;
		this.participants = participants;
	}

	public String getRoomId() {
		return roomId;
	}

	public ArrayList<Participant> getParticipants() {
		return new ArrayList<Participant>(participants);
	}

	public ArrayList<String> getParticipantIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for (Participant p : participants) {
			ids.add(p.getParticipantId());
		}
		return ids;
	}

	public String getParticipantId(String playerId) {
		for (Participant p : participants) {
			if (p.getPlayerId().equals(playerId)) {
				return p.getParticipantId();
			}
		}
		return null;
	}
}
