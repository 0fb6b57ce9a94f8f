// Stand-in for Google Play Games services: how to create or join a room. The stand-in keeps only the
// listeners; invitees, auto-match criteria and the invitation id are accepted and not used.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import com.google.android.gms.games.multiplayer.Multiplayer;

import java.util.ArrayList;

public final class RoomConfig {
	final RoomUpdateListener listener;
	final RealTimeMessageReceivedListener messageListener;

	private RoomConfig(Builder builder) {
		listener = builder.listener;
		messageListener = builder.messageListener;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	/**
	 * The library also stores exclusiveBitMask in the criteria; this stub drops it, so the Bundle
	 * holds only the two player counts.
	 */
	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt(Multiplayer.EXTRA_MIN_AUTOMATCH_PLAYERS, minAutoMatchPlayers);
		criteria.putInt(Multiplayer.EXTRA_MAX_AUTOMATCH_PLAYERS, maxAutoMatchPlayers);
		return criteria;
	}

	public static final class Builder {
		private final RoomUpdateListener listener;
		private RealTimeMessageReceivedListener messageListener;

		private Builder(RoomUpdateListener listener) {
			this.listener = listener;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			messageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
