// Stand-in for Google Play Games services: the entry points the app calls.
// The signed-in player is always "player_me". Achievements are kept in memory; the Play Games screens are
// plain Intents that the activity starts for result.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.snapshot.Snapshots;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();
	public static final String EXTRA_PLAYER_IDS = "player_ids";
	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();
	public static final Snapshots Snapshots = new Snapshots();

	/**
	 * Returns an already completed OK result and ignores the client, where the library signs out
	 * through it.
	 */
	public static PendingResult<Status> signOut(GoogleApiClient client) {
		return new PendingResult<Status>(new Status(GamesStatusCodes.STATUS_OK));
	}

	public static final class Players {
		public static String getCurrentPlayerId(GoogleApiClient client) {
			return "player_me";
		}
	}

	public static final class Invitations {
		// The listener registered last; a test hands it an Invitation to play an incoming invitation.
		public static OnInvitationReceivedListener listener;

		public static Intent getInvitationInboxIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
		}

		public static void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener invitationListener) {
			listener = invitationListener;
		}
	}

	public static final class Achievements {
		public static final Set<String> unlocked = new HashSet<String>();
		public static final Map<String, Integer> steps = new HashMap<String, Integer>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		/**
		 * Only records ids and step totals in the static collections and ignores the client, where
		 * the library reports to Play Games.
		 */
		public static synchronized void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}

		public static synchronized void increment(GoogleApiClient client, String id, int numSteps) {
			steps.put(id, (steps.containsKey(id) ? steps.get(id) : 0) + numSteps);
		}
	}

	public static final class Leaderboards {
		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD");
		}
	}
}
