/*
 * Enters a quick-game room, then opens the saved-games screen three times by tapping the board's
 * save area. A result asking for a new save must store the game's serialized state under a new
 * name in Games.Snapshots.saved; a result naming that snapshot must send LOADGAMEREQUEST carrying
 * the same bytes after the type byte. The last load checks that one timer thread runs and that
 * destroying the activity ends it.
 */
package com.jallano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Saved games in a multiplayer room: saved through the board's save button, loaded and sent to the peer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SavedGamesTest {

	@Test
	public void aSavedGameIsStoredAndItsBytesGoToThePeer() {
		AppHarness app = AppHarness.start();
		ShadowActivity screens = shadowOf(app.activity);
		app.click(R.id.button_quick_game);
		screens.receiveResult(screens.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		AppHarness.idle();
		app.giveSurface();
		// Names are copied before the save so the new one can be found by difference, whatever
		// name the app picks.
		List<String> before = new ArrayList<String>(Games.Snapshots.saved.keySet());

		// The save button opens the saved-games screen; the player asks for a new save
		byte[] state = BackgammonWithPalsService.gameState.serializeState();
		tapSaveButton(app);
		ShadowActivity.IntentForResult picker = screens.getNextStartedActivityForResult();
		assertEquals(9009, picker.requestCode);
		screens.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
		// The map is polled for up to 5 s instead of checked at once.
		assertTrue(AppHarness.waitFor(() -> Games.Snapshots.saved.size() == before.size() + 1, 5000));
		List<String> names = new ArrayList<String>(Games.Snapshots.saved.keySet());
		names.removeAll(before);
		String name = names.get(0);
		assertArrayEquals(state, Games.Snapshots.saved.get(name));

		// Picking it loads it and sends exactly those bytes to the peer as LOADGAMEREQUEST
		List<byte[]> sent = Games.RealTimeMultiplayer.getSentMessages();
		int count = sent.size();
		tapSaveButton(app);
		picker = screens.getNextStartedActivityForResult();
		screens.receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, new SnapshotMetadata(name, 0L)));
		assertTrue(BoardRenderer.highlightEnabled);
		assertTrue(AppHarness.waitFor(() -> sent.size() > count, 5000));
		byte[] request = sent.get(count);
		assertEquals(MessageType.LOADGAMEREQUEST.getCode(), request[0]);
		assertArrayEquals(state, Arrays.copyOfRange(request, 1, 1 + state.length));

		// A second load's timer takes the place of the first's, and closing the activity stops it
		tapSaveButton(app);
		screens.receiveResult(screens.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, new SnapshotMetadata(name, 0L)));
		// The second load's timer replaces the first's, so one timer thread remains.
		assertEquals(1, timerThreads());
		// Pause, stop and destroy run in lifecycle order; after destroy the timer thread must end
		// within 2 s.
		app.controller.pause().stop().destroy();
		assertTrue(AppHarness.waitFor(() -> timerThreads() == 0, 2000));
	}

	private static long timerThreads() {
		// java.util.Timer names its threads Timer- followed by a number; every live thread in the
		// JVM is counted, not only the app's.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}

	private static void tapSaveButton(AppHarness app) {
		// The save area is BoardLayout's hint button rect; the tap's down and up both carry time
		// 0.
		float x = BoardLayout.hintButtonRect.centerX();
		float y = BoardLayout.hintButtonRect.centerY();
		app.boardView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		app.boardView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.idle();
	}
}
