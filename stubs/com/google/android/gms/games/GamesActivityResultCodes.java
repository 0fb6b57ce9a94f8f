// Stand-in for Google Play Games services: the result code a Play Games screen returns when the player left the room.
package com.google.android.gms.games;

public final class GamesActivityResultCodes {
	public static final int RESULT_LEFT_ROOM = 10005;
}
