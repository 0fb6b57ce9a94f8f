package com.jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** Chat in a multiplayer room: the emoji panel, the CHAT message both ways, the toast and the log. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

	@Test
	public void chatGoesOutComesInAndShowsInTheLog() {
		AppHarness app = AppHarness.start();
		app.click(R.id.button_quick_game);
		// A quick game opens the waiting room for a result; answering RESULT_OK enters the room.
		shadowOf(app.activity).receiveResult(shadowOf(app.activity).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, null);
		AppHarness.idle();
		// The log is emptied so the lines counted and read below are only this test's.
		BoardState.items.clear();

		// The status line opens the chat panel; text plus an emoji from the panel's grid
		app.click(R.id.editEmojicon2);
		assertTrue(app.shown(R.id.rockerhieuLinearLayout));
		app.activity.chatInput.append("hi ");
		GridView grid = emojiGrid(app.activity.findViewById(R.id.emojicons));
		// The click needs a real item view, so one is taken from the grid's own adapter.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		String typed = app.activity.chatInput.getText().toString();
		// The emoji lands after "hi ", so the text is longer than those 3 characters.
		assertTrue(typed.startsWith("hi ") && typed.length() > 3);
		assertEquals(typed, app.activity.chatTextView.getText().toString());

		// Done sends it as CHAT, logs it with the player's label and closes the panel
		List<byte[]> sent = Games.RealTimeMultiplayer.getSentMessages();
		int before = sent.size();
		app.activity.chatInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppHarness.idle();
		assertEquals(before + 1, sent.size());
		byte[] chat = sent.get(before);
		byte[] text = typed.getBytes(StandardCharsets.UTF_8);
		assertEquals(MessageType.CHAT.getCode(), chat[0]);
		// Byte 0 is the message type and the UTF-8 text starts at byte 1; bytes after the text are
		// not checked.
		assertEquals(typed, new String(Arrays.copyOfRange(chat, 1, 1 + text.length), StandardCharsets.UTF_8));
		assertFalse(app.shown(R.id.rockerhieuLinearLayout));
		String mine = ((IndexedLabel) BoardState.items.get(BoardState.items.size() - 1)).label;
		assertTrue(mine.startsWith(MathUtil.getPlayerLabel() + typed));

		// An action without a key event sends nothing; text over the message's 499 bytes is cut to fit
		String longText = new String(new char[600]).replace('\0', 'a');
		app.activity.chatInput.setText(longText);
		app.activity.chatInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
		assertEquals(before + 1, sent.size());
		app.activity.chatInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		AppHarness.idle();
		byte[] cut = sent.get(sent.size() - 1);
		// One type byte plus 499 text bytes: the 600 characters are cut to the first 499.
		assertEquals(500, cut.length);
		assertEquals(longText.substring(0, 499), new String(cut, 1, 499, StandardCharsets.UTF_8));

		// A long CHAT from the peer shows in the toast, and in the log as two lines with the peer's label
		String hello = "hello, this line is long enough to be split in two halves in the status log of the game";
		// The peer's message has a fixed 500 bytes; the zeros after the text are padding.
		byte[] fromPeer = new byte[500];
		fromPeer[0] = MessageType.CHAT.getCode();
		byte[] helloBytes = hello.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(helloBytes, 0, fromPeer, 1, helloBytes.length);
		int lines = BoardState.items.size();
		Games.RealTimeMultiplayer.deliverMessage(fromPeer);
		AppHarness.idle();
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtEmojicon2);
		// The toast may wrap the text; with its line breaks removed it must read as sent.
		assertEquals(hello, toast.getText().toString().replace("\n", ""));
		assertEquals(lines + 2, BoardState.items.size());
		String first = ((IndexedLabel) BoardState.items.get(lines)).label;
		String next = ((IndexedLabel) BoardState.items.get(lines + 1)).label;
		assertTrue((first + next).startsWith(MathUtil.getOpponentLabel() + hello + " @ "));
		// The scrolling log shows both lines, each ended by a line break.
		assertTrue(app.activity.scrollTextView.getText().toString().endsWith(first + "\n" + next + "\n"));

		// Back closes the chat panel and stays in the game
		app.click(R.id.editEmojicon2);
		app.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(app.shown(R.id.rockerhieuLinearLayout));
		assertTrue(app.shown(R.id.screen_game));

		// The arrow shows the log, and hides it again
		assertFalse(app.shown(R.id.emojblogscroll));
		app.click(R.id.blogupdownarrow);
		assertTrue(app.shown(R.id.emojblogscroll));
		app.click(R.id.blogupdownarrow);
		assertFalse(app.shown(R.id.emojblogscroll));
	}

	/** The first page of the emoji panel that holds emoji (the recents page is empty at first). */
	private static GridView emojiGrid(View view) {
		if (view instanceof GridView && ((GridView) view).getCount() > 0) {
			return (GridView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			GridView grid = emojiGrid(((ViewGroup) view).getChildAt(i));
			if (grid != null) {
				return grid;
			}
		}
		return null;
	}
}
