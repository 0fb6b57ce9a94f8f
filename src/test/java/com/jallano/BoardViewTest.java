/*
 * Drives a single-player game through the real activity and service with the AppHarness. Each test
 * starts the app fresh, taps the board's surface with synthetic touch events, and checks both the
 * game's state and the colours drawn into the surface Bitmap. Because the board is drawn off the
 * UI thread, pixel checks poll until a colour appears instead of reading it once. Tap positions
 * come from the static rectangles of BoardLayout and BoardLayout2, read after the board has its
 * surface.
 */
package com.jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The board view of a single-player game: what it draws and what the player's taps do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardViewTest {
	private AppHarness app;
	private BackgammonBoardView view;

	/** Starts the app, chooses Single Player and hands the board its surface. */
	private void startSinglePlayer() {
		app = AppHarness.start();
		app.click(R.id.button_single_player);
		app.giveSurface();
		view = app.boardView();
	}

	private void tap(float x, float y) {
		// A down and an up at one spot, 50 ms apart, make one tap; idling afterwards runs what the
		// touch handler posted to the UI thread before the caller checks anything.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.idle();
	}

	private void tap(RectF r) {
		tap(r.centerX(), r.centerY());
	}

	/** A point on the board, 0-based, halfway between its tip and its base. */
	private static float[] pointMiddle(int point) {
		float[][] p = BoardLayout2.playerPointCoords[point];
		return new float[] {p[1][0], (p[0][1] + p[1][1]) / 2};
	}

	private boolean shows(float x, float y, int color) {
		// Polls for up to 2 s, since the surface is drawn on the game's own thread; the colour
		// must match exactly.
		return AppHarness.waitFor(() -> app.pixel(x, y) == color, 2000);
	}

	/** A box of the options menu shows an X through its centre. */
	private boolean crossed(RectF box) {
		return shows(box.centerX(), box.centerY(), Color.WHITE);
	}

	private boolean empty(RectF box) {
		return shows(box.centerX(), box.centerY(), Color.BLACK);
	}

	@Test
	public void tapOnOwnCheckerAfterTheRollSelectsItAndShowsItsTargets() {
		startSinglePlayer();
		GameController game = BackgammonWithPalsService.gameState;
		// The roll prompt's outline is drawn at the start; the opening roll will be 3 against 1.
		assertTrue(shows(BoardLayout2.hintRect.left, BoardLayout2.hintRect.centerY(), Color.BLACK));
		game.tempPlayer.setDieOne(3);
		game.tempPlayer.setDieTwo(1);
		tap(BoardLayout2.hintRect);
		// The roll plays out on the game's thread, hence the long wait; it is done once autoRoll
		// clears and point index 7 is marked.
		assertTrue(AppHarness.waitFor(() -> !game.autoRoll && game.moveHistory.isMarked(7), 8000));
		float[] five = pointMiddle(4);
		// Checked before the tap, so the blue asserted at the end comes from the selection.
		assertNotEquals(Color.BLUE, app.pixel(five[0], five[1]));

		float[] eight = pointMiddle(7);
		tap(eight[0], eight[1]);

		assertEquals(7, game.selection.getPointIndex());
		// From index 7, die 1 reaches 6, die 3 reaches 4, and both dice together reach 3.
		assertTrue(game.selection.containsPoint(6) && game.selection.containsPoint(4) && game.selection.containsPoint(3));
		assertTrue("the 5-point is filled as a target", shows(five[0], five[1], Color.BLUE));
	}

	@Test
	public void optionsMenuSetsTheStoredPreferencesAndLaysTheBoardOutAgain() {
		startSinglePlayer();
		SharedPreferences stored = app.activity.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		// Copied so the tray's old position survives the relayout that moves ownBarRect, and can
		// be compared at the end.
		RectF tray = new RectF(BoardLayout2.ownBarRect);
		tap(BoardLayout.menuButtonRect);
		assertTrue(BoardRenderer.extraPanelVisible);

		tap(BoardLayout.boardTopLeftRect);
		// The first tab shows the two layout boxes, which act as a pair: crossing one clears the
		// other.
		assertTrue(crossed(BoardLayout.sideButton5Rect) && empty(BoardLayout.sideButton6Rect));
		tap(BoardLayout.sideButton6Rect);
		assertTrue(stored.getBoolean("layoutOn", false));
		assertTrue(crossed(BoardLayout.sideButton6Rect) && empty(BoardLayout.sideButton5Rect));

		tap(BoardLayout.boardTopMiddleRect);
		RectF[] boxes = {BoardLayout.firstSideButtonRect, BoardLayout.secondSideButtonRect,
				BoardLayout.thirdSideButtonRect, BoardLayout.fourthSideButtonRect};
		// The fourth box starts crossed; crossing the third clears it and crossing it clears the
		// third, while a second tap on the first box clears it.
		assertTrue(empty(boxes[0]) && empty(boxes[1]) && empty(boxes[2]) && crossed(boxes[3]));
		tap(boxes[0]);
		assertTrue(stored.getBoolean("audioOn", false) && crossed(boxes[0]));
		tap(boxes[1]);
		assertTrue(stored.getBoolean("audiblesOn", false) && crossed(boxes[1]));
		tap(boxes[2]);
		assertTrue(stored.getBoolean("farsiOn", false) && crossed(boxes[2]) && empty(boxes[3]));
		tap(boxes[3]);
		assertTrue(!stored.getBoolean("farsiOn", true) && crossed(boxes[3]) && empty(boxes[2]));
		tap(boxes[0]);
		assertTrue(!stored.getBoolean("audioOn", true) && empty(boxes[0]));

		tap(BoardLayout.boardCornerRect);
		assertFalse(BoardRenderer.extraPanelVisible);
		// The second layout puts the bear-off trays on the other side of the board.
		int frame = PaintPalette.brownFillPaint.getColor();
		assertTrue(BoardLayout2.ownBarRect.centerX() < BoardLayout2.screenWidth / 2);
		assertTrue(shows(BoardLayout2.ownBarRect.centerX(), BoardLayout2.ownBarRect.centerY(), frame));
		assertNotEquals(frame, app.pixel(tray.centerX(), tray.centerY()));
	}
}
