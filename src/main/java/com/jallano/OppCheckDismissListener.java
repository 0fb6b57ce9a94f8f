/*
 * Closes the dialog on any button click; animateOppMove's error alert uses it.
 */
package com.jallano;

import android.content.DialogInterface;

final class OppCheckDismissListener implements DialogInterface.OnClickListener {
	OppCheckDismissListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
