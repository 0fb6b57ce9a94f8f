/*
 * Drives the email dialog twice through send: first with an address that has no at sign, which
 * must start no activity and log a refusal, then with a valid one, which must start a chooser
 * wrapping a mail intent. The refusal line logged by the first attempt becomes the mail body of
 * the second, so the two sends must run in this order.
 */
package com.jallano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The status log by email: a valid address hands the log to a mail app, an invalid one is refused. */
@RunWith(RobolectricTestRunner.class)
public class EmailTest {

	@Test
	public void theLogGoesToAValidAddressOnly() {
		AppHarness app = AppHarness.start();
		// Clearing the log leaves the refusal as its only line, so the mail body can be compared
		// to it exactly, plus the CRLF the log ends each line with.
		BoardState.items.clear();

		send(app, "pal at example");
		assertNull(shadowOf(app.activity).getNextStartedActivity());
		String refused = lastLine();
		assertTrue(refused.startsWith(app.activity.getString(R.string.statusemailinvalid)));

		Dialog dialog = send(app, "pal@example.com");
		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("pal@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(refused + "\r\n", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(lastLine().startsWith(app.activity.getString(R.string.statusemailsent)));
		assertFalse(dialog.isShowing());
	}

	private static Dialog send(AppHarness app, String address) {
		app.activity.showSendEmailDialog();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.activity.getString(R.string.dialogemailtitle), AppHarness.shownTitle(dialog));
		((EditText) dialog.findViewById(R.id.editTextEmail)).setText(address);
		dialog.findViewById(R.id.dialogEmailSend).performClick();
		AppHarness.idle();
		return dialog;
	}

	/**
	 * Reads the newest status line; each item in BoardState.items is cast to IndexedLabel.
	 */
	private static String lastLine() {
		return ((IndexedLabel) BoardState.items.get(BoardState.items.size() - 1)).label;
	}
}
