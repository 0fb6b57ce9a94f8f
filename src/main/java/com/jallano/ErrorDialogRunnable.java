/*
 * Shows an alert on MainActivity with the given title, the exception's message as its text and one
 * button that dismisses it; runAiTurn posts it to the UI thread.
 */
package com.jallano;

import android.app.AlertDialog;

public class ErrorDialogRunnable implements Runnable {

Exception exception;
String title;
String buttonText;

ErrorDialogRunnable(String title, String buttonText,  Exception e) {
	this.exception = e;
	this.title = title;
	this.buttonText = buttonText;
}

@Override
public void run() {
	new AlertDialog.Builder(MainActivity.instance)
			.setTitle(title)
			.setMessage(exception.getMessage())
			.setPositiveButton(buttonText,
					new DismissClickListener(this)).show();
}
}
