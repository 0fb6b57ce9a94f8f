// Stand-in for Google Analytics: the crash hook. Reports nothing and hands each uncaught exception on to
// the handler it wraps.
package com.google.android.gms.analytics;

import android.content.Context;

public class ExceptionReporter implements Thread.UncaughtExceptionHandler {
	private final Thread.UncaughtExceptionHandler original;

	public ExceptionReporter(Tracker tracker, Thread.UncaughtExceptionHandler originalHandler, Context context) {
		original = originalHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		if (original != null) {
			original.uncaughtException(thread, throwable);
		}
	}
}
