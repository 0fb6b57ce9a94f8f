/*
 * Robolectric tests that start the app through AppHarness and check it from outside: signing out
 * and in switches between the sign-in and main screens, Play Games screens start only while
 * connected, a game started after a stop-and-restart cycle gets a new board, and destroying the
 * activity unbinds the service. Each test builds its own harness and reads Robolectric shadows for
 * started activities and bound service connections.
 */
package com.jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Start-up, signing out and in, and the Play Games screens that need a signed-in player. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsSignedInAndSignsOutAndIn() {
		AppHarness app = AppHarness.start();
		// The shadow queues the activities started for result, and each
		// getNextStartedActivityForResult call takes the oldest one, so the later reads match the
		// button clicks in order.
		ShadowActivity activity = shadowOf(app.activity);
		assertTrue(BackgammonWithPalsService.isConnected());
		assertTrue(app.shown(R.id.screen_main));
		assertFalse(app.shown(R.id.screen_sign_in));

		app.click(R.id.button_sign_out);
		assertFalse(BackgammonWithPalsService.isConnected());
		assertTrue(app.shown(R.id.screen_sign_in));
		assertFalse(app.shown(R.id.screen_main));
		app.click(R.id.show_achievements_button);
		assertNull("no Play Games screen while signed out", activity.getNextStartedActivityForResult());

		app.click(R.id.button_sign_in);
		assertTrue(BackgammonWithPalsService.isConnected());
		assertTrue(app.shown(R.id.screen_main));

		app.click(R.id.show_achievements_button);
		ShadowActivity.IntentForResult achievements = activity.getNextStartedActivityForResult();
		// The achievements and leaderboard screens must use request codes 10003 and 10004; the
		// intent action is checked only by its suffix.
		assertEquals(10003, achievements.requestCode);
		assertTrue(achievements.intent.getAction().endsWith("ACHIEVEMENTS"));
		app.click(R.id.show_leaderboard_button);
		ShadowActivity.IntentForResult leaderboard = activity.getNextStartedActivityForResult();
		assertEquals(10004, leaderboard.requestCode);
		assertTrue(leaderboard.intent.getAction().endsWith("LEADERBOARD"));
	}

	@Test
	public void aGameStartedAfterTheActivityStoppedReplacesTheBoard() {
		AppHarness app = AppHarness.start();
		app.click(R.id.button_single_player);
		BackgammonBoardView first = app.boardView();
		// After a full pause-to-resume cycle and an idle, the game screen must still be the one
		// shown.
		app.controller.pause().stop().restart().start().resume();
		AppHarness.idle();
		assertTrue(app.shown(R.id.screen_game));

		app.activity.startSinglePlayer();
		ViewGroup game = (ViewGroup) app.activity.findViewById(R.id.screen_game);
		// Starting again must replace the board, not add one: the game screen keeps three
		// children, and the first is a new board view.
		assertEquals(3, game.getChildCount());
		assertTrue(game.getChildAt(0) instanceof BackgammonBoardView);
		assertNotSame(first, game.getChildAt(0));
	}

	@Test
	public void closingTheActivityUnbindsTheService() {
		AppHarness app = AppHarness.start();
		// Starting the activity binds exactly one service connection on the application, and
		// destroying it must leave none.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
		app.controller.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());
	}
}
