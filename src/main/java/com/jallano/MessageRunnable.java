/*
 * Appends its message to MainActivity's status; runAiTurn posts these to the UI thread.
 */
package com.jallano;

class MessageRunnable implements Runnable {
private String message;

public MessageRunnable(String message) {
	this.message = message;
}

@Override
public void run() {
	
	MainActivity.instance.appendStatusMessage(message);
}
}
