/*
 * Click handler for the error dialog's button; any click just dismisses the dialog.
 */
package com.jallano;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final ErrorDialogRunnable owner;
	DismissClickListener(ErrorDialogRunnable instance) {
		owner = instance;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
