// Stand-in for Google Analytics: a tracker that sends nothing.
package com.google.android.gms.analytics;

public class Tracker {
	public void enableAdvertisingIdCollection(boolean enabled) {
	}
}
