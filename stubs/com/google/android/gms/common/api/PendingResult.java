// Stand-in for the Google Play services client library: the result of a call; here it is ready at once.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
	private final R result;

	public PendingResult(R result) {
		this.result = result;
	}

	/**
	 * Returns at once; Play services blocks here and throws on the main thread.
	 */
	public R await() {
		return result;
	}
}
