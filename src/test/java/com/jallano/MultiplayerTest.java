/*
 * Plays real-time rooms end to end through AppHarness, the activity's Play Games screens and
 * Games.RealTimeMultiplayer, whose sent list records what this side sends and whose deliverMessage
 * feeds in the peer's messages. Each game test enters a room by a quick game, taps the board at
 * BoardLayout2 coordinates, and picks sent messages apart by their first byte, the MessageType
 * code. The static selfId and peerId decide which side hosts. Both the sent list and the ids
 * outlive a test, so the @Before empties the one and the @After restores the other.
 */
package com.jallano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Rooms and the game exchanged with the peer, which the Play Games stand-in plays. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultiplayerTest {
	AppHarness app;
	GameController game;

	@Before
	public void noMessagesYet() {
		// Without this, a wait such as awaitSent(type, 1) could be met by a message left over from
		// an earlier test.
		Games.RealTimeMultiplayer.getSentMessages().clear();
	}

	@After
	public void hostAgain() {
		// With selfId p_2 this side hosts, as movesAndTurnsGoBothWaysWithThePeer asserts; a test
		// that swaps the ids to play the guest would otherwise leave the next test as guest.
		RealTimeMultiplayer.selfId = "p_2";
		RealTimeMultiplayer.peerId = "p_1";
	}

	ShadowActivity shadow() {
		return shadowOf(app.activity);
	}

	/** The Play Games screen started last (waiting room, player picker, inbox) returns resultCode. */
	void screenResult(int requestCode, int resultCode, Intent data) {
		// Consumes the screen started last, so calls must follow the order in which the app starts
		// screens; a wrong requestCode fails here instead of routing the result to the wrong
		// handler.
		ShadowActivity.IntentForResult started = shadow().getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		shadow().receiveResult(started.intent, resultCode, data);
		AppHarness.idle();
	}

	void assertInGame() {
		assertTrue(app.shown(R.id.screen_game));
		assertTrue(app.boardView() != null);
		assertEquals("room_1", BackgammonWithPalsService.roomId);
		assertEquals(RealTimeMultiplayer.selfId, BackgammonWithPalsService.myParticipantId);
	}

	/** Back on the game screen asks first; yes leaves the room. */
	void leaveByBack() {
		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.idle();
		// The first Back only asks, so the game screen must still show until the dialog's positive
		// button is clicked.
		assertTrue(app.shown(R.id.screen_game));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
		assertTrue(app.shown(R.id.screen_main));
		assertNull(BackgammonWithPalsService.roomId);
	}

	@Test
	public void eachWayIntoARoomStartsTheGameAndLeavingShowsTheMainScreen() {
		app = AppHarness.start();
		app.click(R.id.button_quick_game);
		// A cancelled result must drop back to the main screen and clear the room before the next
		// way in is tried.
		screenResult(10002, Activity.RESULT_CANCELED, null);
		assertTrue("the waiting room was left", app.shown(R.id.screen_main));
		assertNull("and its room", BackgammonWithPalsService.roomId);

		app.click(R.id.button_quick_game);
		screenResult(10002, Activity.RESULT_OK, null);
		assertInGame();
		leaveByBack();

		// Inviting takes two screens in turn: the player picker returns the chosen ids, then the
		// same screen as the quick game.
		app.click(R.id.button_invite_players);
		ArrayList<String> invitees = new ArrayList<String>(Arrays.asList("player_peer"));
		screenResult(10000, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Games.EXTRA_PLAYER_IDS, invitees));
		screenResult(10002, Activity.RESULT_OK, null);
		assertInGame();
		leaveByBack();

		// A result from the inbox enters the room with one screen result; the same Invitation is
		// reused below for the popup.
		Invitation invitation = new Invitation("inv_1", new Participant("p_1", "player_peer", "Peer"));
		app.click(R.id.button_see_invitations);
		screenResult(10001, Activity.RESULT_OK, new Intent().putExtra(Multiplayer.EXTRA_INVITATION, invitation));
		assertInGame();
		leaveByBack();

		// Calling the registered listener directly shows the in-app popup; accepting it enters the
		// room without any screen result.
		Games.Invitations.listener.onInvitationReceived(invitation);
		AppHarness.idle();
		assertTrue(app.shown(R.id.invitation_popup));
		app.click(R.id.button_accept_popup_invitation);
		assertInGame();
		leaveByBack();
	}

	void tap(float x, float y) {
		// Down and up share one timestamp and spot; idle then runs what the board posted, so the
		// next assertion sees its effect.
		long t = SystemClock.uptimeMillis();
		app.boardView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		app.boardView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		AppHarness.idle();
	}

	void tapRoll() {
		tap(BoardLayout2.hintRect.centerX(), BoardLayout2.hintRect.centerY());
	}

	void tapPoint(int i) {
		// Each point has two corner pairs of x and y; the tap lands on the second pair's x,
		// halfway between the two y values.
		float[][] c = BoardLayout2.playerPointCoords[i];
		tap(c[1][0], (c[0][1] + c[1][1]) / 2);
	}

	static List<byte[]> sent(MessageType type) {
		List<byte[]> found = new ArrayList<byte[]>();
		for (byte[] m : Games.RealTimeMultiplayer.getSentMessages()) {
			if (m[0] == type.getCode()) {
				found.add(m);
			}
		}
		return found;
	}

	static byte[] last(MessageType type) {
		List<byte[]> found = sent(type);
		// Throws IndexOutOfBoundsException when none of the type was sent, so callers await one
		// first.
		return found.get(found.size() - 1);
	}

	/** Waits for the count of messages of the type sent, while the main looper's clock runs on. */
	static void awaitSent(MessageType type, int count) {
		// Each poll moves the main looper's clock on by 50 ms so delayed posts, such as a resent
		// TURN, can fire; after 20000 ms the assertion fails naming the type.
		assertTrue(type + " sent", AppHarness.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return sent(type).size() >= count;
		}, 20000));
	}

	/** A message of the given length from the peer: the type, then the bytes given. */
	static void fromPeer(MessageType type, int length, int... bytes) {
		// Bytes past those given stay zero, so length only pads, and each int is cast to byte, so
		// -1 arrives as 0xFF; fromPeer(UPDATEDIES, 5, 5, 3) sends {code, 5, 3, 0, 0}.
		byte[] message = new byte[length];
		message[0] = type.getCode();
		for (int i = 0; i < bytes.length; i++) {
			message[i + 1] = (byte) bytes[i];
		}
		Games.RealTimeMultiplayer.deliverMessage(message);
		AppHarness.idle();
	}

	/**
	 * Opening position in the owner's numbering, one entry per checker: two on 24, five on 13,
	 * three on 8, five on 6.
	 */
	static final int[] START = {24, 24, 13, 13, 13, 13, 13, 8, 8, 8, 6, 6, 6, 6, 6};

	/** The peer's TURN or TURNFIRSTROLL: its dice, its own board, this side's board, the flags from byte 33. */
	static void boardsFromPeer(MessageType type, int die1, int die2, int[] own, int[] opponent, int... flags) {
		// After the type byte the message holds the dice at 1 and 2, the peer's fifteen checkers
		// at 3 to 17, this side's at 18 to 32 and the flags from 33; the array's 36 ints fill
		// bytes 1 to 36, so at most four flags fit.
		int[] bytes = new int[36];
		bytes[0] = die1;
		bytes[1] = die2;
		for (int i = 0; i < 15; i++) {
			bytes[2 + i] = own[i];
			bytes[17 + i] = opponent[i];
		}
		System.arraycopy(flags, 0, bytes, 32, flags.length);
		fromPeer(type, 500, bytes);
	}

	static String statusLog() {
		// Labels are joined without separators, so contains can match text the log split over two
		// lines.
		StringBuilder log = new StringBuilder();
		for (Object item : BoardState.items) {
			log.append(((IndexedLabel) item).label);
		}
		return log.toString();
	}

	/** Taps the checker on point from, then its target to, and waits until the move went out. */
	void move(int from, int to) {
		// Counting first makes the wait need a new OPPONENTMOVEDINSIDE, not one already sent; the
		// selection check between the taps fails early if the first tap missed the checker.
		int moves = sent(MessageType.OPPONENTMOVEDINSIDE).size();
		tapPoint(from);
		assertEquals(from, game.selection.getPointIndex());
		tapPoint(to);
		awaitSent(MessageType.OPPONENTMOVEDINSIDE, moves + 1);
	}

	/** A quick game, on a board with its surface. */
	void enterRoom() {
		app = AppHarness.start();
		app.click(R.id.button_quick_game);
		screenResult(10002, Activity.RESULT_OK, null);
		app.giveSurface();
		game = BackgammonWithPalsService.gameState;
	}

	@Test
	public void movesAndTurnsGoBothWaysWithThePeer() {
		enterRoom();
		assertTrue("the greater id hosts", BackgammonWithPalsService.isHostTurn);

		// The opening roll: this side 5, the peer 3.
		game.tempPlayer.setDieOne(5);
		tapRoll();
		awaitSent(MessageType.TURNFIRSTROLL, 1);
		// Byte 1 carries this side's opening die.
		assertEquals(5, last(MessageType.OPPONENTROLLEDA)[1]);
		assertFalse(game.inTurn);
		// Each peer message runs to completion in fromPeer before the next; after YOUWONFIRSTROLL
		// this side holds both opening dice, 5 + 3 = 8.
		fromPeer(MessageType.UPDATEDIES, 5, 5, 3);
		fromPeer(MessageType.OPPONENTROLLEDA, 10, 3);
		fromPeer(MessageType.SETFIRSTROLL, 500);
		boardsFromPeer(MessageType.TURNFIRSTROLL, 5, 3, START, START, 1);
		fromPeer(MessageType.CALCPOSSIBLEINDEXES, 10);
		fromPeer(MessageType.YOUWONFIRSTROLL, 10);
		assertTrue(game.inTurn);
		assertFalse(game.autoRoll);
		assertEquals(8, game.player1.getDie1() + game.player1.getDie2());
		assertTrue(statusLog().contains(app.activity.getString(R.string.You_won_the_first_roll)));

		// This side plays 24/21*/16, hitting a blot of the peer's on its 4; each move goes out, and the TURN
		// carries both boards.
		game.blackPoints.setPosition(4, 4);
		// The peer's blot on its 4 stands on this side's 25 - 4 = 21, the landing point of the
		// move from index 23 to index 20.
		move(23, 20);
		byte[] hit = last(MessageType.ANIMATIONRECV);
		// Byte 3 is the landing point, 21, one more than the tapped index 20; the peer's checker 4
		// goes to 25, the bar.
		assertArrayEquals("the count takes the hit", new byte[] {MessageType.ANIMATIONRECV.getCode(), 9, 0, 21}, Arrays.copyOf(hit, 4));
		assertEquals("the peer's checker hit", 4, hit[AnimationMessage.SPARE1_INDEX]);
		assertEquals(25, game.blackPoints.getPoint(4));
		// One die is still to play, so no TURN goes out yet.
		assertTrue(sent(MessageType.TURN).isEmpty());
		move(20, 15);
		assertEquals(16, last(MessageType.ANIMATIONRECV)[3]);
		byte[] turn = last(MessageType.TURN);
		// Checker 0 went 24, then 21, then 16.
		assertEquals(16, game.whitePoints.getPoint(0));
		for (int i = 0; i < 15; i++) {
			// The TURN carries this side's board from byte 3 and the peer's from byte 18, the
			// layout boardsFromPeer builds from the peer's side.
			assertEquals(game.whitePoints.getPoint(i), turn[3 + i]);
			assertEquals(game.blackPoints.getPoint(i), turn[18 + i]);
		}
		assertFalse(game.inTurn);
		// The TURN leaves this side waiting for the peer's ACK until one is delivered.
		assertTrue(BackgammonWithPalsService.waitingForAck);
		fromPeer(MessageType.ACK, 10);
		assertFalse(BackgammonWithPalsService.waitingForAck);

		// The peer rolls 4-2, enters on its 23, hits on its 9 (this side's 16) and ends its turn.
		int acks = sent(MessageType.ACK).size();
		fromPeer(MessageType.SETOPPDICEWHENRECV, 4, 4, 2, 0);
		assertEquals(4, game.player2.getDie1());
		fromPeer(MessageType.ANIMATIONRECV, 50, 8, 4, 23, 0, 0, 1, 1, -1, -1, -1, -1);
		assertEquals(23, game.blackPoints.getPoint(4));
		fromPeer(MessageType.ANIMATIONRECV, 50, 8, 2, 9, 0, 1, 1, 2, 0, -1, -1, -1);
		assertEquals(9, game.blackPoints.getPoint(2));
		// The peer's 9 is this side's 25 - 9 = 16, where checker 0 stood, so that checker goes to
		// the bar.
		assertEquals("this side's checker hit", 25, game.whitePoints.getPoint(0));
		fromPeer(MessageType.OPPONENTMOVEDINSIDE, 10, 13, 9);
		int[] peerBoard = {24, 24, 9, 13, 23, 13, 13, 8, 8, 8, 6, 6, 6, 6, 6};
		int[] ownBoard = {25, 24, 13, 13, 13, 13, 13, 8, 8, 8, 6, 6, 6, 6, 6};
		boardsFromPeer(MessageType.TURN, 4, 2, peerBoard, ownBoard, 1, 0, 0, 2);
		// Three ACKs go back for the peer's messages delivered since the count was taken.
		assertEquals(acks + 3, sent(MessageType.ACK).size());
		assertTrue(game.inTurn);
		assertFalse(game.player1.isRolled());
		assertEquals(25, game.whitePoints.getPoint(0));

		// The turn is this side's: it rolls and tells the peer.
		tapRoll();
		awaitSent(MessageType.OPPONENTROLLED, 1);
		byte[] rolled = last(MessageType.OPPONENTROLLED);
		// Bytes 1 and 2 of the message add up to this side's two dice.
		assertEquals(game.player1.getDie1() + game.player1.getDie2(), rolled[1] + rolled[2]);

		// The departure comes straight through the service's room callback with the peer's id.
		JallaNo.gameService.onPeerLeft(BackgammonWithPalsService.currentRoom, Arrays.asList(RealTimeMultiplayer.peerId));
		AppHarness.idle();
		assertTrue(statusLog().contains(app.activity.getString(R.string.opponentleftroom)));
	}

	@Test
	public void theGuestRollsAgainOnATieAndTakesTheFirstTurnWithTheHigherDie() {
		// As p_1 this side is the guest; hostAgain restores the ids after the test.
		RealTimeMultiplayer.selfId = "p_1";
		RealTimeMultiplayer.peerId = "p_2";
		enterRoom();
		assertFalse(BackgammonWithPalsService.isHostTurn);

		fromPeer(MessageType.OPPONENTROLLEDA, 10, 4);
		boardsFromPeer(MessageType.TURNFIRSTROLL, 4, 0, START, START, 1);
		assertTrue(game.inTurn);
		// This side's 4 ties the host's 4, so the roll sends FIRSTROLLTIE and UPDATEDIES with both
		// 4s and the host rolls again.
		game.tempPlayer.setDieTwo(4);
		tapRoll();
		awaitSent(MessageType.FIRSTROLLTIE, 1);
		assertArrayEquals(new byte[] {MessageType.UPDATEDIES.getCode(), 4, 4}, Arrays.copyOf(last(MessageType.UPDATEDIES), 3));
		assertFalse("the host rolls again", game.inTurn);
		assertTrue(game.autoRoll);

		fromPeer(MessageType.OPPONENTROLLEDA, 10, 2);
		boardsFromPeer(MessageType.TURNFIRSTROLL, 2, 0, START, START, 1);
		// The 6 beats the host's 2, so this side takes the first turn and plays 2 and 6, which the
		// legal-move marks show.
		game.tempPlayer.setDieTwo(6);
		tapRoll();
		awaitSent(MessageType.OPPONENTWONFIRSTROLL, 1);
		assertTrue(statusLog().contains(app.activity.getString(R.string.You_won_the_first_roll)));
		assertFalse(statusLog().contains(app.activity.getString(R.string.Opponent_won_first_roll)));
		assertEquals(0, last(MessageType.SETFIRSTROLL)[TurnMessageIndex.AUTO_ROLL_FLAG]);
		// The whole message is compared: the host's 2, then this side's 6, then a zero byte.
		assertArrayEquals(new byte[] {MessageType.SETOPPDICEWHENRECV.getCode(), 2, 6, 0}, last(MessageType.SETOPPDICEWHENRECV));
		assertTrue(game.inTurn);
		assertFalse(game.autoRoll);
		assertTrue(game.moveHistory.anyMarked());
	}

	@Test
	public void aRollWithoutLegalMovesPassesTheTurnAndThePeersWinEndsTheGame() {
		enterRoom();
		// The peer holds its 1 to 6 and this side has a checker on the bar: the roll has no move.
		int[] closed = {1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 7};
		int[] own = {25, 6, 6, 6, 6, 6, 8, 8, 8, 13, 13, 13, 13, 13, 12};
		boardsFromPeer(MessageType.TURN, 3, 1, closed, own, 1);
		tapRoll();
		awaitSent(MessageType.ALERTPEERNOPOSSIBLES, 1);
		// Right after the pass exactly one TURN is out; a second appears only after waiting with
		// no ACK, and must be byte for byte the first.
		assertEquals(1, sent(MessageType.TURN).size());
		assertFalse(game.inTurn);
		// Its ACK does not come, so the TURN goes again.
		awaitSent(MessageType.TURN, 2);
		assertArrayEquals(sent(MessageType.TURN).get(0), last(MessageType.TURN));
		fromPeer(MessageType.ACK, 10);
		fromPeer(MessageType.ALERTPEERNOPOSSIBLES, 75);
		assertTrue(statusLog().contains(app.activity.getString(R.string.opponenthadnopossiblemoves)));

		// The peer bears off its last checker.
		boardsFromPeer(MessageType.TURN, 3, 1, new int[15], own, 0, 1);
		// The TURN just delivered has all of the peer's checkers at 0 and byte 34 set to 1, the
		// byte bearingOffTheLastCheckerWins checks when this side wins.
		fromPeer(MessageType.OPPONENTWONEXCLAMATION, 1);
		assertTrue("game over", game.rolled);
		assertTrue(statusLog().contains(app.activity.getString(R.string.gameoveropponentwonexclamation)));
	}

	@Test
	public void bearingOffTheLastCheckerWins() {
		enterRoom();
		// This side's last checker is on its 1: whatever the roll, bearing it off wins.
		int[] home = new int[15];
		// Only checker 0 is left, on point 1; the other fourteen are off at 0.
		home[0] = 1;
		boardsFromPeer(MessageType.TURN, 3, 1, new int[] {13, 13, 13, 13, 13, 13, 13, 8, 8, 8, 6, 6, 6, 6, 6}, home, 1);
		tapRoll();
		assertTrue(AppHarness.waitFor(() -> game.player1.isMovePhase(), 10000));
		tapPoint(0);
		// The own bar area is the target for bearing off the selected checker.
		tap(BoardLayout2.ownBarRect.centerX(), BoardLayout2.ownBarRect.centerY());
		awaitSent(MessageType.OPPONENTWONEXCLAMATION, 1);
		assertEquals(0, game.whitePoints.getPoint(0));
		// A landing point of 0 means the checker was borne off.
		assertEquals(0, last(MessageType.ANIMATIONRECV)[AnimationMessage.TO_INDEX]);
		assertEquals("this side won", 1, last(MessageType.TURN)[34]);
		assertTrue(game.rolled);
		assertTrue(game.opponentDoubled);
	}
}
