package com.jallano;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The peer's three requests (double, rematch, load), each accepted and declined, and the replies to our own. */
@RunWith(RobolectricTestRunner.class)
public class PeerRequestTest {
	AppHarness app;
	GameController game;

	/** A quick game, with the stand-in as the peer. */
	void enterRoom() {
		app = AppHarness.start();
		app.click(R.id.button_quick_game);
		// Answering the activity the quick game started with RESULT_OK lets the flow go on to the
		// game screen.
		shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, null);
		AppHarness.idle();
		assertTrue(app.shown(R.id.screen_game));
		game = BackgammonWithPalsService.gameState;
	}

	/**
	 * Ints are narrowed to bytes, so values above 127 wrap: 200 becomes -56.
	 */
	void fromPeer(int... bytes) {
		byte[] message = new byte[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			message[i] = (byte) bytes[i];
		}
		fromPeer(message);
	}

	void fromPeer(byte[] message) {
		Games.RealTimeMultiplayer.deliverMessage(message);
		// Runs the looper so the handling, and any dialog it shows, is done before the asserts.
		AppHarness.idle();
	}

	byte[] lastSent() {
		List<byte[]> sent = Games.RealTimeMultiplayer.getSentMessages();
		// Throws IndexOutOfBoundsException when nothing has been sent.
		return sent.get(sent.size() - 1);
	}

	/** The dialog the peer's message brought up, showing its question; a button on it is clicked. */
	void click(int question, int button) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals(text(question), AppHarness.shownTitle(dialog));
		dialog.findViewById(button).performClick();
		AppHarness.idle();
		// The click must close the dialog, or a later click() would find it still up.
		assertFalse(dialog.isShowing());
	}

	static String statusLog() {
		StringBuilder log = new StringBuilder();
		for (Object item : BoardState.items) {
			// Every status item must be an IndexedLabel, or the cast throws.
			log.append(((IndexedLabel) item).label).append('\n');
		}
		return log.toString();
	}

	String text(int id) {
		return app.activity.getString(id);
	}

	@Test
	public void doubleOfferAcceptedAndDeclinedAndReplies() {
		enterRoom();
		int dbl = MessageType.DBLRECV.getCode();
		// With the cube at 2 and firstTurn false before the offer, accepting must double the cube
		// to 4 and set firstTurn.
		game.cubeValue = 2;
		game.firstTurn = false;
		fromPeer(MessageType.DBLACCEPTORDECLINE.getCode());
		click(R.string.reallyacceptdouble, R.id.dialogButtonAccept);
		assertArrayEquals(new byte[] {(byte) dbl, 1, 4, 0}, lastSent());
		assertEquals(4, game.cubeValue);
		assertTrue("the acceptor may redouble", game.firstTurn);
		assertFalse(game.gameOverFlag);

		fromPeer(MessageType.DBLACCEPTORDECLINE.getCode());
		click(R.string.reallyacceptdouble, R.id.dialogButtonDecline);
		assertEquals(dbl, lastSent()[0]);
		assertEquals(0, lastSent()[1]);
		assertTrue(game.gameOverFlag);
		assertTrue(game.rolled);

		// our own offer, answered
		game.gameOverFlag = false;
		game.firstTurn = true;
		// The peer's acceptance of our double carries the new cube, 8. firstTurn then clears, as
		// only the acceptor may redouble.
		fromPeer(dbl, 1, 8, 0);
		assertEquals(8, game.cubeValue);
		assertFalse(game.firstTurn);
		assertFalse(game.gameOverFlag);
		assertTrue(statusLog().contains(text(R.string.statusopponentaccepteddouble)));
		fromPeer(dbl, 0, 0);
		assertTrue(game.gameOverFlag);
		assertTrue("this side won", game.opponentDoubled);
		assertTrue(statusLog().contains(text(R.string.statusopponentdeclineddouble)));

		// an offer while no activity shows declines it
		game.gameOverFlag = false;
		// With the activity destroyed, no dialog can show, so the offer is declined at once. The
		// reply's third byte is the current cube, 8.
		app.controller.pause().stop().destroy();
		fromPeer(MessageType.DBLACCEPTORDECLINE.getCode());
		assertArrayEquals(new byte[] {(byte) dbl, 0, 8}, lastSent());
		assertTrue(game.gameOverFlag);
		assertTrue(statusLog().contains(text(R.string.statusdoubledeclined)));
	}

	@Test
	public void rematchAcceptedAndDeclined() {
		enterRoom();
		// This is a finished game that this side won (opponentDoubled), with the cube at 4.
		// Accepting resets the cube to 1 and gives this side the first move.
		game.rolled = true;
		game.gameOverFlag = true;
		game.opponentDoubled = true;
		game.inTurn = false;
		game.cubeValue = 4;
		fromPeer(MessageType.REMATCH.getCode());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(text(R.string.questionrematch), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.idle();
		assertEquals(MessageType.WAITING.getCode(), lastSent()[0]);
		assertFalse(game.rolled);
		assertFalse(game.gameOverFlag);
		assertEquals(1, game.cubeValue);
		assertTrue("the winner starts the rematch", game.inTurn);
		assertFalse("without an opening roll", game.autoRoll);
		assertTrue(app.shown(R.id.screen_game));

		// the peer's WAITING, after our own request, clears the waiting overlay
		BoardRenderer.highlightEnabled = true;
		fromPeer(MessageType.WAITING.getCode(), 0, 0, 0, 0);
		assertFalse(BoardRenderer.highlightEnabled);

		// Counted so the decline can be shown to send nothing.
		int sent = Games.RealTimeMultiplayer.getSentMessages().size();
		fromPeer(MessageType.REMATCH.getCode());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppHarness.idle();
		assertEquals("no reply to a declined rematch", sent, Games.RealTimeMultiplayer.getSentMessages().size());
		assertTrue(app.shown(R.id.screen_main));
		assertEquals(null, BackgammonWithPalsService.roomId);
	}

	/** A save made by the peer while it was in turn, as host, with the cube at 2. */
	static byte[] peerSave() {
		// Bytes 0..14 and 15..29 are the two sides' checkers. They are changed at 0 (to 20) and 29
		// (to 3) so the mirroring shows. The load reads the bytes from 30 back as cube 2 and dice
		// 3 and 5.
		byte[] save = new byte[500];
		int[] start = new Board().points;
		for (int i = 0; i < 15; i++) {
			save[i] = (byte) start[i];
			save[15 + i] = (byte) start[i];
		}
		save[0] = 20;
		save[29] = 3;
		byte[] rest = {1, 0, 1, 2, 3, 5, 6, 1, 1, 1, 0, 1, 1, 2, 0};
		System.arraycopy(rest, 0, save, 30, rest.length);
		return save;
	}

	@Test
	public void loadRequestAcceptedAndDeclinedAndReplies() {
		enterRoom();
		// One code byte comes first, then the 500-byte save at offset 1. The last 49 bytes stay
		// zero.
		byte[] request = new byte[550];
		request[0] = MessageType.LOADGAMEREQUEST.getCode();
		System.arraycopy(peerSave(), 0, request, 1, 500);
		fromPeer(request);
		click(R.string.titleloadsavedgamefrompeer, R.id.dialogButtonAccept);
		byte[] reply = lastSent();
		assertEquals(MessageType.LOADCOMPLETE.getCode(), reply[0]);
		for (int i = 1; i < request.length; i++) {
			assertEquals("echoes the saved bytes", request[i], reply[i]);
		}
		// the peer's board is ours mirrored: its checkers are our opponent's, its turn is not ours
		assertEquals(20, game.blackPoints.getPoint(0));
		assertEquals(3, game.whitePoints.getPoint(14));
		assertFalse(game.inTurn);
		assertFalse(BackgammonWithPalsService.isHostTurn);
		assertEquals(2, game.cubeValue);
		assertFalse(game.firstTurn);
		// the dice the peer rolled in its turn are the opponent's dice here
		assertEquals(3, game.player2.getDieOne());
		assertEquals(5, game.player2.getDieTwo());
		assertEquals(1, game.player2.getRollCount());

		fromPeer(request);
		click(R.string.titleloadsavedgamefrompeer, R.id.dialogButtonDecline);
		assertEquals(MessageType.LOADDECLINE.getCode(), lastSent()[0]);

		// not on the game screen: no dialog
		Dialog shown = ShadowDialog.getLatestDialog();
		app.activity.showScreen(R.id.screen_main);
		fromPeer(request);
		assertTrue(shown == ShadowDialog.getLatestDialog());
		app.activity.showScreen(R.id.screen_game);

		// our own request: the peer's LOADCOMPLETE restores the save as ours, LOADDECLINE is logged
		BoardRenderer.highlightEnabled = true;
		// Our own LOADCOMPLETE, fed back, is the peer's reply to our request, so the save reads as
		// ours, unmirrored.
		fromPeer(reply);
		assertEquals(20, game.whitePoints.getPoint(0));
		assertEquals(3, game.blackPoints.getPoint(14));
		assertTrue(game.inTurn);
		assertTrue(BackgammonWithPalsService.isHostTurn);
		assertEquals(3, game.player1.getDieOne());
		assertEquals(5, game.player1.getDieTwo());
		assertEquals(2, game.cubeValue);
		assertFalse(BoardRenderer.highlightEnabled);
		fromPeer(MessageType.LOADDECLINE.getCode());
		assertTrue(statusLog().contains("Player declined load."));
	}
}
