package com.jallano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * A single-player game against the computer, played by taps on the board view, and the rules it
 * rests on, each from a position set in the model's boards. Boards hold one position per checker in
 * the owner's numbering: 1..24 points, 25 the bar, 0 borne off; point p of one side is 25 - p of the
 * other. Points are tapped by their index, p - 1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SinglePlayerGameTest {
	/**
	 * The opening position in the owner's numbering: two checkers on 24, five on 13, three on 8,
	 * five on 6.
	 */
	private static final int[] START = {24, 24, 13, 13, 13, 13, 13, 8, 8, 8, 6, 6, 6, 6, 6};
	private AppHarness app;
	private GameController player;
	private GameSession computer;

	@Before
	public void startSinglePlayer() {
		app = AppHarness.start();
		app.click(R.id.button_single_player);
		app.giveSurface();
		player = BackgammonWithPalsService.gameState;
		computer = BackgammonWithPalsService.gameController;
	}

	@After
	public void stopDrawing() {
		// Stops the board's drawing so it does not outlive the test.
		app.boardView().surfaceDestroyed(null);
	}

	/** Waits while running what the game posts to the UI thread, delayed posts included. */
	private static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			// idleFor advances the paused looper clock, so delayed posts come due. The sleep lets
			// the computer's thread run. The result is false on timeout, not an exception.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	/** True once no GameFlow step (a move, a roll, the computer's turn) is running. */
	private static boolean idleFlow() {
		// Blocks until the GameFlow.class lock is free and never returns false. It means no step
		// is running only as far as steps hold that lock.
		synchronized (GameFlow.class) {
			return true;
		}
	}

	private void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		app.boardView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		app.boardView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.idle();
	}

	private void tapPoint(int index) {
		float[][][] coordinates = BoardLayout2.playerPointCoords;
		// The index is point - 1, so tapPoint(7) taps point 8.
		tap(coordinates[index][1][0], (coordinates[index][0][1] + coordinates[index][1][1]) / 2);
	}

	/** Taps the checker on point index from, then its target to; waits until the move is made. */
	private void move(int from, int to) throws InterruptedException {
		// Cloned because the board array may change in place.
		int[] before = player.whitePoints.points.clone();
		tapPoint(from);
		tapPoint(to);
		assertTrue(await(() -> !Arrays.equals(before, player.whitePoints.points) && idleFlow(), 15000));
	}

	private void bearOff(int from) throws InterruptedException {
		int off = player.whitePoints.countPoint(0);
		tapPoint(from);
		tap(BoardLayout2.ownBarRect.centerX(), BoardLayout2.ownBarRect.centerY());
		assertTrue(await(() -> player.whitePoints.countPoint(0) > off && idleFlow(), 15000));
	}

	/** Sets both boards, each side's model holding the same position, and the player's rolled dice. */
	private void setPosition(int[] own, int[] computers, int die1, int die2) {
		// Each model sees itself as white. Clones keep the four arrays apart, so they agree only
		// through the game's own updates.
		player.whitePoints.points = own.clone();
		player.blackPoints.points = computers.clone();
		computer.whitePoints.points = computers.clone();
		computer.blackPoints.points = own.clone();
		// Off, so the set dice are not replaced by a roll.
		player.autoRoll = false;
		computer.autoRoll = false;
		player.inTurn = true;
		computer.inTurn = false;
		setDice(player.player1, die1, die2);
	}

	private static void setDice(Dice dice, int die1, int die2) {
		dice.reset();
		dice.setDie1(die1);
		dice.setDie2(die2);
		dice.setDoubled(die1 == die2);
		dice.setRolled(true);
	}

	/** Some pixel of the area shows the colour. */
	private boolean shows(RectF area, int color) {
		for (int x = (int) area.left; x < area.right; x++) {
			for (int y = (int) area.top; y < area.bottom; y++) {
				if (app.pixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	private int[] selectionAt(int index) {
		player.selection.setPointIndex(index);
		player.selection.update(player.whitePoints);
		int[] slots = new int[4];
		// Each slot is a target index, or -100 for none.
		for (int i = 0; i < 4; i++) {
			slots[i] = player.selection.getPoint(i);
		}
		return slots;
	}

	@Test
	public void openingRollPlayerMoveUndoAndComputerReply() throws InterruptedException {
		// These opening dice make the player's 5 beat the computer's 3.
		player.tempPlayer.setDie1(5);
		player.tempPlayer.setDie2(3);
		tap(BoardLayout2.hintRect.centerX(), BoardLayout2.hintRect.centerY());
		assertTrue(await(() -> !player.autoRoll, 10000));
		// The higher opening die starts and plays the opening roll.
		assertTrue(player.inTurn);
		assertFalse(computer.inTurn);
		assertEquals(5, player.player1.getDie1());
		assertEquals(3, player.player1.getDie2());

		// 8 to 3 with the 5. Then 6 to 3 with the 3 leaves two on 3, two on 8 and four on 6.
		move(7, 2);
		assertEquals(1, player.whitePoints.countPoint(3));
		assertEquals(1, player.player1.getRollCount());
		tap(BoardLayout.undoButtonRect.centerX(), BoardLayout.undoButtonRect.centerY());
		assertTrue(await(() -> Arrays.equals(START, player.whitePoints.points) && idleFlow(), 5000));
		assertEquals(0, player.player1.getRollCount());

		move(7, 2);
		int[] computersBefore = player.blackPoints.points.clone();
		move(5, 2);
		assertEquals(2, player.whitePoints.countPoint(3));
		assertEquals(2, player.whitePoints.countPoint(8));
		assertEquals(4, player.whitePoints.countPoint(6));
		// Both dice used: the computer rolls, moves, and the player is to roll again.
		assertTrue(await(() -> player.inTurn && !player.player1.isRolled() && idleFlow(), 30000));
		assertFalse(computer.inTurn);
		assertFalse(Arrays.equals(computersBefore, player.blackPoints.points));
		assertArrayEquals(player.blackPoints.points, computer.whitePoints.points);
		assertEquals(2, player.whitePoints.countPoint(3));
	}

	@Test
	public void legalMovesWithEachDieAndDoubles() {
		setPosition(START, START, 6, 1);
		player.moveHistory.calcPossibleTriangles();
		assertTrue(player.moveHistory.isMarked(23));
		// From 13: 6 to 7, 1 onto the computer's five on 12 is blocked, both dice to 6.
		assertArrayEquals(new int[] {6, -100, 5, -100}, selectionAt(12));
		// From 8: 6 reaches 2 (index 1) and 1 reaches 7 (index 6). The combined 7 would reach 1,
		// the computer's 24 point, where it holds two.
		assertArrayEquals(new int[] {1, 6, -100, -100}, selectionAt(7));

		setDice(player.player1, 3, 3);
		// From 13: 10, 7 and 4. A fourth step would reach 1, the computer's 24 point, which is
		// held.
		assertArrayEquals(new int[] {9, 6, 3, -100}, selectionAt(12));
		setDice(player.player1, 6, 6);
		// The second step lands on the computer's 12 point, so no further step is possible.
		assertArrayEquals(new int[] {17, -100, -100, -100}, selectionAt(23));
		// 24 - 5 = 19 is the computer's 6 point, five deep, so the back checkers cannot move.
		setDice(player.player1, 5, 5);
		player.moveHistory.calcPossibleTriangles();
		assertFalse(player.moveHistory.isMarked(23));
		assertTrue(player.moveHistory.isMarked(12));
		// Each used die of a double takes away the farthest step.
		setDice(player.player1, 2, 2);
		player.player1.incrementRollCount();
		// One die is used, so three steps remain: 11, 9 and 7.
		assertArrayEquals(new int[] {10, 8, 6, -100}, selectionAt(12));

		// The computer's 6-2 from 13 cannot pass the player's points on its 7 and 11.
		setPosition(new int[] {24, 24, 18, 18, 14, 14, 13, 13, 13, 8, 8, 6, 6, 6, 6}, START, 1, 2);
		setDice(computer.player1, 6, 2);
		// Index 12 is the computer's 13 point. Its 7 and 11 are the player's 18 and 14 (25 - p),
		// each held by two.
		computer.turnSequencer.setPointIndexOffset(12);
		computer.turnSequencer.update(computer.whitePoints);
		assertEquals(-100, computer.turnSequencer.getPoint(2));
	}

	@Test
	public void hitSendsTheComputersCheckerToTheBarAndItReenters() throws InterruptedException {
		int[] own = {24, 24, 13, 13, 13, 13, 13, 8, 8, 8, 8, 8, 7, 7, 7};
		int[] computers = {24, 24, 13, 13, 13, 13, 13, 8, 8, 8, 6, 6, 6, 6, 15};
		setPosition(own, computers, 3, 2);
		GameFlow.updateTurnState();
		// 13 to 10 with the 3 hits the computer's lone checker on its 15 (25 - 15 = 10).
		move(12, 9);
		assertEquals(1, player.blackPoints.countPoint(25));
		assertEquals(1, computer.whitePoints.countPoint(25));
		move(9, 7);
		assertTrue(await(() -> player.inTurn && !player.player1.isRolled() && idleFlow(), 30000));
		assertEquals(0, player.blackPoints.countPoint(25));
		assertArrayEquals(player.blackPoints.points, computer.whitePoints.points);
	}

	@Test
	public void theComputerEntersHittingThePlayersBlotWhichEntersByTaps() throws InterruptedException {
		int[] own = {3, 9, 9, 6, 6, 13, 13, 13, 13, 13, 8, 8, 8, 24, 24};
		int[] computers = {25, 1, 1, 1, 1, 2, 2, 2, 3, 3, 3, 5, 5, 5, 6};
		setPosition(own, computers, 2, 4);
		player.inTurn = false;
		computer.inTurn = true;
		setDice(computer.player1, 3, 6);
		// 3 enters on the player's 3, hitting it; 6 can neither enter nor move on from 22.
		new AiTurnThread().start();
		assertTrue(await(() -> player.inTurn && idleFlow(), 15000));
		assertEquals(22, player.blackPoints.getPoint(0));
		assertEquals(25, player.whitePoints.getPoint(0));
		assertEquals(25, computer.blackPoints.getPoint(0));

		setDice(player.player1, 2, 4);
		GameFlow.updateTurnState();
		// The 2 is closed to it; the 4 enters on 21.
		assertArrayEquals(new int[] {-100, 20, -100, -100}, new int[] {player.selection.getPoint(0),
				player.selection.getPoint(1), player.selection.getPoint(2), player.selection.getPoint(3)});
		tapPoint(20);
		assertTrue(await(() -> player.whitePoints.getPoint(0) == 21 && idleFlow(), 15000));
		assertEquals(0, player.whitePoints.countPoint(25));
	}

	@Test
	public void aTwoMovesInsideTheHomeBoardWhileTheSixPointIsHeld() throws InterruptedException {
		// The computer's 5 is played; its 2 cannot take the 6 onto the player's anchor on its 4 point.
		int[] own = {21, 21, 13, 13, 13, 13, 13, 8, 8, 8, 6, 6, 6, 6, 6};
		setPosition(own, new int[] {6, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, 1, 2);
		player.inTurn = false;
		computer.inTurn = true;
		setDice(computer.player1, 5, 2);
		computer.player1.player1Turn = true;
		// Roll count 1 marks the 5 as used, leaving only the 2.
		computer.player1.incrementRollCount();
		new AiTurnThread().start();
		assertTrue(await(() -> player.inTurn && idleFlow(), 15000));
		// It plays the 2 from 3 to 1 instead.
		assertEquals(1, computer.whitePoints.getPoint(1));

		// The same for the player.
		setPosition(new int[] {6, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, own, 5, 2);
		player.player1.player1Turn = true;
		// From 3, the 5 cannot bear off while a checker stands on 6, and the 2 reaches 1, index 0.
		assertArrayEquals(new int[] {-100, 0, -100, -100}, selectionAt(2));
	}

	@Test
	public void bearingOffTakesTheHighestCheckerWithALargerDie() throws InterruptedException {
		int[] own = {5, 4, 4, 3, 3, 3, 2, 2, 2, 1, 1, 1, 1, 0, 0};
		setPosition(own, START, 6, 1);
		GameFlow.updateTurnState();
		assertTrue(player.moveHistory.isMarked(4));
		// No checker is on 6, so the 6 bears off from 5, the highest, index 4.
		bearOff(4);
		assertEquals(0, player.whitePoints.getPoint(0));
		assertTrue(player.player1.player1Turn);
		assertEquals(1, player.player1.getRollCount());
		assertTrue(player.inTurn);

		// The computer's bear-off marks are its own, not the player's.
		setDice(computer.player1, 6, 5);
		computer.whitePoints.points = new int[] {1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		player.moveHistory.clearMarks();
		computer.moveHistory.calcPossibleTrianglesOther();
		assertTrue(computer.moveHistory.isMarked(0));
		assertFalse(player.moveHistory.anyMarked());
	}

	@Test
	public void offlineARollWithoutLegalMovesHandsTheTurnToTheComputer() throws InterruptedException {
		shadowOf((ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The computer holds its 1 to 6 and the player has a checker on the bar.
		int[] own = {25, 6, 6, 6, 6, 6, 8, 8, 8, 13, 13, 13, 13, 13, 12};
		int[] closed = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 7};
		setPosition(own, closed, 3, 1);
		GameFlow.updateTurnState();
		assertTrue(await(() -> !Arrays.equals(closed, player.blackPoints.points) && player.inTurn
				&& !player.player1.isRolled() && idleFlow(), 30000));
		assertEquals(25, player.whitePoints.getPoint(0));
	}

	@Test
	public void theGameEndsWhenOneSideHasBorneOffAllWithTheStakeScaled() throws InterruptedException {
		// The computer bears off its last checker: a gammon, as the player has none off.
		int[] own = {13, 13, 13, 13, 13, 8, 8, 8, 8, 8, 6, 6, 6, 6, 6};
		int[] computers = {2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		setPosition(own, computers, 1, 2);
		player.inTurn = false;
		computer.inTurn = true;
		setDice(computer.player1, 2, 1);
		new AiTurnThread().start();
		assertTrue(await(() -> player.rolled, 15000));
		assertTrue(player.blackPoints.isEmpty());
		// False because the computer won; it is true when this side wins.
		assertFalse(player.opponentDoubled);
		assertEquals(2, player.cubeValue);
		assertTrue(await(SinglePlayerGameTest::idleFlow, 5000));

		// The player bears off the last checker: a single game, a gammon, a backgammon with a
		// checker in the player's home.
		int[][] losers = {{0, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}, {3, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8},
				{20, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8, 8}};
		for (int i = 0; i < losers.length; i++) {
			int[] last = new int[15];
			last[0] = 1;
			setPosition(last, losers[i], 1, 2);
			player.rolled = false;
			// With the cube at 1, the result is the stake multiplier alone. A loser with one off
			// gives 1, none off gives 2, and one in the player's home (its 20, the player's 5)
			// gives 3.
			player.cubeValue = 1;
			bearOff(0);
			assertTrue(await(() -> player.rolled, 5000));
			assertTrue(player.opponentDoubled);
			assertEquals(i + 1, player.cubeValue);
		}
		// the game-over screen shows its heading and, blinking, the centre button's word
		assertTrue(AppHarness.waitFor(() -> shows(new RectF(100, 60, 300, 100), Color.RED), 2000));
		assertTrue(AppHarness.waitFor(() -> shows(BoardLayout.centerMessageRect, Color.GREEN), 2000));
	}
}
